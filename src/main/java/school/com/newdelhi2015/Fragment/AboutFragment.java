/*
 * Builds tab_name before the pager gets its adapter. Online, getAboutUs replaces the whole local
 * table with the server's sections and collects their names in response order. Offline, the saved
 * rows fill AppConstants.arrayListabout and the names. setAdapter then binds a ViewPagerAdapter
 * whose count, titles and pages all come from tab_name, so tab i shows section i.
 */
package school.com.newdelhi2015.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;

import school.com.newdelhi2015.AboutUsDetailFragment;
import school.com.newdelhi2015.DBHelper.AboutUsDatabase;
import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.Responce.Response;

/**
 * About-us screen: one tab per section (CategoryName), each an AboutUsDetailFragment that reads its
 * HTML back from AboutUsDatabase. Online the table is refilled from GetAboutUs first.
 */
public class AboutFragment extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    AboutUsDatabase aboutUsDatabase;
    /**
     * Tab order equals list order. The list is filled once for each creation of the view.
     */
    ArrayList<String> tab_name;
    private ProgressDialog progress;

    public AboutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("About us");
        viewPager = view.findViewById(R.id.aboutpager);
        tabLayout = view.findViewById(R.id.abouttabs);
        aboutUsDatabase = new AboutUsDatabase(getActivity());
        tab_name = new ArrayList<>();

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        // The online path does not fill AppConstants.arrayListabout. Only the offline branch sets
        // it.
        if (cd.ISCONNECTED) {
            getAboutUs();
        } else {
            // offline: the sections last saved in the local database
            AppConstants.arrayListabout = aboutUsDatabase.aboutdetails();
            for (Response section : AppConstants.arrayListabout) {
                tab_name.add(section.getCategoryName());
            }
            // With an empty local table the pager is bound with zero tabs.
            setAdapter();
            Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void setAdapter() {
        // The child fragment manager is used because the pages live inside this fragment.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        // Tab titles come from getPageTitle, which reads the same tab_name list.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void getAboutUs() {
        showprogressbar(true);
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetAboutUs";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showprogressbar(false);
                if (response != null) {
                    try {
                        AllMagzine allMagzine = new Gson().fromJson(response, AllMagzine.class);
                        // When status is false or parsing fails, no adapter is set, so no tabs
                        // appear and the saved table stays as it was.
                        if (allMagzine.getStatus()) {
                            // The table is cleared first so it holds exactly this response.
                            // Sections the server no longer sends disappear from later offline
                            // views.
                            aboutUsDatabase.delete_AboutUsTable();
                            for (Response section : allMagzine.getResponse()) {
                                aboutUsDatabase.InsertAboutUsTable(section.getAboutUs(), section.getCategoryId(), section.getCategoryName());
                                tab_name.add(section.getCategoryName());
                            }
                            setAdapter();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only closes the dialog. No adapter is set and no message is
                // shown.
                showprogressbar(false);
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strReq);
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A page is built from its section name alone.
            return AboutUsDetailFragment.newInstance(tab_name.get(position));
        }

        @Override
        public int getCount() {
            return tab_name.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tab_name.get(position);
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
