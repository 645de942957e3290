/*
 * Shows the political-education items of one category, whose id arrives in the fragment arguments
 * under "edttext", as a list bound to grid_mag. When online it POSTs for every item, keeps only
 * those whose category id equals Category, rewrites them into PoliticalEducationDb and binds them
 * through GridAdapter_Show. When offline it builds the same list from the rows stored in the local
 * database. Row buttons in the adapter send like or unlike requests that end by calling
 * loadEntries again, open the comment screen, open the item's URL, or open a share dialog. The
 * fields requestQueue and progressDialog are shared by loadEntries and the adapter's Like_Work.
 */
package school.com.newdelhi2015.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import school.com.newdelhi2015.CommentPolitical;
import school.com.newdelhi2015.DBHelper.PoliticalEducationDb;
import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.LoginActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.Responce.Response;
import school.com.newdelhi2015.YoutubeVideoPlay;

import static com.facebook.FacebookSdk.getApplicationContext;

public class political_main extends Fragment {
    View view;

    /**
     * Set to true once the first failed load has scheduled a retry. Nothing here sets it back to
     * false, so every later failure in this fragment's life shows the error toast at once instead
     * of retrying.
     */
    Boolean alreadyExecuted = false;
    ListView grid_mag;
    ConnectionDetector cd;

    // Shared pref
    SharedPref pref;
    private RequestQueue requestQueue;
    // Share in Fb....
    private ShareDialog shareDialog;
    /**
     * Replaced with a new dialog before most calls to loadEntries. The response listeners dismiss
     * whichever instance this field holds when the reply arrives, not necessarily the one shown
     * for that request.
     */
    ProgressDialog progressDialog;
    /**
     * Category id taken from the arguments. Each Response is kept only when getCategoryId() equals
     * this string exactly.
     */
    String Category = "";
    RelativeLayout rel_layout;
    String part1, part2;
    Button btn_show, btn_hide;
    ListView list_mag;
    /**
     * Static, so it holds the last offline read from the database and is shared by every instance
     * of this fragment.
     */
    public static ArrayList<Response> cachedEntries;
    PoliticalEducationDb politicalEducationDb;

    String UserId = new SharedPref(FacebookSdk.getApplicationContext()).getUserId();

    public political_main() {
        // Required empty public constructor
    }

    public static WebMagazine newInstance() {
        WebMagazine fragment = new WebMagazine();

        return fragment;
    }

    WebView myWebView;
    RelativeLayout rel_webview;

    /**
     * Requires arguments carrying "edttext". getArguments() returns null when none were set, and
     * the next line would then throw. The online and offline branches are decided by a single read
     * of cd.ISCONNECTED, so a connection that changes later is not noticed until the view is
     * created again.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_web_magazine, container, false);
        cd = new ConnectionDetector(getActivity());
        Bundle bundle = this.getArguments();
        Category = bundle.getString("edttext");
        politicalEducationDb = new PoliticalEducationDb(getActivity());
        rel_layout = view.findViewById(R.id.rel1);
        grid_mag = view.findViewById(R.id.grid);
        list_mag = view.findViewById(R.id.list_category);
        btn_show = view.findViewById(R.id.btn_showcat);
        btn_hide = view.findViewById(R.id.btn_hidecat);
        shareDialog = new ShareDialog(political_main.this);
        SwipeRefreshLayout sw_refresh = view.findViewById(R.id.sw_refresh);
        // The refresh listener is attached only when connected. Offline, the swipe gesture has no
        // listener, and the list shown comes from the local database.
        if (cd.ISCONNECTED) {
            sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadEntries();
                    sw_refresh.setRefreshing(false);
                }
            });
        } else {
            // Parallel lists, where index i of every list describes the same item. The adapter
            // reads each list by row position, so all eleven must grow together.
            ArrayList<String> ContentId = new ArrayList<>();
            ArrayList<String> CategoryDescription = new ArrayList<>();
            ArrayList<String> CategoryImage = new ArrayList<>();
            ArrayList<String> Url = new ArrayList<>();
            ArrayList<String> CreatedDate = new ArrayList<>();
            ArrayList<String> LastUpdation = new ArrayList<>();
            ArrayList<String> Like = new ArrayList<>();
            ArrayList<String> Status = new ArrayList<>();
            ArrayList<String> Comment = new ArrayList<>();
            ArrayList<String> CategoryId = new ArrayList<>();
            ArrayList<String> CategoryName = new ArrayList<>();
            cachedEntries = politicalEducationDb.getPoliticalEducation();
            if (cachedEntries.size() > 0) {
                for (Response finaldata : cachedEntries) {
                    // Filters cached rows by category. For example, with Category "3" and stored
                    // rows with category ids "3", "5" and "3", two rows end up in the lists.
                    if(finaldata.getCategoryId().equals(Category)) {
                        ContentId.add(finaldata.getContentId());
                        CategoryDescription.add(finaldata.getCategoryDescription());
                        CategoryImage.add(finaldata.getCategoryImage());
                        Url.add(finaldata.getUrl());
                        CreatedDate.add(finaldata.getCreateDate());
                        // One space per row keeps LastUpdation the same length as the other lists.
                        LastUpdation.add(" ");
                        Like.add(finaldata.getLike());
                        Status.add(finaldata.getStatus());
                        Comment.add(finaldata.getComment());
                        CategoryId.add(finaldata.getCategoryId());
                        CategoryName.add(finaldata.getCategoryName());
                        // The adapter keeps references to these same lists rather than copies. The
                        // adapter set after the last matching row therefore shows every matched
                        // row.
                        final GridAdapter_Show mAdapter = new GridAdapter_Show(getActivity(), ContentId, CategoryDescription, CategoryImage, Url, CreatedDate, LastUpdation, Like, Status, Comment, CategoryId, CategoryName);
                        grid_mag.setAdapter(mAdapter);
                    }
                }
            }
            sw_refresh.setRefreshing(false);
            Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
        }

        // The dialog is shown first, and the request is posted 50 ms later through a Handler, so
        // onCreateView returns before loadEntries runs.
        if (cd.ISCONNECTED) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadEntries();
                }
            }, 50);
        } else {
            Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
        }
        // Reloads when online, then reveals rel_layout and swaps to the hide button. The
        // visibility swap happens even when offline.
        btn_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.ISCONNECTED) {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Loading....");
                    progressDialog.show();
                    loadEntries();
                } else {
                    Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                }
                rel_layout.setVisibility(View.VISIBLE);
                btn_hide.setVisibility(View.VISIBLE);
                btn_show.setVisibility(View.GONE);
            }
        });

        // The reverse of btn_show: hides rel_layout and restores the show button, then reloads
        // when online.
        btn_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_hide.setVisibility(View.GONE);
                btn_show.setVisibility(View.VISIBLE);
                rel_layout.setVisibility(View.GONE);
                if (cd.ISCONNECTED) {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Loading....");
                    progressDialog.show();
                    loadEntries();
                } else {
                    Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }


    /**
     * Builds the list URL from the stored user id and queues a POST. On success it parses the
     * reply into AllMagzine, refreshes this category's database rows, and rebinds the grid. On
     * failure it retries once, then shows a toast. getUserId() is compared with equals, so it must
     * not return null here.
     */
    private void loadEntries() {
        SharedPref prefs = new SharedPref(getApplicationContext());
        String url;
        // With an empty id, the else branch produces the same string the first branch would, a URL
        // ending in "UserId=".
        if(!prefs.getUserId().equals(""))
        {
          url  = "http://api.example/api/ApiNewDelhi2015/GetAllPoliticalEducation?UserId="+prefs.getUserId()+"";

        }

        else
        {
           url  = "http://api.example/api/ApiNewDelhi2015/GetAllPoliticalEducation?UserId="+"";


        }

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so a reply that fails to parse still hides the
                        // dialog.
                        progressDialog.dismiss();
                        if (response != null) {
                            try {

                                Gson gson = new GsonBuilder().create();
                                AllMagzine magazine_data = gson.fromJson(response, AllMagzine.class);
                                // When the server status is false, nothing changes: no database
                                // delete happens, and the grid keeps its current adapter.
                                if (magazine_data.getStatus()) {
                                    ArrayList<String> ContentId = new ArrayList<>();
                                    ArrayList<String> CategoryDescription = new ArrayList<>();
                                    ArrayList<String> CategoryImage = new ArrayList<>();
                                    ArrayList<String> Url = new ArrayList<>();
                                    ArrayList<String> CreatedDate = new ArrayList<>();
                                    ArrayList<String> LastUpdation = new ArrayList<>();
                                    ArrayList<String> Like = new ArrayList<>();
                                    ArrayList<String> Status = new ArrayList<>();
                                    ArrayList<String> Comment = new ArrayList<>();
                                    ArrayList<String> CategoryId = new ArrayList<>();
                                    ArrayList<String> CategoryName = new ArrayList<>();
                                    List<Response> lstCategory = magazine_data.getResponse();
                                    // Runs once, before any insert of this reply. Whatever it
                                    // removes for Category therefore cannot include the rows
                                    // written in the loop below.
                                    politicalEducationDb.DeletePoliticalEducation(Category);
                                    for (Response finaldata : lstCategory) {
                                        if(finaldata.getCategoryId().equals(Category)) {
                                            ContentId.add(finaldata.getContentId());
                                            CategoryDescription.add(finaldata.getCategoryDescription());
                                            CategoryImage.add(finaldata.getCategoryImage());
                                            Url.add(finaldata.getUrl());
                                            CreatedDate.add(finaldata.getCreateDate());
                                            LastUpdation.add(" ");
                                            Like.add(finaldata.getLike());
                                            Status.add(finaldata.getStatus());
                                            Comment.add(finaldata.getComment());
                                            CategoryId.add(finaldata.getCategoryId());
                                            CategoryName.add(finaldata.getCategoryName());
                                            // The last-updation column is stored as an empty
                                            // string, while the in-memory list gets a single
                                            // space.
                                            politicalEducationDb.InsertPoliticalEducation(finaldata.getContentId(),finaldata.getCategoryDescription(),finaldata.getCategoryImage(),finaldata.getUrl(),finaldata.getCreateDate(),"",finaldata.getLike(),finaldata.getStatus(),finaldata.getComment(),finaldata.getCategoryId(),finaldata.getCategoryName());
                                            final GridAdapter_Show mAdapter = new GridAdapter_Show(getActivity(), ContentId, CategoryDescription, CategoryImage, Url, CreatedDate, LastUpdation, Like, Status, Comment, CategoryId,CategoryName);
                                            grid_mag.setAdapter(mAdapter);
                                        }
                                    }
                                }

                            } catch (Exception e) {

                                // Any exception thrown during parsing or database writes ends
                                // processing without any message. Rows inserted and bound before
                                // the exception stay in place.
                                String ex = e.toString();

                            }


                        }

                    }


                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        // Retry once after a short delay before reporting the error
                        if (alreadyExecuted == false) {

                            // On the first failure, one retry is scheduled after 100 ms, and the
                            // progress dialog stays visible. Any later failure takes the else
                            // branch, which dismisses the dialog and shows a toast.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadEntries();
                                }
                            }, 100);

                            alreadyExecuted = true;
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
                        }


                    }
                });


        // The queue is created lazily on first use and reused by Like_Work, so both kinds of
        // request go through one queue that onDestroy stops.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still pending do not reach these
        // listeners after the fragment is destroyed.
        if (requestQueue != null) requestQueue.stop();
    }


    /**
     * Adapts the parallel lists built by loadEntries or by the offline branch into rows. Row
     * position indexes every list, and the rows' click handlers call back into the fragment's
     * fields and methods.
     */
    public class GridAdapter_Show extends BaseAdapter {
        private Context context;
        LayoutInflater inflater;
        /**
         * getCount takes its size from CategoryDescription. Every other list must be at least that
         * long, because getView indexes each of them by position.
         */
        ArrayList<String> ContentId, CategoryDescription, CategoryImage, Url, CreatedDate, LastUpdation, Like, Status, Comment, CategoryId,CategoryName;
        private AllMagzine magzine_data;
        /**
         * Content_id is one field shared by all rows. Each click handler assigns it just before
         * using it.
         */
        String Content_id, status;

        public GridAdapter_Show(Context contex, ArrayList<String> ContentId, ArrayList<String> CategoryDescription, ArrayList<String> CategoryImage, ArrayList<String> Url, ArrayList<String> CreatedDate, ArrayList<String> LastUpdation, ArrayList<String> Like, ArrayList<String> Status, ArrayList<String> Comment, ArrayList<String> CategoryId ,ArrayList<String> CategoryName) {
            super();
            this.context = contex;
            this.ContentId = ContentId;
            this.CategoryDescription = CategoryDescription;
            this.CategoryImage = CategoryImage;
            this.Url = Url;
            this.CreatedDate = CreatedDate;
            this.LastUpdation = LastUpdation;
            this.Like = Like;
            this.Status = Status;
            this.Comment = Comment;
            this.CategoryId = CategoryId;
            this.CategoryName = CategoryName;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null description list yields zero rows instead of an exception.
            if (this.CategoryDescription != null) {
                return this.CategoryDescription.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return CategoryDescription.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {


            // Recycles the row view passed in. Every child view and click listener below is
            // reassigned on each call, so a recycled row never keeps handlers bound to its old
            // position.
            if (view == null) {
                view = inflater.inflate(R.layout.magazine, null);
            }
            final ImageView mag_img = view.findViewById(R.id.image_mag2);
            TextView txt = view.findViewById(R.id.txt1);
            TextView txt_des = view.findViewById(R.id.txt12);
            ImageView image_like_dislike = view.findViewById(R.id.like_btn);
            TextView txt_like = view.findViewById(R.id.txtlike);
            TextView txt_cmt = view.findViewById(R.id.txtview);
            ImageView like_btn = view.findViewById(R.id.like_btn);
            LinearLayout lin_share = view.findViewById(R.id.sharelay);
            txt_like.setText(Like.get(position));

            // Status "1" marks an item the user already liked, the same test the like click uses
            // to choose "unlike". Any other value, including "0", shows the plain like icon.
            if (Status.get(position).equals("1")) {

                Picasso.get().load(R.drawable.like_done).into(like_btn);

            } else {

                Picasso.get().load(R.drawable.like).into(like_btn);
            }
            LinearLayout lin = view.findViewById(R.id.lay2);
            ImageView like_btn2 = view.findViewById(R.id.like_btn);
            ImageView cmt_btn = view.findViewById(R.id.like_cmd);
            txt_cmt.setText(Comment.get(position).toString());

            txt_des.setText(CategoryDescription.get(position));
            // The image drawable is shown until the remote image finishes loading.
            Picasso.get().load(CategoryImage.get(position)).placeholder(R.drawable.image).into(mag_img);

            // With no stored user id, this opens the login screen. Otherwise, when online, it
            // sends the opposite of the row's current like state. The first and last visible
            // positions are only logged and printed; nothing else reads them.
            like_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("first", String.valueOf(grid_mag.getFirstVisiblePosition()));
                    int first = grid_mag.getFirstVisiblePosition();
                    System.out.print("first....." + String.valueOf(first));
                    SharedPref prefs = new SharedPref(getApplicationContext());
                    if(prefs.getUserId().equals(""))
                    {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }

                    else {

                        if (cd.ISCONNECTED) {
                            if (Status.get(position).equals("1")) {
                                Content_id = ContentId.get(position).toString();
                                Like_Work(Content_id, "unlike");
                            } else {
                                Content_id = ContentId.get(position).toString();
                                Like_Work(Content_id, "like");

                            }

                        } else {
                            Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                        }
                    }


                    Log.d("last", String.valueOf(grid_mag.getLastVisiblePosition()));
                    int last = grid_mag.getLastVisiblePosition();
                    System.out.print("last....." + String.valueOf(last));
                }
            });

            // Shares this row's description and URL through the share dialog.
            lin_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedilog(CategoryDescription.get(position), Url.get(position));
                }
            });
            // Requires a stored user id and a connection. The content id and the title "Political
            // Education" are handed to CommentPolitical through SharedPref, not through intent
            // extras.
            cmt_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPref prefs = new SharedPref(getApplicationContext());
                    if(prefs.getUserId().equals(""))
                    {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }

                    else {
                        if (cd.ISCONNECTED) {
                            Content_id = ContentId.get(position).toString();
                            pref = new SharedPref(getApplicationContext());
                            pref.set_category(Content_id);
                            pref.set_titlename("Political Education");
                            Intent i = new Intent(getApplicationContext(), CommentPolitical.class);
                            startActivity(i);
                        } else {
                            Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

            });

            txt_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle dataBundle = new Bundle();
                    String url = Url.get(position);
                    if (!(url.equals(""))) {
                        if (url.contains("youtu")) {
                            Intent i = new Intent(getActivity(), YoutubeVideoPlay.class);
                            i.putExtra("PersonID", url);
                            startActivity(i);
                        } else {
                            dataBundle.putString("PickUrl", url);
                            Intent intent = new Intent(getApplicationContext(), WebView_Frag.class);
                            intent.putExtras(dataBundle);
                            intent.putExtra("Type2", "TextPol");
                            startActivity(intent);
                        }
                    }

                }
            });
            // Same routing as the description click, applied to the whole lay2 area of the row.
            lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle dataBundle = new Bundle();
                    String url = Url.get(position);
                    if (!(url.equals(""))) {
                        if (url.contains("youtu")) {
                            Intent i = new Intent(getActivity(), YoutubeVideoPlay.class);
                            i.putExtra("PersonID", url);
                            startActivity(i);
                        } else {
                            dataBundle.putString("PickUrl", url);
                            Intent intent = new Intent(getApplicationContext(), WebView_Frag.class);
                            intent.putExtras(dataBundle);
                            intent.putExtra("Type2", "TextPol");
                            startActivity(intent);
                        }
                    }

                }
            });
            return view;
        }

        /**
         * Sends a GET request carrying the user id, the content id under the CategoryId parameter,
         * and the type "like" or "unlike". The reply is not parsed; any non-null reply triggers a
         * full loadEntries, so the new like state and count come from the server.
         */
        private void Like_Work(final String Content_id, final String type) {

            String Like_Url = "http://api.example/api/ApiNewDelhi2015/InsertLikeCommentPoliticalEducation?UserId="+new SharedPref(getApplicationContext()).getUserId()+"&CategoryId=" + Content_id + "&Type=" + type + "";

            final StringRequest stringRequest = new StringRequest(Request.Method.GET, Like_Url,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Like_Work shows no dialog of its own. This dismisses whatever dialog
                            // progressDialog currently holds, normally the one from the last list
                            // load.
                            progressDialog.dismiss();
                            if (response != null) {
                                try {

                                    Gson gson = new GsonBuilder().create();
                                    // Reload the list so the new like state is shown
                                    loadEntries();

                                } catch (Exception e) {

                                    String ex = e.toString();

                                }


                            }

                        }


                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Toast.makeText(getActivity(), "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();


                        }
                    });

            if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
            requestQueue.add(stringRequest);
        }

    }

    ;

    /**
     * Builds an untitled dialog with two share buttons, one through the Facebook share dialog and
     * one through a plain-text send intent. Each button closes the dialog after starting its
     * share.
     */
    public void sharedilog(String text, String url) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        dialog.setContentView(R.layout.sharedialog);
        Button fb = dialog.findViewById(R.id.fbshare);
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLinks(view, "NewDelhi2015", text, url);
                dialog.cancel();
            }
        });
        Button wh = dialog.findViewById(R.id.whshare);
        wh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // setPackage restricts the send intent to that single installed app package, even
                // though it is wrapped in a chooser.
                share.setPackage("com.whatsapp");
                // Only spaces are encoded. For example, "a b.html" becomes "a%20b.html", while any
                // other reserved characters pass through unchanged.
                String encodedUrl = url.replace(" ","%20");
                // The message is the description, a blank line, the URL, and then the app's store
                // page link.
                String data = text + "\n\n" + encodedUrl + "  \n\nhttps://play.google.com/store/apps/details?id=school.com.newdelhi2015";

                share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                share.putExtra(Intent.EXTRA_TEXT, data);
                startActivity(Intent.createChooser(share, "Share via"));
                dialog.cancel();
            }
        });


        // wmlp is the dialog window's own attribute object, so these values take effect when show
        // adds the window: centered, then offset 100 pixels along y.
        wmlp.gravity = Gravity.CENTER;
        wmlp.x = 0;   //x position
        wmlp.y = 100;   //y position
        dialog.show();
    }

    /**
     * Shares only when the Facebook share dialog can present link content. Otherwise the call does
     * nothing. The quote prefixes the description with the app title and appends the store link;
     * the URL is parsed as given, without the space encoding used for the text share.
     */
    public void shareLinks(View view,String title,String description,String url) {
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentTitle(title)
                        .setQuote("New Delhi 2015 \n"+description+"\nhttps://play.google.com/store/apps/details?id=school.com.newdelhi2015")
                        .setContentDescription(
                                description)
                        .setContentUrl(Uri.parse(url))
                        .build();

                // Uses the ShareDialog built in onCreateView for this fragment, so shareLinks must
                // run after the view has been created.
                shareDialog.show(linkContent);
            }


    }

}
