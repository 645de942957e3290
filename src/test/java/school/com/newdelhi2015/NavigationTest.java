/*
 * Drives MainActivity under Robolectric against the stub server to check the drawer, notification
 * routing, Volley worker threads and the back button. The static helpers are shared by every test.
 * start builds the activity and waits for a fragment in content_frame. open selects a drawer item
 * and waits for the action-bar title. shown reads whatever fragment content_frame holds. Tests
 * that need a signed-in user call signIn before start, and the menu-flag test resets all flags to
 * "1" in a finally block so later tests start from a full drawer.
 */
package school.com.newdelhi2015;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import school.com.newdelhi2015.Fragment.AboutFragment;
import school.com.newdelhi2015.Fragment.AppointmentFragment;
import school.com.newdelhi2015.Fragment.Complaingps;
import school.com.newdelhi2015.Fragment.ConnectFragment;
import school.com.newdelhi2015.Fragment.FellowSociocratFragment;
import school.com.newdelhi2015.Fragment.GrievanceFragment;
import school.com.newdelhi2015.Fragment.HomeFragment;
import school.com.newdelhi2015.Fragment.IndianDemoFragment;
import school.com.newdelhi2015.Fragment.NewsDetailFragment;
import school.com.newdelhi2015.Fragment.PeopleWallFragment;
import school.com.newdelhi2015.Fragment.Political_fragment;
import school.com.newdelhi2015.Fragment.Rtifragment;
import school.com.newdelhi2015.Fragment.WebMagazine;
import school.com.newdelhi2015.Fragment.WebView_Frag;
import school.com.newdelhi2015.Fragment.WhyMeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends StubServerTest {

    /** MainActivity as the launcher opens it, once its first screen (Home) is shown. */
    public static MainActivity start(Intent intent) throws Exception {
        // setup() drives the activity through create, start and resume, but the first fragment is
        // not assumed to be present yet, so the next line polls until content_frame holds one.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> shown(activity) != null));
        return activity;
    }

    /** Taps a drawer item and waits until its screen shows with the given title. */
    public static Fragment open(MainActivity activity, int item, String title) throws Exception {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(item));
        // The expected title is also the failure message, and String.valueOf turns a null
        // action-bar title into "null" so the comparison fails instead of throwing.
        assertTrue(title, idleUntil(() -> title.equals(String.valueOf(activity.getSupportActionBar().getTitle()))));
        // Each clock gets its own deadline because SystemClock.uptimeMillis and
        // System.currentTimeMillis are tracked separately, and the wait's result is not asserted.
        long clock = SystemClock.uptimeMillis() + 1000, wall = System.currentTimeMillis() + 500;
        idleUntil(() -> SystemClock.uptimeMillis() > clock && System.currentTimeMillis() > wall); // as a user, lets it load
        return shown(activity);
    }

    /**
     * Returns null while nothing has been placed in content_frame, which is the condition start
     * polls on.
     */
    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void everyDrawerItemOpensItsScreenWithItsTitle() throws Exception {
        signIn();
        MainActivity activity = start(new Intent());
        // Each row holds the menu item id, the expected menu label and action-bar title, and the
        // exact fragment class. Home comes last, so the loop also checks the return to the first
        // screen after the twelve other items.
        Object[][] items = {
                {R.id.Political, "Political Education", Political_fragment.class},
                {R.id.nav_discussion, "Personal Blog", WebMagazine.class},
                {R.id.Democracy, "Indian Democracy", IndianDemoFragment.class},
                {R.id.nav_navnews, "News", ConnectFragment.class},
                {R.id.aboutus, "About us", AboutFragment.class},
                {R.id.whyme, "Why me", WhyMeFragment.class},
                {R.id.candprof, "Fellow Sociocrats", FellowSociocratFragment.class},
                {R.id.appoint, "Appointment", AppointmentFragment.class},
                {R.id.complian, "Post your Grievance", Complaingps.class},
                {R.id.Confessid, "People's Wall", PeopleWallFragment.class},
                {R.id.Rtiid, "RTI", Rtifragment.class},
                {R.id.Reportid, "Citizen's Voice", GrievanceFragment.class},
                {R.id.Home, "Home", HomeFragment.class},
        };
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (Object[] item : items) {
            // The label is checked before opening, and getClass equality demands that exact class,
            // not a subclass.
            assertEquals(item[1], menu.findItem((Integer) item[0]).getTitle().toString());
            assertEquals(item[2], open(activity, (Integer) item[0], (String) item[1]).getClass());
        }
        // Sign-out opens no screen; selecting it only raises a confirmation dialog, whose message
        // is checked without pressing any button.
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_signout));
        assertEquals("Do you want to sign out or not?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void drawerHidesEveryItemTheServerSwitchesOffAndLoginItemsFromGuests() throws Exception {
        // This test never signs in, so the hidden list below combines what these four "0" flags
        // switch off with the items kept from guests.
        server.setMenuFlags("0", "1", "0", "1", "1", "0", "1", "1", "1");
        try {
            MainActivity activity = start(new Intent());
            Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
            List<Integer> hidden = Arrays.asList(R.id.Reportid, R.id.nav_discussion, R.id.Confessid,
                    R.id.nav_signout, R.id.Rtiid, R.id.appoint);
            // Visibility changes only after start has returned, so the test polls on one flagged
            // item before it checks the whole menu.
            assertTrue(idleUntil(() -> !menu.findItem(R.id.Confessid).isVisible()));
            for (int i = 0; i < menu.size(); i++) {
                int id = menu.getItem(i).getItemId();
                // Every menu item is checked both ways: listed ids must be hidden and all others
                // visible, with the item's title as the failure message.
                assertEquals(menu.getItem(i).getTitle().toString(), !hidden.contains(id), menu.getItem(i).isVisible());
            }
        } finally {
            // All nine flags go back on even when an assertion above fails.
            server.setMenuFlags("1", "1", "1", "1", "1", "1", "1", "1", "1");
        }
    }

    /**
     * The message parameter is stored under MessageNotShow, which holds the dollar-separated
     * payload the activity routes on, while the message extra is always the same fixed text.
     */
    private static Intent notification(String title, String message) {
        return new Intent().putExtra("title", title).putExtra("message", "A new post").putExtra("MessageNotShow", message);
    }

    @Test
    public void notificationOpensTheMatchingScreen() throws Exception {
        MainActivity blog = Robolectric.buildActivity(MainActivity.class,
                notification("Personal Blog", "4$1$Video$https://youtu.be/dQw4w9WgXcQ")).setup().get();
        // A blog notification shows no fragment. The activity starts another activity, whose
        // intent is read from the shadow's queue of started activities.
        Intent video = shadowOf(blog).getNextStartedActivity();
        assertEquals(YoutubeVideoPlay.class.getName(), video.getComponent().getClassName());
        // In "4$1$Video$<url>" the URL is the fourth dollar-separated field, and it is passed on
        // as PersonID. The education case below passes its fourth field as PickUrl.
        assertEquals("https://youtu.be/dQw4w9WgXcQ", video.getStringExtra("PersonID"));

        MainActivity education = Robolectric.buildActivity(MainActivity.class,
                notification("Political Education", "2$1$Text$http://portal.example/lesson.html")).setup().get();
        Intent web = shadowOf(education).getNextStartedActivity();
        assertEquals(WebView_Frag.class.getName(), web.getComponent().getClassName());
        assertEquals("http://portal.example/lesson.html", web.getStringExtra("PickUrl"));

        // Columns are the notification title, the fragment expected in content_frame and the
        // expected action-bar title. People's Report leads to the Citizen's Voice title, and an
        // unknown title such as Offer falls back to Home.
        Object[][] screens = {
                {"Appointment", AppointmentFragment.class, "Appointment"},
                {"People's Wall", PeopleWallFragment.class, "People's Wall"},
                {"People's Report", GrievanceFragment.class, "Citizen's Voice"},
                {"Post your Grievance", Complaingps.class, "Post your Grievance"},
                {"Offer", HomeFragment.class, "Home"},
        };
        for (Object[] screen : screens) {
            MainActivity activity = start(notification((String) screen[0], ""));
            // The fragment is checked as soon as start returns, but the title is polled rather
            // than read once.
            assertEquals((String) screen[0], screen[1], shown(activity).getClass());
            assertTrue((String) screen[0], idleUntil(() -> screen[2].equals(String.valueOf(activity.getSupportActionBar().getTitle()))));
        }
        // A news payload has only three fields, so the URL is the third, and it must be loaded
        // into the detail fragment's WebView.
        MainActivity news = start(notification("News", "3$1$http://api.example/news/3.html"));
        assertEquals(NewsDetailFragment.class, shown(news).getClass());
        WebView page = shown(news).getView().findViewById(R.id.webview);
        assertEquals("http://api.example/news/3.html", shadowOf(page).getLastLoadedUrl());

        // without its item, or with it cut short, a notification opens Home
        String[][] cut = {{"Personal Blog", null}, {"Political Education", "2$1$Text"}, {"News", "3$1"}};
        // Each case removes the field its screen reads: a null payload for the blog, and education
        // and news payloads that stop just before their URL.
        for (String[] n : cut) {
            assertEquals(n[0], HomeFragment.class, shown(start(notification(n[0], n[1]))).getClass());
        }
    }

    /** Leaving and coming back to the app starts no new request workers; closing it stops its own. */
    @Test
    public void comingBackStartsNoNewWorkers() throws Exception {
        signIn();
        // The controller is kept so the test can step the lifecycle through pause, resume, stop
        // and destroy itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(idleUntil(() -> shown(main.get()) instanceof HomeFragment));
        // The count covers live dispatcher threads across the whole JVM, including any left by
        // earlier tests, so only changes from this baseline are asserted.
        long before = workers();
        for (int i = 0; i < 3; i++) {
            // Three pause and resume cycles must leave the count unchanged, so resume may not
            // start dispatchers.
            main.pause().resume();
        }
        assertEquals(before, workers());
        main.pause().stop().destroy();
        // Polled because the threads end on their own after destroy, and any drop below the
        // baseline passes.
        assertTrue(idleUntil(() -> workers() < before));
    }

    private static long workers() {
        // Volley's NetworkDispatcher is a Thread subclass, so request workers can be picked out by
        // type from all threads, and dead ones are excluded.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    /**
     * The exact text of the exit dialog, used to prove it is absent after leaving a news item and
     * present after back on Home.
     */
    private static final String EXIT = "Are you sure you want to exit from application ?";

    @Test
    public void backFromNewsItemReturnsToNewsElseAsksToExit() throws Exception {
        MainActivity activity = start(new Intent());
        open(activity, R.id.nav_navnews, "News");
        // The list fills only after the screen opens, so the test waits for a row before clicking
        // one.
        assertTrue(idleUntil(() -> activity.findViewById(R.id.news) != null
                && ((ListView) activity.findViewById(R.id.news)).getCount() > 0));
        ListView list = activity.findViewById(R.id.news);
        // performItemClick needs a row view, so the adapter builds one for position 0, and both
        // position and id are passed as 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(idleUntil(() -> shown(activity) instanceof NewsDetailFragment));

        activity.onBackPressed();
        assertTrue(idleUntil(() -> shown(activity) instanceof ConnectFragment));
        // Back from the detail must not raise the exit dialog, though AlertDialogs with other
        // messages are allowed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AlertDialog && EXIT.equals(shadowOf((AlertDialog) dialog).getMessage()));
        }

        open(activity, R.id.Home, "Home");
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(exit);
        assertEquals(EXIT, shadowOf(exit).getMessage());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so anything the positive button queued runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(activity).getNextStartedActivity();
        // Exiting is checked as a launch of the home screen, that is, ACTION_MAIN with
        // CATEGORY_HOME.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
