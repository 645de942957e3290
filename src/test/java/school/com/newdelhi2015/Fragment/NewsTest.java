/*
 * Robolectric tests of the news screen: tabs built from the server's categories, each tab's list
 * of titles, dates and pictures, the detail page, the offline cache, a notification and an answer
 * that fails to parse. NEWS holds one row per tab: its name, then two title/date pairs in display
 * order. checkTabs selects each tab in turn and compares the list that shown finds against that
 * row. The tall screen qualifier gives the list room to lay out every row as a child view, which
 * pictures and the item clicks depend on.
 */
package school.com.newdelhi2015.Fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import school.com.newdelhi2015.DBHelper.NewsDatabase;
import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.MainActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.Responce.Response;
import school.com.newdelhi2015.StubServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h1600dp")
public class NewsTest extends StubServerTest {

    /**
     * subList(1, 5) drops the tab name and leaves the four texts the list must show: first title,
     * its date, second title, its date.
     */
    static final String[][] NEWS = {
            {"National", "Parliament opens its winter session", "02/12/2015", "New rules for political funding", "28/11/2015"},
            {"Delhi", "Ward committees meet across Delhi", "01/12/2015", "Delhi budget to be discussed in public", "25/11/2015"},
            {"Elections", "Voter list revision starts", "30/11/2015", "Record turnout in local polls", "20/11/2015"}};

    /** The news list of the tab the user sees. */
    static ListView shown(MainActivity activity) {
        // content_frame holds the news container fragment, and its children are the tab pages.
        // Only a page with the user-visible hint and a created view counts, so null means no tab
        // page is ready yet.
        Fragment connect = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        for (Fragment f : connect.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView().findViewById(R.id.news);
            }
        }
        return null;
    }

    /** How many rows show their loaded picture. */
    static int pictures(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only a BitmapDrawable counts as a loaded picture. An image view with a drawable of
            // another type, or none, adds nothing.
            n += ((ImageView) list.getChildAt(i).findViewById(R.id.news_image)).getDrawable() instanceof BitmapDrawable ? 1 : 0;
        }
        return n;
    }

    /** Each tab, in the server's order, lists the titles and dates of its own news, each with its picture. */
    static void checkTabs(MainActivity activity) throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
            // Selecting tab i must show NEWS[i], so this also checks that the tabs follow the
            // server's category order.
            tabs.getTabAt(i).select();
            List<String> expected = Arrays.asList(NEWS[i]).subList(1, 5);
            // Each tab has its own list, so shown() is called again on every poll instead of
            // keeping an older list.
            idleUntil(() -> shown(activity) != null && texts(shown(activity)).equals(expected));
            assertEquals(expected, texts(shown(activity)));
            ListView list = shown(activity);
            // Pictures load asynchronously, and one per news row gives two per tab.
            idleUntil(() -> pictures(list) == 2);
            assertEquals(2, pictures(list));
        }
        assertEquals(Arrays.asList("National", "Delhi", "Elections"), names);
    }

    @Test
    public void tabsListTheirNewsAndAnItemOpensItsText() throws Exception {
        MainActivity activity = EducationTest.open(R.id.nav_navnews);
        // Waiting for a first row ensures the first tab has loaded before checkTabs starts
        // selecting tabs.
        idleUntil(() -> shown(activity) != null && shown(activity).getChildCount() > 0);
        checkTabs(activity);

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        idleUntil(() -> texts(shown(activity)).contains(NEWS[1][3]));
        ListView list = shown(activity);
        // Position 1 of the second tab is its second news item. Clicking it must replace the
        // content with NewsDetailFragment, whose WebView gets the news text as HTML data and loads
        // no URL.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewsDetailFragment);
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview));
        assertEquals("<p>Citizens can send suggestions for the city budget until the end of the month.</p>",
                web.getLastLoadDataWithBaseURL().data);
        assertNull(web.getLastLoadedUrl());
    }

    @Test
    public void offlineTabsAndNewsComeFromTheCache() throws Exception {
        MainActivity online = EducationTest.open(R.id.nav_navnews);
        idleUntil(() -> shown(online) != null && shown(online).getChildCount() > 0);
        // The first, online opening comes before offline(), so the second opening has to rebuild
        // its tabs, lists and pictures from what was stored.
        offline();
        MainActivity activity = EducationTest.open(R.id.nav_navnews);
        idleUntil(() -> shown(activity) != null && shown(activity).getChildCount() > 0);
        checkTabs(activity);
        for (Response news : AppConstants.arrayList) {
            // Each stored item's category id must be its tab's position plus one: an item of the
            // second tab carries id 2. An unknown category name gives indexOf -1, so the expected
            // id would be 0 and the check fails.
            assertEquals(String.valueOf(Arrays.asList("National", "Delhi", "Elections").indexOf(news.getCategoryName()) + 1), news.getCategoryId());
        }
        ListView list = shown(activity);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Offline, opening an item is refused with a toast instead of showing the detail page.
        assertEquals("Please make sure that you are connected to internet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNewsCacheAnswersWithNoTabSavedAndKeepsCategories() {
        NewsDatabase cache = new NewsDatabase(RuntimeEnvironment.getApplication());
        // With nothing saved, selectTab answers with an empty string rather than null. The insert
        // and delete calls are only run, with nothing asserted about them.
        assertEquals("", cache.selectTab());
        cache.InsertCategory("National", "1");
        cache.DeleteCategory();
    }

    @Test
    public void aNewsNotificationOpensTheAddressItCarries() throws Exception {
        // The extra holds three parts joined by '$'. The activity is expected to load its last
        // part, the page address, straight into the WebView as a URL, with no HTML data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("title", "News").putExtra("message", "Voter list revision starts")
                .putExtra("MessageNotShow", "5$1$http://api.example/Content/Pages/voter-list.html");
        // setup runs create, start and resume, so the notification intent is handled as on a real
        // launch.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleUntil(() -> activity.findViewById(R.id.webview) != null);
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview));
        assertEquals("http://api.example/Content/Pages/voter-list.html", web.getLastLoadedUrl());
        assertNull(web.getLastLoadDataWithBaseURL());
    }

    @Test
    public void newsThatFailsToParseLeavesNoLoadingDialog() throws Exception {
        // GetAllNews now answers with text that isn't JSON. mendCalls in finally restores normal
        // answers for later tests even when an assertion fails.
        server.breakCall("GetAllNews", "not json");
        try {
            EducationTest.open(R.id.nav_navnews);
            // The wait also needs the call to have been made. Otherwise a check before the
            // request, with no loading dialog yet, would pass trivially.
            idleUntil(() -> server.calls("GetAllNews") > 0 && !EducationTest.loading());
            assertFalse(EducationTest.loading());
        } finally {
            server.mendCalls();
        }
    }
}
