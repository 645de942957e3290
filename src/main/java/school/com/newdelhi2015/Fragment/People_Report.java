/*
 * Shows the citizen reports for one category in a list, lets a logged-in user post a text or
 * YouTube report or move on to a caption screen for camera or gallery input, and lets a report's
 * author delete it. getMessages fetches reports with Volley and parses them with Gson. It keeps
 * only the rows whose category matches the one passed in the fragment arguments, appends them to
 * nine parallel lists and caches them in PeopleReportDb; when there is no connection, the same
 * lists are filled from that cache. The inner GridAdapter_Show reads those lists by reference. A
 * successful post clears the lists and refetches, while a delete removes the row locally as soon
 * as its request is queued. Every reload must clear the lists first, because the fetch only
 * appends.
 */
package school.com.newdelhi2015.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import school.com.newdelhi2015.Activity_AddCaption2;
import school.com.newdelhi2015.Activity_ShowImages;
import school.com.newdelhi2015.DBHelper.PeopleReportDb;
import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.AppConstant;
import school.com.newdelhi2015.Helper.CommentSend;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.LoginActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.Responce.Response;
import school.com.newdelhi2015.YoutubeVideoPlay;
import school.com.newdelhi2015.webview;

public class People_Report extends Fragment {
    /**
     * Category is the category ID read from the fragment arguments in onCreateView. It filters
     * which fetched or cached rows are shown and cached, and it is sent as the category of each
     * new post. Refress is read from the arguments as well.
     */
    String Category = "", Refress="";

    /**
     * Guards the single automatic retry in getMessages' error handler. Once set, it stays true for
     * the life of this fragment instance, so any later fetch failure goes straight to the error
     * toast.
     */
    Boolean alreadyExecuted = false;
    View view;
    /**
     * Holds the anonymity answer ("Yes" or "No") for the post being sent. save_comment's getParams
     * reads this field when Volley builds the request body, not when save_comment is called.
     */
    String anonymousStatus;
    ConnectionDetector cd;
    /**
     * linkUrl is shared by every row. getView and the link click handler each overwrite it with
     * the first link found in a row's comment, so its value only reflects the row handled most
     * recently.
     */
    String part1, part2, linkUrl = "";
    /**
     * These initializers run when the fragment object is constructed and read SharedPref through
     * the Facebook SDK's application context. The post, delete and login-check handlers re-read
     * the user ID at click time, so a login made after construction is still picked up. An empty
     * string is treated as "not logged in".
     */
    String UserIdd = new SharedPref(FacebookSdk.getApplicationContext()).getUserId();
    String ContentId = new SharedPref(FacebookSdk.getApplicationContext()).get_category();
    ListView list_inbox;
    EditText edit_comment, VdoLINK;
    ImageButton btnsent;
    ImageView btn_camera, btn_vdo;
    /**
     * Replaced with a new Volley queue on every fetch, post and delete; each request goes to the
     * queue created for it.
     */
    RequestQueue requestQueue;
    /**
     * Result of the last successful parse in getMessages, replaced on each reply.
     */
    AllMagzine allMagzine = null;
    PeopleReportDb peopleReportDb;

    GridAdapter_Show adapter;
    /**
     * Rows from the last server reply or offline cache read, before the Category filter is
     * applied.
     */
    List<school.com.newdelhi2015.Responce.Response> list;


    /**
     * These nine lists are the rows of the screen: index i in each one describes the same report.
     * They are passed by reference into GridAdapter_Show, so every add, remove or clear made here
     * changes the data the list view draws the next time it is rebound or notified. Any code that
     * adds or removes must touch all nine lists at the same index to keep them aligned.
     */
    ArrayList<String> AutoId = new ArrayList<>();
    ArrayList<String> UserId = new ArrayList<>();
    ArrayList<String> Name = new ArrayList<>();
    ArrayList<String> Date = new ArrayList<>();
    ArrayList<String> Comment = new ArrayList<>();
    ArrayList<String> Image = new ArrayList<>();
    ArrayList<String> VideoUrl = new ArrayList<>();
    ArrayList<String> CategoryId = new ArrayList<>();
    ArrayList<String> CategoryName = new ArrayList<>();


    /**
     * Shown before the first fetch. getMessages dismisses it on a parsed reply, on a parse
     * exception or on the final error, but not on the first error, so it stays visible during the
     * retry.
     */
    ProgressDialog progressDialog;
    /**
     * Pull-to-refresh container; its listener is chosen once in onCreateView from the connection
     * state at that moment.
     */
    SwipeRefreshLayout sw_refresh;
    ImageButton fab;
    /**
     * Filled by the video dialog just before save_comment runs, and read by save_comment's
     * getParams; both are reset to empty after a post succeeds.
     */
    String youtubeLink;
    String thumbnail;

    public static PeopleWallFragment newInstance() {
        PeopleWallFragment fragment = new PeopleWallFragment();

        return fragment;
    }

    private static final Object MODE_PRIVATE = 0;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every view lookup below depends on this layout being inflated first.
        view = inflater.inflate(R.layout.peoplereport, container, false);


        progressDialog = new ProgressDialog(getActivity());

        peopleReportDb = new PeopleReportDb(getActivity());

        cd = new ConnectionDetector(getActivity());

        list_inbox = view.findViewById(R.id.cmdid2);
        btnsent = view.findViewById(R.id.btn_send2);
        edit_comment = view.findViewById(R.id.edit_comment2);
        edit_comment.setHint("Report events around you");
        btn_camera = view.findViewById(R.id.btn_camera);
        btn_vdo = view.findViewById(R.id.btn_video);

        // Requires the fragment to have been given an arguments Bundle; without one getArguments()
        // returns null and this line throws.
        Category = getArguments().getString("edttext1");
        Refress = getArguments().getString("Refress");

        sw_refresh = view.findViewById(R.id.swipe1);

        // The connection state read here decides both the first load and which refresh listener is
        // installed below. A later swipe does not re-check connectivity, so a screen created
        // offline keeps showing the offline toast until it is recreated.
        if (!cd.ISCONNECTED) {
            Toast.makeText(getActivity(), "Please Check your Internet Conncetions", Toast.LENGTH_SHORT).show();
            ArrayList lis = new ArrayList();
            Log.d("list", lis.toString());
        } else {

            // No clearlist is needed before this first fetch because the lists start empty when
            // the fragment is created.
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            getMessages();

        }
        if (cd.ISCONNECTED) {
            sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // clearlist must run before getMessages because the fetch appends. Without it,
                    // each swipe would show every row twice, then three times, and so on.
                    // setRefreshing(false) runs as soon as the request is queued, so the spinner
                    // stops before the data arrives.
                    clearlist();
                    getMessages();
                    sw_refresh.setRefreshing(false);

                }
            });
        } else {
            sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                    sw_refresh.setRefreshing(false);
                }
            });
            // Offline path: the list is rebuilt from the local cache instead of the server.
            clearlist();
            sw_refresh.setRefreshing(false);
            list = PeopleReportDb.getPeopleReport_table();


            // The cached rows are filtered by Category the same way getMessages filters a live
            // reply, so the offline view matches the rows last cached for this category. If the
            // cache is empty, no adapter is set and the list stays blank. The toast below is shown
            // in both cases.
            if (!list.isEmpty()) {
                for (school.com.newdelhi2015.Responce.Response response : list) {
                    if (response.getCategoryId().equals(Category)) {
                        AutoId.add(response.getAutoId());
                        UserId.add(response.getUserId());
                        Name.add(response.getName());
                        Date.add(response.getDate());
                        Comment.add(response.getComments());
                        Image.add(response.getImage());
                        VideoUrl.add(response.getVideoUrl());
                        CategoryId.add(response.getCategoryId());
                        CategoryName.add(response.getCategoryName());
                    }
                }

                adapter = new GridAdapter_Show(getActivity(), AutoId, UserId, Name, Date, Comment,
                        Image, VideoUrl, CategoryId, CategoryName);
                list_inbox.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
            Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
        }


        // Opens a dialog where the user enters a YouTube link and a caption to post as a video
        // report.
        btn_vdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                dialog.setContentView(R.layout.youtubedialog);
                Button dialogButton = dialog.findViewById(R.id.cancel1);
                // posts the entered YouTube link with its caption
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user ID is re-read at tap time so a login done after the fragment
                        // was created counts. With no user, the login screen is started instead of
                        // posting.
                        UserIdd = new SharedPref(FacebookSdk.getApplicationContext()).getUserId();
                        if (UserIdd.equals("")) {
                            Toast.makeText(getActivity(), "You are not logged in. Please log in and try again.", Toast.LENGTH_SHORT).show();
                            final Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            EditText url = dialog.findViewById(R.id.URLID);
                            EditText caption = dialog.findViewById(R.id.CaptionID);
                            youtubeLink = url.getText().toString();
                            // getYoutubeID reduces the input to the bare video ID, or returns an
                            // empty string. For example, input ending in "watch?v=abcdefghijk"
                            // gives "abcdefghijk". The thumbnail field then becomes the hqdefault
                            // image address for that ID, and youtubeLink becomes the full watch
                            // address built from it.
                            youtubeLink = getYoutubeID(youtubeLink);
                            // An ID that cannot be extracted shows a toast and leaves youtubeLink
                            // empty. Nothing is posted, and the dialog still closes below.
                            if(youtubeLink.equals("")||youtubeLink==null){
                                Toast.makeText(getActivity(), "Please enter valid youtube url.", Toast.LENGTH_SHORT).show();
                                youtubeLink="";
                            }else {
                                thumbnail = "https://img.youtube.com/vi/" + youtubeLink + "/hqdefault.jpg";
                                youtubeLink = "https://www.youtube.com/watch?v=" + youtubeLink;

                                // Posts from this dialog go out with anonymity "No" and use the
                                // caption as the comment text. The thumbnail and link travel
                                // through the fields set just above.
                                save_comment("No", caption.getText().toString());
                            }
                        }

                        // The dialog is cancelled after every outcome, including the login
                        // redirect and an invalid link, so the user must reopen it to try again.
                        dialog.cancel();
                    }
                });

                ImageButton helpbtn = dialog.findViewById(R.id.helpid);
                helpbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), webview.class);
                        startActivity(intent);
                    }
                });
                Button dialogButtonCancel = dialog.findViewById(R.id.cancel2);
                dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                // Centres the dialog with a vertical offset of 100 pixels.
                lp.gravity = Gravity.CENTER;
                lp.x = 0;
                lp.y = 100;

                dialog.show();


            }
        });

        // Tapping the text box only checks the login state and sends the user to LoginActivity if
        // nobody is logged in; it does not stop typing.
        edit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserIdd = new SharedPref(FacebookSdk.getApplicationContext()).getUserId();
                if (UserIdd.equals("")) {
                    Toast.makeText(getActivity(), "You are not logged in. Please log in and try again.", Toast.LENGTH_SHORT).show();
                    final Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });


        btnsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String commentText = edit_comment.getText().toString();
                // An empty box does nothing at all. Text made only of spaces is not empty and goes
                // on to be posted.
                if (!commentText.equals("")) {

                    UserIdd = new SharedPref(FacebookSdk.getApplicationContext()).getUserId();
                    if (UserIdd.equals("")) {
                        Toast.makeText(getActivity(), "You are not logged in. Please log in and try again.",
                                Toast.LENGTH_SHORT).show();
                        final Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // A dialog that cannot be dismissed forces a Yes or No answer. Both
                        // buttons post the same text captured at tap time and differ only in the
                        // anonymity flag sent with it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setTitle("Alert");
                        builder.setMessage("Want to be anonymous?");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        save_comment("Yes", commentText);
                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        save_comment("No", commentText);
                                    }
                                });
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }

                }
            }
        });


        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh ConnectionDetector is created on each tap, so connectivity is checked
                // now rather than taken from the value read when the view was built.
                if (new ConnectionDetector(getActivity()).ISCONNECTED) {
                    // If storage write permission is missing, only the request is made.
                    // chooseoption does not open after the user grants it, because
                    // onRequestPermissionsResult acts only on a denial, so the user has to tap the
                    // camera button again.
                    if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        requestPermission();

                    } else {
                        chooseoption();
                    }

                } else {
                    Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                }


            }
        });

        list_inbox.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int pos, long id) {

                // Only a row's author can delete it: the row's UserId must equal the ID stored in
                // SharedPref. Anyone else gets an information dialog with just an OK button.
                if (UserId.get(pos).equals(new SharedPref(FacebookSdk.
                        getApplicationContext()).getUserId())) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setTitle("Delete");
                    builder.setMessage("Are you want to delete?");
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (cd.ISCONNECTED) {
                                        // The delete request is queued first. Then the row is
                                        // removed from list and from each parallel list at pos,
                                        // without waiting for the server's reply. A new adapter is
                                        // set over the same lists, and the view scrolls back to
                                        // pos.
                                        Delete(AutoId.get(pos));
                                        System.out.println(list);
                                        list.remove(pos);
                                        AutoId.remove(pos);
                                        UserId.remove(pos);
                                        Name.remove(pos);
                                        Date.remove(pos);
                                        Comment.remove(pos);
                                        Image.remove(pos);
                                        VideoUrl.remove(pos);
                                        CategoryId.remove(pos);
                                        CategoryName.remove(pos);
                                        System.out.println(list);
                                        adapter = new GridAdapter_Show(getActivity(), AutoId, UserId, Name, Date, Comment,
                                                Image, VideoUrl, CategoryId, CategoryName);
                                        list_inbox.setAdapter(adapter);
                                        list_inbox.setSelection(pos);
                                    } else {
                                        Toast.makeText(getActivity(), "Please Check your Internet Conncetions", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setTitle("Delete");
                    builder.setMessage("You can delete only your input");
                    builder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }

                // Returning true marks the long press as handled.
                return true;
            }

        });


        return view;
    }


    /**
     * Fetches all reports with a POST that sends no body parameters. On a usable reply it rewrites
     * the cache for Category and appends the matching rows to the parallel lists. Because it only
     * appends, every caller except the very first load calls clearlist beforehand.
     */
    private void getMessages() {

        StringRequest request = new StringRequest(Request.Method.POST, "https://reports.example/api/ApiNewDelhi2015/GetPeopleReport",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String json_reg) {
                        if (json_reg != null) {
                            try {
                                Gson gson = new GsonBuilder().create();
                                allMagzine = gson.fromJson(json_reg, AllMagzine.class);
                                // Dismissed before the status check so the dialog closes whatever
                                // the outcome. When status is false nothing else happens: no
                                // toast, and the lists and cache are left unchanged.
                                progressDialog.dismiss();

                                if (allMagzine.getStatus()) {



                                    // An empty reply only shows a toast; the lists and the cache
                                    // are left as they were.
                                    if (allMagzine.getResponse().isEmpty()) {
                                        Toast.makeText(getActivity(), "No report available.", Toast.LENGTH_SHORT).show();
                                    } else {


                                        // The cached rows are cleared by Category before the
                                        // matching rows are inserted again below, so the cache
                                        // follows the latest reply.
                                        peopleReportDb.DeletePeopleReport_table(Category);


                                        list = allMagzine.getResponse();
                                        // Only rows whose CategoryId equals Category are kept. For
                                        // example, a reply of 5 rows with 2 in this category adds
                                        // 2 entries to each list and 2 cache inserts, while all 5
                                        // stay in list.
                                        for (school.com.newdelhi2015.Responce.Response response : list) {
                                            if (response.getCategoryId().equals(Category)) {
                                                AutoId.add(response.getAutoId());
                                                UserId.add(response.getUserId());
                                                Name.add(response.getName());
                                                Date.add(response.getDate());
                                                Comment.add(response.getComments());
                                                Image.add(response.getImage());
                                                VideoUrl.add(response.getVideoUrl());
                                                CategoryId.add(response.getCategoryId());
                                                CategoryName.add(response.getCategoryName());


                                                PeopleReportDb.InsertPeopleReport_table(response.getAutoId(),
                                                        response.getUserId(),
                                                        response.getName(),
                                                        response.getDate(),
                                                        response.getComments(),
                                                        response.getImage(),
                                                        response.getVideoUrl(),
                                                        response.getCategoryId(),
                                                        response.getCategoryName());
                                            }
                                        }

                                        // A new adapter is built over the same lists and attached,
                                        // so the view redraws from the updated data.
                                        adapter = new GridAdapter_Show(getActivity(), AutoId, UserId, Name, Date, Comment,
                                                Image, VideoUrl, CategoryId, CategoryName);
                                        list_inbox.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();


                                    }
                                }

                            } catch (Exception e) {
                                // Any exception during parsing or binding ends up here, for
                                // example a reply that does not fit AllMagzine. If it happens
                                // partway through the loop, the rows appended before the failure
                                // stay in the lists.
                                e.toString();
                                progressDialog.dismiss();
                                Toast.makeText(FacebookSdk.getApplicationContext(), "Some server side error occured," +
                                        "Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // retry once, then report the failure
                        if (!alreadyExecuted) {
                            // The first failure schedules one more attempt 100 ms later on the
                            // current thread's looper. The lists are not cleared for it, because
                            // the failed request added nothing.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getMessages();
                                }
                            }, 100);
                            alreadyExecuted = true;
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(FacebookSdk.getApplicationContext(), "Some server side error occured," +
                                    "Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }

    /**
     * Posts a new report for Category with the given anonymity flag and comment text. Only a reply
     * whose response field equals "SUCCESS", ignoring case, triggers a reload and resets the
     * inputs; any other reply is ignored, and parse errors are only printed.
     */
    public void save_comment(String anonymousStatus, final String comment) {
        this.anonymousStatus = anonymousStatus;
        System.out.println("url---" + "https://reports.example/api/ApiNewDelhi2015/InsertPeopleReport");
        StringRequest postRequest1 = new StringRequest(Request.Method.POST, "https://reports.example/api/ApiNewDelhi2015/InsertPeopleReport",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                Gson gson = new Gson();
                                CommentSend result = gson.fromJson(response.toString(), CommentSend.class);
                                System.out.println("data---" + result.getResponse());


                                if (result.getResponse().equalsIgnoreCase("SUCCESS")) {
                                    // The lists are cleared before the refetch for the same reason
                                    // as on refresh: getMessages appends.
                                    clearlist();
                                    getMessages();
                                    edit_comment.setText("");
                                    thumbnail="";
                                    // Guarded with a null check because this field is only cleared
                                    // when it refers to a view.
                                    if (VdoLINK != null) {
                                        VdoLINK.setText("");
                                    }
                                    youtubeLink="";
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Toast.makeText(FacebookSdk.getApplicationContext(), "There is Some Error2", Toast.LENGTH_SHORT).show();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {

                // getParams runs when Volley builds the body, so it sends the field values as they
                // are at that moment. For a first text post before any video, both fields are
                // still null; this guard turns both into empty strings, so the post sends empty
                // Image and VideoUrl values rather than the text "null" that concatenating with
                // null would produce.
                if(thumbnail==null || youtubeLink==null){
                    thumbnail="";
                    youtubeLink="";}
                Map<String, String> params = new HashMap<String, String>();
                // UserIdd was last refreshed by the click handler that led to this post.
                params.put("Userid", UserIdd);
                params.put("Comments", comment);
                params.put("anonymousStatus", anonymousStatus);
                params.put("Image","" + thumbnail);
                params.put("VideoUrl", ""+youtubeLink);
                // Sending Category means the post belongs to this fragment's category, so the
                // reload after success finds it under the same filter.
                params.put("CitizenCategoryId", Category);
                return params;
            }

        };

        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(postRequest1);
    }

    /**
     * Shows a bottom-right dialog with camera, gallery and cancel buttons. Camera and gallery both
     * start Activity_AddCaption2, passing "2" or "3" as selectionoption and forwarding Category.
     */
    private void chooseoption() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.setContentView(R.layout.list_chooseoption);
        Button dialogButton = dialog.findViewById(R.id.cancel);
        Button cameraButton = dialog.findViewById(R.id.camera);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the next screen starts so it is not left open
                // behind it.
                dialog.cancel();
                Intent intent = new Intent(getActivity(), Activity_AddCaption2.class);
                intent.putExtra("selectionoption", "2");
                intent.putExtra("Category", Category);
                startActivity(intent);
            }
        });
        Button galleryButton = dialog.findViewById(R.id.gallery);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(getActivity(), Activity_AddCaption2.class);
                intent.putExtra("selectionoption", "3");
                intent.putExtra("Category", Category);
                startActivity(intent);
            }
        });
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.x = 0;
        lp.y = 100;

        dialog.show();
    }


    /**
     * When the shared static flag AppConstant.returnpage is 1, it is reset to 0 first, so the
     * reload happens once for each time the flag is set. The clear and fetch then run 100 ms later
     * on the main looper.
     */
    @Override
    public void onStart() {
        super.onStart();
        System.out.println("details---4444");
        if (AppConstant.returnpage == 1) {
            AppConstant.returnpage = 0;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearlist();
                    getMessages();
                }
            }, 100);
        }
    }


    /**
     * Binds the parallel lists to row views. It keeps the fragment's lists by reference and does
     * not copy them, so deletes made through any of the fragment's handlers change its data
     * directly. Each row shows the date, the comment text before its first link, that link, the
     * name and an image. A long press on the image or the link offers the delete flow to the
     * author. A tap on the image opens the video player or the image viewer, and a tap on the link
     * opens WebView_Frag.
     */
    public class GridAdapter_Show extends BaseAdapter {
        ArrayList<String> AutoId;
        ArrayList<String> UserId;
        ArrayList<String> Name;
        ArrayList<String> Date;
        ArrayList<String> Comment;
        ArrayList<String> Image;
        ArrayList<String> VideoUrl;
        ArrayList<String> CategoryId;
        ArrayList<String> CategoryName;
        ArrayList<String> anonymousStatus;
        private Context context;
        LayoutInflater inflater;
        private AllMagzine inboxData;

        public GridAdapter_Show(Context context, ArrayList<String> AutoId, ArrayList<String> UserId,
                                ArrayList<String> Name, ArrayList<String> Date, ArrayList<String> Comment,
                                ArrayList<String> Image, ArrayList<String> VideoUrl, ArrayList<String> CategoryId, ArrayList<String> CategoryName) {
            this.context = context;
            this.AutoId = AutoId;
            this.UserId = UserId;
            this.Name = Name;
            this.Date = Date;
            this.Comment = Comment;
            this.Image = Image;
            this.VideoUrl = VideoUrl;
            this.CategoryId = CategoryId;
            this.CategoryName = CategoryName;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The row count comes from AutoId alone, so every other list must be at least as long
            // for getView's lookups to succeed.
            if (AutoId != null) {
                return AutoId.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the row's AutoId string rather than a report object.
            return AutoId.get(position);
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            // Row views are reused, so view state set for one row, such as the image or the link's
            // visibility, has to be set again for the next row bound into the same view.
            if (convertView == null) {
                rowView = this.inflater.inflate(R.layout.peoplereportmain, null);
            }

            TextView date = rowView.findViewById(R.id.dateeid);
            TextView Confession = rowView.findViewById(R.id.confesid);
            TextView ConfessionLink = rowView.findViewById(R.id.confesid2);
            TextView NameView = rowView.findViewById(R.id.Nameidd);
            ImageView image = rowView.findViewById(R.id.imageID);


            final String id = (AutoId.get(position));
            final String useridd = (UserId.get(position));

            String datee = (Date.get(position));

            String confession;
            if (Comment.get(position) != null) {

                // wrap links in anchors, then split off the text before the first link and the link itself
                String linked = (Comment.get(position)).replaceAll("(?:https?|ftps?)://[\\w/%.-]+", "<a href='$0'>$0</a>");
                System.out.println(linked);
                confession = "";
                String rest = "";
                // The pattern's character class allows only letters, digits, underscore, slash,
                // percent, dot and hyphen after "://", so a link ends at the first other
                // character, such as '?' or ':'. For a comment "See LINK now", confession becomes
                // "See " and linkUrl becomes LINK. The text " now" after the link is not shown in
                // the body.
                if (linked.contains("<a href")) {
                    String[] parts = linked.split("<a href='", 2);
                    confession = parts[0];
                    rest = parts[1];
                }
                // When a link was found, its address is shown in the separate link view. Otherwise
                // the whole comment becomes the body and the link view is hidden.
                if (linked.contains("'>")) {
                    String[] parts = rest.split("'>", 2);
                    linkUrl = parts[0];
                    String linkText = parts[1];
                    if (linkUrl == null) {
                        ConfessionLink.setVisibility(View.GONE);
                    } else {
                        ConfessionLink.setText(linkUrl);
                        ConfessionLink.setVisibility(View.VISIBLE);
                    }
                } else {
                    confession = Comment.get(position);
                    ConfessionLink.setVisibility(View.GONE);
                }
            } else {
                confession = "";
            }

            // A non-null image address is loaded by Picasso, resized to 750 by 500 and
            // center-cropped.
            if ((Image.get(position)) != null) {

                String imageUrl = Image.get(position).toString();

                Picasso.get().load(imageUrl).resize(750, 500)
                        .centerCrop()
                        .into(image);
            } else {
                // Cancelling any pending load and clearing the drawable keeps a reused row from
                // showing, or later receiving, the previous row's image.
                Picasso.get().cancelRequest(image);
                image.setImageDrawable(null);
            }


            final String name = (Name.get(position));


            // Uses the id and position captured when this row was bound. Setting a fresh adapter
            // after a delete makes the list rebind its rows, which captures new positions.
            image.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (useridd.equals(new SharedPref(FacebookSdk.
                            getApplicationContext()).getUserId())) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setTitle("Delete");
                        builder.setMessage("Are you want to delete?");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (cd.ISCONNECTED) {
                                            // As in the fragment's list long-press, the local
                                            // lists are changed right after the request is queued,
                                            // without waiting for the server.
                                            Delete(id);
                                            System.out.println(list);
                                            list.remove(position);
                                            AutoId.remove(position);
                                            UserId.remove(position);
                                            Name.remove(position);
                                            Date.remove(position);
                                            Comment.remove(position);
                                            Image.remove(position);
                                            VideoUrl.remove(position);
                                            CategoryId.remove(position);
                                            CategoryName.remove(position);
                                            System.out.println(list);
                                            list_inbox.setAdapter(new GridAdapter_Show(getActivity(), AutoId, UserId, Name, Date, Comment,
                                                    Image, VideoUrl, CategoryId, CategoryName));
                                            list_inbox.setSelection(position);
                                        } else {
                                            Toast.makeText(getActivity(), "Please Check your Internet Conncetions", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setTitle("Delete");
                        builder.setMessage("You can delete only your input");
                        builder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    }

                    return true;

                }
            });
            // A long press on the link runs the same author check and delete flow as a long press
            // on the image.
            ConfessionLink.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (useridd.equals(new SharedPref(FacebookSdk.
                            getApplicationContext()).getUserId())) {


                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setTitle("Delete");
                        builder.setMessage("Are you want to delete?");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (cd.ISCONNECTED) {
                                            Delete(id);
                                            System.out.println(list);
                                            list.remove(position);
                                            AutoId.remove(position);
                                            UserId.remove(position);
                                            Name.remove(position);
                                            Date.remove(position);
                                            Comment.remove(position);
                                            Image.remove(position);
                                            VideoUrl.remove(position);
                                            CategoryId.remove(position);
                                            CategoryName.remove(position);
                                            System.out.println(list);
                                            list_inbox.setAdapter(new GridAdapter_Show(getActivity(), AutoId, UserId, Name, Date, Comment,
                                                    Image, VideoUrl, CategoryId, CategoryName));
                                            list_inbox.setSelection(position);
                                        } else {
                                            Toast.makeText(getActivity(), "Please Check your Internet Conncetions", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setTitle("Delete");
                        builder.setMessage("You can delete only your input");
                        builder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    }

                    return true;

                }
            });

            // The link is worked out again from this row's own comment instead of reading the
            // shared linkUrl field, which may hold another row's link. It is passed to
            // WebView_Frag as PickUrl, together with a fixed Type label.
            ConfessionLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundleObj = new Bundle();

                    String linked = (Comment.get(position)).replaceAll("(?:https?|ftps?)://[\\w/%.-]+", "<a href='$0'>$0</a>");
                    System.out.println(linked);
                    String rest = "";
                    if (linked.contains("<a href")) {
                        String[] parts = linked.split("<a href='", 2);
                        rest = parts[1];
                    }
                    if (linked.contains("'>")) {
                        String[] parts = rest.split("'>", 2);
                        linkUrl = parts[0];
                        String linkText = parts[1];
                        bundleObj.putString("PickUrl", linkUrl);
                        bundleObj.putString("Type", "Citizen's Voice");
                        Intent i = new Intent(FacebookSdk.getApplicationContext(), WebView_Frag.class);
                        i.putExtras(bundleObj);
                        startActivity(i);
                    }

                }
            });


            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty video URL opens YoutubeVideoPlay with the URL under "PersonID".
                    // Otherwise the image address goes to Activity_ShowImages, which is started
                    // from the adapter's own context.
                    if (((VideoUrl.get(position)) != null) && !((VideoUrl.get(position)).equals(""))) {
                        String videoLink = (VideoUrl.get(position));
                        Intent intent = new Intent(getActivity(), YoutubeVideoPlay.class);
                        intent.putExtra("PersonID", videoLink);
                        startActivity(intent);
                    } else if ((Image != null) || (!Image.isEmpty())) {
                        Intent intent = new Intent(context, Activity_ShowImages.class);
                        intent.putExtra("imagepath", Image.get(position));
                        context.startActivity(intent);

                    }
                }
            });

            // The texts are set after the listeners so that every path through the link-splitting
            // code above ends with the body assigned.
            Confession.setText(confession);
            date.setText(datee);
            NameView.setText(name);

            return rowView;
        }

        @Override
        public long getItemId(int position) {
            // Row IDs are plain positions, so they shift after a delete.
            return position;
        }
    }


    /**
     * Returns the 11-character video ID from a YouTube link, or an empty string. Empty or null
     * input returns an empty string at once. For example, "…watch?v=abcdefghijk" matches the watch
     * marker, the optional "v=" is skipped, and group 7 captures "abcdefghijk", which has 11
     * characters and is returned. "…watch?v=abc" captures "abc", which fails the length check and
     * falls through to the fallback.
     */
    public static String getYoutubeID(String videoUrl)
    {
        if(TextUtils.isEmpty(videoUrl))
            return "";

        // Group 7 is the run of characters after one of the markers (youtu.be/, v/, /u/w/, embed/
        // or watch?) and an optional "?", "v" or "=", stopping at '#', '&' or '?'. The match is
        // case-insensitive and must cover the whole string.
        String pattern = "^.*((youtu.be"+ "\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(videoUrl);
        String videoID = "";

        if(matcher.matches())
        {
            videoID = matcher.group(7);
            // A captured value that is not exactly 11 characters long is discarded so the fallback
            // can try.
            if(videoID == null || videoID.length() != 11)
                videoID = "";
        }

        // Fallback for short links: the text after "youtu.be/" is taken as the ID. This value does
        // not go through the 11-character check.
        if(TextUtils.isEmpty(videoID)) {
            if (videoUrl.contains("youtu.be/")) {
                videoID = videoUrl.split("youtu.be/")[1];
                if(videoID.contains("\\?")) {
                    videoID = videoID.split("\\?")[0];
                }
            }
        }

        return videoID;
    }

    /**
     * Posts AutoId and the current user ID to the delete endpoint. The reply body is not read;
     * only a network error produces a toast. Callers update their lists themselves right after
     * calling this, without waiting for the reply.
     */
    public void Delete(String autoId) {
        this.anonymousStatus = autoId;
        // The user ID is re-read so the request carries the current login.
        UserIdd = new SharedPref(FacebookSdk.getApplicationContext()).getUserId();
        System.out.println("url---" + "https://reports.example/api/ApiNewDelhi2015/DeletePeopleReport");
        StringRequest postRequest1 = new StringRequest(Request.Method.POST, "https://reports.example/api/ApiNewDelhi2015/DeletePeopleReport",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                Gson gson = new Gson();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "There is Some Error2", Toast.LENGTH_SHORT).show();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("AutoId", autoId);
                params.put("UserId", UserIdd);

                return params;
            }

        };
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(postRequest1);

    }

    /**
     * Lowercases the input and requires the whole string to match the platform's WEB_URL pattern;
     * a partial match returns false.
     */
    private boolean isValidUrl(String url) {
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url.toLowerCase());
        if (m.matches()) {
            return true;
        }

        return false;
    }


    /**
     * Empties the lists that getMessages appends to. Because the adapter holds the same list
     * objects, the visible rows are cleared too. Every reload path calls this first so rows are
     * not duplicated.
     */
    public void clearlist() {
        AutoId.clear();
        CategoryId.clear();
        UserId.clear();
        Name.clear();
        Date.clear();
        Comment.clear();
        Image.clear();
        VideoUrl.clear();
    }

    /**
     * Request code that links the permission request to its result below.
     */
    private final static int PERMISSION_READ_STATE = 1;

    private void requestPermission() {

        // Uses the fragment's own requestPermissions, so the result comes back to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_READ_STATE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {

        // An empty grantResults array, returned when the request is interrupted, is treated as a
        // denial. The RE-TRY button asks for the permission again; a grant does nothing here.
        if (requestCode == PERMISSION_READ_STATE
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
            builder.setTitle("Permission Denied");
            builder.setMessage("Without this permission the app is unable to make call.Are you sure you want to deny this permission?");
            builder.setNegativeButton("RE-TRY", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    requestPermission();

                }
            });

            builder.show();
        }
    }
}
