package school.com.newdelhi2015;

import android.support.design.widget.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class MainActivityTest extends StubServerTest {

    @Test
    public void guestSeesHomeAndDrawer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        idleUntil(() -> nav.getMenu().findItem(R.id.Home).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.Home).isVisible());
    }
}
