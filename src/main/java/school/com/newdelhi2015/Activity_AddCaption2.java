/*
 * Launches the picker straight from onCreate, keeps the photo that readPhoto returns, and posts it
 * with the caption once a user is logged in. Permission handling, picking, decoding and base64
 * encoding all go through the static helpers of Activity_AddCaption. This class decides when to
 * close: when the picker returns nothing and no photo is held, when the camera permission is
 * refused, or after a successful post.
 */
package school.com.newdelhi2015;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import school.com.newdelhi2015.Helper.AppConstant;
import school.com.newdelhi2015.Helper.CommentSend;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.SharedPref;

/**
 * Opens the camera ("selectionoption" "2") or the gallery ("3") at once, then posts the photo
 * with a caption as a citizen report of "Category", through the InsertPeopleReport call of
 * People_Report. On success People_Report reloads its list.
 */
public class Activity_AddCaption2 extends AppCompatActivity {
    ImageView img_photo;
    EditText edt_caption;
    /**
     * Sent as CitizenCategoryId exactly as received, with no server lookup as in
     * Activity_AddCaption.
     */
    String Category;
    Bitmap bitmap;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_caption2);
        getSupportActionBar().setTitle("Add Caption");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Category = getIntent().getStringExtra("Category");
        img_photo = findViewById(R.id.img_photo2);
        edt_caption = findViewById(R.id.edt_caption2);
        Button btn_submit = findViewById(R.id.btn_submit2);

        // A recreated activity (savedInstanceState non-null) does not open a second picker.
        if (savedInstanceState == null) {
            // Only the exact string "2" opens the camera. Any other value, null included, opens
            // the gallery.
            if ("2".equals(getIntent().getStringExtra("selectionoption"))) {
                Activity_AddCaption.openCamera(this);
            } else {
                Activity_AddCaption.openGallery(this);
            }
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read on every click, so after logging in through LoginActivity the
                // next click passes this check.
                String UserIdd = new SharedPref(getApplicationContext()).getUserId();
                // LoginActivity opens on top of this screen. The photo and caption stay here for
                // when the user returns.
                if (UserIdd.equals("")) {
                    Toast.makeText(Activity_AddCaption2.this, "You are not logged in. Please log in and try again.", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Activity_AddCaption2.this, LoginActivity.class));
                } else if (bitmap == null) {
                    Toast.makeText(Activity_AddCaption2.this, "Please take a photo first.", Toast.LENGTH_SHORT).show();
                } else if (edt_caption.getText().toString().trim().equals("")) {
                    Toast.makeText(Activity_AddCaption2.this, "Please enter a caption.", Toast.LENGTH_SHORT).show();
                } else if (!new ConnectionDetector(Activity_AddCaption2.this).ISCONNECTED) {
                    Toast.makeText(Activity_AddCaption2.this, "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                } else {
                    save_comment(UserIdd);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picture = Activity_AddCaption.readPhoto(this, requestCode, resultCode, data);
        if (picture != null) {
            bitmap = picture;
            img_photo.setImageBitmap(bitmap);
        } else if (bitmap == null) {
            // nothing was taken or chosen: there is nothing to post
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera permission is ever requested here, through openCamera, so any grant
        // reopens the camera. A denial or an interrupted request closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Activity_AddCaption.openCamera(this);
        } else {
            finish();
        }
    }

    /**
     * Same parameters as People_Report.save_comment, not anonymous, plus the photo as "ImageData".
     */
    public void save_comment(final String UserIdd) {
        // This dialog is dismissed in both callbacks below.
        progress = ProgressDialog.show(this, "", "PLEASE WAIT...", true);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "http://reports.example/api/ApiNewDelhi2015/InsertPeopleReport",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        try {
                            CommentSend reply = new Gson().fromJson(response, CommentSend.class);
                            // A success, in any letter case, sets only returnpage before closing.
                            // returnpos is left unchanged. Any other reply shows an error and
                            // keeps the screen open for another try.
                            if (reply.getResponse().equalsIgnoreCase("SUCCESS")) {
                                AppConstant.returnpage = 1;
                                finish();
                            } else {
                                Toast.makeText(Activity_AddCaption2.this, "There is Some Error2", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                        Toast.makeText(Activity_AddCaption2.this, "There is Some Error2", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The parameter names and casing differ from those of InsertComplaint in
                // Activity_AddCaption.
                params.put("Userid", UserIdd);
                params.put("Comments", edt_caption.getText().toString());
                params.put("anonymousStatus", "No");
                // Image and VideoUrl are sent empty. The picture itself travels only in ImageData.
                params.put("Image", "");
                params.put("VideoUrl", "");
                params.put("CitizenCategoryId", Category);
                params.put("ImageData", Activity_AddCaption.toBase64(bitmap));
                return params;
            }
        };
        // a photo upload may take longer than Volley's default wait; a retry would post it twice
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen without posting.
            case android.R.id.home:
                finish();
                return true; }
        return super.onOptionsItemSelected(item);
    }
}
