package school.com.newdelhi2015;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import com.facebook.internal.FacebookInitProvider;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import school.com.newdelhi2015.Helper.SharedPref;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: a fresh stub server for each test class, reached through the JVM proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        StubServer.useAsProxy(server.port());
    }

    /** Android starts the manifest's providers before any activity; Robolectric leaves that to the test. */
    @Before
    public void startProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper, its clock too, until the condition holds (Volley answers on it), for ten seconds at most. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The texts of every shown TextView below root, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** What a WebView was last given: its HTML, else its address. */
    public static String page(WebView view) {
        ShadowWebView shadow = shadowOf(view);
        if (shadow.getLastLoadDataWithBaseURL() != null) {
            return shadow.getLastLoadDataWithBaseURL().data;
        }
        return shadow.getLastLoadData() != null ? shadow.getLastLoadData().data : String.valueOf(shadow.getLastLoadedUrl());
    }

    /** Signs in as LoginActivity leaves a complete account: the user id and the profile flags. */
    public static void signIn() {
        new SharedPref(RuntimeEnvironment.getApplication()).setUsertId("1");
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SHARED_PREF, 0).edit();
        for (int i = 1; i <= 7; i++) {
            e.putString("index" + i, "x");
        }
        e.commit();
    }

    /** No active network, as ConnectionDetector sees it. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
