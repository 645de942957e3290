/*
 * Shows news categories as tabs, each page a NewsFragment for one category name. When online,
 * getCategory fetches the categories, saves their names in NewsDatabase and then calls getNews.
 * getNews fetches all news, replaces the stored news rows and rebuilds the pager. When offline,
 * both come from NewsDatabase. One lazily created Volley queue is shared by both requests and
 * stopped in onDestroy.
 */
package school.com.newdelhi2015.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import school.com.newdelhi2015.DBHelper.NewsDatabase;
import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.Responce.NewsPojo;
import school.com.newdelhi2015.Responce.Response;

public class ConnectFragment extends Fragment {


    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    ArrayList<String> catName;
    NewsDatabase newsDatabase;
    /**
     * Parallel lists with one entry per news item in response order, so index i of each list
     * describes the same item.
     */
    ArrayList<String> newsById,newsTitle,newsDetail,newsImage,createddate,categoryId,categoryName;
    private ProgressDialog progress;
    /**
     * Page count returned by getCount, set from tab_name.size() before each adapter is created.
     */
    int tabs;
    List<String> tab_name;
    /**
     * Created on the first request, reused by later ones and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    public ConnectFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect, container, false);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabs);
        newsDatabase=new NewsDatabase(getActivity());
        catName = new ArrayList<>();

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        // getCategory returns an empty list at once. The response fills it in place, and catName
        // still refers to it when getNews later copies it into tab_name.
        if (cd.ISCONNECTED) {
            catName = getCategory();

        }else{
            // offline: load categories and news from the local database
            catName=newsDatabase.tabdetails();
            // Cached news is kept in the shared AppConstants.arrayList as well as copied into the
            // parallel lists below.
            AppConstants.arrayList=newsDatabase.newsdetails();
            newsById = new ArrayList<>();
            newsTitle = new ArrayList<>();
            newsDetail = new ArrayList<>();
            newsImage = new ArrayList<>();
            createddate = new ArrayList<>();
            categoryId = new ArrayList<>();
            categoryName = new ArrayList<>();

            for(Response news : AppConstants.arrayList) {

                newsById.add(news.getNewsById());
                newsTitle.add(news.getNewsTitle());
                newsDetail.add(news.getNewsDetail());
                newsImage.add(news.getNewsImage());
                createddate.add(news.getCreateddate());
                categoryId.add(news.getCategoryId());
                categoryName.add(news.getCategoryName());
            }
            tab_name = new ArrayList<>();
            tab_name.addAll(catName);
            tabs = tab_name.size();
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(viewPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);



        }
        System.out.println("data----"+newsDatabase.tabdetails());
        // Sets the same theme_title background whether the tab bar gains or loses focus.
        tabLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.theme_title)) ;
            }
        });
        return view;
    }

    public void getNews(){
        // Stored news is deleted before the request goes out, so a failed request or a failed
        // parse leaves the table empty until a later call succeeds.
        newsDatabase.delete_NewsDetailTable();
        showprogressbar(true);
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetAllNews";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // New lists for each response. Replacing categoryName here leaves catName, the
                // list getCategory filled, untouched.
                newsById = new ArrayList<>();
                newsTitle = new ArrayList<>();
                newsDetail = new ArrayList<>();
                newsImage = new ArrayList<>();
                createddate = new ArrayList<>();
                categoryId = new ArrayList<>();
                categoryName = new ArrayList<>();
                Gson gson;

                if (response != null) {

                    try {
                        gson = new Gson();
                        // Malformed JSON or a missing response list throws and is handled by the
                        // catch block, which only dismisses the dialog.
                        NewsPojo newsPojo = gson.fromJson(response, NewsPojo.class);

                        List<Response> list = newsPojo.getResponse();
                        System.out.print("number of values++++++++++++++++++++++++++"+list.size());
                        for (Response news : list) {

                           newsById.add(news.getNewsById());
                            newsTitle.add(news.getNewsTitle());
                            newsDetail.add(news.getNewsDetail());
                            newsImage.add(news.getNewsImage());
                            createddate.add(news.getCreateddate());
                            categoryId.add(news.getCategoryId());
                            categoryName.add(news.getCategoryName());
                        }

                        tab_name = new ArrayList<>();
                        tab_name.addAll(catName);
                        tabs = tab_name.size();
                        // Index i is valid in every list because the loop above added exactly one
                        // entry to each list per item.
                        for (int i=0;i<list.size();i++){
                            newsDatabase.InsertNewsDetailTable(categoryName.get(i),newsById.get(i),newsTitle.get(i),newsDetail.get(i),newsImage.get(i),createddate.get(i),categoryId.get(i));

                        }

                        // A new adapter makes the pager and tab bar rebuild from the current
                        // tab_name.
                        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

                        viewPager.setAdapter(viewPagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                        showprogressbar(false);
                    } catch (Exception e) {

                        e.printStackTrace();
                        showprogressbar(false);
                    }

                }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only close the dialog.
                showprogressbar(false);

            }
        }){

        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strReq);
    }
    /**
     * Sends the category request and returns categoryName immediately; the list stays empty until
     * the response fills it in place. The response replaces the stored tab names and then calls
     * getNews.
     */
    public ArrayList<String> getCategory(){
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetNewsCategory";
        categoryId=new ArrayList<>();
        categoryName=new ArrayList<>();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson;

                    if (response != null) {
                        gson = new Gson();
                        newsDatabase.delete_Tab();
                        NewsPojo newsPojo = gson.fromJson(response, NewsPojo.class);
                        List<Response> list = newsPojo.getResponse();
                        for (Response category : list) {

                            categoryId.add(category.getCategoryId());
                            categoryName.add(category.getCategoryName());
                            newsDatabase.InsertTab(category.getCategoryName());
                        }

                    }
                    // Called whenever parsing did not throw, including for a null response.
                    // Exceptions and network errors are ignored here, so no news request follows
                    // them.
                    getNews();
                } catch (Exception e) {

                }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strReq);
        return categoryName;
    }


    /**
     * One NewsFragment per tab name; tab_name and tabs belong to the enclosing fragment and are
     * read on each call.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<String> tabName = new ArrayList<String>();
        private long baseId = 0;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return NewsFragment.newInstance(tab_name.get(position));

        }
        @Override
        public int getItemPosition(Object object) {
            // refresh all fragments when data set changed
            return PagerAdapter.POSITION_NONE;
        }
        @Override
        public int getCount() {



            return tabs;
        }
        @Override
        public CharSequence getPageTitle(int position) {

            return tab_name.get(position);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * true shows a new dialog and keeps it in progress; false dismisses the latest one, so it
     * needs an earlier true.
     */
    public void showprogressbar(Boolean show) {
        if (show) {
            progress = ProgressDialog.show(getActivity(), "", "PLEASE WAIT...", true);
        } else {
            progress.dismiss();
        }
    }
}
