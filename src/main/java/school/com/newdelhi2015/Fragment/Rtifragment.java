/*
 * Builds a form and a list for the stored user. onCreateView binds the views, reads the user id
 * once and takes one connectivity snapshot, then loads the list if the user is online and logged
 * in. The submit button checks its inputs in order and calls saveRti, which posts the form and, on
 * a true status, clears the fields and calls getRti so the new entry appears. getRti fetches the
 * user's entries and hands the parsed list to GridAdapter_Show. The progress field is shared:
 * showprogressbar(true) creates it in saveRti, and both of saveRti's listeners dismiss it.
 */
package school.com.newdelhi2015.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.LoginActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.Responce.Response;

/**
 * A logged-in user files a Right to Information request (subject, message) and sees theirs.
 */
public class Rtifragment extends Fragment {

    /**
     * Both fields are checked for blank input on submit, then read again as POST parameters when
     * Volley builds the body of saveRti's request.
     */
    EditText edt_subject, edt_message;
    ListView list_rti;
    ConnectionDetector cd;
    /**
     * An empty string means no one is logged in; it is set once per view and used by both
     * requests.
     */
    String UserId;
    /**
     * Created only by showprogressbar(true); a call with false dismisses whatever that call last
     * stored.
     */
    private ProgressDialog progress;

    public Rtifragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rti, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("RTI");
        edt_subject = view.findViewById(R.id.edt_subject);
        edt_message = view.findViewById(R.id.edt_message);
        list_rti = view.findViewById(R.id.list_rti);
        Button btn_submit = view.findViewById(R.id.btn_rti_submit);
        UserId = new SharedPref(getActivity()).getUserId();
        // ConnectionDetector reads the network state in its constructor, so both checks in this
        // view use the state at creation, not at the moment of the tap.
        cd = new ConnectionDetector(getActivity());

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first failing check acts: a logged-out user with an empty subject gets
                // the login toast and LoginActivity, never "Enter subject".
                if (UserId.equals("")) {
                    Toast.makeText(getActivity(), "You are not logged in. Please log in and try again.", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else if (edt_subject.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Enter subject", Toast.LENGTH_SHORT).show();
                } else if (edt_message.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Enter message", Toast.LENGTH_SHORT).show();
                } else if (!cd.ISCONNECTED) {
                    Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                } else {
                    saveRti();
                }
            }
        });

        // Offline shows a toast and no list; an online but logged-out user sends no request, so
        // the list stays empty.
        if (!cd.ISCONNECTED) {
            Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
        } else if (!UserId.equals("")) {
            getRti();
        }
        return view;
    }

    public void saveRti() {
        // Shown before the request is queued; the success and error listeners each dismiss it
        // first.
        showprogressbar(true);
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/SaveRti";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showprogressbar(false);
                if (response != null) {
                    try {
                        // Malformed JSON throws inside the try and is only printed, with the
                        // dialog already gone and no toast shown.
                        AllMagzine allMagzine = new Gson().fromJson(response, AllMagzine.class);
                        if (allMagzine.getStatus()) {
                            Toast.makeText(getActivity(), "Your request has been sent successfully.", Toast.LENGTH_SHORT).show();
                            // Fields are cleared only after a true status, so after a false status
                            // or an error the user can resend the same text.
                            edt_subject.setText("");
                            edt_message.setText("");
                            getRti();
                        } else {
                            Toast.makeText(getActivity(), "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showprogressbar(false);
                Toast.makeText(getActivity(), "There is Some Error2", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // These go in the form-encoded POST body, unlike getRti, which puts UserId in the
                // query string.
                params.put("UserId", UserId);
                params.put("Subject", edt_subject.getText().toString());
                params.put("Message", edt_message.getText().toString());
                return params;
            }
        };
        // Each call makes a new request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strReq);
    }

    public void getRti() {
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetRti?UserId=" + UserId;
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        AllMagzine allMagzine = new Gson().fromJson(response, AllMagzine.class);
                        // A false status leaves any earlier adapter and rows in place; a true one
                        // replaces the whole list.
                        if (allMagzine.getStatus()) {
                            list_rti.setAdapter(new GridAdapter_Show(getActivity(), allMagzine.getResponse()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strReq);
    }

    public class GridAdapter_Show extends BaseAdapter {
        LayoutInflater inflater;
        List<Response> list;

        public GridAdapter_Show(Context context, List<Response> list) {
            this.list = list;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused as is; rtirow is inflated only when none is given, with no
            // parent.
            if (view == null) {
                view = inflater.inflate(R.layout.rtirow, null);
            }
            // All four texts are set on every call, so a recycled row never keeps the previous
            // entry's values.
            Response r = list.get(position);
            ((TextView) view.findViewById(R.id.txt_subject)).setText(r.getSubject());
            ((TextView) view.findViewById(R.id.txt_rtimessage)).setText(r.getMessage());
            ((TextView) view.findViewById(R.id.txt_status)).setText(r.getStatus());
            ((TextView) view.findViewById(R.id.txt_remark)).setText(r.getRemark());
            return view;
        }
    }

    public void showprogressbar(Boolean show) {
        if (show) {
            progress = ProgressDialog.show(getActivity(), "", "PLEASE WAIT...", true);
        } else {
            progress.dismiss();
        }
    }
}
