/*
 * Control runs straight through start. The optional login step comes first, then the launcher with
 * a fixed wait, then the text dump and a screenshot, and finally the drawer, opened and captured a
 * second time. screenshot forces a measure and layout at the window's current size before drawing
 * into an ARGB bitmap. webViews walks the view tree depth-first, so page texts print in layout
 * order. Output goes to the buildDir property, or target when it is unset.
 */
package school.com.newdelhi2015;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the manifest's launcher activity as Android does, against the stub server, prints
 * the texts on screen and the drawer, and writes target/start.png. With -Demail and -Dpassword it first
 * signs in through LoginActivity. Run: mvn -q test -Dtest=StartApp [-Demail=... -Dpassword=...]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends StubServerTest {

    @Test
    public void start() throws Exception {
        String email = System.getProperty("email", "");
        // The default is an empty email, which skips sign-in entirely.
        if (!email.isEmpty()) {
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((TextView) login.findViewById(R.id.username)).setText(email);
            ((TextView) login.findViewById(R.id.password)).setText(System.getProperty("password", ""));
            ((Button) login.findViewById(R.id.btnlogin)).performClick();
            // The wait ends once login starts an activity with a component or finishes itself. Its
            // result is not asserted, so a failed login still goes on to the launcher.
            idleUntil(() -> {
                Intent next = shadowOf(login).getNextStartedActivity();
                return (next != null && next.getComponent() != null) || login.isFinishing();
            });
        }
        // The launcher is resolved through the package manager rather than named, so the manifest
        // decides which activity opens.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The wait is a fixed four seconds of wall time rather than a condition, since the screen
        // reached differs with and without sign-in.
        long end = System.currentTimeMillis() + 4000;
        idleUntil(() -> System.currentTimeMillis() > end);

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        for (String text : texts(root)) {
            System.out.println(text);
        }
        for (WebView page : webViews(root)) {
            // Tags become spaces and runs of whitespace collapse to one, leaving each page's
            // readable text on a single line.
            System.out.println("[page] " + page(page).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        }
        screenshot(root, "start.png");
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        if (drawer != null) {
            // Passing false opens the drawer without animation, so one idle is enough before the
            // drawer is captured.
            drawer.openDrawer(GravityCompat.START, false);
            idleUntil(() -> true);
            NavigationView nav = activity.findViewById(R.id.nav_view);
            // The list starts with the header's texts and then adds only visible menu titles,
            // which is what a user would see.
            List<String> items = texts(nav.getHeaderView(0));
            for (int i = 0; i < nav.getMenu().size(); i++) {
                if (nav.getMenu().getItem(i).isVisible()) {
                    items.add(String.valueOf(nav.getMenu().getItem(i).getTitle()));
                }
            }
            System.out.println("== drawer: " + items);
            screenshot(root, "start-drawer.png");
        }
    }

    private static void screenshot(View root, String name) throws Exception {
        // EXACTLY specs at the decor view's own size re-run measure and layout so the tree can be
        // drawn off-screen. At w360dp and xxhdpi (3x) the width is 1080 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("buildDir", "target"), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static List<WebView> webViews(View root) {
        List<WebView> out = new ArrayList<>();
        // WebView is itself a ViewGroup, so it is tested first and its children are never
        // searched.
        if (root instanceof WebView) {
            out.add((WebView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(webViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
