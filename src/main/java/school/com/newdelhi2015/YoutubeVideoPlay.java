package school.com.newdelhi2015;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import school.com.newdelhi2015.Fragment.People_Report;

/**
 * Plays the YouTube video whose address comes in "PersonID" (watch?v=, youtu.be/ or embed/ form)
 * on the embed page in a WebView. "Type", when given, is the title.
 */
public class YoutubeVideoPlay extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_video_play);
        String url = getIntent().getStringExtra("PersonID");
        String type = getIntent().getStringExtra("Type");
        getSupportActionBar().setTitle(type != null ? type : "Video");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.youtube_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://www.youtube.com/embed/" + People_Report.getYoutubeID(url));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true; }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // stops the sound of the video when the screen closes
        webView.destroy();
        super.onDestroy();
    }
}
