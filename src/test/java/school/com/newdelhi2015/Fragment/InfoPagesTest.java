/*
 * Robolectric tests, run against the stub server of StubServerTest, of three web-page screens of
 * MainActivity: home, About us and Why me. Each test starts the activity and polls with idleUntil
 * until a WebView's page contains an expected phrase. For home and About us the check is repeated
 * after offline(), and the same text must still appear. The About us test goes through every tab
 * with aboutPages, which pairs each visible tab title with the page of the AboutUsDetailFragment
 * that the tab shows.
 */
package school.com.newdelhi2015.Fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import school.com.newdelhi2015.AboutUsDetailFragment;
import school.com.newdelhi2015.MainActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.StubServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static school.com.newdelhi2015.NavigationTest.open;
import static school.com.newdelhi2015.NavigationTest.shown;
import static school.com.newdelhi2015.NavigationTest.start;

public class InfoPagesTest extends StubServerTest {

    /**
     * Reads the page of the WebView with the given id through the inherited page helper. The
     * fragment must already have its view, because getView() is null before then.
     */
    private static String webPage(Fragment fragment, int id) {
        return page((WebView) fragment.getView().findViewById(id));
    }

    @Test
    public void homeShowsTheServersPageAndTheCachedCopyOffline() throws Exception {
        MainActivity online = start(new Intent());
        // The page arrives asynchronously, so the phrase is polled rather than checked once. The
        // boolean that idleUntil returns is asserted, so a phrase that never shows fails the test.
        assertTrue(idleUntil(() -> webPage(shown(online), R.id.homeweb).contains("your voice for a better constituency")));
        assertEquals("Home", online.getSupportActionBar().getTitle());

        // Each start from here on runs offline. The phrase must still show, and the toast shows
        // that the activity noticed the missing connection.
        offline();
        MainActivity offline = start(new Intent());
        assertTrue(idleUntil(() -> webPage(shown(offline), R.id.homeweb).contains("your voice for a better constituency")));
        assertEquals("Please Connect To Internet First", ShadowToast.getTextOfLatestToast());
    }

    /** The tab names of the About us screen, each with the page its tab shows. */
    private static Map<String, String> aboutPages(MainActivity activity) throws Exception {
        // The returned fragment's view holds both the tab strip and the pager. Both are read from
        // it rather than from the activity.
        Fragment about = open(activity, R.id.aboutus, "About us");
        TabLayout tabs = about.getView().findViewById(R.id.abouttabs);
        ViewPager pager = about.getView().findViewById(R.id.aboutpager);
        Map<String, String> pages = new HashMap<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Switching the pager without smooth scrolling makes page i current at once. The map
            // key is the title read from the tab strip, so it is the name the user sees.
            pager.setCurrentItem(i, false);
            String name = tabs.getTabAt(i).getText().toString();
            // The pager can keep neighbouring child fragments alive, so the wait looks for the one
            // that is resumed and whose "name" argument equals this tab's title. The title is the
            // failure message.
            assertTrue(name, idleUntil(() -> {
                for (Fragment f : about.getChildFragmentManager().getFragments()) {
                    if (f instanceof AboutUsDetailFragment && f.isResumed() && name.equals(f.getArguments().getString("name"))) {
                        // An entry is stored only when the matching fragment is found. A tab
                        // without one fails the assertion instead of leaving a null page in the
                        // map.
                        pages.put(name, webPage(f, R.id.aboutus));
                        return true;
                    }
                }
                return false;
            }));
        }
        return pages;
    }

    @Test
    public void aboutUsShowsATabPerSectionEachWithItsOwnPageAlsoOffline() throws Exception {
        Map<String, String> online = aboutPages(start(new Intent()));
        // The map is keyed by tab name, so a size of three means three differently named tabs each
        // produced a page.
        assertEquals(3, online.size());
        assertTrue(online.get("Vision").contains("<h3>Vision</h3>"));
        assertTrue(online.get("Mission").contains("<h3>Mission</h3>"));
        assertTrue(online.get("Team").contains("<h3>Team</h3>"));

        offline();
        // Comparing whole maps means that offline each tab name must map to exactly the same page
        // text as online.
        assertEquals(online, aboutPages(start(new Intent())));
    }

    @Test
    public void whyMeShowsItsPage() throws Exception {
        Fragment whyMe = open(start(new Intent()), R.id.whyme, "Why me");
        assertTrue(idleUntil(() -> webPage(whyMe, R.id.whymeweb).contains("I grew up in these lanes")));
    }
}
