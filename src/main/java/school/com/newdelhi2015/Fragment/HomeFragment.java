/*
 * Shows HTML home content in a WebView and uses a local table as its cache. With a connection,
 * getHomeContent POSTs to the server, replaces the cached rows with the returned HtmlContent
 * values, and then renders the first row. Offline, or when the request fails, the cached first row
 * is rendered directly. showprogressbar(true) must run before showprogressbar(false), because
 * dismissing uses the dialog the first call created.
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

import java.util.ArrayList;

import school.com.newdelhi2015.DBHelper.HomeFragmentDb;
import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.Responce.Response;

/**
 * Landing page: the HTML from GetHomeContent, kept in Home_table and shown from there when offline.
 */
public class HomeFragment extends Fragment {

    WebView webView;
    HomeFragmentDb homeFragmentDb;
    ConnectionDetector cd;
    private ProgressDialog progress;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Home");
        webView = view.findViewById(R.id.homeweb);
        // JavaScript runs inside the HTML loaded from the server or the cache.
        webView.getSettings().setJavaScriptEnabled(true);
        homeFragmentDb = new HomeFragmentDb(getActivity());
        cd = new ConnectionDetector(getActivity());

        if (cd.ISCONNECTED) {
            getHomeContent();
        } else {
            // Offline, the last cached page is still shown before the toast.
            showHome();
            Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    // Shows the first cached HtmlContent row, if any.
    private void showHome() {
        ArrayList<Response> list = homeFragmentDb.getHome_table();
        if (!list.isEmpty()) {
            // The base URL and history URL are empty. The HTML is loaded as text/html in utf-8.
            webView.loadDataWithBaseURL("", list.get(0).getHtmlContent(), "text/html", "utf-8", "");
        }
    }

    public void getHomeContent() {
        showprogressbar(true);
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetHomeContent";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showprogressbar(false);
                if (response != null) {
                    try {
                        AllMagzine allMagzine = new Gson().fromJson(response, AllMagzine.class);
                        // The cache is wiped only when the status is true and at least one row
                        // came back. An empty or failed answer keeps the old content.
                        if (allMagzine.getStatus() && !allMagzine.getResponse().isEmpty()) {
                            // Called statically on the class, not through the homeFragmentDb
                            // field.
                            HomeFragmentDb.DeleteHome_table();
                            for (Response row : allMagzine.getResponse()) {
                                HomeFragmentDb.InsertHome_table(row.getHtmlContent());
                            }
                        }
                        // Runs after every parsed response, so the screen shows either the fresh
                        // rows or the older cached ones.
                        showHome();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showprogressbar(false);
                // A network error falls back to the cached page without any message.
                showHome();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strReq);
    }

    public void showprogressbar(Boolean show) {
        if (show) {
            progress = ProgressDialog.show(getActivity(), "", "PLEASE WAIT...", true);
        } else {
            // progress is whatever dialog the last show(true) created. Without that earlier call
            // it is null here.
            progress.dismiss();
        }
    }
}
