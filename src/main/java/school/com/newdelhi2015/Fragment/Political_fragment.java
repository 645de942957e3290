/*
 * Builds a screen of tabs, one per political education category, each tab showing a political_main
 * page for that category's id. When a connection is reported, getCategory runs a moment after the
 * view is built: it POSTs for the category list, adds a tab per category, saves the names under
 * "DATE_LIST1" and then attaches the pager adapter. Without a connection, the saved names become
 * tabs and their ids come from rows cached in PoliticalEducationDb. The tabs and CategoryIDD are
 * filled in the same order, and MyAdapter reads CategoryIDD by page position, so the two must stay
 * aligned.
 */
package school.com.newdelhi2015.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import school.com.newdelhi2015.DBHelper.ComplainDatabase;
import school.com.newdelhi2015.DBHelper.PoliticalEducationDb;
import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.AppConstant;
import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.R;

public class Political_fragment extends Fragment {


    /**
     * Category ids in tab order, rebuilt on each load; entry i is handed to the page for tab i.
     */
    ArrayList<String> CategoryIDD, CategoryName;
    TabLayout tabLayout;
    ViewPager viewPager;
    MyAdapter adapter;
    SharedPreferences shared;
    ArrayList<String> catId, catName;
    ConnectionDetector cd;
    int tabs;
    ComplainDatabase complainDatabase;
    /**
     * Category names: downloaded ones are saved from here, and saved ones are read back into it
     * when offline.
     */
    ArrayList<String> arrPackage;
    private ProgressDialog progress;
    String pos;
    List<String> tab_id ;
    List<String> tab_name;
    public static final String SHARED_PREF = "ah_firebase";

    public Political_fragment() {
        // Required empty public constructor
    }

    public static Political_fragment newInstance() {
        Political_fragment fragment = new Political_fragment();
        return fragment;
    }



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.blogfragment, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Political Education");

        cd = new ConnectionDetector(getActivity());
        // Private preferences file that keeps the category names between runs for offline use.
        shared = (getActivity().getSharedPreferences("App_settings", Context.MODE_PRIVATE));
        arrPackage = new ArrayList<String>();

        viewPager = view.findViewById(R.id.viewPager2);
        tabLayout=  view.findViewById(R.id.tabs2);

        // Swiping the pager updates the selected tab, and the listener added below moves the pager
        // when a tab is picked, so the two stay in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The background is set on every focus change, whether focus is gained or lost.
                v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.theme_title));
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The choice between the network path and the cached path is made once, when the view is
        // created.
        if (cd.ISCONNECTED) {

            // Posting to the main looper runs getCategory about 50 ms later, after onCreateView
            // has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    getCategory();

                }
            }, 50);

        } else {
            retriveSharedValue();

            // Tabs are added from the last saved name to the first, so the offline tab order is
            // the reverse of the list read back. The saved names carry no ids: each name takes the
            // id of the cached rows of that name.
            CategoryIDD = new ArrayList<>();
            List<school.com.newdelhi2015.Responce.Response> cached = new PoliticalEducationDb(getActivity()).getPoliticalEducation();
            for (int i = arrPackage.size() - 1; i >= 0; i--) {
                tabLayout.addTab(tabLayout.newTab().setText(arrPackage.get(i)));
                String id = "";
                // There is no break, so the last matching row wins; a name with no cached row gets
                // an empty id, e.g. names [A, B] with only rows for B give ids ["", idB] in that
                // order.
                for (school.com.newdelhi2015.Responce.Response row : cached) {
                    if (arrPackage.get(i).equals(row.getCategoryName())) {
                        id = row.getCategoryId();
                    }
                }
                CategoryIDD.add(id);
            }

            // The page count is fixed at the number of saved names; with none saved the pager has
            // no pages.
            adapter = new MyAdapter(getContext(),getChildFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);


            Toast.makeText(getContext(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * Replaces the saved names with arrPackage; the LinkedHashSet drops repeated names, keeping
     * the first, and apply() writes in the background.
     */
    private void packagesharedPreferences() {

        SharedPreferences.Editor edit = shared.edit();
        Set<String> set = new LinkedHashSet<>();
        set.addAll(arrPackage);
        edit.putStringSet("DATE_LIST1", set);
        edit.apply();

    }
    private void retriveSharedValue() {

        // Null when nothing has been saved yet, which leaves arrPackage empty and gives no offline
        // tabs.
        Set<String> set = shared.getStringSet("DATE_LIST1", null);

        if (set != null) {
            arrPackage.addAll(set);
        }
    }

    /**
     * One page per tab. Each position gets a political_main whose "edttext" argument is the
     * category id of that tab; positions past 3 take the last case.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        private Context myContext;
        int totalTabs;

        public MyAdapter(Context context, FragmentManager fm, int totalTabs) {
            super(fm);
            myContext = context;
            this.totalTabs = totalTabs;
        }

        // this is for fragment tabs
        @Override
        public Fragment getItem(int position) {
            Fragment fragment =null;
            // Bundle
            Bundle bundle = new Bundle();


            // The id is read with the uncapped position, so page 5 falls into case 3 yet still
            // gets CategoryIDD.get(5).
            switch (Math.min(position, 3)) {
                case 0:

                    fragment=new political_main();
                    bundle.putString("edttext", CategoryIDD.get(position));
                    fragment.setArguments(bundle);
                    return fragment;
                case 1:
                    fragment=new political_main();

                    bundle.putString("edttext", CategoryIDD.get(position));
                    fragment.setArguments(bundle);
                    return fragment;

                case 2:
                    fragment=new political_main();

                    bundle.putString("edttext", CategoryIDD.get(position));
                    fragment.setArguments(bundle);
                    return fragment;
                case 3:
                    fragment=new political_main();
                    bundle.putString("edttext", CategoryIDD.get(position));
                    fragment.setArguments(bundle);
                    return fragment;

            }
            // Reached only for a negative position, as Math.min leaves it below every case.
            return null;

        }

        // this counts total number of tabs
        @Override
        public int getCount() {
            // Fixed when the adapter is built; tabs added later count only once a new adapter is
            // set.
            return totalTabs;
        }

    }


    // Get All Category....
    public ArrayList<String> getCategory() {
        // The request is asynchronous, so the list returned at the end is still empty; it fills
        // when the response arrives.
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetPoliticalEducationCategory";

        CategoryIDD = new ArrayList<>();
        CategoryName = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    try {
                        Gson gson = new Gson();
                        // A parse failure or a missing response list is caught below and printed,
                        // leaving any tabs added before it in place with no adapter set.
                        AllMagzine allMagzine = gson.fromJson(response, AllMagzine.class);
                        List<school.com.newdelhi2015.Responce.Response> responseArrayList = allMagzine.getResponse();
                        for (school.com.newdelhi2015.Responce.Response responseObj : responseArrayList) {
                              // Each category adds its tab and its entries in the same step,
                              // keeping tab i, CategoryIDD i and CategoryName i in line.
                              tabLayout.addTab(tabLayout.newTab().setText(responseObj.getCategoryName()));

                            arrPackage.add(responseObj.getCategoryName());
                            CategoryIDD.add(responseObj.getCategoryId());
                            CategoryName.add(responseObj.getCategoryName());
                        }
                        // The names are saved before the adapter is set, so a later offline start
                        // can rebuild these tabs.
                        packagesharedPreferences();

                        adapter = new MyAdapter(getContext(), getChildFragmentManager(), tabLayout.getTabCount());
                        viewPager.setAdapter(adapter);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            // On a network error nothing is added or saved and the pager keeps no adapter.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        });

        // Each call builds a new request queue.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(stringRequest);

        return CategoryName;
    }


    @Override
    public void onStart() {
        super.onStart();
        System.out.println("details---4444");


        // The shared flag is reset to 0 so this branch runs once each time another screen sets it
        // to 1; the posted task does nothing.
        if (AppConstant.returnpage == 1) {
            AppConstant.returnpage = 0;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 100);

        }



    }
    /**
     * Must be called with true before false: dismissing reads the dialog that the true call
     * stored.
     */
    public void showprogressbar(Boolean show) {
        if (show) {
            progress = ProgressDialog.show(getActivity(), "", "PLEASE WAIT...", true);
        } else {
            progress.dismiss();
        }
    }


}
