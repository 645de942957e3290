/*
 * Shows the bundled youtube_help.html page under a "Help" title. The screen closes when the action
 * bar's Up arrow is tapped.
 */
package school.com.newdelhi2015;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * Help page on copying a YouTube link, shipped in assets/youtube_help.html.
 */
public class webview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_help);
        // getSupportActionBar() is null when the theme has no action bar, so this screen needs a
        // theme with one.
        getSupportActionBar().setTitle("Help");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView webView = findViewById(R.id.web_help);
        webView.loadUrl("file:///android_asset/youtube_help.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up finishes this activity, returning to whichever screen opened it rather than to a
            // declared parent.
            case android.R.id.home:
                finish();
                return true; }
        return super.onOptionsItemSelected(item);
    }
}
