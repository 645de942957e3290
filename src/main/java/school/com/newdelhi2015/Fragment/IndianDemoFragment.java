/*
 * Builds a TabLayout and ViewPager of category pages, one Indian_democracy fragment per category.
 * Online, getCategory runs 50 ms after the view is created. It adds a tab per returned category,
 * records ids and names in parallel lists, and saves the names to the App_settings preferences.
 * Offline, the saved names are reloaded and each one is matched to an id from the local
 * IndianDemocracy table. In both paths the adapter is built only after every tab exists, because
 * its page count is fixed from the tab count at construction.
 */
package school.com.newdelhi2015.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import school.com.newdelhi2015.DBHelper.IndianDemocracyDb;
import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.R;

/**
 * Screen of Indian democracy categories shown as tabs, each an Indian_democracy page whose
 * "edttext" is the category id. Built like Political_fragment: names come from the server when
 * connected, and otherwise from the list last saved in preferences.
 */
public class IndianDemoFragment extends Fragment {

    /**
     * Parallel lists indexed by tab position. For example, CategoryIDD.get(2) is the id for the
     * third tab.
     */
    ArrayList<String> CategoryIDD, CategoryName;
    TabLayout tabLayout;
    ViewPager viewPager;
    MyAdapter adapter;
    SharedPreferences shared;
    ConnectionDetector cd;
    /**
     * Category names to save to preferences when online, or the names read back from them when
     * offline.
     */
    ArrayList<String> arrPackage;

    public IndianDemoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_indian_demo, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Indian Democracy");

        cd = new ConnectionDetector(getActivity());
        shared = (getActivity().getSharedPreferences("App_settings", Context.MODE_PRIVATE));
        arrPackage = new ArrayList<String>();
        CategoryIDD = new ArrayList<>();
        CategoryName = new ArrayList<>();

        viewPager = view.findViewById(R.id.demopager);
        tabLayout = view.findViewById(R.id.demotabs);

        // Swiping the pager moves the tab selection. The listener below does the reverse, moving
        // the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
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

        if (cd.ISCONNECTED) {

            // The category request is posted to the main thread's handler 50 ms later instead of
            // running inside onCreateView.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    getCategory();

                }
            }, 50);

        } else {
            retriveSharedValue();

            // The saved names carry no ids: each name takes the id of the cached rows of that name.
            List<school.com.newdelhi2015.Responce.Response> cached = new IndianDemocracyDb(getActivity()).getIndianDemocracy_table();
            // Tabs follow the iteration order of the stored set. A name with no matching cached
            // row gets an empty id. When several rows match, the last one wins: rows (A, 1) and
            // (A, 3) give name A the id 3.
            for (String name : arrPackage) {
                String id = "";
                for (school.com.newdelhi2015.Responce.Response row : cached) {
                    if (name.equals(row.getCategoryName())) {
                        id = row.getCategoryId();
                    }
                }
                tabLayout.addTab(tabLayout.newTab().setText(name));
                CategoryIDD.add(id);
                CategoryName.add(name);
            }

            // Counted after the loop, so the pager has exactly one page per tab that was added.
            adapter = new MyAdapter(getChildFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);

            Toast.makeText(getContext(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void packagesharedPreferences() {

        SharedPreferences.Editor edit = shared.edit();
        // Duplicate names collapse into a single entry, so the saved set can be shorter than the
        // tab list.
        Set<String> set = new LinkedHashSet<>();
        set.addAll(arrPackage);
        edit.putStringSet("DEMOCRACY_LIST", set);
        edit.apply();

    }

    private void retriveSharedValue() {

        // The value is null when nothing was ever saved. arrPackage then stays empty and no tabs
        // are built.
        Set<String> set = shared.getStringSet("DEMOCRACY_LIST", null);

        if (set != null) {
            arrPackage.addAll(set);
        }
    }

    /**
     * One Indian_democracy page per tab; its "edttext" argument is the tab's category id.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed when the adapter is built. Tabs added later do not change the page count.
         */
        int totalTabs;

        public MyAdapter(FragmentManager fm, int totalTabs) {
            super(fm);
            this.totalTabs = totalTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // A new page is made on every call. The state pager can drop off-screen pages and ask
            // for them again.
            Fragment fragment = new Indian_democracy();
            Bundle bundle = new Bundle();
            // position indexes CategoryIDD, so that list must hold at least totalTabs entries.
            bundle.putString("edttext", CategoryIDD.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return totalTabs;
        }

    }

    // Get All Category....
    public void getCategory() {
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetIndianDemocracyCategory";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    try {
                        Gson gson = new Gson();
                        AllMagzine allMagzine = gson.fromJson(response, AllMagzine.class);
                        List<school.com.newdelhi2015.Responce.Response> responseArrayList = allMagzine.getResponse();
                        // A null list throws inside the try, which leaves the fragment with no
                        // adapter. A failure partway through the loop keeps the tabs already
                        // added.
                        for (school.com.newdelhi2015.Responce.Response responseObj : responseArrayList) {
                            tabLayout.addTab(tabLayout.newTab().setText(responseObj.getCategoryName()));

                            arrPackage.add(responseObj.getCategoryName());
                            CategoryIDD.add(responseObj.getCategoryId());
                            CategoryName.add(responseObj.getCategoryName());
                        }
                        // The names are saved only after the whole list was read, for use by the
                        // offline path later.
                        packagesharedPreferences();

                        adapter = new MyAdapter(getChildFragmentManager(), tabLayout.getTabCount());
                        viewPager.setAdapter(adapter);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so the tab strip stays empty with no message.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        });

        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(stringRequest);
    }
}
