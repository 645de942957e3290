/*
 * On creation, a one-off connectivity check decides whether getWhyMe runs; offline, a toast shows
 * and the WebView stays blank with no retry. getWhyMe posts with no parameters, parses the answer
 * as AllMagzine and loads the first entry's WhyMe HTML. A progress dialog is shown before the
 * request and dismissed first in both the success and the error listener.
 */
package school.com.newdelhi2015.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.R;

/**
 * Shows the "WhyMe" HTML of GetWhyMe.
 */
public class WhyMeFragment extends Fragment {

    WebView webView;
    private ProgressDialog progress;

    public WhyMeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_why_me, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Why me");
        webView = view.findViewById(R.id.whymeweb);
        // Scripts inside the HTML loaded later by getWhyMe will run.
        webView.getSettings().setJavaScriptEnabled(true);

        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
            getWhyMe();
        } else {
            Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    public void getWhyMe() {
        showprogressbar(true);
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetWhyMe";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showprogressbar(false);
                if (response != null) {
                    try {
                        AllMagzine allMagzine = new Gson().fromJson(response, AllMagzine.class);
                        // A true status and a non-empty list are both required before get(0);
                        // further entries are ignored, and a missing list throws inside the try
                        // and is only printed.
                        if (allMagzine.getStatus() && !allMagzine.getResponse().isEmpty()) {
                            // The HTML string itself is rendered as UTF-8 text/html, with an empty
                            // base URL and history URL.
                            webView.loadDataWithBaseURL("", allMagzine.getResponse().get(0).getWhyMe(), "text/html", "utf-8", "");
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
                Toast.makeText(getActivity(), "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
            }
        });
        // A new request queue is made for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strReq);
    }

    public void showprogressbar(Boolean show) {
        if (show) {
            progress = ProgressDialog.show(getActivity(), "", "PLEASE WAIT...", true);
        } else {
            progress.dismiss();
        }
    }
}
