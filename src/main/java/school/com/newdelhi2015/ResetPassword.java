/*
 * reset() checks the trimmed Email id in order (empty, then pattern, then a fresh connectivity
 * check) and shows ErrorMessage for the first failure. When all pass, it posts the Email id to
 * ForgotPassword and maps the answer's "Response" text to one of three results. Only AlertMessage
 * ends the screen; ErrorMessage leaves it open for another try. The progress field is shared:
 * reset() shows the dialog before queueing, and both listeners dismiss it.
 */
package school.com.newdelhi2015;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.CommentSend;
import school.com.newdelhi2015.Helper.ConnectionDetector;

/**
 * Forgotten password: asks the server to mail a reset link to the Email id entered.
 */
public class ResetPassword extends AppCompatActivity {

    private ProgressDialog progress;
    EditText txtemail;
    /**
     * Replaced by a new queue on every send.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        txtemail = findViewById(R.id.input_email);

        Button btnReset = findViewById(R.id.btnReset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
    }

    private void reset() {
        // Final so getParams in the request below can read it; the trimmed value is what gets
        // sent.
        final String email = txtemail.getText().toString().trim();
        if (email.equals("")) {
            txtemail.requestFocus();
            ErrorMessage("Enter Email id");
        } else if (!email.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            txtemail.requestFocus();
            ErrorMessage("Please enter a valid email id");
        } else if (new ConnectionDetector(getApplicationContext()).ISCONNECTED) {
            showprogressbar(true);
            String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/ForgotPassword";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    showprogressbar(false);
                    // Stays null if the body is not valid JSON or has no "Response", which then
                    // falls through to the generic error.
                    String answer = null;
                    try {
                        answer = new Gson().fromJson(response, CommentSend.class).getResponse();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Compared without regard to case, so "success" also counts; calling it on the
                    // constant makes a null answer simply not match.
                    if ("SUCCESS".equalsIgnoreCase(answer)) {
                        AlertMessage("A link to reset your password has been sent to your Email id.");
                    } else if ("unregistered".equalsIgnoreCase(answer)) {
                        ErrorMessage("Your Email Id is not registered with us.");
                    } else {
                        ErrorMessage("Some server side error please try after some time.");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showprogressbar(false);
                    ErrorMessage("Some server side error please try after some time.");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Email", email);
                    return params;
                }
            };
            requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        } else {
            ErrorMessage("Please make sure that you are connected to internet.");
        }
    }

    private void showprogressbar(Boolean show) {
        if (show) {
            progress = ProgressDialog.show(this, "", "PLEASE WAIT...", true);
        } else if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Final outcome: OK closes this screen and goes back to the login.
     */
    private void AlertMessage(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Not cancelable: the back key leaves the dialog open, so only OK ends it.
        alert.setCancelable(false);
        alert.setTitle("Alert");
        alert.setMessage(message);
        alert.setIcon(android.R.drawable.ic_dialog_alert);

        AlertDialog alertDialog = alert.create();
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ResetPassword.this.finish();
            }
        });
        alertDialog.show();
    }

    /**
     * OK only closes the dialog, so the Email id can be corrected.
     */
    private void ErrorMessage(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle("Alert");
        alert.setMessage(message);
        alert.setIcon(android.R.drawable.ic_dialog_alert);

        AlertDialog alertDialog = alert.create();
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
