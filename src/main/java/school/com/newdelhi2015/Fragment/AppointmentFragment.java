/*
 * Fills the date and time only through pickers, then on submit checks the login, the three fields
 * and the connection before saveAppointment posts them. On success the fields are cleared and
 * getAppointment reloads the list. getAppointment also runs once when the view is created, if the
 * device is online and a user is logged in. GridAdapter_Show renders each returned record as one
 * row, and UserId, read once per view, feeds both requests.
 */
package school.com.newdelhi2015.Fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.Calendar;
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
 * A logged-in user asks for an appointment (reason, date, time) and sees the answers to theirs.
 */
public class AppointmentFragment extends Fragment {

    EditText edt_reason, edt_date, edt_time;
    ListView list_appointment;
    ConnectionDetector cd;
    /**
     * Read only in onCreateView, and "" means no user is logged in. Both requests use this value
     * until the view is created again.
     */
    String UserId;
    private ProgressDialog progress;

    public AppointmentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Appointment");
        edt_reason = view.findViewById(R.id.edt_reason);
        edt_date = view.findViewById(R.id.edt_date);
        edt_time = view.findViewById(R.id.edt_time);
        list_appointment = view.findViewById(R.id.list_appointment);
        Button btn_submit = view.findViewById(R.id.btn_submit);
        UserId = new SharedPref(getActivity()).getUserId();
        cd = new ConnectionDetector(getActivity());

        edt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker's month is 0-based, hence the +1. Day 5 with month index 2
                        // gives "05-03-" followed by the four-digit year.
                        edt_date.setText(String.format("%02d-%02d-%04d", day, month + 1, year));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        edt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // The picker runs in 24-hour mode. Hour 9 and minute 5 give "09:05", and
                        // hour 15 gives "15:" and the minutes.
                        edt_time.setText(String.format("%02d:%02d", hour, minute));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: login, reason (trimmed), date, time, connection. Date and
                // time are only tested for empty text.
                if (UserId.equals("")) {
                    Toast.makeText(getActivity(), "You are not logged in. Please log in and try again.", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else if (edt_reason.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Enter reason for appointment", Toast.LENGTH_SHORT).show();
                } else if (edt_date.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Select appointment date", Toast.LENGTH_SHORT).show();
                } else if (edt_time.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Select appointment time", Toast.LENGTH_SHORT).show();
                } else if (!cd.ISCONNECTED) {
                    Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                } else {
                    saveAppointment();
                }
            }
        });

        // At startup an offline device gets only a message, and a user who is not logged in gets
        // no list.
        if (!cd.ISCONNECTED) {
            Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
        } else if (!UserId.equals("")) {
            getAppointment();
        }
        return view;
    }

    public void saveAppointment() {
        // The dialog stays up until one of the two callbacks below closes it.
        showprogressbar(true);
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/SaveAppointment";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showprogressbar(false);
                if (response != null) {
                    try {
                        AllMagzine allMagzine = new Gson().fromJson(response, AllMagzine.class);
                        // When status is true, the form is cleared and the list reloaded. When it
                        // is false, an error is shown and the fields are kept for another try.
                        if (allMagzine.getStatus()) {
                            Toast.makeText(getActivity(), "Your appointment request has been sent successfully.", Toast.LENGTH_SHORT).show();
                            edt_reason.setText("");
                            edt_date.setText("");
                            edt_time.setText("");
                            getAppointment();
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
                params.put("UserId", UserId);
                params.put("ReasonForAppointment", edt_reason.getText().toString());
                // The date goes as dd-MM-yyyy and the time as HH:mm, in the exact text the pickers
                // wrote.
                params.put("AppointmentDate", edt_date.getText().toString());
                params.put("AppointmentTime", edt_time.getText().toString());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strReq);
    }

    public void getAppointment() {
        // The user id travels in the query string. This POST sends no body parameters.
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetAppointment?UserId=" + UserId;
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        AllMagzine allMagzine = new Gson().fromJson(response, AllMagzine.class);
                        // When status is false, the list keeps what it showed before, which is
                        // nothing on the first load.
                        if (allMagzine.getStatus()) {
                            list_appointment.setAdapter(new GridAdapter_Show(getActivity(), allMagzine.getResponse()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No progress dialog is used for this request, so only a message marks the
                // failure.
                Toast.makeText(getActivity(), "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strReq);
    }

    /**
     * Shows the server list as given, one row per record, in server order.
     */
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
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused, and only its texts are replaced below.
            if (view == null) {
                view = inflater.inflate(R.layout.appointmentrow, null);
            }
            Response r = list.get(position);
            ((TextView) view.findViewById(R.id.txt_reason)).setText(r.getReasonForAppointment());
            ((TextView) view.findViewById(R.id.txt_date)).setText(r.getAppointmentDate());
            ((TextView) view.findViewById(R.id.txt_time)).setText(r.getAppointmentTime());
            ((TextView) view.findViewById(R.id.txt_approval)).setText(r.getApproval());
            ((TextView) view.findViewById(R.id.txt_message)).setText(r.getMessage());
            return view;
        }
    }

    /**
     * Each true call must be followed by one false call, which dismisses the dialog from that true
     * call.
     */
    public void showprogressbar(Boolean show) {
        if (show) {
            progress = ProgressDialog.show(getActivity(), "", "PLEASE WAIT...", true);
        } else {
            progress.dismiss();
        }
    }
}
