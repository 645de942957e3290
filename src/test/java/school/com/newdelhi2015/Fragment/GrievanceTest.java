/*
 * Covers the complaint screen: listing complaints per category tab, posting one with a photo and
 * location, deleting by long press, and the failure paths, all against the stub server. The
 * helpers at the end sign in through the real login screen and open a drawer item on a controller
 * the test can pause and resume. They also find the list on the ViewPager's current page by
 * reading each child's LayoutParams position. Rows are built with the adapter's getView rather
 * than read from laid-out children, so every row counts whatever is on screen, and each row is
 * flattened to text for searching.
 */
package school.com.newdelhi2015.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import school.com.newdelhi2015.Activity_AddCaption;
import school.com.newdelhi2015.Activity_ShowImages;
import school.com.newdelhi2015.Helper.AppConstant;
import school.com.newdelhi2015.LocationMap;
import school.com.newdelhi2015.LoginActivity;
import school.com.newdelhi2015.MainActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.StubServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GrievanceTest extends StubServerTest {

    private static ListView list(Activity activity) throws Exception {
        // The complaint list is R.id.postcompain on the current page of R.id.viewPagerr. It is
        // null while the pager has no page for its current item.
        return pageList(activity, R.id.viewPagerr, R.id.postcompain);
    }

    @Test
    public void postsAComplaintIntoItsTabAndOpensItsPhotoAndPlace() throws Exception {
        signIn("citizen@example.org");
        ActivityController<MainActivity> main = open(R.id.complian);
        MainActivity activity = main.get();
        TabLayout tabs = activity.findViewById(R.id.tabss);
        // Waits for the three tabs and the first tab's rows together, since categories and
        // complaints may arrive separately.
        idleUntil(() -> tabs.getTabCount() == 3 && indexOf(list(activity), "Deep pothole") >= 0);
        assertEquals("Roads", tabs.getTabAt(0).getText().toString());
        // The first tab shows only its own category's complaints, so the water complaint appears
        // only after the second tab is selected.
        assertEquals(-1, indexOf(list(activity), "No water supply"));
        tabs.getTabAt(1).select();
        idleUntil(() -> indexOf(list(activity), "No water supply") >= 0);
        assertTrue(indexOf(list(activity), "Leaking pipe") >= 0);
        assertEquals(-1, indexOf(list(activity), "Deep pothole"));

        // the post button asks for location and storage access; a refusal offers to ask again
        activity.findViewById(R.id.button2).performClick();
        // Denying returns the names asked for, in order, and the refusal brings up the "Permission
        // Denied" alert.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE), permit(activity, false));
        assertEquals("Permission Denied", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // RE-TRY is neither Yes nor Ok, so answer presses the negative button. That starts a
        // second request, which is granted.
        answer("RE-TRY");
        permit(activity, true);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_AddCaption.class.getName(), started.getComponent().getClassName());
        // With the second tab selected, its category id reaches the caption screen as "2".
        assertEquals("2", started.getStringExtra("catid"));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.61);
        here.setLongitude(77.21);
        // The last known GPS fix is set before the caption screen opens. The new row later shows
        // it as "28.61, 77.21".
        shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The main activity is paused and stopped as it would be under the caption screen, so the
        // later restart and resume make it come back to the foreground.
        main.pause().stop();
        Activity_AddCaption add = Robolectric.buildActivity(Activity_AddCaption.class, started).setup().get();
        add.findViewById(R.id.btn_submit).performClick();
        // Submission is checked in order: a photo is required first, then a caption.
        assertEquals("Please take a photo first.", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.btn_camera).performClick();
        permit(add, true);
        // The camera request is answered with a small bitmap in the "data" extra.
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter a caption.", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.edt_caption)).setText("Tanker never came");
        add.findViewById(R.id.btn_submit).performClick();
        // The caption screen finishes once the post has gone through.
        idleUntil(add::isFinishing);
        assertTrue(add.isFinishing());

        // After the main activity comes back, the new complaint must be first in the list, and the
        // second tab must still be selected.
        main.restart().resume();
        idleUntil(() -> indexOf(list(activity), "Tanker never came") == 0);
        assertEquals(1, tabs.getSelectedTabPosition());
        ListView list = list(activity);
        // getView builds a fresh row from the adapter, so the clicks act on row 0 whether or not
        // it is laid out.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.image_mag).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_ShowImages.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringExtra("imagepath").endsWith(".jpg"));
        assertEquals("28.61, 77.21", ((TextView) row.findViewById(R.id.txt12)).getText().toString());
        // Tapping the place opens the map and passes the latitude as text in MyLat.
        row.findViewById(R.id.txt12).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationMap.class.getName(), map.getComponent().getClassName());
        assertEquals("28.61", map.getStringExtra("MyLat"));
    }

    @Test
    public void aLongPressDeletesOnlyTheUsersOwnComplaint() throws Exception {
        signIn("citizen@example.org");
        MainActivity activity = open(R.id.complian).get();
        // Two complaints are listed. Only "Broken divider" may be deleted by this user.
        idleUntil(() -> rows(list(activity)).size() == 2);
        ListView list = list(activity);
        // Long-pressing another user's complaint only shows a notice. Pressing Ok closes it and
        // leaves both rows.
        list.getAdapter().getView(indexOf(list, "Deep pothole"), null, list).findViewById(R.id.txt3).performLongClick();
        assertEquals("You can delete only your input", message());
        answer("Ok");
        assertEquals(2, rows(list).size());

        // The user's own complaint is long-pressed on another view of its row. Pressing Yes
        // removes it from the list at once.
        list.getAdapter().getView(indexOf(list, "Broken divider"), null, list).findViewById(R.id.complianiid).performLongClick();
        assertEquals("Are you want to delete?", message());
        answer("Yes");
        assertEquals(1, rows(list).size());
        assertEquals(0, indexOf(list, "Deep pothole"));

        // The server delete is awaited after the local removal. A fresh activity then must list
        // only the remaining complaint.
        idleUntil(() -> server.calls("DeleteGrievance") == 1);
        MainActivity again = open(R.id.complian).get();
        idleUntil(() -> indexOf(list(again), "Deep pothole") >= 0);
        assertEquals(1, rows(list(again)).size());
    }

    @Test
    public void failuresAreToldAndTheDialogLetsGo() throws Exception {
        // When the category call fails, the user is told to check the connection.
        server.breakCall("GetComplaintCategory", null);
        try {
            open(R.id.complian);
            idleUntil(() -> ShadowToast.showedToast("Please make sure that you are connected to internet."));
            assertTrue(ShadowToast.showedToast("Please make sure that you are connected to internet."));
            server.mendCalls();

            // The count is taken first, so each later wait looks for exactly one or two more
            // details calls than this.
            int loads = server.calls("GetComplaintDetails");
            server.breakCall("GetComplaintDetails", "not json");
            open(R.id.complian);
            // A details answer that is not JSON must still end with the latest dialog dismissed.
            idleUntil(() -> server.calls("GetComplaintDetails") == loads + 1 && !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
            server.mendCalls();

            // opened offline, then reloaded on return (as after a post): the tabs come from the server
            offline();
            ShadowToast.reset();
            ActivityController<MainActivity> main = open(R.id.complian);
            // AppConstant.returnpage is static and is set between opening and the pause-resume
            // cycle. With it at 1, the resume must make a second details call (loads + 2) whose
            // tabs come from the server.
            AppConstant.returnpage = 1;
            main.pause().stop().restart().resume();
            TabLayout tabs = main.get().findViewById(R.id.tabss);
            idleUntil(() -> server.calls("GetComplaintDetails") == loads + 2 && !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
            assertEquals(3, tabs.getTabCount());
            // No server-error toast may appear on this path.
            assertTrue(!ShadowToast.showedToast("Some server side error occured,Please contact administrator or try after some time."));
        } finally {
            server.mendCalls();
        }
    }

    // ---- shared by the tests of this issue ----

    /** Signs in through LoginActivity as a user does. */
    static void signIn(String email) throws Exception {
        // The login form is filled with the given email and a fixed password. LoginActivity
        // finishing is taken as the sign-in having completed.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username)).setText(email);
        ((TextView) login.findViewById(R.id.password)).setText("secret123");
        login.findViewById(R.id.btnlogin).performClick();
        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
    }

    /** Opens MainActivity and picks a drawer item. */
    static ActivityController<MainActivity> open(int menuId) throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Unlike EducationTest.open, this waits for any fragment in content_frame, not
        // specifically HomeFragment.
        idleUntil(() -> c.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        NavigationView nav = c.get().findViewById(R.id.nav_view);
        c.get().onNavigationItemSelected(nav.getMenu().findItem(menuId));
        idleUntil(() -> true);
        return c;
    }

    /** The list of the pager's current page. */
    static ListView pageList(Activity activity, int pagerId, int listId) throws Exception {
        View page = currentPage(activity, pagerId);
        return page == null ? null : page.findViewById(listId);
    }

    /** The pager's current page: the child that the pager placed at its current item. */
    static View currentPage(Activity activity, int pagerId) throws Exception {
        ViewPager pager = activity.findViewById(pagerId);
        // ViewPager.LayoutParams.position is not public, so reflection reads which item each child
        // was placed for. Children need not be in item order.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Returns the first child whose position equals the current item. It gives null if the
            // pager is absent or that page is not built yet.
            if (position.getInt(page.getLayoutParams()) == pager.getCurrentItem()) {
                return page;
            }
        }
        return null;
    }

    /** The texts of each row of a list, one string per row. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // A null list or adapter gives an empty result rather than an exception.
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each row becomes its texts joined with " | ". For example, the texts "A" and "B"
                // give "A | B".
                out.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
            }
        }
        return out;
    }

    /** The row of a list that shows this text, or -1. */
    static int indexOf(ListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // This is a substring match, so the first row containing the text wins.
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Answers the latest permission request as the system's dialog would; gives the permissions asked for. */
    static List<String> permit(Activity activity, boolean grant) {
        Intent ask = shadowOf(activity).getNextStartedActivity();
        // Robolectric records requestPermissions as a started intent carrying these extras, and
        // the same keys are sent back with one result per name.
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting also records the permissions on the application, so later permission checks
            // in the app see them.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // Every name gets the same result, so no answer mixes grants and denials.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return Arrays.asList(names);
    }

    static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Presses a button of the latest alert: Yes/Ok are positive, others negative. */
    static void answer(String button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Any other label, such as RE-TRY or No, maps to the negative button.
        dialog.getButton(button.equals("Yes") || button.equals("Ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so the work the click posts runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
