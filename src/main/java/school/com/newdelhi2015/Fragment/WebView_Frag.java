package school.com.newdelhi2015.Fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import school.com.newdelhi2015.R;

/**
 * An Activity despite its package: shows the page of "PickUrl" in a WebView, titled by "Type" or
 * "Type2".
 */
public class WebView_Frag extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_frag);
        String url = getIntent().getStringExtra("PickUrl");
        String type = getIntent().getStringExtra("Type");
        if (type == null) {
            type = getIntent().getStringExtra("Type2");
        }
        getSupportActionBar().setTitle(type != null ? type : "");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.web_frag);
        webView.getSettings().setJavaScriptEnabled(true);
        // links open inside this screen, not in another browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true; }
        return super.onOptionsItemSelected(item);
    }
}
