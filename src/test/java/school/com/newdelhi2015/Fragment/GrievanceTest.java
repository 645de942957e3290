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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import school.com.newdelhi2015.Activity_AddCaption;
import school.com.newdelhi2015.Activity_ShowImages;
import school.com.newdelhi2015.LocationMap;
import school.com.newdelhi2015.LoginActivity;
import school.com.newdelhi2015.MainActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.StubServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GrievanceTest extends StubServerTest {

    @Test
    public void postsAComplaintIntoItsTabAndOpensItsPhotoAndPlace() throws Exception {
        signIn("citizen@example.org");
        ActivityController<MainActivity> main = open(R.id.complian);
        MainActivity activity = main.get();
        TabLayout tabs = activity.findViewById(R.id.tabss);
        idleUntil(() -> tabs.getTabCount() == 3 && indexOf(shownList(activity, R.id.postcompain), "Deep pothole") >= 0);
        assertEquals("Roads", tabs.getTabAt(0).getText().toString());
        assertEquals(-1, indexOf(shownList(activity, R.id.postcompain), "No water supply"));

        tabs.getTabAt(1).select();
        android.support.v4.view.ViewPager vp = activity.findViewById(R.id.viewPagerr);
        for (int k = 0; k < 5; k++) { idleUntil(() -> true); System.out.println("VP " + vp.getCurrentItem() + " " + vp.getChildCount() + " " + tabs.getSelectedTabPosition() + " " + vp.getAdapter().getCount() + " " + vp.getWidth() + " " + vp.getScrollX()); }
        idleUntil(() -> indexOf(shownList(activity, R.id.postcompain), "No water supply") >= 0);
        assertTrue(rows(shownList(activity, R.id.postcompain)).toString(), indexOf(shownList(activity, R.id.postcompain), "Leaking pipe") >= 0);
        assertEquals(-1, indexOf(shownList(activity, R.id.postcompain), "Deep pothole"));
        activity.findViewById(R.id.button2).performClick();
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(code, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_AddCaption.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("catid"));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.61);
        here.setLongitude(77.21);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        main.pause().stop();
        Activity_AddCaption add = Robolectric.buildActivity(Activity_AddCaption.class, started).setup().get();
        add.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, photo);
        ((TextView) add.findViewById(R.id.edt_caption)).setText("Tanker never came");
        add.findViewById(R.id.btn_submit).performClick();
        idleUntil(add::isFinishing);
        assertTrue(add.isFinishing());

        main.restart().resume();
        idleUntil(() -> rows(shownList(activity, R.id.postcompain)).toString().contains("Tanker never came"));
        assertEquals(1, tabs.getSelectedTabPosition());
        ListView list = shownList(activity, R.id.postcompain);
        assertTrue(rows(list).get(0).contains("Tanker never came"));
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.image_mag).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_ShowImages.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringExtra("imagepath").endsWith(".jpg"));
        row.findViewById(R.id.txt12).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationMap.class.getName(), map.getComponent().getClassName());
        assertEquals("28.61", map.getStringExtra("MyLat"));
    }

    @Test
    public void aLongPressDeletesOnlyTheUsersOwnComplaint() throws Exception {
        signIn("citizen@example.org");
        MainActivity activity = open(R.id.complian).get();
        idleUntil(() -> rows(shownList(activity, R.id.postcompain)).size() == 2);
        ListView list = shownList(activity, R.id.postcompain);
        list.getAdapter().getView(indexOf(list, "Deep pothole"), null, list).findViewById(R.id.txt3).performLongClick();
        assertEquals("You can delete only your input", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer("Ok");
        assertEquals(2, rows(list).size());

        list.getAdapter().getView(indexOf(list, "Broken divider"), null, list).findViewById(R.id.complianiid).performLongClick();
        assertEquals("Are you want to delete?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer("Yes");
        assertEquals(1, rows(list).size());
        assertEquals(0, indexOf(list, "Deep pothole"));

        idleUntil(() -> server.calls("DeleteGrievance") == 1);
        MainActivity again = open(R.id.complian).get();
        idleUntil(() -> indexOf(shownList(again, R.id.postcompain), "Deep pothole") >= 0);
        assertEquals(1, rows(shownList(again, R.id.postcompain)).size());
    }

    // ---- shared by the tests of this issue ----

    /** Signs in through LoginActivity as a user does. */
    static void signIn(String email) throws Exception {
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
        idleUntil(() -> c.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        NavigationView nav = c.get().findViewById(R.id.nav_view);
        c.get().onNavigationItemSelected(nav.getMenu().findItem(menuId));
        idleUntil(() -> true);
        return c;
    }

    /** The shown ListView of that id (a pager keeps the pages beside it too). */
    static ListView shownList(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, found);
        for (View v : found) {
            if (v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) {
                return (ListView) v;
            }
        }
        return found.isEmpty() ? null : (ListView) found.get(0);
    }

    private static void find(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The texts of each row of a list, one string per row. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
            }
        }
        return out;
    }

    /** The row of a list that shows this text, or -1. */
    static int indexOf(ListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static void answer(String button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button.equals("Yes") || button.equals("Ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
