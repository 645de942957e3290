/*
 * Builds a tab strip with one tab per report category and a pager whose pages are People_Report
 * fragments numbered by position. When connected, categories are fetched 50 ms after view creation
 * and added as tabs. Their names are then saved to preferences as an ordered JSON list. Offline,
 * the tabs are rebuilt from that saved list. Tab selection moves the pager, and pager swipes move
 * the tab selection. In onStart, when AppConstant.returnpage equals 1 the pager adapter is rebuilt
 * at the currently selected tab.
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
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import school.com.newdelhi2015.DBHelper.ComplainDatabase;
import school.com.newdelhi2015.DBHelper.PeopleReportDb;
import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.AppConstant;
import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.R;

public class GrievanceFragment extends Fragment {
    ConnectionDetector cd;
    TabLayout tabLayout;
    ArrayList<String> tabNames;

    ViewPager viewPager;
    MyAdapter adapter;

    List<String> tab_id;
    List<String> tab_name;
    String pos;
    int tabs;
    public static final String SHARED_PREF = "ah_firebase";
    SharedPreferences settings;
    ComplainDatabase complainDatabase;
    PeopleReportDb peopleReportDb;
    ArrayList<String> CategoryName;
    ArrayList<String> catId, catName;
    private ProgressDialog progress;
    ArrayList<String> CategoryIDD;
    RequestQueue requestQueue;
    /**
     * Sets no arguments, so this is the same as calling the constructor.
     */
    public static GrievanceFragment newInstance() {
        GrievanceFragment fragment = new GrievanceFragment();


        return fragment;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.grivancefragment, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Citizen's Voice");

        cd = new ConnectionDetector(getActivity());
        peopleReportDb = new PeopleReportDb(getActivity());

        // The saved tab names live in this private preferences file, not in the file named by
        // SHARED_PREF.
        settings = getActivity().getSharedPreferences("App_settings1", Context.MODE_PRIVATE);

        viewPager = rootView.findViewById(R.id.viewPager3);
        tabLayout = rootView.findViewById(R.id.tabs3);
        tabNames = new ArrayList<>();
        // Pager page changes select the matching tab; the tab listener below does the reverse,
        // keeping the two in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.theme_title));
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

        if(cd.ISCONNECTED){
            Handler handler = new Handler();
            // The category request is posted 50 ms later on the main thread, after onCreateView
            // has returned the view.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCategory();
                }
            }, 50);
        }
        else {
            // offline: rebuild the tabs from the cached category names
            loadTabNames();
            // Tabs are added before the adapter is built because the adapter takes its page count
            // from getTabCount. With nothing saved, the result is zero tabs and zero pages.
            for(int i = 0; i < tabNames.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabNames.get(i)));
            }
            adapter = new MyAdapter(getContext(),getFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            Toast.makeText(getContext(),"Please Connect To Internet First",Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }
    /**
     * The LinkedHashSet drops repeated names and keeps first-seen order. For example,
     * ["Roads","Water","Roads"] is saved as ["Roads","Water"].
     */
    private void saveTabNames() {
        SharedPreferences.Editor editor = settings.edit();

        Set<String> uniqueNames = new LinkedHashSet<>();
        uniqueNames.addAll(tabNames);
        // a string set comes back in no set order, so the names are kept as one ordered JSON list
        editor.putString("DATE_LIST1_ORDERED", new Gson().toJson(uniqueNames));
        editor.apply();
    }

    private void loadTabNames() {
        // Null means nothing was saved yet, and tabNames then stays empty.
        String names = settings.getString("DATE_LIST1_ORDERED", null);
        if (names != null) {
            tabNames.addAll(Arrays.asList(new Gson().fromJson(names, String[].class)));
        }
    }
    /**
     * Returns CategoryName at once, while it is still empty; the list is filled only when the
     * reply arrives, together with CategoryIDD, the tabs and tabNames.
     */
    public ArrayList<String> getCategory() {
        final String Unique_url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetPeopleReportCategory";
        CategoryIDD = new ArrayList<>();
        CategoryName = new ArrayList<>();
        StringRequest strRequest = new StringRequest(Request.Method.POST, Unique_url, new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                if (response != null)
                {
                    try {
                        Gson gson = new Gson();
                        AllMagzine mainContentData = gson.fromJson(response, AllMagzine.class);
                        List<school.com.newdelhi2015.Responce.Response> mainContentList = mainContentData.getResponse();
                        for(school.com.newdelhi2015.Responce.Response category : mainContentList){
                            tabLayout.addTab(tabLayout.newTab().setText(category.getCategoryName()));
                            tabNames.add(category.getCategoryName());
                            CategoryIDD.add(category.getCategoryId());
                            CategoryName.add(category.getCategoryName());
                        }
                        // Saving after the loop stores every category from this reply, which the
                        // offline path reads back.
                        saveTabNames();
                        // The adapter is built after all tabs are added so that its page count
                        // matches the number of categories.
                        adapter = new MyAdapter(getContext(),getFragmentManager(), tabLayout.getTabCount());
                        viewPager.setAdapter(adapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(FacebookSdk.getApplicationContext(),"Please Connect To Internet First",Toast.LENGTH_SHORT).show();
            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strRequest);
        return CategoryName;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * The page count is fixed when the adapter is built, so any change in the tabs needs a new
     * adapter.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        private Context myContext;
        int totalTabs;

        public MyAdapter(Context context, FragmentManager fm, int totalTabs) {
            super(fm);
            myContext = context;
            this.totalTabs = totalTabs;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();

            // Each page gets "edttext1" set to its position plus one, as a string. Cases 0 to 3
            // give the same values the default branch would, and position 5 gives "6". The value
            // is the tab index, not the category id.
            switch (position) {
                case 0:
                    People_Report people_report = new People_Report();
                    bundle.putString("edttext1", "1");
                    people_report.setArguments(bundle);
                    return people_report;
                case 1:
                    People_Report people_report1 = new People_Report();
                    bundle.putString("edttext1", "2");
                    people_report1.setArguments(bundle);
                    return people_report1;
                case 2:
                    People_Report people_report2 = new People_Report();
                    bundle.putString("edttext1", "3");
                    people_report2.setArguments(bundle);
                    return people_report2;
                case 3:
                    People_Report people_report3 = new People_Report();
                    bundle.putString("edttext1", "4");
                    people_report3.setArguments(bundle);
                    return people_report3;

                default:
                    People_Report people_reportN = new People_Report();
                    bundle.putString("edttext1", String.valueOf(position + 1));
                    people_reportN.setArguments(bundle);
                    return people_reportN;
            }
        }

        @Override
        public int getCount() {
            return totalTabs;
        }
    }
    @Override
    public void onStart() {
        super.onStart();



        System.out.println("details---4444");
        // The flag is reset first so the rebuild happens only once for each time it is set. After
        // 100 ms a new adapter replaces the pages, and the pager returns to the tab that was
        // selected.
        if (AppConstant.returnpage == 1) {
            AppConstant.returnpage = 0;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter = new MyAdapter(getContext(),getFragmentManager(), tabLayout.getTabCount());
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
                }
            }, 100);
        }

    }
}
