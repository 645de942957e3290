/*
 * Drives the political-education and Indian-democracy screens of MainActivity under Robolectric
 * against the stub server, and supplies the static helpers that BlogTest reuses for its screen.
 * Each test opens a fresh activity with open or entries, then finds the list the user sees with
 * shown, which walks every fragment, child managers included, to the visible page. rows, likes,
 * icon and click all read or act on that list's laid-out children. Screen bundles one screen's ids
 * with its expected tabs and rows, so loops over SCREENS run each check on both screens. Helpers
 * wait with idleUntil before asserting.
 */
package school.com.newdelhi2015.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import school.com.newdelhi2015.CommentDemocracy;
import school.com.newdelhi2015.CommentPolitical;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.LoginActivity;
import school.com.newdelhi2015.MainActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.StubServerTest;
import school.com.newdelhi2015.YoutubeVideoPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Political education and Indian democracy: the same jobs, each screen on its own data (a tall screen shows every row). */
@Config(qualifiers = "w360dp-h1600dp")
public class EducationTest extends StubServerTest {

    /** A screen of likeable entries: its drawer item, its tab strip, and per tab its name and entries. */
    static class Screen {
        /**
         * menu is the drawer item id that opens the screen, and tabs is the id of its TabLayout.
         */
        final int menu, tabs;
        /**
         * Each inner array is one tab. Element 0 is the tab name and the rest are entry
         * descriptions in list order. For example, the Elections array means that tab lists two
         * rows.
         */
        final String[][] cats;

        Screen(int menu, int tabs, String[]... cats) {
            this.menu = menu;
            this.tabs = tabs;
            this.cats = cats;
        }
    }

    static final Screen POLITICAL = new Screen(R.id.Political, R.id.tabs2,
            new String[]{"Constitution", "What the Preamble says and why it matters", "Fundamental duties of every citizen"},
            new String[]{"Elections", "How a vote is counted", "Enrolling as a new voter"},
            new String[]{"Governance", "What a ward councillor does", "Reading a municipal budget"});
    static final Screen DEMOCRACY = new Screen(R.id.Democracy, R.id.demotabs,
            new String[]{"History", "The first general election, 1951-52", "Making of the Constitution"},
            new String[]{"Institutions", "The Election Commission at work", "Lok Sabha and Rajya Sabha explained"},
            new String[]{"Rights", "The Right to Information Act", "Freedom of speech and its limits"});
    /**
     * Both screens, in the order the looped tests visit them.
     */
    static final Screen[] SCREENS = {POLITICAL, DEMOCRACY};

    /** Starts the app, waits for its home page and picks the drawer item. */
    static MainActivity open(int menu) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer choice is made only after the home page is in content_frame, so it acts on an
        // activity whose start-up has settled.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The selection listener is called directly, so the drawer never has to be opened.
        activity.onNavigationItemSelected(nav.getMenu().findItem(menu));
        return activity;
    }

    /** Opens a screen of entries and waits for its rows. */
    static MainActivity entries(int menu) throws Exception {
        MainActivity activity = open(menu);
        // rows reads laid-out children, so an empty result means the first load has not been shown
        // yet.
        idleUntil(() -> !rows(activity).isEmpty());
        return activity;
    }

    /** The entry list of the page the user sees. */
    static ListView shown(Activity activity) {
        // Fragments are gathered from every level, because the entry pages can sit in child
        // fragment managers of the screen's fragment.
        List<Fragment> all = new ArrayList<>();
        collect(((MainActivity) activity).getSupportFragmentManager(), all);
        for (Fragment f : all) {
            // Several pages can exist at once. The one chosen must have the user-visible hint and
            // an attached, shown view. The first match wins, and null means none qualifies.
            if ((f instanceof political_main || f instanceof Indian_democracy || f instanceof WebMagazine)
                    && f.getUserVisibleHint() && f.getView() != null && f.getView().isShown()) {
                return f.getView().findViewById(R.id.grid);
            }
        }
        return null;
    }

    private static void collect(FragmentManager fm, List<Fragment> out) {
        for (Fragment f : fm.getFragments()) {
            out.add(f);
            // Child managers are read only for fragments that are added to their host.
            if (f.isAdded()) {
                collect(f.getChildFragmentManager(), out);
            }
        }
    }

    /** The descriptions of the shown rows. */
    static List<String> rows(Activity activity) {
        List<String> out = new ArrayList<>();
        ListView list = shown(activity);
        // Only the list's current children are read, that is, rows that have views. The
        // tall-screen qualifier lets every row have one. With no visible list the result is empty,
        // not null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.txt12)).getText().toString());
        }
        return out;
    }

    static void click(Activity activity, int row, int id) {
        // Row counts from the first child of the shown list. If that list or row view is absent,
        // the chained call throws and ends the test.
        shown(activity).getChildAt(row).findViewById(id).performClick();
    }

    /** A finger taps the middle of the view. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap point is the view's centre in window coordinates. For example, a 100×40 view at
        // (20, 300) is tapped at (70, 320).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The events enter at the root view, so every parent on the way sees them, as with a real
        // finger. The up follows 50 ms after the down.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The main looper is run so a click posted by the view's touch handling has happened
        // before the caller checks for started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String likes(Activity activity, int row) {
        return ((TextView) shown(activity).getChildAt(row).findViewById(R.id.txtlike)).getText().toString();
    }

    /** The drawable resource the like icon of a row was loaded from. */
    static int icon(Activity activity, int row) {
        ImageView view = shown(activity).getChildAt(row).findViewById(R.id.like_btn);
        // Gives the resource id Robolectric recorded for the icon's bitmap. It returns 0 when the
        // icon is not a BitmapDrawable, so it never matches a real drawable id.
        return view.getDrawable() instanceof BitmapDrawable
                ? shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId() : 0;
    }

    /** Checks that every tab lists the entries of the category it is named for, and gives the tab names. */
    static List<String> checkTabs(MainActivity activity, Screen screen) throws Exception {
        TabLayout tabs = activity.findViewById(screen.tabs);
        List<String> names = new ArrayList<>();
        // Tabs are visited in on-screen order, and each is selected before its rows are read.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            String name = tabs.getTabAt(i).getText().toString();
            names.add(name);
            tabs.getTabAt(i).select();
            // A tab whose name matches no category is only recorded in names. The returned list
            // can therefore hold extra tabs, while rows are checked only for the known ones.
            for (String[] cat : screen.cats) {
                if (cat[0].equals(name)) {
                    // Drops element 0, the tab name. The rest are the expected rows.
                    List<String> expected = Arrays.asList(cat).subList(1, cat.length);
                    // Selecting a tab can load its entries later, so it waits for the exact list.
                    // If the wait ends without a match, the assertion names the tab.
                    idleUntil(() -> rows(activity).equals(expected));
                    assertEquals(name, expected, rows(activity));
                }
            }
        }
        return names;
    }

    @Test
    public void tabsListTheirOwnCategoryOnlineAndFromTheCacheOffline() throws Exception {
        for (Screen screen : SCREENS) {
            List<String> names = checkTabs(entries(screen.menu), screen);
            // Online, the tab names must come in the same order as cats.
            assertEquals(Arrays.asList(screen.cats[0][0], screen.cats[1][0], screen.cats[2][0]), names);
        }
        offline();
        for (Screen screen : SCREENS) {
            // The toast is reset per screen, so the toast checked below belongs to this screen's
            // offline load.
            ShadowToast.reset();
            List<String> names = checkTabs(entries(screen.menu), screen);
            // Offline, only the set of names is compared, so tabs rebuilt from stored data may
            // come back in another order.
            assertEquals(new HashSet<>(Arrays.asList(screen.cats[0][0], screen.cats[1][0], screen.cats[2][0])), new HashSet<>(names));
            assertEquals("Please Connect To Internet First", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Likes, then unlikes, the second entry of the first tab; the count and the icon follow. */
    static void likeAndUnlike(Activity activity) throws Exception {
        // The second row must start at 0. Because the helper ends by unliking, the row is back at
        // 0 when it returns.
        assertEquals("0", likes(activity, 1));
        click(activity, 1, R.id.like_btn);
        // The wait ends only when both the count and the icon have changed, since they may update
        // at different moments.
        idleUntil(() -> likes(activity, 1).equals("1") && icon(activity, 1) == R.drawable.like_done);
        assertEquals("1", likes(activity, 1));
        assertEquals(R.drawable.like_done, icon(activity, 1));
        click(activity, 1, R.id.like_btn);
        idleUntil(() -> likes(activity, 1).equals("0") && icon(activity, 1) == R.drawable.like);
        assertEquals("0", likes(activity, 1));
        assertEquals(R.drawable.like, icon(activity, 1));
    }

    @Test
    public void likeAndUnlikeChangeTheCountAndTheIcon() throws Exception {
        signIn();
        for (Screen screen : SCREENS) {
            likeAndUnlike(entries(screen.menu));
        }
    }

    /** A guest who taps like or comments gets the login screen. */
    static void guestGoesToLogin(Activity activity) {
        click(activity, 0, R.id.like_btn);
        // getNextStartedActivity removes the intent from the queue, so the next check sees only
        // the one started by the comments button.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, 0, R.id.like_cmd);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestIsSentToLogin() throws Exception {
        for (Screen screen : SCREENS) {
            guestGoesToLogin(entries(screen.menu));
        }
    }

    /** The first entry's comments are listed and a new one is posted; the second entry has none yet. */
    static void comments(Activity activity, Class<? extends Activity> screen) throws Exception {
        // like_cmd is the comments button. The intent it starts is reused to build the comments
        // activity, so that activity gets the extras the list attached.
        click(activity, 0, R.id.like_cmd);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity comments = Robolectric.buildActivity(screen, intent).setup().get();
        ListView list = comments.findViewById(R.id.cmdid);
        // The first entry must list exactly two comments, with the author name as the first text
        // of each row.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Meera Iyer", texts(list.getChildAt(0)).get(0));
        assertEquals("Ravi Kumar", texts(list.getChildAt(1)).get(0));
        ((EditText) comments.findViewById(R.id.inputSearchEditText)).setText("Well explained.");
        comments.findViewById(R.id.btnsent).performClick();
        // The posted comment is appended as a third row under the signed-in user's name, with its
        // text third, and the input box is emptied.
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals("Ravi Kumar", texts(list.getChildAt(2)).get(0));
        assertEquals("Well explained.", texts(list.getChildAt(2)).get(2));
        assertEquals("", ((EditText) comments.findViewById(R.id.inputSearchEditText)).getText().toString());

        // The reset ensures the toast awaited below comes from the second entry's comments screen.
        ShadowToast.reset();
        click(activity, 1, R.id.like_cmd);
        Robolectric.buildActivity(screen, shadowOf(activity).getNextStartedActivity()).setup();
        // The comments screen says there are no comments with a toast that carries its own view,
        // so the text is read from R.id.text inside that view.
        idleUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        assertEquals("Be the first to share your view.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void commentsAreListedAndPosted() throws Exception {
        signIn();
        comments(entries(POLITICAL.menu), CommentPolitical.class);
        comments(entries(DEMOCRACY.menu), CommentDemocracy.class);
    }

    /** A comment list the server fails to give (an error, a broken answer, a false status) closes the wait and says so. */
    @Test
    public void aFailedCommentListClosesTheWait() throws Exception {
        signIn();
        // Each row holds the screen, its comments activity, and the server call that lists that
        // screen's comments.
        Object[][] screens = {{POLITICAL, CommentPolitical.class, "GetCommentPoliticalEducation"},
                {DEMOCRACY, CommentDemocracy.class, "GetCommentIndianDemocracy"}};
        try {
            for (Object[] screen : screens) {
                Activity activity = entries(((Screen) screen[0]).menu);
                // The three failing answers are null, a body that is not JSON, and JSON whose
                // Status is false. Each run reopens the comments screen from row 0.
                for (String answer : new String[]{null, "not json", "{\"Status\":false,\"Response\":[]}"}) {
                    server.breakCall((String) screen[2], answer);
                    ShadowToast.reset();
                    click(activity, 0, R.id.like_cmd);
                    Robolectric.buildActivity((Class<? extends Activity>) screen[1], shadowOf(activity).getNextStartedActivity()).setup();
                    // The latest dialog right after setup is taken as the wait shown while
                    // comments load. It must close on every failure, and the error toast must
                    // follow.
                    Dialog wait = ShadowDialog.getLatestDialog();
                    idleUntil(() -> !wait.isShowing());
                    assertTrue(answer, !wait.isShowing());
                    assertEquals("Some server side error occured,Please contact administrator or try after some time.",
                            ShadowToast.getTextOfLatestToast());
                }
            }
        } finally {
            // The broken calls are restored even when an assertion fails.
            server.mendCalls();
        }
    }

    /**
     * Tapping the text of the first entry plays its video, tapping the picture of the second opens its page;
     * share offers Facebook and WhatsApp, both with the entry's text and address.
     */
    static void openAndShare(Activity activity, String title, String description, String video, String page) {
        // Tapping the description text (txt12) of row 0 starts the video player, passing the watch
        // address in PersonID.
        click(activity, 0, R.id.txt12);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeVideoPlay.class.getName(), intent.getComponent().getClassName());
        assertEquals(video, intent.getStringExtra("PersonID"));
        Activity player = Robolectric.buildActivity(YoutubeVideoPlay.class, intent).setup().get();
        // The player loads the embed form of the address: the id after "v=" is appended to the
        // embed path. For example, watch?v=Pre4mbleAbc gives embed/Pre4mbleAbc.
        assertEquals("https://www.youtube.com/embed/" + video.substring(video.indexOf("v=") + 2),
                page((WebView) player.findViewById(R.id.youtube_web)));

        // The picture of row 1 gets a touch through the root view rather than performClick. The
        // started page screen must receive the page address in PickUrl.
        tap(shown(activity).getChildAt(1).findViewById(R.id.image_mag2));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView_Frag.class.getName(), intent.getComponent().getClassName());
        assertEquals(page, intent.getStringExtra("PickUrl"));
        Activity web = Robolectric.buildActivity(WebView_Frag.class, intent).setup().get();
        // The page screen's action-bar title must equal the title argument, for example "Blog" for
        // the blog screen.
        assertEquals(title, ((android.support.v7.app.AppCompatActivity) web).getSupportActionBar().getTitle());
        assertEquals(page, page((WebView) web.findViewById(R.id.web_frag)));

        click(activity, 1, R.id.sharelay);
        // The first share dialog is kept, so at the end both it and the second one can be checked
        // closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.whshare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser, and the real send intent travels in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        // The WhatsApp text begins with the description, a blank line, then the page address.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(description + "\n\n" + page));
        click(activity, 1, R.id.sharelay);
        ShadowDialog.getLatestDialog().findViewById(R.id.fbshare).performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // For Facebook the text only has to contain the description and end with the address.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(description));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(page));
        assertTrue(!dialog.isShowing() && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEntryOpensItsVideoOrPageAndIsShared() throws Exception {
        openAndShare(entries(POLITICAL.menu), "TextPol", "Fundamental duties of every citizen",
                "https://www.youtube.com/watch?v=Pre4mbleAbc", "http://api.example/Content/Pages/fundamental-duties.html");
        openAndShare(entries(DEMOCRACY.menu), "Democracy", "Making of the Constitution",
                "https://www.youtube.com/watch?v=FirstPoll21", "http://api.example/Content/Pages/making-of-the-constitution.html");
    }

    /** A guest opens the screen, signs in (as from the login screen the like button opens) and likes as that user. */
    static void guestSignsInAndLikes(int menu) throws Exception {
        // The stored user id is cleared before the screen opens, so the list loads without a
        // signed-in user.
        new SharedPref(RuntimeEnvironment.getApplication()).setUsertId("");
        MainActivity activity = entries(menu);
        // The same activity stays open across signIn, so likeAndUnlike checks that a like from a
        // list loaded as a guest is made as the newly signed-in user.
        signIn();
        likeAndUnlike(activity);
    }

    @Test
    public void aGuestWhoSignsInLikesAsThatUser() throws Exception {
        for (Screen screen : SCREENS) {
            guestSignsInAndLikes(screen.menu);
        }
    }

    /** Whether a loading dialog is on screen. */
    static boolean loading() {
        // getShownDialogs can still hold dialogs shown earlier, so only a ProgressDialog that is
        // still showing counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The categories button and a list that fails twice each leave no loading dialog on the screen. */
    static void noLoadingDialogStays(int menu, String call) throws Exception {
        MainActivity activity = entries(menu);
        ((View) shown(activity).getParent().getParent()).findViewById(R.id.btn_showcat).performClick();
        idleUntil(() -> !loading());
        assertFalse(loading());
        // The list call is broken only after the first load succeeded, so only the new open meets
        // the failure.
        server.breakCall(call, null);
        try {
            ShadowToast.reset();
            open(menu);
            // Waits for both the error toast and the dialog going away, since they may happen in
            // either order.
            idleUntil(() -> ShadowToast.getLatestToast() != null && !loading());
            assertEquals("Some server side error occured,Please contact administrator or try after some time.", ShadowToast.getTextOfLatestToast());
            assertFalse(loading());
        } finally {
            server.mendCalls();
        }
    }

    @Test
    public void noLoadingDialogStaysOnTheCategoriesButtonOrAFailedList() throws Exception {
        noLoadingDialogStays(POLITICAL.menu, "GetAllPoliticalEducation");
        noLoadingDialogStays(DEMOCRACY.menu, "GetAllIndianDemocracy");
    }

    @Test
    public void moreThanFourCategoriesEachGetTheirPageAndPagesGoWithTheirScreen() throws Exception {
        // The answer has five categories, two unknown to POLITICAL.cats, in this order. checkTabs
        // therefore checks rows for the three known tabs and returns all five names.
        server.breakCall("GetPoliticalEducationCategory", "{\"Status\":true,\"Response\":[{\"CategoryId\":\"8\",\"CategoryName\":\"Media\"},"
                + "{\"CategoryId\":\"9\",\"CategoryName\":\"Courts\"},{\"CategoryId\":\"1\",\"CategoryName\":\"Constitution\"},"
                + "{\"CategoryId\":\"2\",\"CategoryName\":\"Elections\"},{\"CategoryId\":\"3\",\"CategoryName\":\"Governance\"}]}");
        try {
            assertEquals(Arrays.asList("Media", "Courts", "Constitution", "Elections", "Governance"), checkTabs(entries(POLITICAL.menu), POLITICAL));
        } finally {
            server.mendCalls();
        }
        // After the calls are restored, a fresh activity gets the usual three categories.
        MainActivity activity = entries(POLITICAL.menu);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_navnews));
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ConnectFragment);
        // Moving to the news screen must leave no political_main page in the activity's fragment
        // manager.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse("a page of the screen left behind", f instanceof political_main);
        }
        // Coming back to the screen in the same activity must rebuild exactly its three tabs with
        // their rows.
        activity.onNavigationItemSelected(nav.getMenu().findItem(POLITICAL.menu));
        idleUntil(() -> !rows(activity).isEmpty());
        assertEquals(Arrays.asList("Constitution", "Elections", "Governance"), checkTabs(activity, POLITICAL));
    }
}
