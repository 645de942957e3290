/*
 * Hands the address to Picasso, which fetches and sets the image asynchronously, so onCreate
 * returns without waiting.
 */
package school.com.newdelhi2015;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows the image whose address comes in "imagepath".
 */
public class Activity_ShowImages extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_images);
        getSupportActionBar().setTitle("Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView imageView = findViewById(R.id.show_image);
        String path = getIntent().getStringExtra("imagepath");
        // A null or empty address leaves the view as the layout defines it.
        if (path != null && !path.equals("")) {
            Picasso.get().load(path).into(imageView);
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
