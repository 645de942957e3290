/*
 * Shows complaint categories as tabs, each page a PostComplainFragment for one category name, and
 * lets a logged-in user open Activity_AddCaption to post a grievance for the selected tab. When
 * online, getCategory fetches the categories and stores their names in HomeFragmentDb. It then
 * calls getNews, which fetches complaints, rewrites the ComplainDatabase table and rebuilds the
 * pager. When offline, both come from the local databases instead. The fields carry state between
 * the Volley callbacks, the pager adapter and the tab listener, and onStart refetches complaints
 * when AppConstant.returnpage is 1.
 */
package school.com.newdelhi2015.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import school.com.newdelhi2015.Activity_AddCaption;
import school.com.newdelhi2015.DBHelper.ComplainDatabase;
import school.com.newdelhi2015.DBHelper.HomeFragmentDb;
import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.AppConstant;
import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.LoginActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.Responce.NewsPojo;
import school.com.newdelhi2015.Responce.Response;

public class Complaingps extends Fragment {
    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult;
     * results under any other code are ignored there.
     */
    private static final int PERMISSION_READ_STATE = 1;
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    ArrayList<String> catName;
    ArrayList<String> catId;
    ComplainDatabase complainDatabase;
    /**
     * Parallel lists filled with one entry per complaint in the same order, so index i of each
     * list describes the same complaint.
     */
    ArrayList<String> Userrid, Comment, ImagePath, Longitude, Date, Latitude, Address, City, State, Name, CategoryID, CategoryName, Autoid;
    private ProgressDialog progress;
    HomeFragmentDb dbhomefragment;
    /**
     * Page count returned by the adapter's getCount; it is set from tab_name.size() just before
     * each adapter is built, so the two stay in step.
     */
    int tabs;
    List<String> tab_name;
    /**
     * Category id sent as the catid extra when Activity_AddCaption is opened; it holds the value
     * from the most recent tab selection.
     */
    String pos;
    List<String> tab_id;
    /**
     * Category ids in server order, filled by getCategory and copied into tab_id once complaints
     * arrive.
     */
    ArrayList<String> CategoryIDD = new ArrayList<>();
    Button btn_camera;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.complaingps, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Post your Grievance");
        viewPager = view.findViewById(R.id.viewPagerr);
        tabLayout = view.findViewById(R.id.tabss);
        btn_camera = view.findViewById(R.id.button2);
        complainDatabase = new ComplainDatabase(getActivity());
        dbhomefragment = new HomeFragmentDb(getActivity());
        catName = new ArrayList<>();
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        // getCategory returns its list at once while it is still empty. The Volley response fills
        // that same list later, and catName keeps pointing to it, so the tabs get their names only
        // when getNews rebuilds the pager.
        if (cd.ISCONNECTED) {
            catName = getCategory();

        } else {
            // offline: load categories and complaints from the local database
            catName = dbhomefragment.tabdetails();
            // Cached complaints go into the shared AppConstants.arrayListcomplain as well as into
            // the parallel lists below.
            AppConstants.arrayListcomplain = complainDatabase.newscomplain();
            Userrid = new ArrayList<>();
            Comment = new ArrayList<>();
            Date = new ArrayList<>();
            ImagePath = new ArrayList<>();
            Latitude = new ArrayList<>();
            Longitude = new ArrayList<>();
            Address = new ArrayList<>();
            City = new ArrayList<>();
            State = new ArrayList<>();
            Name = new ArrayList<>();
            CategoryID = new ArrayList<>();
            CategoryName = new ArrayList<>();
            Autoid = new ArrayList<>();

            for (Response complaint : AppConstants.arrayListcomplain) {
                Comment.add(complaint.getComment());
                Date.add(complaint.getDate());
                ImagePath.add(complaint.getImagePath());
                Latitude.add(complaint.getLatitude());
                Longitude.add(complaint.getLongitude());
                Userrid.add(complaint.getUserid());
                Address.add(complaint.getAddress());
                Name.add(complaint.getName());
                CategoryID.add(complaint.getCategoryID());
                CategoryName.add(complaint.getCategoryName());
                Autoid.add(complaint.getAutoId());
            }


            tab_name = new ArrayList<>();
            tab_name.addAll(catName);
            // Must be set before the adapter is attached, because the adapter's getCount returns
            // this field.
            tabs = tab_name.size();
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(viewPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

        }

        // Runs on both gaining and losing focus and sets the same theme_title background either
        // way.
        tabLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.theme_title));
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Converts the zero-based tab index to a one-based string, so selecting the third
                // tab (index 2) gives "3".
                int tabPosition = tab.getPosition();
                pos = String.valueOf(tabPosition + 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;

    }

    public void getNews() {
        // The local complaint table is emptied before the request is sent, so it stays empty if
        // the request fails or the response cannot be parsed, until a later call succeeds.
        complainDatabase.delete_CompainDetailTable();
        // The success path, the catch block and the error listener each dismiss this dialog again.
        showprogressbar(true);
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetComplaintDetails";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Fresh lists for each response keep a repeated call from appending to earlier
                // complaints. Replacing CategoryName here does not touch catName, which still
                // refers to the list getCategory filled.
                Userrid = new ArrayList<>();
                Comment = new ArrayList<>();
                Date = new ArrayList<>();
                ImagePath = new ArrayList<>();
                Latitude = new ArrayList<>();
                Longitude = new ArrayList<>();
                Address = new ArrayList<>();
                City = new ArrayList<>();
                State = new ArrayList<>();
                Name = new ArrayList<>();
                CategoryID = new ArrayList<>();
                CategoryName = new ArrayList<>();
                Autoid = new ArrayList<>();
                Gson gson;

                if (response != null) {

                    try {
                        gson = new Gson();
                        // Gson parses the body into NewsPojo; malformed JSON or a missing response
                        // list throws and lands in the catch block below.
                        NewsPojo complaintData = gson.fromJson(response, NewsPojo.class);

                        List<Response> list = complaintData.getResponse();
                        System.out.print("number of values++++++++++++++++++++++++++" + list.size());
                        // Each complaint adds exactly one element to every list, which keeps the
                        // indexes aligned for the database insert below.
                        for (Response complaint : list) {
                            Comment.add(complaint.getComment());
                            Date.add(complaint.getDate());
                            ImagePath.add(complaint.getImagePath());
                            Latitude.add(complaint.getLatitude());
                            Longitude.add(complaint.getLongitude());
                            Userrid.add(complaint.getUserid());
                            Address.add(complaint.getAddress());
                            Name.add(complaint.getName());
                            CategoryID.add(complaint.getCategoryID());
                            CategoryName.add(complaint.getCategoryName());
                            Autoid.add(complaint.getAutoId());
                        }

                        tab_name = new ArrayList<>();
                        tab_id = new ArrayList<>();
                        tab_name.addAll(catName);
                        // tab_id takes the category ids from the most recent getCategory response.
                        tab_id.addAll(CategoryIDD);
                        tabs = tab_name.size();

                        //Complain Db
                        for (int i = 0; i < list.size(); i++) {
                            // Index i is valid in each list because the loop above gave each list
                            // exactly list.size() entries.
                            complainDatabase.InsertComplainDetailTable(CategoryName.get(i), CategoryID.get(i), Address.get(i), Longitude.get(i), Name.get(i), Latitude.get(i), ImagePath.get(i), Date.get(i), Comment.get(i), Userrid.get(i), Autoid.get(i));

                        }

                        // A new adapter plus setupWithViewPager recreates the tabs from the
                        // now-filled tab_name, with titles from getPageTitle.
                        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
                        viewPager.setAdapter(viewPagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                        showprogressbar(false);
                        // A non-empty AppConstant.returnpos is a one-based tab number to reopen:
                        // "3" selects index 2. The value is then cleared so it is used only once.
                        if (!AppConstant.returnpos.equals("")) {
                            int position = Integer.parseInt(AppConstant.returnpos) - 1;
                            tabLayout.getTabAt(position).select();
                            AppConstant.returnpos = "";
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        showprogressbar(false);
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showprogressbar(false);
            }
        }) {

        };
        // Each call builds its own request queue from the hosting activity.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strReq);
    }

    /**
     * Sends the category request and returns CategoryName at once, before the response arrives, so
     * the caller gets an empty list that is filled in place later. A response handled without an
     * exception also triggers getNews, chaining the two requests.
     */
    public ArrayList<String> getCategory() {
        String url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetComplaintCategory";
        CategoryIDD = new ArrayList<>();
        CategoryName = new ArrayList<>();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson;

                    if (response != null) {
                        gson = new Gson();
                        // Stored tab names are replaced, not merged, with those from this
                        // response; the offline path reads them back through tabdetails.
                        dbhomefragment.DeleteTab_table();
                        AllMagzine categoryData = gson.fromJson(response, AllMagzine.class);
                        List<Response> list = categoryData.getResponse();
                        for (Response category : list) {
                            CategoryIDD.add(category.getCategoryId());
                            CategoryName.add(category.getCategoryName());
                            dbhomefragment.InsertTab(category.getCategoryName());
                        }

                    }
                    // Runs even for a null response, as long as nothing above threw. Categories
                    // come first because getNews copies catName into tab_name.
                    getNews();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only shows this toast; getNews is not called, so no tabs are
                // built.
                Toast.makeText(FacebookSdk.getApplicationContext(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
            }
        }) {

        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strReq);
        return CategoryName;
    }

    /**
     * Serves one PostComplainFragment per entry of tab_name, sized by tabs. Both are fields of the
     * enclosing fragment, so they must be set before the adapter is attached.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<String> tabName = new ArrayList<String>();
        private long baseId = 0;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The child fragment receives the category name, not its id.
            return PostComplainFragment.newInstance(tab_name.get(position));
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
        public CharSequence getPageTitle(final int position) {
            String pageTitle = tab_name.get(position);
            Log.d("position", String.valueOf(position));
            System.out.print("positionnnnnnnnnnnnnnnnnnnnnnnn" + position);

            // Each title request replaces the camera button's click listener. The listener ignores
            // position and reads pos, so it does not matter which tab's title was built last.
            btn_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    if (cd.ISCONNECTED) {
                        final SharedPref msharedpref = new SharedPref(getActivity());
                        // An empty stored user id means the user is not logged in, so
                        // LoginActivity opens instead of the posting screen.
                        if (msharedpref.getUserId().equals("")) {
                            Toast.makeText(getActivity(), "You are not logged in. Please log in and try again.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // Fine location and external storage write must both be granted
                            // already. Otherwise they are requested, and
                            // onRequestPermissionsResult opens the screen once both are granted.
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED) {
                                    Intent intent = new Intent(getActivity(), Activity_AddCaption.class);
                                    intent.putExtra("catid", pos);
                                    startActivity(intent);
                            } else {
                                requestPermission();
                            }

                        }
                    } else {

                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }
                }
            });
            return pageTitle;
        }

    }




    public void onStart() {
        super.onStart();
        System.out.println("details---4444");
        // AppConstant.returnpage set to 1 triggers one complaint refetch; it is reset to 0 first
        // so the refetch runs once per setting of the flag.
        if (AppConstant.returnpage == 1) {
            AppConstant.returnpage = 0;
            // The refetch is posted 100 ms later on a Handler tied to the calling thread's looper
            // instead of running inline.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    getNews();

                }
            }, 100);

        }
    }

    /**
     * Calls must pair: true creates a new dialog and keeps only the latest in progress, and false
     * dismisses that one, so false needs an earlier true.
     */
    public void showprogressbar(Boolean startAnimation) {
        if (startAnimation) {
            progress = ProgressDialog.show(getActivity(), "", "PLEASE WAIT...", true);
        } else {
            progress.dismiss();
        }
    }

    /**
     * Location and storage access are requested by this fragment, under the code
     * PERMISSION_READ_STATE, so that the answer comes back to its onRequestPermissionsResult.
     */
    private void requestPermission() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_READ_STATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_READ_STATE) {
            // grantResults follows the order of the array in requestPermission, so index 0 is fine
            // location and index 1 is external storage write, and both must be granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getActivity(), Activity_AddCaption.class);
                    intent.putExtra("catid", pos);
                    startActivity(intent);

                  }  else {
                // On denial, the RE-TRY button dismisses this dialog and asks for both permissions
                // again.
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
                alert.setTitle("Permission Denied");
                alert.setMessage("Without this permission the app is unable to " + "make call.Are you sure you want to deny " + "this permission?");
                alert.setNegativeButton("RE-TRY", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestPermission();
                    }
                });
                alert.show();
            }
        }
    }
    }
