/*
 * Robolectric tests of the people report screen. It has a tab and pager page per server category
 * and takes text, link, YouTube and photo posts; the tests also cover long-press deletion, the
 * guest sign-in path, row reuse and failures. list reads the list on the pager's current page.
 * openOnTab waits for the first load, then selects a tab and waits for a row known to be in it.
 * postPhoto follows a photo post from MainActivity into Activity_AddCaption2 and back. In this
 * file, every breakCall replacement is undone by mendCalls in a finally block.
 */
package school.com.newdelhi2015.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import school.com.newdelhi2015.Activity_AddCaption2;
import school.com.newdelhi2015.Activity_ShowImages;
import school.com.newdelhi2015.LoginActivity;
import school.com.newdelhi2015.MainActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.StubServerTest;
import school.com.newdelhi2015.YoutubeVideoPlay;
import school.com.newdelhi2015.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static school.com.newdelhi2015.Fragment.GrievanceTest.answer;
import static school.com.newdelhi2015.Fragment.GrievanceTest.currentPage;
import static school.com.newdelhi2015.Fragment.GrievanceTest.indexOf;
import static school.com.newdelhi2015.Fragment.GrievanceTest.message;
import static school.com.newdelhi2015.Fragment.GrievanceTest.open;
import static school.com.newdelhi2015.Fragment.GrievanceTest.pageList;
import static school.com.newdelhi2015.Fragment.GrievanceTest.permit;

public class ReportsTest extends StubServerTest {

    private static ListView list(Activity activity) throws Exception {
        // The list is looked up anew on each call from the page the pager currently shows. After a
        // tab change callers must fetch it again rather than keep an older list.
        return pageList(activity, R.id.viewPager3, R.id.cmdid2);
    }

    private static MainActivity openOnTab(ActivityController<MainActivity> main, int tab, String shown) throws Exception {
        MainActivity activity = main.get();
        TabLayout tabs = activity.findViewById(R.id.tabs3);
        // Three tabs, plus a row of the first category, mean the first load has finished before
        // another tab is selected.
        idleUntil(() -> tabs.getTabCount() == 3 && indexOf(list(activity), "Street lights") >= 0);
        tabs.getTabAt(tab).select();
        // shown is a text known to be in the chosen tab, so finding it confirms that the page has
        // switched.
        idleUntil(() -> indexOf(list(activity), shown) >= 0);
        return activity;
    }

    @Test
    public void eachCategoryListsItsOwnReportsAndATextPostWithALinkAppears() throws Exception {
        GrievanceTest.signIn("citizen@example.org");
        MainActivity activity = openOnTab(open(R.id.Reportid), 0, "Street lights");
        TabLayout tabs = activity.findViewById(R.id.tabs3);
        assertEquals("Civic Issues", tabs.getTabAt(0).getText().toString());
        assertTrue(indexOf(list(activity), "Garbage not collected") >= 0);
        // Tab 0 holds civic reports, and a report of another category must be absent, which shows
        // the lists are split by category.
        assertEquals(-1, indexOf(list(activity), "bribe"));

        // The send box and button belong to the current pager page, not to the activity.
        View page = currentPage(activity, R.id.viewPager3);
        ((TextView) page.findViewById(R.id.edit_comment2)).setText("Underpass flooded again, see http://news.example/flood");
        page.findViewById(R.id.btn_send2).performClick();
        assertEquals("Want to be anonymous?", message());
        // Answering No keeps the author's name, which must be the first text of the new row.
        answer("No");
        idleUntil(() -> indexOf(list(activity), "Underpass flooded") >= 0);
        ListView list = list(activity);
        View row = list.getAdapter().getView(indexOf(list, "Underpass flooded"), null, list);
        assertEquals("Ravi Kumar", texts(row).get(0));
        // Tapping the row's text opens WebView_Frag with the link found in the post text, passed
        // as PickUrl.
        row.findViewById(R.id.confesid2).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView_Frag.class.getName(), web.getComponent().getClassName());
        assertEquals("http://news.example/flood", web.getStringExtra("PickUrl"));

        tabs.getTabAt(1).select();
        idleUntil(() -> indexOf(list(activity), "ration shop") >= 0);
        assertTrue(indexOf(list(activity), "ration shop") >= 0);
        // On tab 1 the civic post just made must not appear.
        assertEquals(-1, indexOf(list(activity), "Underpass flooded"));
    }

    @Test
    public void aYoutubeLinkWithItsCaptionIsPostedAndPlays() throws Exception {
        GrievanceTest.signIn("citizen@example.org");
        // Tab 2 is the third category. The video button opens a dialog whose help link starts the
        // webview activity.
        MainActivity activity = openOnTab(open(R.id.Reportid), 2, "footbridge");
        currentPage(activity, R.id.viewPager3).findViewById(R.id.btn_video).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.helpid).performClick();
        assertEquals(webview.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((TextView) dialog.findViewById(R.id.URLID)).setText("not a video");
        // Tapping cancel1 with text that isn't a YouTube link gives a toast and posts nothing.
        // With the valid link below, the same tap posts.
        dialog.findViewById(R.id.cancel1).performClick();
        assertEquals("Please enter valid youtube url.", ShadowToast.getTextOfLatestToast());

        currentPage(activity, R.id.viewPager3).findViewById(R.id.btn_video).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((TextView) again.findViewById(R.id.URLID)).setText("https://youtu.be/Ab3dE6gH9jK");
        ((TextView) again.findViewById(R.id.CaptionID)).setText("Children clean the lake shore");
        again.findViewById(R.id.cancel1).performClick();
        idleUntil(() -> indexOf(list(activity), "Children clean the lake shore") >= 0);
        ListView list = list(activity);
        list.getAdapter().getView(indexOf(list, "Children clean the lake shore"), null, list).findViewById(R.id.imageID).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeVideoPlay.class.getName(), play.getComponent().getClassName());
        // The short youtu.be link must reach YoutubeVideoPlay rewritten to the full watch form
        // with the same video id.
        assertEquals("https://www.youtube.com/watch?v=Ab3dE6gH9jK", play.getStringExtra("PersonID"));
    }

    @Test
    public void aPhotoByCameraOrGalleryIsPostedWithItsCaption() throws Exception {
        GrievanceTest.signIn("citizen@example.org");
        ActivityController<MainActivity> main = open(R.id.Reportid);
        MainActivity activity = openOnTab(main, 2, "footbridge");
        currentPage(activity, R.id.viewPager3).findViewById(R.id.btn_camera).performClick();
        // The camera button first asks for storage permission. permit with false denies it and
        // returns the permissions that were asked for. The denial then shows an alert offering
        // RE-TRY.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), permit(activity, false));
        assertEquals("Permission Denied", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        answer("RE-TRY");
        // After RE-TRY the permission is granted, so postPhoto can open the photo choice dialog.
        permit(activity, true);

        // A camera result carries a small bitmap in its data extra. Tapping the posted picture
        // must open Activity_ShowImages with a jpg path.
        Intent image = postPhoto(main, R.id.camera, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)), "Broken bench in the park");
        assertEquals(Activity_ShowImages.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringExtra("imagepath").endsWith(".jpg"));

        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A gallery result carries a content URI, and the content resolver shadow serves a
        // 2000x1500 PNG for it. The shown path must still end in .jpg.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        image = postPhoto(main, R.id.gallery, new Intent().setData(picture), "Fallen tree on the footpath");
        assertTrue(image.getStringExtra("imagepath").endsWith(".jpg"));
    }

    /** Posts a photo of the camera or gallery with a caption in the shown tab; taps it in the list. */
    private static Intent postPhoto(ActivityController<MainActivity> main, int option, Intent result, String caption) throws Exception {
        MainActivity activity = main.get();
        currentPage(activity, R.id.viewPager3).findViewById(R.id.btn_camera).performClick();
        // option is the view id of the chosen entry, camera or gallery, in the dialog the camera
        // button opened.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_AddCaption2.class.getName(), started.getComponent().getClassName());
        // selectionoption is 2 for camera and 3 for gallery. Category 3 matches the selected tab,
        // index 2, because category ids count from 1.
        assertEquals(option == R.id.camera ? "2" : "3", started.getStringExtra("selectionoption"));
        assertEquals("3", started.getStringExtra("Category"));
        // The main screen is paused and stopped while the caption screen runs, as when another
        // activity covers it, and is resumed after that screen finishes.
        main.pause().stop();
        Activity_AddCaption2 add = Robolectric.buildActivity(Activity_AddCaption2.class, started).setup().get();
        if (option == R.id.camera) {
            // Only the camera path has the caption screen ask for a permission.
            permit(add, true);
        }
        // The caption screen's own request for a picture is answered with result, so it receives
        // the camera bitmap or the gallery URI.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        ((TextView) add.findViewById(R.id.edt_caption2)).setText(caption);
        add.findViewById(R.id.btn_submit2).performClick();
        // Waiting until submitting finishes the caption screen orders the main screen's resume
        // after the post.
        idleUntil(add::isFinishing);
        main.restart().resume();
        assertTrue(idleUntil(() -> indexOf(list(activity), caption) >= 0));
        // The main screen must come back on the same tab, the third.
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabs3)).getSelectedTabPosition());
        ListView list = list(activity);
        list.getAdapter().getView(indexOf(list, caption), null, list).findViewById(R.id.imageID).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aLongPressDeletesOnlyTheUsersOwnReportOfThatCategory() throws Exception {
        GrievanceTest.signIn("citizen@example.org");
        MainActivity activity = openOnTab(open(R.id.Reportid), 1, "bribe");
        ListView list = list(activity);
        int mine = indexOf(list, "bribe");
        int theirs = indexOf(list, "ration shop");
        // Another member's report is long-pressed through the list's own long-click listener, with
        // a null view, and must be refused.
        list.getOnItemLongClickListener().onItemLongClick(list, null, theirs, theirs);
        assertEquals("You can delete only your input", message());
        answer("Ok");
        // The user's own report is long-pressed through its picture view instead. Both routes
        // apply the same ownership rule, and this one asks for confirmation.
        list.getAdapter().getView(mine, null, list).findViewById(R.id.imageID).performLongClick();
        assertEquals("Are you want to delete?", message());
        answer("Yes");
        // The list is read again after Yes. The deleted row must be gone and the other member's
        // row kept.
        ListView shown = list(activity);
        assertEquals(-1, indexOf(shown, "bribe"));
        assertTrue(indexOf(shown, "ration shop") >= 0);
        // Waiting for the delete call before reopening makes the reloaded list reflect the server.
        idleUntil(() -> server.calls("DeletePeopleReport") == 1);

        MainActivity again = openOnTab(open(R.id.Reportid), 1, "ration shop");
        assertEquals(-1, indexOf(list(again), "bribe"));

        // offline the list comes from the copy kept on the device
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The ownership rule must also hold for rows read from the device copy.
        MainActivity offline = open(R.id.Reportid).get();
        idleUntil(() -> indexOf(list(offline), "Street lights") >= 0);
        ListView cached = list(offline);
        int other = indexOf(cached, "Street lights");
        cached.getOnItemLongClickListener().onItemLongClick(cached, null, other, other);
        assertEquals("You can delete only your input", message());
    }

    @Test
    public void aGuestSentToSignInCanPostOnReturn() throws Exception {
        ActivityController<MainActivity> main = open(R.id.Reportid);
        MainActivity activity = openOnTab(main, 0, "Street lights");
        View page = currentPage(activity, R.id.viewPager3);
        ((TextView) page.findViewById(R.id.edit_comment2)).setText("Open manhole near the bus stop");
        page.findViewById(R.id.btn_send2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        main.pause().stop();
        GrievanceTest.signIn("citizen@example.org");
        main.restart().resume();
        // The typed text is not entered again, so it must survive the pause, stop and restart. The
        // second send after signIn must reach the anonymity question.
        page.findViewById(R.id.btn_send2).performClick();
        assertEquals("Want to be anonymous?", message());
    }

    @Test
    public void aReusedRowShowsItsOwnLinkAndNoOtherPicture() throws Exception {
        // The reports answer is replaced by two rows of the first category: one with only a
        // picture, one with a link and no picture. Both are rendered into the same row view to
        // check what reuse leaves behind.
        server.breakCall("GetPeopleReport", "{\"Status\":true,\"Response\":["
                + "{\"AutoId\":\"91\",\"UserId\":\"3\",\"Name\":\"Meera Iyer\",\"CategoryId\":\"1\",\"Comments\":\"Street lights out.\","
                + "\"Image\":\"http://reports.example/Content/Images/report51.png\",\"Date\":\"18/11/2015\"},"
                + "{\"AutoId\":\"92\",\"UserId\":\"3\",\"Name\":\"Meera Iyer\",\"CategoryId\":\"1\",\"Comments\":\"Road dug up, see http://news.example/road\",\"Date\":\"19/11/2015\"}]}");
        try {
            MainActivity activity = openOnTab(open(R.id.Reportid), 0, "Street lights");
            ListView list = list(activity);
            // getView with null builds a fresh row. That row object is passed back below as the
            // view to reuse.
            View row = list.getAdapter().getView(indexOf(list, "Street lights"), null, list);
            ImageView image = row.findViewById(R.id.imageID);
            // a picture that didn't arrive is asked for again, as when the row is shown again
            for (int i = 0; i < 3 && !idleUntil(() -> image.getDrawable() != null); i++) {
                list.getAdapter().getView(indexOf(list, "Street lights"), row, list);
            }
            assertTrue(image.getDrawable() != null);
            // Reusing the row for the link report must show its link and leave no picture from the
            // earlier report.
            row = list.getAdapter().getView(indexOf(list, "Road dug up"), row, list);
            assertTrue(texts(row).contains("http://news.example/road"));
            assertEquals(null, image.getDrawable());
        } finally {
            server.mendCalls();
        }
    }

    @Test
    public void failuresLetGoOfTheDialogAndTabsFollowTheServer() throws Exception {
        // The count taken before breaking lets the wait require at least four more failed report
        // calls and two toasts before the dialogs are checked.
        int loads = server.calls("GetPeopleReport");
        server.breakCall("GetPeopleReport", null);
        try {
            open(R.id.Reportid);
            idleUntil(() -> server.calls("GetPeopleReport") >= loads + 4 && ShadowToast.shownToastCount() >= 2);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Each progress dialog that was shown must be closed again; other dialog types are
                // ignored.
                assertTrue(!(d instanceof ProgressDialog) || !d.isShowing());
            }
            server.mendCalls();

            // five categories: each has its page; offline the tabs come back in the same order
            server.breakCall("GetPeopleReportCategory", "{\"Status\":true,\"Response\":[{\"CategoryId\":\"1\",\"CategoryName\":\"Civic Issues\"},"
                    + "{\"CategoryId\":\"2\",\"CategoryName\":\"Corruption\"},{\"CategoryId\":\"3\",\"CategoryName\":\"Good Work\"},"
                    + "{\"CategoryId\":\"4\",\"CategoryName\":\"Traffic\"},{\"CategoryId\":\"5\",\"CategoryName\":\"Health\"}]}");
            // The category answer now lists five categories. Tab 4, the last one, must have a page
            // with its list.
            MainActivity activity = open(R.id.Reportid).get();
            TabLayout tabs = activity.findViewById(R.id.tabs3);
            idleUntil(() -> tabs.getTabCount() == 5);
            tabs.getTabAt(4).select();
            idleUntil(() -> currentPage(activity, R.id.viewPager3) != null);
            assertTrue(currentPage(activity, R.id.viewPager3).findViewById(R.id.cmdid2) != null);

            // Offline, the tabs are built from the stored categories and must keep the server's
            // order.
            offline();
            TabLayout cached = open(R.id.Reportid).get().findViewById(R.id.tabs3);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < cached.getTabCount(); i++) {
                names.add(cached.getTabAt(i).getText().toString());
            }
            assertEquals(Arrays.asList("Civic Issues", "Corruption", "Good Work", "Traffic", "Health"), names);
        } finally {
            server.mendCalls();
        }
    }
}
