/*
 * Runs the blog screen (drawer item R.id.nav_discussion) through the same checks as the education
 * screens, by calling EducationTest's static helpers with this screen's menu id and its own
 * expected rows. Each test builds a fresh MainActivity through EducationTest.entries, which waits
 * until rows are laid out, so the assertions read finished views. Only the pull-to-refresh test is
 * specific to this screen. It changes a like count on the server without going through the app,
 * then drives a swipe gesture and checks that the reloaded list shows the new count.
 */
package school.com.newdelhi2015.Fragment;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import school.com.newdelhi2015.MainActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.StubServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.com.newdelhi2015.Fragment.EducationTest.entries;
import static school.com.newdelhi2015.Fragment.EducationTest.likes;
import static school.com.newdelhi2015.Fragment.EducationTest.rows;

/** The personal blog; its jobs are checked as those of political education (EducationTest). */
@Config(qualifiers = "w360dp-h1600dp")
public class BlogTest extends StubServerTest {

    /**
     * These are the descriptions the list must show, top to bottom. Index 1 is the entry that
     * anEntryOpensItsVideoOrPageAndIsShared expects to open its page and to be shared.
     */
    static final List<String> BLOG = Arrays.asList("Why I walk my constituency every Sunday",
            "Clean water for every lane: our plan", "What the youth told us this week");

    @Test
    public void listsTheEntriesOnlineAndFromTheCacheOfflineAndLikes() throws Exception {
        signIn();
        MainActivity activity = entries(R.id.nav_discussion);
        assertEquals(BLOG, rows(activity));
        // The first entry arrives with one like already, and the second starts at 0, which
        // likeAndUnlike requires.
        assertEquals("1", likes(activity, 0));
        EducationTest.likeAndUnlike(activity);

        // A second activity opened offline must show the same rows and counts as the online one,
        // and the toast shows the offline path was taken.
        offline();
        MainActivity offline = entries(R.id.nav_discussion);
        assertEquals(BLOG, rows(offline));
        assertEquals("1", likes(offline, 0));
        assertEquals("Please Connect To Internet First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsSentToLogin() throws Exception {
        // No signIn here, so the like and comment buttons of the first row must both lead to
        // LoginActivity.
        EducationTest.guestGoesToLogin(entries(R.id.nav_discussion));
    }

    @Test
    public void commentsAreListedAndPosted() throws Exception {
        signIn();
        EducationTest.comments(entries(R.id.nav_discussion), CommentsFragment.class);
    }

    @Test
    public void anEntryOpensItsVideoOrPageAndIsShared() throws Exception {
        EducationTest.openAndShare(entries(R.id.nav_discussion), "Blog", BLOG.get(1),
                "https://www.youtube.com/watch?v=Sunday31abc", "http://api.example/Content/Pages/clean-water-plan.html");
    }

    @Test
    public void pullingDownReloadsTheList() throws Exception {
        MainActivity activity = entries(R.id.nav_discussion);
        // The third row starts at 0, so a later 1 can only come from the reload.
        assertEquals("0", likes(activity, 2));
        // another reader likes the third entry meanwhile
        try (InputStream in = new URL("http://api.example/api/ApiNewDelhi2015/InsertlikeCommentActivity?UserId=3&CategoryId=33&Type=like").openStream()) {
            // The whole response is read, so the server has handled the like before the gesture
            // starts. The visible row keeps 0 because the app was not told.
            in.readAllBytes();
        }
        SwipeRefreshLayout swipe = activity.findViewById(R.id.sw_refresh);
        long t = SystemClock.uptimeMillis();
        // The drag goes down from y=50 to y=1000 at a fixed x. Event times grow with y, so the
        // gesture runs forward in time.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // There are 24 moves in 40-pixel steps (60, 100, … 980) before the lift at 1000.
        for (int y = 60; y <= 1000; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 1000, 0));
        // The refresh must be running right after the finger lifts.
        assertTrue(swipe.isRefreshing());
        // Robolectric runs the spinner's animation but does not tell the spinner it ended, as a screen's frames would
        Method ended = View.class.getDeclaredMethod("onAnimationEnd");
        ended.setAccessible(true);
        // The spinner is whichever of the first two children is not the list (R.id.grid).
        ended.invoke(swipe.getChildAt(0).getId() == R.id.grid ? swipe.getChildAt(1) : swipe.getChildAt(0));
        // Waits for the reload to bring the third row's count to 1. The refreshing flag must then
        // be off, so the spinner was stopped once the data came back.
        idleUntil(() -> likes(activity, 2).equals("1"));
        assertEquals("1", likes(activity, 2));
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void aGuestWhoSignsInLikesAsThatUser() throws Exception {
        EducationTest.guestSignsInAndLikes(R.id.nav_discussion);
    }

    @Test
    public void noLoadingDialogStaysOnTheCategoriesButtonOrAFailedList() throws Exception {
        EducationTest.noLoadingDialogStays(R.id.nav_discussion, "GetAllActivity");
    }
}
