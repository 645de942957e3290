/*
 * Runs the sign-up screen. It collects account details, fills four location spinners from server
 * lists over Volley POST requests and registers the user through UserRepo. The spinners cascade:
 * choosing a state calls constituency(), choosing a constituency calls assembly(), choosing an
 * assembly calls booths(), and choosing a booth only records its name. The chosen names, the
 * citizenship label, the radio text and the date text are kept in fields and read by signup() when
 * it builds the User. getcountry() asks UserRepo for the device's country, and the citizenship
 * spinner is shown only when that country is not INDIA.
 */
package school.com.newdelhi2015;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.dataEventListner;
import school.com.newdelhi2015.Responce.Pojo;
import school.com.newdelhi2015.entity.User;
import school.com.newdelhi2015.entity.UserRepo;

public class SignUpActivity extends BaseActivity {
    /**
     * Created by showprogressbar(true) and dismissed by showprogressbar(false); the registration
     * callback closes it before it shows any result.
     */
    private ProgressDialog progress;
    TextView txtusername;
    TextView txtpassword;
    TextView txtretypepassword;
    TextView txtfullname;
    TextView txtmobile;
    TextView edit_dateofBirth;
    TextView txtcountry;
    TextView txtAddress;
    TextView txtPincode;
    /**
     * Each field holds the last request built by states(), booths(), assembly() and
     * constituency(), in that order.
     */
    StringRequest stringRequest1 , stringRequest2 , stringRequest3 , stringRequest4;
    RequestQueue requestQueue;
    Spinner state , booth, assembly , constituency, Edustatus, Statusid;
    /**
     * adapter1 to adapter4 are rebuilt inside the matching response handlers; adapter7 backs the
     * fixed citizenship list.
     */
    ArrayAdapter<String> adapter1, adapter2, adapter3, adapter4, adapter6, adapter5, adapter7;
    /**
     * Each list is replaced by a new one on every successful response, so entries from an earlier
     * request never carry over.
     */
    ArrayList<String>  states, booths, constituencies ,assemblies;
    private RadioGroup radioGroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    /**
     * Set to today's date in onCreate and used as the picker's starting date; onDateSet does not
     * update them, so the picker always opens on today.
     */
    int mYear;
    int mMonth;
    int mDay;
    /**
     * Holds the label of the checked radio button, and signup() sends this label as it is.
     */
    String RadioText="";
    DatePickerDialog datePickerDialog;
    ArrayList<String> Citizen;
    DatePickerDialog.OnDateSetListener mDateSetListener;
    /**
     * Display form "dd Mon yyyy", built in onDateSet.
     */
    String selectedDate;
    Spinner Citizenid;
    TextView ciitizenid;
    /**
     * citizenid stays null until the citizenship spinner reports a selection; signup() turns null
     * or the placeholder into an empty string.
     */
    String country,citizenid;
    /**
     * Each name holds the latest selection of its spinner and is read later, both as a parameter
     * for the next lookup and as part of the User. booth_name is reset to null when a booth lookup
     * fails.
     */
    String booth_name, state_name , assembly_name , constituency_name;
    /**
     * Form "Mon-dd-yyyy", built in onDateSet next to selectedDate.
     */
    String dateForApi="";

    /**
     * Runs in this order: bind views, fill the citizenship list, start the state lookup, install
     * listeners, set up date and radio defaults, and finally ask for the country. Both network
     * results arrive later on their callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up);

        // Every request method below uses this one queue; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.start();

        edit_dateofBirth= findViewById(R.id.input_Dob);
        txtusername = findViewById(R.id.input_Email);
        txtpassword = findViewById(R.id.password);
        txtretypepassword = findViewById(R.id.password2);
        txtfullname = findViewById(R.id.Nameedit);
        txtmobile = findViewById(R.id.input_Phone);
        txtcountry = findViewById(R.id.country);
        txtAddress = findViewById(R.id.input_Address);
        txtPincode = findViewById(R.id.input_pincode);
        state = findViewById(R.id.spinner5);
        booth = findViewById(R.id.spinner8);
        assembly = findViewById(R.id.spinner7);
        constituency = findViewById(R.id.spinner6);
        radioButton1 = findViewById(R.id.radioButton4);
        radioButton2 = findViewById(R.id.radioButton5);
        radioButton3= findViewById(R.id.radioButton6);
        Citizenid=findViewById(R.id.spinner14);
        ciitizenid=findViewById(R.id.citizenid);


        // The spinners start enabled; the selection listeners below enable them again and make the
        // next spinner visible as the cascade moves on.
        state.setEnabled(true);
        booth.setEnabled(true);
        assembly.setEnabled(true);
        constituency.setEnabled(true);

        // The first entry is a placeholder; signup() treats "Select Citizenship" the same as
        // having chosen nothing.
        Citizen = new ArrayList<String>();
        Citizen.add("Select Citizenship");
        Citizen.add("Non Resident Indian");
        Citizen.add("Indian-origin Foreign ");
        Citizen.add("Foreign National ");

        // Built with the application context, unlike the location adapters, which use the
        // activity.
        adapter7 = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, Citizen);
        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Citizenid.setAdapter(adapter7);
        Citizenid.setAdapter(adapter7);



        // Fills the state spinner when the response arrives; the later spinners load only once a
        // state is chosen.
        states();

        Button SignUpBtn = findViewById(R.id.btnRegister);
        SignUpBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                signup();
            }
        });

        Button btnCountry = findViewById(R.id.btn_notcountry);
        btnCountry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NotMyCountry();
            }
        });

        // The GO action on the full-name field hides the keyboard and submits as if the button
        // were pressed. Returning false lets the field carry on with its default handling.
        txtfullname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SignUpActivity.this.getCurrentFocus().getWindowToken(), 0);
                    signup();
                }
                return false;
            }
        });

        // Only warns. Each loader and signup() checks connectivity again on its own before it
        // sends anything.
        ConnectionDetector connectionDetector=new ConnectionDetector(getApplicationContext());
        if (!connectionDetector.ISCONNECTED){
            Toast.makeText(this, "Please connect to internet.", Toast.LENGTH_SHORT).show();
        }


        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            // Any entry, including the placeholders "Select State" and "Other", is sent as the
            // State parameter to constituency().
            public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long id) {
                state_name = state.getSelectedItem().toString();
                constituency(state_name );
                constituency.setEnabled(true);
                constituency.setVisibility(View.VISIBLE);

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        Citizenid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            // Only records the label; nothing else depends on the citizenship choice until submit.
            public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long id) {
                citizenid = Citizenid.getSelectedItem().toString();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        booth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            // The chosen booth ends the cascade, so no request follows.
            public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long id) {
                booth_name = booth.getSelectedItem().toString();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        assembly.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            // Uses the state_name and constituency_name kept from earlier selections, so booths
            // are looked up for the whole chain chosen so far.
            public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long id) {
                booth.setEnabled(true);
             assembly_name = assembly.getSelectedItem().toString();
                booths(state_name , constituency_name , assembly_name);
                booth.setVisibility(View.VISIBLE);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        constituency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            // Sends the stored state_name with the new constituency; assembly() then refills the
            // assembly spinner, whose own selection triggers booths().
            public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long id) {
                constituency_name = constituency.getSelectedItem().toString();
                assembly(state_name , constituency_name);
                assembly.setEnabled(true);
                assembly.setVisibility(View.VISIBLE);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


         /* Configaring date and initaziling*/
        Calendar cal = Calendar.getInstance();
        // Today's date becomes the initial date in the date picker.
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);

        radioGroup = findViewById(R.id.radioGroup);
        // Keeps RadioText in step with whichever button is checked.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                RadioText = rb.getText().toString();
            }
        });
        // Checking a button first makes getCheckedRadioButtonId return a real id. With nothing
        // checked it would return -1, findViewById would give null, and the getText call below
        // would throw.
        radioButton1.setChecked(true);
        RadioText = ((RadioButton) radioGroup
                .findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();

        /* on click event for select date*/
        edit_dateofBirth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new dialog is built on every click. mDateSetListener is read at click time, so
                // it is already set even though onCreate assigns it further down.
                datePickerDialog = new DatePickerDialog(SignUpActivity.this,R.style.DialogTheme , mDateSetListener, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });

        // Here we display the date selected by user
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker datePicker, int year, int month,
                                  int day) {
                // DatePicker months are zero-based, hence month + 1. The day is padded to two
                // digits but the month is not, which is why the switch cases run "1" to "12" with
                // no leading zero.
                String newDay = String.valueOf(day);
                String newMonth = String.valueOf(month + 1);
                String newYears = String.valueOf(year);
                // Example: day 5 becomes "05", while day 12 stays "12".
                if (newDay.length()<2){
                    newDay = "0"+newDay;
                }

                String monthRes="";
                switch (newMonth) {
                    case "1":
                    {
                        monthRes = "Jan";
                        break;
                    }
                    case "2":
                    {
                        monthRes = "Feb";
                        break;
                    }
                    case "3":
                    {
                        monthRes = "Mar";
                        break;
                    }
                    case "4":
                    {
                        monthRes = "Apr";
                        break;
                    }
                    case "5":
                    {
                        monthRes = "May";
                        break;
                    }
                    case "6":
                    {
                        monthRes = "Jun";
                        break;
                    }
                    case "7":
                    {
                        monthRes = "Jul";
                        break;
                    }
                    case "8":
                    {
                        monthRes = "Aug";
                        break;
                    }
                    case "9":
                    {
                        monthRes = "Sep";
                        break;
                    }
                    case "10":
                    {
                        monthRes = "Oct";
                        break;
                    }
                    case "11":
                    {
                        monthRes = "Nov";
                        break;
                    }
                    case "12":
                    {
                        monthRes = "Dec";
                        break;
                    }
                    // Reached only if the month string falls outside 1 to 12; the text "Invalid
                    // month" then ends up inside both date strings.
                    default:
                    {
                        monthRes = "Invalid month";
                        break;
                    }
                }
                // Example: day 5 with month index 2 gives "05 Mar" followed by the year for
                // display, and "Mar-05-" followed by the year for dateForApi.
                selectedDate = newDay + " " + monthRes + " " + newYears;
                dateForApi = monthRes + "-" + newDay + "-" + newYears;
              // signup() reads the date of birth from this text, so the display form is what the
              // User receives.
              edit_dateofBirth.setText(selectedDate);
            }
        };

        // Runs last; its callback fills the country field and may reveal the citizenship controls.
        getcountry();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue when the screen goes away, so this activity dispatches no more
        // lookups.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items.
        return true;
    }


    /**
     * Passes every item to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks UserRepo for the country asynchronously. On success it shows the country and compares
     * it with the exact, case-sensitive string INDIA. Only a country other than that makes the
     * citizenship spinner and its label visible, and nothing here hides them again.
     */
    public void getcountry()
    {
        UserRepo userRepo=new UserRepo(getBaseContext());
        userRepo.beginCountryGet(new dataEventListner() {
            @Override
            public void onDataEvent(Object result, Exception e) {
                if (e == null) {
                    // The repository is expected to return the country as a String when there is
                    // no error.
                    String country=(String)result;
                    txtcountry.setText(country);
                    if (!country.equals("INDIA"))
                    {
                        Citizenid.setVisibility(View.VISIBLE);
                        ciitizenid.setVisibility(View.VISIBLE);


                    }
                }
                else {
                    ErrorMessage("Unable to find your country, please check your internet connection.");
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one ErrorMessage
     * dialog, which leaves the screen open. Only when every check passes and the device is online
     * does it build a User and start registration.
     */
    private void signup(){
        // The empty check uses the raw text, but the pattern check uses the trimmed text, so input
        // made only of spaces passes this test and then fails the pattern.
        if (txtusername.getText().toString().equals("")) {
            txtusername.requestFocus();
            ErrorMessage("Enter Email id");
        } else if (!txtusername
                .getText()
                .toString()
                .trim()
                .matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            txtusername.requestFocus();
            ErrorMessage("Please enter a valid email id");
        } else if (txtpassword.getText().toString().equals("")) {
            txtpassword.requestFocus();
            ErrorMessage("Enter password");
        } else if (txtpassword.getText().toString().length()<6){
            txtpassword.requestFocus();
            ErrorMessage("Password must be more than six characters");
        } else if (txtretypepassword.getText().toString().equals("")) {
            txtretypepassword.requestFocus();
            ErrorMessage("Reenter password");
        } else if (!txtpassword.getText().toString().equals(txtretypepassword.getText().toString())) {
            ErrorMessage("Passwords do not match.");
        } else if (!txtpassword.getText().toString().equals(txtretypepassword.getText().toString())) {
            ErrorMessage("Both password does not match");
        } else {
            // Connectivity is checked again at submit time because it may have changed since the
            // screen opened.
            ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
            if (connectionDetector.ISCONNECTED) {
                showprogressbar(true);
                // citizenid is null when the citizenship spinner never reported a selection, for
                // example while it is hidden for INDIA.
                if (citizenid==null || citizenid.equals("Select Citizenship"))
                {
                    citizenid="";
                }
                UserRepo userRepo = new UserRepo(getBaseContext());
                // Location names come from the spinner fields and may be null if a list never
                // loaded, or a placeholder such as "Select State" if the user never changed it.
                // The email is sent untrimmed, even though the pattern check trimmed it.
                User user = new User(txtusername.getText().toString(),
                        txtpassword.getText().toString(),
                        txtfullname.getText().toString(),
                        txtmobile.getText().toString(),
                        txtcountry.getText().toString(),
                        edit_dateofBirth.getText().toString(),
                        txtAddress.getText().toString(),
                        state_name,
                        booth_name,
                        constituency_name,
                        assembly_name,
                        RadioText,
                        txtPincode.getText().toString(),
                        citizenid);
                userRepo.beginRegistration(new dataEventListner() {
                    @Override
                    public void onDataEvent(Object result, Exception e) {
                        // Closes the progress dialog created before the call, whatever the
                        // outcome.
                        showprogressbar(false);
                        if (e == null && result != null) {
                            if (result == "SUCCESS" || result.equals("SUCCESS")) {
                                // AlertMessage closes the whole screen on OK, so a successful
                                // registration ends sign-up.
                                AlertMessage("Your account registered successfully, Please check your mail to activate your account.");
                            } else if (result == "DUPLICATEUSERNAME" || result.equals("DUPLICATEUSERNAME")) {
                                AlertMessage("This user already registered, Please use forgot password to reset your password.");
                            }
                        }
                        else
                        {
                            // Covers both a reported exception and a null result.
                            AlertMessage("Some server side error occured to register your account,Please contact administrator or try after some time.");
                        }
                    }
                }, user);
            } else {
                // Also goes through AlertMessage, so pressing OK here closes the screen as well.
                AlertMessage("Please make sure that you are connected to internet.");
            }
        }

    }
    /**
     * Calls must be paired. true shows a new dialog and stores it in progress, and false dismisses
     * the one stored last.
     */
    private void showprogressbar(Boolean show){
        if (show){
            progress = ProgressDialog.show(this, "","PLEASE WAIT...", true);
        }
        else {
            progress.dismiss();
        }
    }
    /**
     * Non-cancellable dialog whose OK finishes the activity. It is used for final outcomes,
     * whereas ErrorMessage only closes itself so the user can fix the form.
     */
    private void AlertMessage(String Text){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle("Alert");
        alert.setMessage(Text);
        alert.setIcon(android.R.drawable.ic_dialog_alert);

        AlertDialog alertDialog = alert.create();
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SignUpActivity.this.finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Shows non-cancellable contact instructions for users whose country is wrong; OK only closes
     * the dialog and the form stays as it was.
     */
    private void NotMyCountry() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle("Info");
        alert.setMessage("Please email your Name, Email ID, Mobile Number and Country Name at\u00A0signup@registration.example.");
        alert.setIcon(android.R.drawable.ic_dialog_alert);

        AlertDialog alertDialog = alert.create();
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }


    /**
     * Used for validation and country-lookup errors. OK closes just the dialog, and signup() has
     * already moved focus to the field at fault when one applies.
     */
    private void ErrorMessage(String Text){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle("Alert");
        alert.setMessage(Text);
        alert.setIcon(android.R.drawable.ic_dialog_alert);

        AlertDialog alertDialog = alert.create();
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }


    /**
     * POSTs to the state list endpoint with no parameters. When offline it sends nothing and shows
     * no message of its own, so the state spinner stays empty.
     */
    public void states() {

        ConnectionDetector connectionDetector=new ConnectionDetector(getApplicationContext());
        if (connectionDetector.ISCONNECTED){
            String uRL = AppConstants.API_ENDPOINT+"ApiNewDelhi2015/GetStateList";


            stringRequest1=new StringRequest(Request.Method.POST, uRL,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The list starts with "Select State" and "Other", so server entries
                            // begin at index 2.
                            states = new ArrayList<String>();
                            if (response != null) {
                                try{
                                    Gson gson=new Gson();

                                    // Gson maps the body into Pojo, and each item of its response
                                    // list is cast to Response so its state name can be read.
                                    Pojo pojo=gson.fromJson(response, Pojo.class);
                                    List list=pojo.getResponse();
                                    System.out.print("number of values++++++++++++++++++++++++++" + list.size());

                                    states.add("Select State");
                                    states.add("Other");
                                    for (Object object : list) {
                                        school.com.newdelhi2015.Responce.Response value = (school.com.newdelhi2015.Responce.Response) object;

                                        states.add(value.getStates());

                                    }
                                    // Built with the activity rather than the application context,
                                    // unlike the citizenship adapter.
                                    adapter1 = new ArrayAdapter<String>(SignUpActivity.this, android.R.layout.simple_spinner_item, states);
                                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    state.setAdapter(adapter1);
                                    state.setAdapter(adapter1);

                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                }
                        }
                    },

                    new Response.ErrorListener(){
                        @Override
                        public void onErrorResponse(VolleyError error){
                            // The only feedback for a failed state request; the spinner keeps its
                            // earlier contents.
                            Toast.makeText(SignUpActivity.this, "Some server side error please try after some time.", Toast.LENGTH_SHORT).show();

                        }
                    }

            );
            // A fallback for a queue that was never created; onCreate normally sets it before any
            // loader runs.
            if (requestQueue == null) requestQueue= Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest1);
        }

    }


    /**
     * Loads polling booths for the chosen state, constituency and assembly. An error clears the
     * booth list and the chosen booth, so no booth of an earlier assembly stays.
     */
    public void booths(final String statee, final String constt, final String assemble) {

        ConnectionDetector connectionDetector=new ConnectionDetector(getApplicationContext());
        if (connectionDetector.ISCONNECTED){
            String uRL = AppConstants.API_ENDPOINT+"ApiNewDelhi2015/GetBoothList";


            stringRequest2=new StringRequest(Request.Method.POST , uRL,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Built fresh on each response: "Select Polling Area" and "Other" come
                            // first, then one booth name per server item.
                            booths = new ArrayList<String>();
                            if (response != null) {
                                try{
                                    Gson gson=new Gson();

                                    Pojo pojo=gson.fromJson(response, Pojo.class);
                                    List list=pojo.getResponse();
                                    System.out.print("number of values++++++++++++++++++++++++++" + list.size());

                                    booths.add("Select Polling Area");
                                    booths.add("Other");
                                    for (Object object : list) {
                                        school.com.newdelhi2015.Responce.Response value = (school.com.newdelhi2015.Responce.Response) object;

                                        booths.add(value.getBooths());

                                    }
                                    adapter2 = new ArrayAdapter<String>(SignUpActivity.this, android.R.layout.simple_spinner_item, booths);
                                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    booth.setAdapter(adapter2);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    },

                    new Response.ErrorListener(){
                        @Override
                        public void onErrorResponse(VolleyError error){
                            booth.setAdapter(null);
                            booth_name = null;
                        }
                    }

            ){

                // Volley sends these as form parameters in the POST body. The values are the names
                // captured when booths() was called, not the fields at send time.
                protected Map<String, String> getParams(){
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("State",statee);
                    param.put("Constituency",constt);
                    param.put("Assembly",assemble);


                    return param;
                }
            };
            if (requestQueue == null) requestQueue= Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest2);

        }

    }


    /**
     * Loads assembly names for the given state and constituency, and setting the new adapter lets
     * the assembly selection drive booths(). A failed request is ignored, so the earlier assembly
     * list and assembly_name stay as they were.
     */
    public void assembly(final String statee, final String constt) {

        ConnectionDetector connectionDetector=new ConnectionDetector(getApplicationContext());
        if (connectionDetector.ISCONNECTED){
            String uRL = AppConstants.API_ENDPOINT+"ApiNewDelhi2015/GetAssemblyList";


            stringRequest3=new StringRequest(Request.Method.POST , uRL,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Starts with "Select Assembly Constituency" and "Other", followed by
                            // each server item's assembly name.
                            assemblies = new ArrayList<String>();
                            if (response != null) {
                                try{
                                    Gson gson=new Gson();

                                    Pojo pojo=gson.fromJson(response, Pojo.class);
                                    List list=pojo.getResponse();
                                    System.out.print("number of values++++++++++++++++++++++++++" + list.size());

                                    assemblies.add("Select Assembly Constituency");
                                    assemblies.add("Other");
                                    for (Object object : list) {
                                        school.com.newdelhi2015.Responce.Response value = (school.com.newdelhi2015.Responce.Response) object;

                                        assemblies.add(value.getAssemblies());

                                    }
                                    adapter3 = new ArrayAdapter<String>(SignUpActivity.this, android.R.layout.simple_spinner_item, assemblies);
                                    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    assembly.setAdapter(adapter3);


                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    },

                    new Response.ErrorListener(){
                        @Override
                        public void onErrorResponse(VolleyError error){
                        }
                    }

            ){

                // Sends the state and constituency captured when the call was made.
                protected Map<String, String> getParams(){
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("State",statee);
                    param.put("Constituency",constt);


                    return param;
                }
            };
            if (requestQueue == null) requestQueue= Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest3);

        }

    }


    /**
     * Loads constituency names for the given state only; a failure is printed and the existing
     * list stays.
     */
    public void constituency(final String statte) {

        ConnectionDetector connectionDetector=new ConnectionDetector(getApplicationContext());
        if (connectionDetector.ISCONNECTED){
            String uRL = AppConstants.API_ENDPOINT+"ApiNewDelhi2015/GetConstituencyList";


            stringRequest4=new StringRequest(Request.Method.POST, uRL,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Starts with "Select Lok Sabha Constituency" and "Other", followed by
                            // each server item's constituency name.
                            constituencies = new ArrayList<String>();
                            if (response != null) {
                                try{
                                    Gson gson=new Gson();

                                    Pojo pojo=gson.fromJson(response, Pojo.class);
                                    List list=pojo.getResponse();
                                    System.out.print("number of values++++++++++++++++++++++++++" + list.size());

                                    constituencies.add("Select Lok Sabha Constituency");
                                    constituencies.add("Other");
                                    for (Object object : list) {
                                        school.com.newdelhi2015.Responce.Response value = (school.com.newdelhi2015.Responce.Response) object;

                                        constituencies.add(value.getConstituency());

                                    }
                                    adapter4 = new ArrayAdapter<String>(SignUpActivity.this, android.R.layout.simple_spinner_item, constituencies);
                                    adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    // Replacing the adapter lets a new constituency selection call
                                    // assembly() with the stored state_name.
                                    constituency.setAdapter(adapter4);
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    },

                    new Response.ErrorListener(){
                        @Override
                        public void onErrorResponse(VolleyError error){
                            error.printStackTrace();

                        }
                    }

            ){

                // Sends just the State parameter, using the value captured when constituency() was
                // called.
                protected Map<String, String> getParams(){
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("State",statte);


                    return param;
                }
            };
            if (requestQueue == null) requestQueue= Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest4);

        }


    }



}
