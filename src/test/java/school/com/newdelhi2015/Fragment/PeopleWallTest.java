/*
 * Robolectric tests of the people wall: posting with the anonymity question, deleting one's own
 * post by long press, sending guests to sign in, and server failures. The tests open the wall
 * through GrievanceTest's open and reply to each alert with message and answer. The stub server's
 * call counts show what reached it. Calls broken with breakCall are restored by mendCalls in
 * finally, so later tests see a working server.
 */
package school.com.newdelhi2015.Fragment;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import school.com.newdelhi2015.LoginActivity;
import school.com.newdelhi2015.MainActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.StubServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static school.com.newdelhi2015.Fragment.GrievanceTest.answer;
import static school.com.newdelhi2015.Fragment.GrievanceTest.indexOf;
import static school.com.newdelhi2015.Fragment.GrievanceTest.message;
import static school.com.newdelhi2015.Fragment.GrievanceTest.open;
import static school.com.newdelhi2015.Fragment.GrievanceTest.rows;

public class PeopleWallTest extends StubServerTest {

    @Test
    public void aPostAsksForAnonymityAndAppearsOnTheWall() throws Exception {
        GrievanceTest.signIn("citizen@example.org");
        MainActivity activity = open(R.id.Confessid).get();
        ListView list = activity.findViewById(R.id.cmdid);
        // More than one row means the wall has loaded before its size is recorded.
        idleUntil(() -> rows(list).size() > 1);
        int before = rows(list).size();
        // A post by another member must start with its author's name. The anonymous post below
        // must show Anonymous in that same place.
        assertTrue(rows(list).get(indexOf(list, "Model Town metro")).startsWith("Meera Iyer"));

        ((TextView) activity.findViewById(R.id.inputSearchEditText)).setText("Street market blocks the fire lane");
        activity.findViewById(R.id.btnsent).performClick();
        assertEquals("Want to be anonymous?", message());
        // Answering Yes hides the author. The new post must then be first in the list and still
        // carry its text.
        answer("Yes");
        idleUntil(() -> rows(list).size() == before + 1);
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("Anonymous"));
        assertTrue(rows(list).get(0).contains("Street market blocks the fire lane"));
    }

    @Test
    public void aLongPressDeletesOnlyTheUsersOwnPost() throws Exception {
        GrievanceTest.signIn("citizen@example.org");
        MainActivity activity = open(R.id.Confessid).get();
        ListView list = activity.findViewById(R.id.cmdid);
        idleUntil(() -> rows(list).size() > 1);
        int before = rows(list).size();
        // Rendering the row through the adapter and long-pressing its Wallid view runs the row's
        // delete check. Another member's post gets a refusal, and the row count stays the same.
        list.getAdapter().getView(indexOf(list, "Model Town metro"), null, list).findViewById(R.id.Wallid).performLongClick();
        assertEquals("You can delete only your input", message());
        answer("Ok");
        assertEquals(before, rows(list).size());

        // The user's own post is removed from the list at once, and no other row goes with it.
        list.getAdapter().getView(indexOf(list, "ward meeting"), null, list).findViewById(R.id.Wallid).performLongClick();
        answer("Yes");
        assertEquals(before - 1, rows(list).size());
        assertEquals(-1, indexOf(list, "ward meeting"));
        assertTrue(indexOf(list, "Buses on route 620") >= 0);

        // Waiting for exactly one DeletePeopleWall call orders the reload after the delete. The
        // reloaded wall must also lack the post, so the delete reached the server rather than
        // being only local.
        idleUntil(() -> server.calls("DeletePeopleWall") == 1);
        MainActivity again = open(R.id.Confessid).get();
        ListView reloaded = again.findViewById(R.id.cmdid);
        idleUntil(() -> rows(reloaded).size() == before - 1);
        assertEquals(before - 1, rows(reloaded).size());
        assertEquals(-1, indexOf(reloaded, "ward meeting"));
    }

    @Test
    public void aGuestWhoTapsTheBoxIsSentToSignIn() throws Exception {
        ActivityController<MainActivity> main = open(R.id.Confessid);
        MainActivity activity = main.get();
        // A guest who taps the input box is sent to LoginActivity instead of typing.
        activity.findViewById(R.id.inputSearchEditText).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // back from signing in, the post goes ahead
        main.pause().stop();
        GrievanceTest.signIn("citizen@example.org");
        main.restart().resume();
        ((TextView) activity.findViewById(R.id.inputSearchEditText)).setText("Park lights work again");
        activity.findViewById(R.id.btnsent).performClick();
        assertEquals("Want to be anonymous?", message());
    }

    /**
     * showedToast matches the exact text of the failure toast, so this string must equal the one
     * the screen shows.
     */
    private static final String SERVER_ERROR = "Some server side error occured,Please contact administrator or try after some time.";

    @Test
    public void failuresLetGoOfTheDialogAndLeavingFirstIsSafe() throws Exception {
        GrievanceTest.signIn("citizen@example.org");
        // Both the wall load and the insert call are broken; the error toast below shows that they
        // fail.
        server.breakCall("GetConfessionDetails", null);
        server.breakCall("InsertConfessionDetails", null);
        try {
            ActivityController<MainActivity> main = open(R.id.Confessid);
            PeopleWallFragment wall = (PeopleWallFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
            idleUntil(() -> ShadowToast.showedToast(SERVER_ERROR));
            assertTrue(ShadowToast.showedToast(SERVER_ERROR));
            // After a failed load, the fragment's progress dialog must no longer be showing.
            assertTrue(!wall.progressDialog.isShowing());

            ((TextView) main.get().findViewById(R.id.inputSearchEditText)).setText("Stray dogs near the school");
            main.get().findViewById(R.id.btnsent).performClick();
            int posts = server.calls("InsertConfessionDetails");
            answer("No");
            // Polls up to 250 times 20 ms, about five seconds, until the insert call reaches the
            // server. It then waits 200 ms and destroys the activity, so the failed answer arrives
            // after the screen is gone.
            for (int i = 0; i < 250 && server.calls("InsertConfessionDetails") == posts; i++) {
                Thread.sleep(20);
            }
            Thread.sleep(200);
            main.pause().stop().destroy();
            // The late failure must still end in its toast after the activity has been destroyed.
            idleUntil(() -> ShadowToast.showedToast("There is Some Error2"));
            assertTrue(ShadowToast.showedToast("There is Some Error2"));
        } finally {
            server.mendCalls();
        }
    }
}
