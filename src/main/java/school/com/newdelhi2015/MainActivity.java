/*
 * Hosts one content frame and a navigation drawer, and swaps fragments into R.id.content_frame
 * from drawer picks, notification extras and login checks. On creation it colours the status bar
 * and asks the server which drawer sections to hide. It also stores the Firebase token and posts
 * it when a register token is pending. Extras from the launching intent pick the first screen: a
 * logged-in user with an incomplete stored profile is sent to the profile screen, and otherwise
 * the notification title opens a fragment, a video player or a web page, with the home screen as
 * fallback. The SharedPref user id marks who is logged in, which sets the hidden menu items, the
 * drawer header content and whether the header opens login or the profile. One Volley queue,
 * created on first use, serves both server calls and is stopped in onDestroy.
 */
package school.com.newdelhi2015;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import school.com.newdelhi2015.Fragment.AboutFragment;
import school.com.newdelhi2015.Fragment.AppointmentFragment;
import school.com.newdelhi2015.Fragment.Complaingps;
import school.com.newdelhi2015.Fragment.ConnectFragment;
import school.com.newdelhi2015.Fragment.FellowSociocratFragment;
import school.com.newdelhi2015.Fragment.GrievanceFragment;
import school.com.newdelhi2015.Fragment.HomeFragment;
import school.com.newdelhi2015.Fragment.IndianDemoFragment;
import school.com.newdelhi2015.Fragment.NewsDetailFragment;
import school.com.newdelhi2015.Fragment.PeopleWallFragment;
import school.com.newdelhi2015.Fragment.People_Report;
import school.com.newdelhi2015.Fragment.Political_fragment;
import school.com.newdelhi2015.Fragment.ProfileFragment;
import school.com.newdelhi2015.Fragment.Rtifragment;
import school.com.newdelhi2015.Fragment.WebMagazine;
import school.com.newdelhi2015.Fragment.WebView_Frag;
import school.com.newdelhi2015.Fragment.WhyMeFragment;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.DrawerLocker;
import school.com.newdelhi2015.Helper.ProfilePojo;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.Helper.ValueApps;
import school.com.newdelhi2015.Helper.dataEventListner;
import school.com.newdelhi2015.entity.UserRepo;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, DrawerLocker {

    /**
     * Name of the private preferences file holding the seven profile fields checked in onCreate;
     * the profile refresh also opens an editor on it.
     */
    public static final String SHARED_PREF = "ah_firebase";
    /**
     * Notification title from the launching intent. It stays empty when the intent has no extras
     * and becomes null when extras exist without a "title" key, which is why the routing checks
     * both cases.
     */
    String title = "";
    String message = "";
    String MessageNotShow = "";
    /**
     * Created by whichever of ValueToApps or getWebServiceResponseData runs first, then shared by
     * both; stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Flags parsed from the ValueToApps response, one per drawer section; only the value "0" has
     * an effect, hiding the matching item.
     */
    String citizensVoiceFlag, newsFlag, personalBlogFlag, aboutUsFlag, fellowSociocratsFlag, peopleWallFlag, grievanceFlag, appointmentFlag;
    String rtiFlag = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come after setContentView, since it adds a coloured view to the window's decor
        // view.
        setStatusBarColored(MainActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The request is asynchronous, so any drawer items it hides disappear only once the
        // response arrives.
        ValueToApps();

        ImageView imageView = findViewById(R.id.imageView);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The token is written to SharedPref here and read back below for logging.
        String fcm = FirebaseInstanceId.getInstance().getToken();

        new SharedPref(getApplicationContext()).set_fcmtoken(fcm);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);

        // Passing null keeps each menu icon's own colours instead of applying one tint to all of
        // them.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        View header = navigationView.getHeaderView(0);

        // An empty user id marks a logged-out user, so sign out, RTI and appointment are hidden.
        if (new SharedPref(getApplicationContext()).getUserId().equals("")) {

            hideItem();
        }
        String fcmtoken = new SharedPref(getApplicationContext()).get_fcmtoken();
        System.out.println("fcm---" + fcmtoken);

        // A non-empty register token means the token still has to be posted; save_fcmtoken clears
        // it after a successful post, so later launches skip this step.
        if (new SharedPref(getApplicationContext()).get_register_token().length() != 0) {
            save_fcmtoken();
        }
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            title = intent.getStringExtra("title");
            message = intent.getStringExtra("message");
            // getStringExtra returns null for a key that is absent, so any of these three fields
            // can be null from here on.
            MessageNotShow = intent.getStringExtra("MessageNotShow");
        }
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        // Missing keys default to an empty string, which the check below treats the same as a
        // blank field.
        String mobileNo = sharedPreferences.getString("index1", "");
        String dateOfBirth = sharedPreferences.getString("index2", "");
        String address = sharedPreferences.getString("index3", "");
        String pinCode = sharedPreferences.getString("index4", "");
        String state = sharedPreferences.getString("index5", "");
        String constituency = sharedPreferences.getString("index6", "");
        String assembly = sharedPreferences.getString("index7", "");

        // Notification routing runs when all seven stored fields are non-empty or when no user is
        // logged in. Only a logged-in user with at least one blank field goes to the profile
        // screen instead.
        if ((!mobileNo.equals("") && !dateOfBirth.equals("") && !address.equals("") && !pinCode.equals("")
                && !state.equals("") && !constituency.equals("") && !assembly.equals(""))
                || new SharedPref(getApplicationContext()).getUserId().equals("")) {
            if (title != null && !title.equals("")) {
                if (title.equals("Personal Blog") && MessageNotShow != null && MessageNotShow.split("\\$").length > 3) {
                    Bundle bundle = new Bundle();
                    String parts[] = MessageNotShow.split("\\$");
                    String id = parts[0];
                    String stateid = parts[1];
                    String type = parts[2];
                    String newsUrl = parts[3];
                    bundle.putString("newsurl", newsUrl);

                    Intent intent1 = new Intent(MainActivity.this, WebView_Frag.class);
                    if (!newsUrl.equals("")) {
                        // Any URL containing "youtu", such as a youtube.com or youtu.be link, goes
                        // to the video player as "vdoBlog". Other http or https URLs open in
                        // WebView_Frag as "TextBlog". An empty or non-network URL opens nothing.
                        if (newsUrl.contains("youtu")) {
                            Intent i = new Intent(MainActivity.this, YoutubeVideoPlay.class);
                            i.putExtra("PersonID", newsUrl);
                            i.putExtra("Type", "vdoBlog");
                            startActivity(i);

                        } else if (URLUtil.isNetworkUrl(newsUrl)) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("PickUrl", newsUrl);
                            Intent i = new Intent(getApplicationContext(), WebView_Frag.class);
                            i.putExtra("Type", "TextBlog");

                            i.putExtras(bundle1);
                            startActivity(i);

                        }

                    }
                } else if (title.equals("Political Education") && MessageNotShow != null && MessageNotShow.split("\\$").length > 3) {
                    Bundle bundle = new Bundle();
                    String parts[] = MessageNotShow.split("\\$");
                    String id = parts[0];
                    String stateid = parts[1];
                    String type = parts[2];
                    String newsUrl = parts[3];

                    bundle.putString("newsurl", newsUrl);
                    Intent intent1 = new Intent(MainActivity.this, WebView_Frag.class);
                    if (!newsUrl.equals("")) {
                        if (newsUrl.contains("youtu")) {
                            Intent i = new Intent(MainActivity.this, YoutubeVideoPlay.class);
                            i.putExtra("PersonID", newsUrl);
                            i.putExtra("Type", "vdoPol");
                            startActivity(i);

                        } else if (URLUtil.isNetworkUrl(newsUrl)) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("PickUrl", newsUrl);
                            Intent i = new Intent(getApplicationContext(), WebView_Frag.class);
                            i.putExtra("Type", "TextPol");

                            i.putExtras(bundle1);
                            startActivity(i);

                        }

                    }
                } else if (title.equals("Appointment")) {
                    Bundle bundle = new Bundle();

                    Fragment fragment = new AppointmentFragment();

                    FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                            .beginTransaction();
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.content_frame, fragment)
                            .addToBackStack("TAG");

                    fragmentTransaction.commit();
                } else if (title.equals("People's Wall")) {
                    Bundle bundle = new Bundle();

                    Fragment fragment = new PeopleWallFragment();

                    FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                            .beginTransaction();
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.content_frame, fragment)
                            .addToBackStack("TAG");

                    fragmentTransaction.commit();
                } else if (title.equals("People's Report")) {
                    Bundle bundle = new Bundle();

                    Fragment fragment = new GrievanceFragment();

                    FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                            .beginTransaction();
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.content_frame, fragment)
                            .addToBackStack("TAG");

                    fragmentTransaction.commit();
                } else if (title.equals("Post your Grievance")) {
                    Bundle bundle = new Bundle();

                    Fragment fragment = new Complaingps();

                    FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                            .beginTransaction();
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.content_frame, fragment)
                            .addToBackStack("TAG");

                    fragmentTransaction.commit();
                } else if (title.equals("News") && MessageNotShow != null && MessageNotShow.split("\\$").length > 2) {
                    Bundle bundle = new Bundle();
                    String parts[] = MessageNotShow.split("\\$");
                    String id = parts[0];
                    String stateid = parts[1];
                    String newsUrl = parts[2];
                    bundle.putString("newsurl", newsUrl);
                    Fragment fragment = new NewsDetailFragment();

                    FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                            .beginTransaction();
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.content_frame, fragment)
                            .addToBackStack("TAG");

                    fragmentTransaction.commit();
                } else {
                    // An unknown title, or a known title whose payload is too short, shows the
                    // home screen. The commit is posted to run 100 ms later on this thread's
                    // looper rather than during onCreate.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Fragment fragment = new HomeFragment();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();

                        }
                    }, 100);
                }
            }else
            {
                // A launch with no title also ends on the home screen after the same 100 ms delay.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Fragment fragment = new HomeFragment();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();

                    }
                }, 100);

            }
        } else {
            // A logged-in user with any stored field blank lands on the profile screen, and a
            // toast explains why.
            Fragment fragment = new ProfileFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
            Toast.makeText(this, "Please update your profile first.", Toast.LENGTH_LONG).show();
        }

        // Tapping the drawer header opens either login or the profile, depending on the login
        // state.
        LinearLayout headerProfile = header.findViewById(R.id.header);
        headerProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginProfile();
            }
        });

    }

    /**
     * Back never calls super, so it neither pops the fragment back stack nor finishes the
     * activity. From a news detail it shows the news list again; on every other screen it asks
     * whether to exit.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // getVisibleFragment can return null; then neither instanceof test matches and the exit
        // dialog is shown.
        if (getVisibleFragment() instanceof NewsDetailFragment) {
            Fragment fragment = new ConnectFragment();
            FragmentManager fragmentManager1 = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
        } else if (getVisibleFragment() instanceof WebMagazine) {
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Exit")
                    .setMessage("Are you sure you want to exit from application?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface arg0, int arg1) {
                    // Confirming starts the launcher home screen as a new task, which sends the
                    // app to the background without finishing this activity.
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainActivity.this.startActivity(i);
                }

            }).setNegativeButton("No", null).show();
        } else {

            // Same exit dialog as the WebMagazine branch.
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Exit")
                    .setMessage("Are you sure you want to exit from application ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface arg0, int arg1) {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainActivity.this.startActivity(i);
                }

            }).setNegativeButton("No", null).show();

        }
    }

    /**
     * Returning false means no options menu is displayed. The method runs whenever the system
     * builds the menu, so the header is refreshed then, in addition to the refresh in onResume.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        HeaderChanged();

        return false;
    }

    /**
     * Consumes every options item without acting on it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Maps each drawer id to a new fragment instance. Drawer replacements are not added to the
     * back stack.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        getSupportActionBar().show();


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        android.support.v4.app.Fragment fragment = null;

        int id = item.getItemId();

        if (id == R.id.Home) {
            fragment = new HomeFragment();
        } else if (id == R.id.Political) {
            fragment = new Political_fragment();
        } else if (id == R.id.nav_discussion) {
            fragment = new WebMagazine();
        } else if (id == R.id.Democracy) {
            fragment = new IndianDemoFragment();
        } else if (id == R.id.nav_navnews) {
            fragment = new ConnectFragment();
        } else if (id == R.id.aboutus) {
            fragment = new AboutFragment();
        } else if (id == R.id.whyme) {
            fragment = new WhyMeFragment();
        } else if (id == R.id.candprof) {
            fragment = new FellowSociocratFragment();
        } else if (id == R.id.appoint) {
            fragment = new AppointmentFragment();
        } else if (id == R.id.complian) {
            fragment = new Complaingps();
        } else if (id == R.id.Confessid) {
            fragment = new PeopleWallFragment();
        } else if (id == R.id.Rtiid) {
            fragment = new Rtifragment();
        } else if (id == R.id.Reportid) {
            fragment = new GrievanceFragment();
        }
        else if (id == R.id.nav_signout) {
            // Sign out only opens the confirmation dialog and leaves fragment null, so no
            // transaction follows.
            logoutconfirmation();
        }

        // fragment stays null for sign out and for any id not listed above.
        if (fragment != null) {
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
        // The drawer closes and the item is unchecked for every pick, including sign out, so no
        // item stays highlighted.
        drawer.closeDrawer(GravityCompat.START);
        item.setChecked(false);

        return true;
    }

    /**
     * Fetches the profile again each time the activity returns to the foreground, including right
     * after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWebServiceResponseData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the shared queue stops its cache and network dispatchers. The queue is null if
        // no request was ever made.
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * The header image and the header name both call loginProfile.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView:

                loginProfile();

                break;

            case R.id.textView2:
                loginProfile();

                break;
        }
    }

    /**
     * setCancelable(false) means back or an outside tap cannot dismiss the dialog; only its
     * buttons close it.
     */
    private void logoutconfirmation() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle("Sign Out");

        alertDialogBuilder
                .setMessage("Do you want to sign out or not?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Logs out of Facebook and blanks four SharedPref values. With the user id
                        // now empty, the loginProfile call below opens LoginActivity.
                        LoginManager.getInstance().logOut();
                        new SharedPref(getApplicationContext()).setbook_id("");
                        new SharedPref(getApplicationContext()).set_fullname("");
                        new SharedPref(getApplicationContext()).setGmailstatus("");
                        new SharedPref(getApplicationContext()).setUsertId("");

                        loginProfile();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Logged-out users go to LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, which reuses an existing
     * instance and removes any activities above it. Logged-in users get ProfileFragment, and the
     * drawer closes.
     */
    public void loginProfile() {
        if (new SharedPref(getApplicationContext()).getUserId().equals("")) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else {

            DrawerLayout drawer = findViewById(R.id.drawer_layout);

            Fragment fragment = new ProfileFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();

            drawer.closeDrawer(GravityCompat.START);

        }
    }

    /**
     * For a logged-in user, fills the drawer header from SharedPref and then requests the current
     * name and image from the server. A parsed response overwrites these values. Nothing changes
     * for a logged-out user.
     */
    public void HeaderChanged() {
        TextView textView1 = findViewById(R.id.textView2);
        ImageView imageView2 = findViewById(R.id.imageView);

        String gmailStatus = new SharedPref(getApplicationContext()).getGmailstatus();

        if (!new SharedPref(getApplicationContext()).getUserId().equals("")) {

            // book_id is read as the picture reference. For "facebook" it is placed in the Graph
            // picture URL as an id; for "gmail" it is loaded directly as an image URL.
            String img = new SharedPref(getApplicationContext()).getbook_id();
            textView1.setText(new SharedPref(getApplicationContext()).get_fullname());
            if (new SharedPref(getApplicationContext()).getGmailstatus().equals("facebook")) {
                URL imageURL = null;
                try {
                    // MalformedURLException is only printed, leaving the header image unchanged.
                    imageURL = new URL("https://graph.facebook.com/" + img + "/picture?type=large");
                    Log.i("profile_pic", imageURL + "");
                    String image_path = imageURL.toString();
                    // Every header image is resized to 250x230 pixels and centre-cropped to fill
                    // the view.
                    Picasso.get().load(image_path).resize(250,230).centerCrop().into(imageView2);
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                }

            } else if (new SharedPref(getApplicationContext()).getGmailstatus().equals("gmail")) {

                Picasso.get().load(img).resize(250,230).centerCrop().into(imageView2);
            } else {
                // Any other login source shows the group name and the bundled default profile
                // picture.
                textView1.setText(new SharedPref(getApplicationContext()).get_groupname());

                Picasso.get().load(R.drawable.profile).resize(250,230).centerCrop().into(imageView2);
            }

            getWebServiceResponseData();

        }


    }

    /**
     * Hides three items for logged-out users. ValueToApps may hide more, and neither method ever
     * shows an item again, so hidden items stay hidden until the activity is rebuilt.
     */
    private void hideItem() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        Menu nav_Menu = navigationView.getMenu();

        nav_Menu.findItem(R.id.nav_signout).setVisible(false);
        nav_Menu.findItem(R.id.Rtiid).setVisible(false);
        nav_Menu.findItem(R.id.appoint).setVisible(false);


    }


    // returns the visible Fragment
    private Fragment getVisibleFragment() {
        // Scans the manager's fragments in list order and returns the first non-null one whose
        // isVisible is true. Returns null when none qualifies.
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    public void getWebServiceResponseData() {
        // The stored user id goes into the query as it is, even when empty, because onResume calls
        // this whether or not anyone is logged in.
        String url = "https://app-server.example/api/ApiNewDelhi2015/GetMyProfile?UserId=" + new SharedPref(getApplicationContext()).getUserId();

        StringRequest stringRequest = new StringRequest(url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only the first element of the response list is used. An empty list, a null field
                // or malformed JSON throws inside the try and is discarded, leaving the header as
                // it was.
                if (response != null) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        ProfilePojo profile = gson.fromJson(response, ProfilePojo.class);

                        String name = profile.getResponse().get(0).getName();
                        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPreferences.edit();

                        ImageView imageView = findViewById(R.id.imageView);
                        String image = profile.getResponse().get(0).getImage();
                        // The literal string "null" means there is no picture, so the current
                        // image is kept.
                        if (!image.equals("null"))
                        {
                            Picasso.get().load(image).resize(250,230).centerCrop().into(imageView);
                        }


                        TextView textView = findViewById(R.id.textView2);

                        textView.setText(name);

                    } catch (Exception e1) {
                        e1.toString();
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The queue is created once and reused by both this method and ValueToApps.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Lets a fragment, through DrawerLocker, lock the drawer closed so it cannot be swiped open,
     * or unlock it again.
     */
    @Override
    public void setDrawerLocked(boolean shouldLock) {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (shouldLock) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * From KitKat on, makes the status bar translucent and adds a view in the primary colour, as
     * tall as the status bar, to the top of the decor view so the colour shows behind it. Earlier
     * versions are left unchanged.
     */
    public static void setStatusBarColored(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(activity);
            View view = new View(activity);
            // The height starts as WRAP_CONTENT and is replaced by the status bar height in pixels
            // on the next line.
            view.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            view.getLayoutParams().height = statusBarHeight;
            ((ViewGroup) window.getDecorView()).addView(view);
            view.setBackground(activity.getResources().getDrawable(R.color.colorPrimary));
        }
    }

    /**
     * Looks up the platform's "status_bar_height" dimension. A resource id of 0 means it was not
     * found, giving a height of 0 and an invisible coloured view.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Posts the token only when ConnectionDetector's ISCONNECTED is set. Otherwise nothing is sent
     * and the register token stays, so the next onCreate tries again.
     */
    private void save_fcmtoken() {
        ConnectionDetector connectionDetector = new ConnectionDetector(MainActivity.this);
        if (connectionDetector.ISCONNECTED) {
            UserRepo userpost = new UserRepo(MainActivity.this);

            userpost.beginsave_FcmToken(new dataEventListner() {
                @Override
                public void onDataEvent(Object data, Exception error) {

                    // Only a response with no error and non-null data clears the register token;
                    // any failure leaves it set for a retry on the next launch.
                    if (error == (null) && data != null) {
                        String jsonString = (String) data;
                        System.out.println("response----fcm----" + jsonString);
                        new SharedPref(getApplicationContext()).set_register_token("");

                    }
                }
            });
        }
    }

    public void ValueToApps() {
        // The request is a POST with no body parameters; the app name travels in the query string.
        String url = "http://app-server.example/api/ApiNewDelhi2015/ValuesToAppsGoodBooks?AppName=NewDelhi2015";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        Gson gson = new GsonBuilder().create();

                        ValueApps responseModel = gson.fromJson(response, ValueApps.class);
                        if (responseModel != null) {
                            if (responseModel.getStatus()) {
                                // The response holds nine %-separated flags in a fixed order. For
                                // example, "1%1%0%1%1%1%1%1%1" hides only the personal blog item,
                                // nav_discussion. With fewer than nine parts, indexing throws
                                // before any item is hidden, and the catch below discards the
                                // exception.
                                String[] parts = responseModel.getResponse().split("%");

                                NavigationView navigationView = findViewById(R.id.nav_view);
                                Menu nav_Menu = navigationView.getMenu();

                                citizensVoiceFlag = parts[0];
                                newsFlag = parts[1];
                                personalBlogFlag = parts[2];
                                aboutUsFlag = parts[3];
                                fellowSociocratsFlag = parts[4];
                                peopleWallFlag = parts[5];
                                grievanceFlag = parts[6];
                                appointmentFlag = parts[7];
                                rtiFlag = parts[8];

                                // Flag names and menu ids do not match one to one by name:
                                // citizensVoiceFlag hides Reportid, and grievanceFlag further down
                                // hides complian.
                                if (citizensVoiceFlag.equals("0")) {
                                    nav_Menu.findItem(R.id.Reportid).setVisible(false);
                                }
                                if (newsFlag.equals("0")) {

                                    nav_Menu.findItem(R.id.nav_navnews).setVisible(false);
                                }
                                if (personalBlogFlag.equals("0")) {

                                    nav_Menu.findItem(R.id.nav_discussion).setVisible(false);
                                }
                                if (aboutUsFlag.equals("0")) {
                                    nav_Menu.findItem(R.id.aboutus).setVisible(false);
                                }
                                if (fellowSociocratsFlag.equals("0")) {
                                    nav_Menu.findItem(R.id.candprof).setVisible(false);
                                }
                                if (peopleWallFlag.equals("0")) {
                                    nav_Menu.findItem(R.id.Confessid).setVisible(false);
                                }
                                if (grievanceFlag.equals("0")) {
                                    nav_Menu.findItem(R.id.complian).setVisible(false);
                                }
                                if (appointmentFlag.equals("0")) {
                                    nav_Menu.findItem(R.id.appoint).setVisible(false);
                                }
                                if (rtiFlag.equals("0")) {
                                    nav_Menu.findItem(R.id.Rtiid).setVisible(false);
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Parse and indexing errors are discarded, leaving the drawer items as
                        // they were.
                        e.toString();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);


    }
}
