/*
 * Runs the sign-in screen: email and password login checked through UserRepo, plus Facebook or
 * Google sign-in. Facebook sign-in goes through a Graph profile request. Google sign-in goes
 * through a Firebase credential exchange. Both then fetch the country, register the user, run the
 * external login and load the profile before opening MainActivity. The fields email, name, country
 * and Password_Txt carry data between these asynchronous callbacks, so each step must fill them
 * before the next is called. Results are saved through SharedPref, AppConstants and a private
 * SharedPreferences file, and the screen also links to guest entry, sign-up and password reset.
 */
package school.com.newdelhi2015;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.ProfilePojo;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.Helper.dataEventListner;
import school.com.newdelhi2015.entity.LoginResp;
import school.com.newdelhi2015.entity.User;
import school.com.newdelhi2015.entity.UserRepo;

/**
 * Keeps the sign-in state in instance fields so that the chained asynchronous callbacks can read
 * what earlier steps stored, instead of passing values through parameters.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Log tag for the Google and Firebase sign-in messages.
     */
    private static final String TAG = "MainActivity";
    /**
     * Request code passed by requestPermission and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_READ_STATE = 1;
    private SignInButton btnSignIn;
    private Button btnSignOut, btnRevokeAccess;
    Button fb, gmail, btnguest;
    /**
     * Holds the dialog most recently created by showprogressbar; hiding dismisses only this one.
     */
    private ProgressDialog progress;

    private static final int PROFILE_PIC_SIZE = 400;

    private GoogleApiClient mGoogleApiClient;

    private boolean mIntentInProgress;
    private boolean mSignInClicked;
    /**
     * Request code for the Google sign-in intent started in signIn and recognised in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 234;
    private ConnectionResult mConnectionResult;
    private BroadcastReceiver mRegistrationBroadcastReceiver;


    LoginButton fbloginbtn;
    /**
     * Receives every activity result in onActivityResult; without that forwarding the Facebook
     * callback registered in onCreate would not run.
     */
    CallbackManager callbackManager;
    /**
     * country is filled by getcountry and read by fb_gmail_signin when it builds the User to
     * register.
     */
    String last_name, first_name, gender, country;

    TextView txtuname, txtpassword;


    RequestQueue requestQueue;
    boolean doubleBackToExitPressedOnce = false;

    ProgressDialog pd;
    private static String[] PERMISSIONS_STORAGE = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private FirebaseAuth mAuth;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Filled by the Facebook Graph callback or from the Firebase user, then read by
     * fb_gmail_signin, fb_gmail_ExternalLogin and the saved fbemailid.
     */
    String email = null;
    String name;
    /**
     * Receives the "gmailloin" intent extra in onCreate; it stays empty when the intent carries no
     * extras.
     */
    String logoutinformatio = "";
    String gmailstatus = "";
    /**
     * Set to "onclick" by both Google buttons.
     */
    String choosegmail = "";
    /**
     * Today's date as two-digit day, two-digit month and four-digit year separated by slashes, set
     * at the end of onCreate.
     */
    String currentdate = "";

    /**
     * Set to true only on the email and password path that opens MainActivity directly.
     */
    boolean isLogin = false;
    String password;
    boolean status = false;


    /**
     * Toggle for the registered-user layout: 0 means hidden and the next click shows it, 1 means
     * shown and the next click hides it.
     */
    int layclick = 0;  // login user info layout click

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen, wires every button and registers the Facebook callback before any
        // login can start.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // Called after setContentView so that the tint view added to the decor view sits over the
        // inflated layout.
        setStatusBarColored(this);

        // Created before registerCallback below, because the callback is bound to this manager.
        callbackManager = CallbackManager.Factory.create();

        btnSignIn = findViewById(R.id.btn_sign_in);

        txtuname = findViewById(R.id.username);
        txtpassword = findViewById(R.id.password);


        fbloginbtn = findViewById(R.id.login_button);
        fbloginbtn.setPermissions("email", "public_profile");

        new SharedPref(getApplicationContext()).getUserId();

        // Bundle.getString returns null when extras exist but hold no "gmailloin" key, so
        // logoutinformatio can become null here.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            logoutinformatio = extras.getString("gmailloin");
        }

        // ask for the phone state permission if any of these permissions is missing
        int permission = ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE);
        int permission2 = ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_WIFI_STATE);
        int permission3 = ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission4 = ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.GET_ACCOUNTS);


        // If any one of the four checked permissions is missing, requestPermission is called, and
        // its result arrives in onRequestPermissionsResult.
        if (permission != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED || permission3 != PackageManager.PERMISSION_GRANTED || permission4 != PackageManager.PERMISSION_GRANTED) {
            requestPermission(); // Request Permission
        }


        System.out.println("fcm---" + new SharedPref(getApplicationContext()).get_fcmtoken());


        fbloginbtn.setReadPermissions(Arrays.asList("email"));
        fb = findViewById(R.id.fb);
        gmail = findViewById(R.id.gmail);
        btnguest = findViewById(R.id.btnguest);

        // Saves "gmail" as the login status and then launches the Google sign-in intent; the
        // account comes back in onActivityResult.
        gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" btnSignIn.performClick()");
                new SharedPref(getApplicationContext()).setGmailstatus("gmail");
                choosegmail = "onclick";
                signIn();
                System.out.println(" btnSignIn.performClick()aftr");
            }
        });
        // Records the same status as the gmail button but starts no sign-in itself.
        btnSignIn.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             System.out.println(" btnSignIn.performClick()getet");
                                             new SharedPref(getApplicationContext()).setGmailstatus("gmail");
                                             choosegmail = "onclick";
                                         }
                                     }
        );
        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

        // Configure Google Sign In
        mGoogleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build());


        // The guest path opens MainActivity without any login, and finish removes this screen from
        // the back stack.
        btnguest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Button click listener for facebook signin
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == fb) {
                    gmailstatus = "facebook";
                    new SharedPref(getApplicationContext()).setGmailstatus(gmailstatus);
                    // Clicking the Facebook LoginButton programmatically starts the Facebook
                    // login, whose outcome reaches the callback registered below through
                    // callbackManager.
                    fbloginbtn.performClick();

                }
            }
        });


// fb Login  open
        fbloginbtn.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {


                // The spinner stays up while the Graph request runs and is taken down inside its
                // callback.
                showprogressbar(true);
                // Requests the signed-in user's own profile using the access token from this
                // login; the callback runs later, after executeAsync.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                Log.i("LoginActivity", response.toString());

                                try {

                                    // getString throws JSONException when a field is missing, for
                                    // example when the profile has no email, and the catch below
                                    // logs out of Facebook and asks the user to add an email.
                                    name = object.getString("name");
                                    email = object.getString("email");
                                    String facebookId = object.getString("id");
                                    // Marks the Facebook path; the same value is saved as the
                                    // login type and later passed as the second argument of the
                                    // User built in fb_gmail_signin.
                                    Password_Txt = "FBLogin";
                                    // the facebook id is stored as the book id
                                    new SharedPref(getApplicationContext()).setbook_id(facebookId);
                                    new SharedPref(getApplicationContext()).setLoginType(Password_Txt);
                                    showprogressbar(false);
                                    if (email.equals(null)) {
                                        LoginManager.getInstance().logOut();
                                        AlertMessage("Please update your email id on Facebook.");
                                    } else {

                                        // facebook login
                                        getcountry();
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LoginManager.getInstance().logOut();
                                    AlertMessage("Please update your email id on Facebook.");
                                }


                            }


                        });

                // Limits the Graph response to these fields; they must be set before executeAsync
                // sends the request.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday,location,locale,work, education");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Only the spinner is cleared on cancel, so the user stays on this screen and can
                // try again.
                showprogressbar(false);
                Toast.makeText(LoginActivity.this, "oncancel", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(FacebookException error) {
                showprogressbar(false);
            }
        });


//fb Login close




        Button btnNewRegister = findViewById(R.id.btnNewSignup);
        // Checks connectivity before opening the sign-up screen; when offline it shows an alert
        // instead.
        btnNewRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

                if (cd.ISCONNECTED) {
                    Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                    startActivity(intent);
                } else {
                    ErrorMessage("Please make sure that you are connected to internet.");
                }
            }
        });


        Button btnLogin = findViewById(R.id.btnlogin);
        // Delegates to OnloginClicked, which checks the fields and runs the validation.
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                OnloginClicked();

            }
        });

        Button btnForgot = findViewById(R.id.btnForgot);
        btnForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                if (cd.ISCONNECTED) {

                    Intent ighome = new Intent(LoginActivity.this, ResetPassword.class);
                    startActivity(ighome);
                } else {
                    ErrorMessage("Please make sure that you are connected to internet.");
                }
            }
        });


        // On the keyboard's Go action this only hides the keyboard; returning false leaves the
        // action unconsumed, so the login is not submitted from here.
        txtpassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView txtView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);


                }
                return false;
            }
        });

        Button btnregiterr = findViewById(R.id.btn_alradyregisterd);
        btnregiterr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips layclick and shows or hides the registered-user layout to
                // match.
                if (layclick == 0) {
                    layclick = 1;
                    LinearLayout registerUserLayout = findViewById(R.id.lay_registeruser);

                    registerUserLayout.setVisibility(View.VISIBLE);
                } else {
                    layclick = 0;
                    LinearLayout registerUserLayout = findViewById(R.id.lay_registeruser);

                    registerUserLayout.setVisibility(View.GONE);
                }

            }
        });
        // currentdate is computed once per screen creation and later saved by
        // fb_gmail_ExternalLogin only if no date is stored yet.
        Calendar now = Calendar.getInstance();

        SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        currentdate = simpleDateFormatter.format(now.getTime());
    }


    /**
     * Shows the spinner before launching the Google picker; onActivityResult dismisses it whatever
     * the outcome.
     */
    private void signIn() {
        showprogressbar(true);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    /**
     * Rejects an empty email or password with the same message, then checks connectivity, then
     * sends both values to beginValidation. On a successful status it saves the account data, sets
     * the login status to "SIMPLE" and opens MainActivity or UserInfo_Activity.
     */
    private void OnloginClicked() {

        if (txtuname.getText().toString().equals("")) {
            ErrorMessage("Please enter Email id and Password.");
        } else if (txtpassword.getText().toString().equals("")) {
            ErrorMessage("Please enter Email id and Password.");
        } else if (new ConnectionDetector(getApplicationContext()).ISCONNECTED) {
            showprogressbar(true);
            new UserRepo(getBaseContext()).beginValidation(new dataEventListner() {
                @Override
                public void onDataEvent(Object data, Exception exception) {

                    // The spinner is dismissed before any branch runs, so no path leaves it
                    // showing.
                    showprogressbar(false);

                    if (exception == null && data != null) {
                        LoginResp validationResponse = (LoginResp) data;
                        // "USER_BLOCKED" must match exactly, while "invalid" and "unregistered"
                        // are compared ignoring case; any other status counts as a successful
                        // login.
                        if (validationResponse.getStatus().equals("USER_BLOCKED")) {

                            UserBlockAlert();

                        } else if (validationResponse.getStatus().equalsIgnoreCase("invalid")) {
                            AlertMessage("Invalid Email Id or Password. Please try again.");

                        } else if (validationResponse.getStatus().equalsIgnoreCase("unregistered")) {
                            AlertMessage("Your Email Id is not registered with us.");

                        } else {
                            // Each value is written through a fresh SharedPref instance, and all
                            // of them are stored before the next screen opens.
                            new SharedPref(getApplicationContext()).setUsertId(validationResponse.getUserid());
                            new SharedPref(getApplicationContext()).setUsertCountry(validationResponse.getCountry());
                            new SharedPref(getApplicationContext()).set_groupname(validationResponse.getGroupName());
                            new SharedPref(getApplicationContext()).set_showhead_groupname(validationResponse.getGroupName());
                            new SharedPref(getApplicationContext()).set_category(validationResponse.getCategory());
                            new SharedPref(getApplicationContext()).set_schoolname(validationResponse.getSchoolName());
                            new SharedPref(getApplicationContext()).set_groupid(validationResponse.getGroupId());
                            new SharedPref(getApplicationContext()).setGmailstatus("SIMPLE");
                            String newstatus = validationResponse.getNewEmailId();
                            // Only a new-email flag of "No", in any letter case, goes straight to
                            // MainActivity; any other value sends the user to UserInfo_Activity
                            // first.
                            if (newstatus.equalsIgnoreCase("No")) {
                                isLogin=true;
                                Intent ighome = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(ighome);
                            } else {

                                Intent igemail = new Intent(LoginActivity.this, UserInfo_Activity.class);
                                startActivity(igemail);
                            }


                            // Runs after either screen is started, so Back from the next screen
                            // does not return here.
                            finish();
                        }

                    } else {
                        // A missing response or an exception clears only the password, so the user
                        // keeps the typed email.
                        txtpassword.setText("");
                        AlertMessage("Your internet connection is very slow, please try again.");
                    }
                }

            }, txtuname.getText().toString(), txtpassword.getText().toString());
        } else {
            AlertMessage("Please make sure that you are connected to internet.");
        }


    }


    /**
     * Runs after fb_gmail_signin reports a successful or duplicate registration. It sends the
     * email and name fields to beginValidation_ExternalLogin and, on success, stores the account
     * data and starts the profile load that opens MainActivity.
     */
    private void fb_gmail_ExternalLogin() {

        if (new ConnectionDetector(getApplicationContext()).ISCONNECTED) {

            showprogressbar(true);

            new UserRepo(getBaseContext()).beginValidation_ExternalLogin(new dataEventListner() {
                @Override
                public void onDataEvent(Object data, Exception exception) {

                    showprogressbar(false);

                    if (exception == null && data != null) {
                        LoginResp validationResponse = (LoginResp) data;
                        // The user id must be saved before getWebServiceResponseData, because that
                        // method reads it back from SharedPref to build its request.
                        new SharedPref(getApplicationContext()).setUsertId(validationResponse.getUserid());
                        // The profile request is only queued here, so the SharedPref writes below
                        // finish before its response can arrive and open MainActivity.
                        getWebServiceResponseData();
                        new SharedPref(getApplicationContext()).setUsertCountry(validationResponse.getCountry());
                        new SharedPref(getApplicationContext()).set_groupname(validationResponse.getGroupName());
                        new SharedPref(getApplicationContext()).set_showhead_groupname(validationResponse.getGroupName());

                        // Also kept in static AppConstants fields, so code that reads them sees
                        // the ids without going through SharedPref.
                        AppConstants.USER_ID = validationResponse.getUserid();
                        AppConstants.USER_COUNTRY = validationResponse.getCountry();

                        new SharedPref(getApplicationContext()).set_purchageStatus(validationResponse.getStatus());
                        new SharedPref(getApplicationContext()).set_Newemailstatus(validationResponse.getNewEmailId());
                        new SharedPref(getApplicationContext()).set_fbemailid(email);
                        new SharedPref(getApplicationContext()).set_fullname(name);
                        new SharedPref(getApplicationContext()).set_register_token("Login");
                        String getdate = new SharedPref(getApplicationContext()).get_currdate();
                        // The date is stored only when none is saved yet, so it keeps the first
                        // login date and is not overwritten on later logins.
                        if (getdate.length() == 0) {
                            new SharedPref(getApplicationContext()).set_currdate(currentdate);
                        }

                    } else {

                        // On failure the Facebook session is ended too, so the next tap on the
                        // Facebook button starts a fresh login.
                        AlertMessage("Invalid Email id or Password");
                        LoginManager.getInstance().logOut();

                    }
                }

            }, email, name);
        } else {
            AlertMessage("Please make sure that you are connected to internet.");

        }


    }

    /**
     * Name of the private preferences file that getWebServiceResponseData fills with profile
     * values.
     */
    public static final String SHARED_PREF = "ah_firebase";

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseUser currentUser = mAuth.getCurrentUser();


    }

    /**
     * Holds "FBLogin" or "GmailLogin" depending on the sign-in path; the value is saved as the
     * login type and used to build the registration User.
     */
    String Password_Txt = "";

    /**
     * Each show call creates a new dialog and replaces the stored reference, while a hide call
     * dismisses only the latest one. The null check covers a hide that arrives before any show.
     */
    private void showprogressbar(Boolean show) {
        if (show) {
            progress = ProgressDialog.show(LoginActivity.this, "",
                    "PLEASE WAIT...", true);

        } else if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by tapping outside it or pressing Back; only its OK
     * button closes it.
     */
    private void AlertMessage(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setCancelable(false);
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        AlertDialog alert = builder.create();

        alert.setButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        alert.show();
    }


    /**
     * Builds the same dialog as AlertMessage; the class uses it for connectivity and country
     * errors.
     */
    void ErrorMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setCancelable(false);
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        AlertDialog alert = builder.create();

        alert.setButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        alert.show();
    }

    /**
     * Every result goes to callbackManager first so that Facebook logins complete, and only
     * RC_SIGN_IN results are treated as Google sign-in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the picker fails or is cancelled; that case
                // is only logged and the user sees no message.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            }
        }
        // Runs on every path, which clears the spinner that signIn showed.
        showprogressbar(false);


    }

    /**
     * Turns the Google ID token into a Firebase credential and signs in with it. Passing the
     * activity to addOnCompleteListener scopes the listener to this activity's lifecycle, and on
     * success the listener continues the same chain as the Facebook path through getcountry.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        // The spinner is dismissed before the Firebase call, so none shows while Firebase signs
        // in.
        showprogressbar(false);

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, read the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            System.out.println("user---" + user);
                            System.out.println("user---" + user.getDisplayName() + " " + user.getEmail());
                            email = user.getEmail();
                            Password_Txt = "GmailLogin";
                            name = user.getDisplayName();
                            // String.valueOf turns a null photo Uri into the text "null", so that
                            // text is what gets stored when the account has no photo.
                            String photoUrl = String.valueOf(user.getPhotoUrl());

                            // The Google path saves the photo URL as the book id, where the
                            // Facebook path saves the Facebook id.
                            new SharedPref(getApplicationContext()).setbook_id(photoUrl);

                            new SharedPref(getApplicationContext()).setLoginType(Password_Txt);

                            getcountry();

                        } else {
                            // A Firebase failure is only logged; the user stays on this screen
                            // with no message.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());

                        }


                    }
                });
    }

    /**
     * Registers a User built from email, Password_Txt, name, an empty string and country. Both
     * "SUCCESS" and "DUPLICATEUSERNAME" lead to the external login, so an already registered
     * account still signs in. Any other returned value only clears the spinner.
     */
    private void fb_gmail_signin() {

        if (new ConnectionDetector(getApplicationContext()).ISCONNECTED) {

            showprogressbar(true);
            User user = new User(email, Password_Txt, name, "", country);
            new UserRepo(getBaseContext()).beginRegistration(new dataEventListner() {
                @Override
                public void onDataEvent(Object data, Exception exception) {
                    showprogressbar(false);

                    if (exception == null && data != null) {

                        if (data == "SUCCESS" || data.equals("SUCCESS")) {

                            fb_gmail_ExternalLogin();
                        } else if (data == "DUPLICATEUSERNAME" || data.equals("DUPLICATEUSERNAME")) {

                            fb_gmail_ExternalLogin();
                        }


                    } else {


                        // An exception or a missing result ends the Facebook session before the
                        // server error alert is shown.
                        LoginManager.getInstance().logOut();

                        AlertMessage("Some server side error occured to register your account,Please contact administrator or try after some time.");


                    }

                }
            }, user);


        } else {

            AlertMessage("Please make sure that you are connected to internet.");


        }


    }


    /**
     * Asks for READ_PHONE_STATE; the grant or denial comes back in onRequestPermissionsResult
     * under PERMISSION_READ_STATE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_READ_STATE);
    }

    /**
     * grantResults is empty when the request is cancelled, and that counts as a denial here. A
     * denial shows a dialog whose RE-TRY button asks again, so the prompt can repeat until the
     * permission is granted or the dialog is dismissed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSION_READ_STATE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            } else {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this, R.style.MyAlertDialogStyle);
                alertDialogBuilder.setTitle("Permission Denied");
                alertDialogBuilder.setMessage("Without this permission the app is unable to make call." + "Are you sure you want to deny this permission?");

                alertDialogBuilder.setNegativeButton("RE-TRY", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestPermission();

                    }
                });
                alertDialogBuilder.show();
            }

        }
    }

    /**
     * Fetches the user's country and stores it in the country field before calling
     * fb_gmail_signin, so registration always gets the fetched value. Any exception stops the
     * chain with an error alert.
     */
    private void getcountry() {

        new UserRepo(getBaseContext()).beginCountryGet(new dataEventListner() {
            @Override
            public void onDataEvent(Object data, Exception exception) {

                if (exception == null) {

                    country = (String) data;
                    fb_gmail_signin();
                } else {
                    ErrorMessage("Unable to find your country, please check your internet connection.");
                }


            }
        });

    }

    /**
     * Shown for a blocked account. The resend button reads the typed email before clearing both
     * fields, because the cleared field could no longer supply it. The confirmation alert appears
     * before the resend request finishes, and the request's callback ignores its result.
     */
    private void UserBlockAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Activate Account");
        builder.setMessage("Your email id is not verified. Please check your email and verify your account.");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton("Resend email id verification", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // keep the entered email id before the fields are cleared
                String username = txtuname.getText().toString();
                txtuname.setText("");
                txtpassword.setText("");
                dialog.cancel();
                AlertMessage("Your confirmation mail sent to your Email id.");
                new UserRepo(getApplicationContext()).beginResendMail(new dataEventListner() {
                    @Override
                    public void onDataEvent(Object data, Exception exception) {


                    }
                }, username);
            }
        });
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                txtuname.setText("");
                txtpassword.setText("");

                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * After the user confirms, this launches the home screen instead of finishing the activity, so
     * the app moves to the background with this screen still on its stack.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(LoginActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit from application ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("No", null)

                .show();


    }



    /**
     * Loads the stored user's profile with a Volley GET request and parses it with Gson. The first
     * entry in the response list provides the values saved to the SHARED_PREF file, and then
     * MainActivity opens and this screen finishes.
     */
    public void getWebServiceResponseData() {
        String user_id=new SharedPref(getApplicationContext()).getUserId();
        String userurl = "https://api.example/api/ApiNewDelhi2015/GetMyProfile?UserId=" + user_id;
        StringRequest strReq = new StringRequest(userurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any exception while parsing or reading, such as an empty response list, falls
                // into the catch and shows the slow-connection alert instead of navigating.
                if (response != null) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        ProfilePojo pojo = gson.fromJson(response, ProfilePojo.class);
                        String name_text = pojo.getResponse().get(0).getName();
                        String country_text = pojo.getResponse().get(0).getCountry();
                        String mob_text = pojo.getResponse().get(0).getMobileNo();
                        String email_Id = pojo.getResponse().get(0).getEmailId();
                        String dbo_txt = pojo.getResponse().get(0).getDateOfBirth();
                        String gender_txt =pojo.getResponse().get(0).getGender();
                        String address_txtt = pojo.getResponse().get(0).getAddress();
                        String pincode_txtt = pojo.getResponse().get(0).getPinCode();
                        // Only an exact "Yes" counts as a partner, and calling equals on the
                        // literal means a null value gives false instead of throwing.
                        boolean isPartner_txtt = "Yes".equals(pojo.getResponse().get(0).getisPartner());
                        String strstate = pojo.getResponse().get(0).getState();
                        String strbooth = pojo.getResponse().get(0).getBooth();
                        String strassembly_namee = pojo.getResponse().get(0).getAssembly();
                        String strConstituencyy = pojo.getResponse().get(0).getConstituency();
                        String strCitizenship = pojo.getResponse().get(0).getCitizenship();



                        // The stored keys map as follows: index1 is the mobile number, index2 the
                        // date of birth, index3 the address, index4 the pin code, index5 the
                        // state, index6 the constituency and index7 the assembly.
                        SharedPreferences sharedPref = getSharedPreferences(SHARED_PREF,Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("index1",mob_text);
                        editor.putString("index2", dbo_txt);
                        editor.putString("index3", address_txtt);
                        editor.putString("index4",pincode_txtt);
                        editor.putString("index4", pincode_txtt);
                        editor.putString("index5",strstate );
                        editor.putString("index6", strConstituencyy);
                        editor.putString("index7", strassembly_namee);
                        // apply writes to memory at once and to disk in the background, so
                        // MainActivity started next can already read these values.
                        editor.apply();
                        Intent ig = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(ig);
                        finish();
                    } catch (Exception e) {
                        e.toString();
                        AlertMessage("Your internet connection is very slow, please try again.");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertMessage("Your internet connection is very slow, please try again.");
            }
        });
        // Each call creates its own request queue, and the request only runs after it is added.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);
    }


    /**
     * On KitKat and later, this makes the status bar translucent and adds a view the height of the
     * status bar, painted colorPrimary, to the decor view, so the colour shows behind the bar.
     * Older versions are left unchanged.
     */
    public static void setStatusBarColored(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            final int statusBarHeight = getStatusBarHeight(activity);
            View statusBarTintView = new View(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            statusBarTintView.setLayoutParams(lp);
            statusBarTintView.getLayoutParams().height = statusBarHeight;
            ViewGroup mContentView = (ViewGroup) window.getDecorView();
            mContentView.addView(statusBarTintView);
            statusBarTintView.setBackground(activity.getResources().getDrawable(R.color.colorPrimary));
        }
    }
    /**
     * Reads the system "status_bar_height" dimension; if that resource is not found it returns 0,
     * which gives the tint view zero height.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns true without adding any items, so the options menu has no entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


}
