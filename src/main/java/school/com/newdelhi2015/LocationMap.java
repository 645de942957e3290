/*
 * Reads the address and the two coordinate strings from the Intent, shows the address as text and
 * loads an OpenStreetMap embed page in the WebView; the Up button closes the screen.
 */
package school.com.newdelhi2015;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the spot of "MyLat"/"MyLong" on an OpenStreetMap page, with the address "addr" as text.
 */
public class LocationMap extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_map);
        getSupportActionBar().setTitle("Location");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String lat = getIntent().getStringExtra("MyLat");
        String lng = getIntent().getStringExtra("MyLong");
        TextView address = findViewById(R.id.map_address);
        address.setText(getIntent().getStringExtra("addr"));

        WebView webView = findViewById(R.id.map_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        try {
            // A null or non-numeric string throws before loadUrl; the catch leaves the WebView
            // blank while the address still shows.
            double la = Double.parseDouble(lat);
            double lo = Double.parseDouble(lng);
            // The box reaches 0.005 degrees each way around the point, and %2C is an encoded
            // comma: lat 28.6 and lng 77.2 give a bbox of about 77.195,28.595,77.205,28.605 and
            // the marker 28.6,77.2.
            webView.loadUrl("https://www.openstreetmap.org/export/embed.html?bbox=" + (lo - 0.005) + "%2C" + (la - 0.005)
                    + "%2C" + (lo + 0.005) + "%2C" + (la + 0.005) + "&layer=mapnik&marker=" + la + "%2C" + lo);
        } catch (Exception e) {
            // no map for a complaint saved without its coordinates
            e.printStackTrace();
        }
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
