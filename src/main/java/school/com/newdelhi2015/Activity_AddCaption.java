/*
 * Collects a photo, a caption and a location before anything is sent. The photo comes from
 * readPhoto through onActivityResult, and the location is fixed by getLocation and setLocation
 * once the location permission is granted. Submit checks these and the connection, then
 * getCategory turns the tab position into a server category id and postComplaint sends everything
 * in one form post. The progress dialog opened in getCategory stays up across both requests and is
 * closed by whichever step ends the chain. The static helpers openCamera, openGallery, readPhoto
 * and toBase64 are also called from Activity_AddCaption2.
 */
package school.com.newdelhi2015;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.AppConstant;
import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.CommentSend;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.SharedPref;

/**
 * Posts a grievance with a photo (camera or gallery), a caption and the current location for the
 * category of the Complaingps tab "catid" (1-based). On success Complaingps reloads and selects
 * that tab again.
 */
public class Activity_AddCaption extends AppCompatActivity implements LocationListener {
    /**
     * CAMERA_REQUEST and GALLERY_REQUEST tell readPhoto which kind of answer arrived. The two
     * permission codes are told apart in onRequestPermissionsResult. Codes only need to differ
     * within their own group.
     */
    static final int CAMERA_REQUEST = 1, GALLERY_REQUEST = 2, PERMISSION_LOCATION = 3, PERMISSION_CAMERA = 4;
    ImageView img_photo;
    EditText edt_caption;
    TextView txt_address;
    /**
     * address stays "" until the geocoder finds a line, and setLocation then shows coordinates
     * instead. catid is the 1-based tab position as a string, parsed only in getCategory.
     */
    String catid, address = "";
    /**
     * The latest photo read. Each new photo replaces it, and while it is null submit refuses.
     */
    Bitmap bitmap;
    /**
     * The fix used for the post. It stays null until the first fix arrives, and submit refuses
     * while it is null.
     */
    Location location;
    LocationManager locationManager;
    /**
     * The dialog from the last showprogressbar(true) call, which the next showprogressbar(false)
     * dismisses.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_caption);
        getSupportActionBar().setTitle("Post your Grievance");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        catid = getIntent().getStringExtra("catid");
        img_photo = findViewById(R.id.img_photo);
        edt_caption = findViewById(R.id.edt_caption);
        txt_address = findViewById(R.id.txt_address);
        Button btn_camera = findViewById(R.id.btn_camera);
        Button btn_gallery = findViewById(R.id.btn_gallery);
        Button btn_submit = findViewById(R.id.btn_submit);
        // Shared by getLocation, onLocationChanged and onDestroy.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // If the permission is already granted, the location is looked up at once. Otherwise the
        // answer reaches onRequestPermissionsResult, which calls getLocation on a grant. On a
        // denial location stays null, so submit keeps refusing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_LOCATION);
        }

        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(Activity_AddCaption.this);
            }
        });
        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(Activity_AddCaption.this);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: photo, caption (trimmed), location, connection. Only when
                // all of them pass does getCategory start the upload chain.
                if (bitmap == null) {
                    Toast.makeText(Activity_AddCaption.this, "Please take a photo first.", Toast.LENGTH_SHORT).show();
                } else if (edt_caption.getText().toString().trim().equals("")) {
                    Toast.makeText(Activity_AddCaption.this, "Please enter a caption.", Toast.LENGTH_SHORT).show();
                } else if (location == null) {
                    Toast.makeText(Activity_AddCaption.this, "Your location is not found yet. Please turn on location and try again.", Toast.LENGTH_LONG).show();
                } else if (!new ConnectionDetector(Activity_AddCaption.this).ISCONNECTED) {
                    Toast.makeText(Activity_AddCaption.this, "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                } else {
                    getCategory();
                }
            }
        });
    }

    /**
     * Opens the camera, asking for the camera permission first when it is not granted yet.
     */
    static void openCamera(AppCompatActivity activity) {
        // The method is static and takes the activity, so either caption screen can call it. The
        // camera result goes to that activity's onActivityResult with CAMERA_REQUEST. A permission
        // answer goes to its onRequestPermissionsResult, which calls this method again on a grant.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // No output file is passed, so the camera hands back only a small bitmap in the "data"
            // extra.
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
        }
    }

    /**
     * Any image MIME type is offered. The chosen item's Uri comes back in the result data under
     * GALLERY_REQUEST.
     */
    static void openGallery(AppCompatActivity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, GALLERY_REQUEST);
    }

    /**
     * The photo of a camera (its thumbnail) or gallery answer, or null when none was chosen.
     */
    static Bitmap readPhoto(Context context, int requestCode, int resultCode, Intent data) {
        // A cancelled or empty answer gives null, and callers then keep any photo they already
        // had.
        if (resultCode != RESULT_OK || data == null) {
            return null;
        }
        try {
            // Any request code other than CAMERA_REQUEST is read as a gallery Uri. A missing Uri
            // or an unreadable stream ends in the catch with null.
            if (requestCode == CAMERA_REQUEST) {
                return (Bitmap) data.getExtras().get("data");
            }
            Uri uri = data.getData();
            // a gallery picture is read at 1024 pixels at most, so that it fits in memory and in the post
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the width and height, without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // The sample size doubles until both sides fit. For example, a 4000x3000 picture: at 1
            // the width is 4000, at 2 it is 2000, and at 4 it is 1000x750, so the loop stops at 4.
            options.inSampleSize = 1;
            while (options.outWidth / options.inSampleSize > 1024 || options.outHeight / options.inSampleSize > 1024) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap picture = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return picture;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The photo as base64 JPEG, the form of the "ImageData" parameter.
     */
    static String toBase64(Bitmap picture) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80. NO_WRAP keeps the base64 text on one line, with no breaks inside the
        // form value.
        picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes pass through readPhoto. A null result leaves the current photo and
        // preview untouched.
        Bitmap picture = readPhoto(this, requestCode, resultCode, data);
        if (picture != null) {
            bitmap = picture;
            img_photo.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers an empty grantResults, which counts as a denial.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // A denial of either permission does nothing more here. The user can tap the camera button
        // again to be asked again.
        if (requestCode == PERMISSION_LOCATION && granted) {
            getLocation();
        } else if (requestCode == PERMISSION_CAMERA && granted) {
            openCamera(this);
        }
    }

    /**
     * The last known location of any enabled provider; when there is none, waits for the first fix.
     */
    private void getLocation() {
        try {
            // Only enabled providers are listed, and the first one with a cached fix wins.
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    setLocation(last);
                    return;
                }
            }
            // With no cached fix, every enabled provider is registered with zero minimum time and
            // distance. The first update from any of them ends the wait in onLocationChanged.
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 0, 0, this);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void setLocation(Location l) {
        location = l;
        try {
            // Asks for at most one address. An IOException leaves address at its previous value,
            // which is "" the first time.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The text shown here is also what postComplaint sends as "Address", so a failed lookup
        // sends "lat, lng".
        txt_address.setText(address.equals("") ? l.getLatitude() + ", " + l.getLongitude() : address);
    }

    @Override
    public void onLocationChanged(Location l) {
        // The same listener was registered with every provider, so this single call stops them
        // all. A later fix from another provider then cannot replace the first one.
        locationManager.removeUpdates(this);
        setLocation(l);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * The tab position names the category: the catid-th entry of GetComplaintCategory, the list
     * Complaingps builds its tabs from.
     */
    private void getCategory() {
        // This dialog stays open while postComplaint runs and is closed by its callbacks, or by
        // the failure paths below.
        showprogressbar(true);
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetComplaintCategory",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            AllMagzine list = new Gson().fromJson(response, AllMagzine.class);
                            // catid is 1-based: "3" selects index 2 of the server list. A
                            // non-numeric or out-of-range catid throws and lands in the catch
                            // below, which closes the dialog.
                            postComplaint(list.getResponse().get(Integer.parseInt(catid) - 1).getCategoryId());
                        } catch (Exception e) {
                            e.printStackTrace();
                            showprogressbar(false);
                            Toast.makeText(Activity_AddCaption.this, "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showprogressbar(false);
                Toast.makeText(Activity_AddCaption.this, "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
            }
        });
        // A new request queue is built for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);
    }

    private void postComplaint(final String categoryId) {
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConstants.API_ENDPOINT + "ApiNewDelhi2015/InsertComplaint",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is closed before parsing, so a malformed reply cannot leave
                        // it on screen.
                        showprogressbar(false);
                        try {
                            CommentSend reply = new Gson().fromJson(response, CommentSend.class);
                            // Any reply other than SUCCESS, in any letter case, shows an error and
                            // keeps the screen open for another try.
                            if (reply.getResponse().equalsIgnoreCase("SUCCESS")) {
                                Toast.makeText(Activity_AddCaption.this, "Your grievance has been posted.", Toast.LENGTH_SHORT).show();
                                // These static fields are set before finish(), so they hold the
                                // result by the time this activity closes.
                                AppConstant.returnpage = 1;
                                AppConstant.returnpos = catid;
                                finish();
                            } else {
                                Toast.makeText(Activity_AddCaption.this, "There is Some Error2", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showprogressbar(false);
                Toast.makeText(Activity_AddCaption.this, "There is Some Error2", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The user id is not checked on this screen, unlike in Activity_AddCaption2.
                params.put("UserId", new SharedPref(getApplicationContext()).getUserId());
                params.put("CategoryId", categoryId);
                params.put("Comment", edt_caption.getText().toString());
                params.put("Latitude", String.valueOf(location.getLatitude()));
                params.put("Longitude", String.valueOf(location.getLongitude()));
                params.put("Address", txt_address.getText().toString());
                params.put("ImageData", toBase64(bitmap));
                return params;
            }
        };
        // a photo upload may take longer than Volley's default wait; a retry would post it twice
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);
    }

    /**
     * Each true call must be followed by exactly one false call, which dismisses the dialog from
     * that true call.
     */
    public void showprogressbar(Boolean startAnimation) {
        if (startAnimation) {
            progress = ProgressDialog.show(this, "", "PLEASE WAIT...", true);
        } else {
            progress.dismiss();
        }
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

    @Override
    protected void onDestroy() {
        // Stops any updates still pending from getLocation, so no fix arrives after the activity
        // is gone.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
