/*
 * Loads the signed-in user's seven profile fields into edit boxes and saves them back. getProfile
 * GETs the profile for the SharedPref user id and fills the boxes from the first returned row.
 * saveProfile trims all seven values, requires each to be non-empty and a connection to exist,
 * then POSTs them as form fields. On a SUCCESS answer it copies the same values into preferences
 * and replaces the screen with HomeFragment. The values are captured in final locals before the
 * request, so the stored preferences match exactly what was sent.
 */
package school.com.newdelhi2015.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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
import school.com.newdelhi2015.Helper.ProfilePojo;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.R;

/**
 * The signed-in user's profile: the seven details MainActivity needs (kept in "ah_firebase" as
 * index1..index7), loaded from GetMyProfile and saved with UpdateMyProfile.
 */
public class ProfileFragment extends Fragment {

    /**
     * Preferences file that a successful save writes the seven values into.
     */
    public static final String SHARED_PREF = "ah_firebase";
    EditText edit_mobile, edit_dob, edit_address, edit_pincode, edit_state, edit_constituency, edit_assembly;
    /**
     * Replaced with a new queue for each load and each save.
     */
    RequestQueue requestQueue;
    private ProgressDialog progress;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Profile");

        edit_mobile = view.findViewById(R.id.profile_mobile);
        edit_dob = view.findViewById(R.id.profile_dob);
        edit_address = view.findViewById(R.id.profile_address);
        edit_pincode = view.findViewById(R.id.profile_pincode);
        edit_state = view.findViewById(R.id.profile_state);
        edit_constituency = view.findViewById(R.id.profile_constituency);
        edit_assembly = view.findViewById(R.id.profile_assembly);

        Button btnSave = view.findViewById(R.id.btn_profile_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });

        // Offline, the boxes stay empty. The save button still works, and saveProfile checks the
        // connection again itself.
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
            getProfile();
        } else {
            Toast.makeText(getActivity(), "Please connect to internet first.", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void getProfile() {
        // The user id goes in the query string. This three-argument StringRequest constructor
        // sends a GET.
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetMyProfile?UserId=" + new SharedPref(getActivity()).getUserId();
        showprogressbar(true);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it closes even when the profile
                // cannot be read.
                showprogressbar(false);
                try {
                    ProfilePojo pojo = new Gson().fromJson(response, ProfilePojo.class);
                    // Only the first row is used. An empty list throws here, is caught below, and
                    // leaves every box empty.
                    school.com.newdelhi2015.Responce.Response profile = pojo.getResponse().get(0);
                    edit_mobile.setText(profile.getMobileNo());
                    edit_dob.setText(profile.getDateOfBirth());
                    edit_address.setText(profile.getAddress());
                    edit_pincode.setText(profile.getPinCode());
                    edit_state.setText(profile.getState());
                    edit_constituency.setText(profile.getConstituency());
                    edit_assembly.setText(profile.getAssembly());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showprogressbar(false);
                Toast.makeText(getActivity(), "Some server side error please try after some time.", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    private void saveProfile() {
        // Leading and trailing spaces are dropped, so a box holding only spaces counts as empty in
        // the check below.
        final String mobile = edit_mobile.getText().toString().trim();
        final String dob = edit_dob.getText().toString().trim();
        final String address = edit_address.getText().toString().trim();
        final String pincode = edit_pincode.getText().toString().trim();
        final String state = edit_state.getText().toString().trim();
        final String constituency = edit_constituency.getText().toString().trim();
        final String assembly = edit_assembly.getText().toString().trim();
        final String userId = new SharedPref(getActivity()).getUserId();

        // MainActivity asks for the profile again while any of these is empty.
        if (mobile.equals("") || dob.equals("") || address.equals("") || pincode.equals("")
                || state.equals("") || constituency.equals("") || assembly.equals("")) {
            Toast.makeText(getActivity(), "Please fill all the details.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Missing fields are reported before a missing connection, and neither case sends a
        // request.
        if (!new ConnectionDetector(getActivity()).ISCONNECTED) {
            Toast.makeText(getActivity(), "Please connect to internet first.", Toast.LENGTH_SHORT).show();
            return;
        }

        showprogressbar(true);
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/UpdateMyProfile";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showprogressbar(false);
                // Stays null when parsing fails, so the check below falls through to the error
                // toast.
                String answer = null;
                try {
                    answer = new Gson().fromJson(response, CommentSend.class).getResponse();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The literal comes first, so a null answer gives false instead of throwing.
                // Letter case is ignored.
                if ("SUCCESS".equalsIgnoreCase(answer)) {
                    // The same keys LoginActivity writes, read by MainActivity's profile check.
                    SharedPreferences sharedPref = getActivity().getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // Key order follows the boxes: index1 is the mobile number and index7 is the
                    // assembly.
                    editor.putString("index1", mobile);
                    editor.putString("index2", dob);
                    editor.putString("index3", address);
                    editor.putString("index4", pincode);
                    editor.putString("index5", state);
                    editor.putString("index6", constituency);
                    editor.putString("index7", assembly);
                    editor.apply();

                    Toast.makeText(getActivity(), "Your profile updated successfully.", Toast.LENGTH_SHORT).show();
                    Fragment fragment = new HomeFragment();
                    // Replaces content_frame without adding to the back stack, so Back does not
                    // return to this form.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
                } else {
                    Toast.makeText(getActivity(), "Some server side error please try after some time.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showprogressbar(false);
                Toast.makeText(getActivity(), "Some server side error please try after some time.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Built from the captured finals, so later edits to the boxes do not change what
                // is sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", userId);
                params.put("MobileNo", mobile);
                params.put("DateOfBirth", dob);
                params.put("Address", address);
                params.put("PinCode", pincode);
                params.put("State", state);
                params.put("Constituency", constituency);
                params.put("Assembly", assembly);
                return params;
            }
        };
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    public void showprogressbar(Boolean show) {
        if (show) {
            progress = ProgressDialog.show(getActivity(), "", "PLEASE WAIT...", true);
        } else if (progress != null) {
            progress.dismiss();
        }
    }
}
