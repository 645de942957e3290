/*
 * Shows one category of democracy-related content items in a list, loading them from a web API and
 * keeping a per-category copy in a local database for offline use. When the device is offline,
 * onCreateView reads every cached row, keeps those whose CategoryId equals the Category argument
 * and binds them to the list. When online, loadEntries posts to the API, filters the reply the
 * same way, replaces that category's cached rows and rebuilds the adapter. Each row's adapter
 * handles like/unlike, comments, opening the item's URL and sharing. A like request reloads the
 * whole list when it succeeds.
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

import school.com.newdelhi2015.CommentDemocracy;
import school.com.newdelhi2015.DBHelper.IndianDemocracyDb;
import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.LoginActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.Responce.Response;
import school.com.newdelhi2015.YoutubeVideoPlay;

/**
 * Each item is carried as eleven parallel string lists that share one index. Any change to what is
 * shown has to add, remove or reorder all eleven lists together.
 */
public class Indian_democracy extends Fragment {

    /**
     * Created lazily by whichever request is sent first, then shared by the list load and like
     * requests. onDestroy stops it.
     */
    private RequestQueue requestQueue;

    ListView grid_mag,list_mag;
    ProgressDialog progressDialog;
    ConnectionDetector cd;
    SharedPref pref;
    Button btn_show,btn_hide;
    RelativeLayout rel_layout,rel_webview;
    WebView myWebView;
    IndianDemocracyDb indianDemocracyDb;
    /**
     * Static, so one instance of this fragment sees what another last read from the database. It
     * holds every cached row, not only the current category's.
     */
    public static ArrayList<Response> cachedEntries;
    /**
     * Guards the error retry in loadEntries. After the first failure sets it, a later failure
     * shows an error instead of retrying.
     */
    Boolean alreadyExecuted = false;
    String part1,part2;
    String Category ="";
    /**
     * Read once, when the fragment object is constructed, through the SDK's application context.
     * loadEntries and the click handlers read the user id from SharedPref again, so a login after
     * construction is still picked up there.
     */
    String UserId = new SharedPref(FacebookSdk.getApplicationContext()).getUserId();

    View view;
    /**
     * Sets no arguments. The caller must attach a bundle with an "edttext" entry before the view
     * is created, because onCreateView reads it through getArguments().
     */
    public static Indian_democracy newInstance()
    {
        Indian_democracy fragment = new Indian_democracy();
        return fragment;
    }
    private ShareDialog shareDialog;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_web_magazine,container,false);
        cd=new ConnectionDetector(getActivity());
        indianDemocracyDb=new IndianDemocracyDb(getActivity());

        // Category holds the id that every row must match, both from the cache and from the API.
        // An id that matches nothing leaves the list empty.
        Category = getArguments().getString("edttext");

        rel_layout = view.findViewById(R.id.rel1);
        grid_mag=view.findViewById(R.id.grid);
        list_mag=view.findViewById(R.id.list_category);

        btn_show=view.findViewById(R.id.btn_showcat);
        btn_hide=view.findViewById(R.id.btn_hidecat);
        shareDialog = new ShareDialog(this);
        final SwipeRefreshLayout sw_refresh=view.findViewById(R.id.sw_refresh);

        // Pull-to-refresh is wired only when the device is connected as the view is built. The
        // spinner is cleared at once, without waiting for the reply.
        if (cd.ISCONNECTED)
        {
            sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadEntries();
                    sw_refresh.setRefreshing(false);
                }
            });
        }
        else
        {
            // In the offline branch, the cached rows are copied into the same parallel lists that
            // the online path builds, so one adapter type serves both.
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
            // Each matching row is appended to every list at the same index. For example, cached
            // categories A, B, A with Category A give lists of size 2.
            cachedEntries = indianDemocracyDb.getIndianDemocracy_table();
            if(cachedEntries.size()>0) {
                for (Response response : cachedEntries)
                {
                    if(response.getCategoryId().equals(Category))
                    {
                        ContentId.add(response.getContentId());
                        CategoryDescription.add(response.getCategoryDescription());
                        CategoryImage.add(response.getCategoryImage());
                        Url.add(response.getUrl());
                        CreatedDate.add(response.getCreateDate());
                        LastUpdation.add(" ");
                        Like.add(response.getLike());
                        Status.add(response.getStatus());
                        Comment.add(response.getComment());
                        CategoryId.add(response.getCategoryId());
                        CategoryName.add(response.getCategoryName());
                        // A new adapter is set after each matching row, so the last one set holds
                        // the full lists. With no match, no adapter is set and the list keeps
                        // whatever it had.
                        grid_mag.setAdapter(new GridAdapter_Show(getActivity(), ContentId, CategoryDescription, CategoryImage, Url, CreatedDate, LastUpdation, Like, Status, Comment,CategoryId,CategoryName));
                    }
                }
            }
            sw_refresh.setRefreshing(false);
            Toast.makeText(getActivity(),"Please Connect To Internet First", Toast.LENGTH_SHORT).show();
        }
        // Repeats the connectivity test to choose between a second offline message and the initial
        // network load.
        if (!cd.ISCONNECTED)
        {
            Toast.makeText(getActivity(),"Please Connect To Internet First", Toast.LENGTH_SHORT).show();
        }
        else
        {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            // The first load is posted 50 ms later rather than called directly. The progress
            // dialog is therefore already showing when the request is queued.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    loadEntries();
                }
            }, 50);

        }

        // Reveals the category panel and swaps which toggle button is visible. It also reloads
        // when online. The panel is shown even when offline.
        btn_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!cd.ISCONNECTED) {
                    Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Loading....");
                    progressDialog.show();
                    loadEntries();
                }
                rel_layout.setVisibility(View.VISIBLE);
                btn_hide.setVisibility(View.VISIBLE);
                btn_show.setVisibility(View.GONE);
            }
        });

        // Hides the category panel and restores the show button, then reloads as btn_show does.
        btn_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_hide.setVisibility(View.GONE);
                btn_show.setVisibility(View.VISIBLE);
                rel_layout.setVisibility(View.GONE);
                if (!cd.ISCONNECTED) {
                    Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Loading....");
                    progressDialog.show();
                    loadEntries();

                }
            }
        });

        return view;
    }

    private void loadEntries()
    {
        // With no stored user id, the UserId parameter is sent empty. Otherwise it carries the id,
        // and the server's like Status values presumably depend on it.
        String pickUrl ="";
        if (!new SharedPref(FacebookSdk.getApplicationContext()).getUserId().equals("")) {
            pickUrl = "http://api.example/api/ApiNewDelhi2015/GetAllIndianDemocracy?UserId=" + new SharedPref(FacebookSdk.getApplicationContext()).getUserId();
        }
        else
            pickUrl="http://api.example/api/ApiNewDelhi2015/GetAllIndianDemocracy?UserId=";

        // POST with the user id in the query string and no body. Both callbacks run on the main
        // thread, so they can touch views directly.
        StringRequest strReq = new StringRequest(Request.Method.POST, pickUrl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Dismisses whichever dialog progressDialog last referred to. The swipe-refresh
                // path creates none, so the earlier one is dismissed again.
                progressDialog.dismiss();
                if (response != null)
                {
                    try
                    {
                        Gson gson = new GsonBuilder().create();
                        AllMagzine jsonResponse = gson.fromJson(response, AllMagzine.class);
                        // A parse failure or a false status leaves the list and the cache as they
                        // were. Any exception in this block is caught, so a malformed reply
                        // changes nothing on screen.
                        if (jsonResponse.getStatus())
                        {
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

                            List<Response> responseList = jsonResponse.getResponse();
                            // Deletes the cached rows for this category before re-inserting the
                            // fresh ones. Rows of other categories stay cached.
                            indianDemocracyDb.DeleteIndianDemocracy_table(Category);
                            for (Response entry : responseList)
                            {
                                // The API returns all categories. Only entries whose CategoryId
                                // equals Category are shown and cached.
                                if(entry.getCategoryId().equals(Category))
                                {
                                    ContentId.add(entry.getContentId());
                                    CategoryDescription.add(entry.getCategoryDescription());
                                    CategoryImage.add(entry.getCategoryImage());
                                    Url.add(entry.getUrl());
                                    CreatedDate.add(entry.getCreateDate());
                                    // No last-update value is kept. The lists get a single space
                                    // and the cache insert below gets an empty string.
                                    LastUpdation.add(" ");
                                    Like.add(entry.getLike());
                                    Status.add(entry.getStatus());
                                    Comment.add(entry.getComment());
                                    CategoryId.add(entry.getCategoryId());
                                    CategoryName.add(entry.getCategoryName());

                                    // Each matching entry is written to the cache as it is shown.
                                    // The offline path can then rebuild the same list later.
                                    indianDemocracyDb.InsertIndianDemocracy_table(entry.getContentId(),entry.getCategoryDescription(),entry.getCategoryImage(),entry.getUrl(),entry.getCreateDate(),"",entry.getLike(),entry.getStatus(),entry.getComment(),entry.getCategoryId(),entry.getCategoryName());
                                    grid_mag.setAdapter(new GridAdapter_Show(getActivity(), ContentId, CategoryDescription, CategoryImage, Url, CreatedDate, LastUpdation, Like, Status, Comment,CategoryId,CategoryName));
                                }
                            }
                        }

                    } catch (Exception e) {
                        String log = e.toString();
                    }
                }
            }
        }
                ,
                new com.android.volley.Response.ErrorListener() {

                    // The first failure schedules one more loadEntries after 100 ms and sets
                    // alreadyExecuted. While the flag stays true, later failures dismiss the
                    // dialog and show a toast instead.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Some error occurred!
                        if (!alreadyExecuted) {
                            Handler handler = new Handler();
                            Runnable r = new Runnable() {
                                public void run() {

                                    loadEntries();
                                }
                            };
                            handler.postDelayed(r, 100);
                            alreadyExecuted = true;
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
        // Adding request to volley request queue
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        // Requests are queued here and sent by Volley on its own threads. Replies come back
        // through the listeners above.
        requestQueue.add(strReq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so queued requests are no longer processed once the
        // fragment is destroyed.
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Inner class, so it can reach the fragment's connectivity check, progress dialog, list view,
     * loadEntries and startActivity. It keeps references to the lists it is given rather than
     * copies.
     */
    public class GridAdapter_Show extends BaseAdapter
    {
        private Context context;
        private AllMagzine magzine_data;
        /**
         * Content_id is shared by every row's handlers and is overwritten with the clicked row's
         * id just before each use.
         */
        String Content_id,status;

        LayoutInflater inflater;
        ArrayList<String> ContentId;
        ArrayList<String> CategoryDescription;
        ArrayList<String> CategoryImage;
        ArrayList<String> Url;
        ArrayList<String> CreatedDate;
        ArrayList<String> LastUpdation;
        ArrayList<String> Like;
        ArrayList<String> Status;
        ArrayList<String> Comment;
        ArrayList<String> CategoryId,CategoryName;

        public GridAdapter_Show(Context mContext,ArrayList<String> ContentId,ArrayList<String> CategoryDescription,ArrayList<String> CategoryImage,ArrayList<String> Url,ArrayList<String> CreatedDate,ArrayList<String> LastUpdation,ArrayList<String> Like,ArrayList<String> Status,ArrayList<String> Comment,ArrayList<String> CategoryId,ArrayList<String> CategoryName) {
            context = mContext;
            this.ContentId=ContentId;
            this.CategoryDescription=CategoryDescription;
            this.CategoryImage=CategoryImage;
            this.Url=Url;
            this.CreatedDate=CreatedDate;
            this.LastUpdation=LastUpdation;
            this.Like=Like;
            this.Status=Status;
            this.Comment=Comment;
            this.CategoryId=CategoryId;
            this.CategoryName=CategoryName;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            // The row count follows CategoryDescription alone. The other ten lists are assumed to
            // be the same length, as both loaders build them.
            int size = 0;
            if(CategoryDescription != null)
            {
                size = CategoryDescription.size();
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return CategoryDescription.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The position doubles as the id, because rows carry no separate numeric key.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view=convertView;

            // Reuses a recycled row view when the list supplies one. Every field and listener
            // below is reset, so no state from a previous row remains.
            if (view==null)
            {
                view= inflater.inflate(R.layout.magazine,null);

            }

            ImageView image_mag = view.findViewById(R.id.image_mag2);
            TextView txt_category = view.findViewById(R.id.txt1);
            TextView txt_des = view.findViewById(R.id.txt12);


            ImageView image_like_dislike =view.findViewById(R.id.like_btn);
            LinearLayout lay_share =view.findViewById(R.id.sharelay);
            TextView txt_like =view.findViewById(R.id.txtlike);
            TextView txt_comment =view.findViewById(R.id.txtview);
            ImageView like_btn =view.findViewById(R.id.like_btn);
            txt_like.setText(  Like.get(position));

            // Status "1" marks the item as already liked by this user and shows the filled icon.
            // Any other value shows the plain icon.
            if (Status.get(position).equals("1"))
                Picasso.get().load(R.drawable.like_done).into(like_btn);
            else
                Picasso.get().load(R.drawable.like).into(like_btn);

            LinearLayout lay2 =view.findViewById(R.id.lay2);
            ImageView like_btn_lay =view.findViewById(R.id.like_btn);
            ImageView comment_lay =view.findViewById(R.id.like_cmd);

            txt_comment.setText(Comment.get(position).toString());
            txt_des.setText(CategoryDescription.get(position));

                Picasso.get().load(CategoryImage.get(position)).placeholder(R.drawable.image).into(image_mag);


            like_btn_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("first", String.valueOf(grid_mag.getFirstVisiblePosition()));
                    int index = grid_mag.getFirstVisiblePosition();
                    System.out.print("first....."+index);
                    // With no stored user id, tapping like opens the login screen instead of
                    // sending a request.
                    if (new SharedPref(FacebookSdk.getApplicationContext()).getUserId().equals(""))
                    {
                        Intent intent=new Intent(FacebookSdk.getApplicationContext(),LoginActivity.class);
                        startActivity(intent);

                    }
                    else {

                        if (!cd.ISCONNECTED) {
                            Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                        } else {

                            // The like action toggles: a liked item (Status "1") sends "unlike",
                            // anything else sends "like". The new state appears only after the
                            // list reloads.
                            if (Status.get(position).equals("1")) {
                                Content_id = ContentId.get(position).toString();
                                Like_Work(Content_id, "unlike");
                            } else {
                                Content_id = ContentId.get(position).toString();
                                Like_Work(Content_id, "like");
                            }

                        }
                    }
                    Log.d("last", String.valueOf(grid_mag.getLastVisiblePosition()));
                    index = grid_mag.getLastVisiblePosition();
                    System.out.print("last....."+index);
                }
            });


            lay_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Shares the description and URL of this row's position, which the listener
                    // captured when the row was bound.
                    sharedilog(CategoryDescription.get(position), Url.get(position));
                }
            });


            comment_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Commenting also needs a user id. The item id and a fixed title are stored in
                    // SharedPref for the comment screen to read after it starts.
                    if (new SharedPref(FacebookSdk.getApplicationContext()).getUserId().equals(""))
                    {
                        Intent intent=new Intent(FacebookSdk.getApplicationContext(),LoginActivity.class);
                        startActivity(intent);

                    }
                    else {
                        if (!cd.ISCONNECTED) {
                            Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                        } else {

                            Content_id = ContentId.get(position).toString();
                            new SharedPref(FacebookSdk.getApplicationContext()).set_category(Content_id);
                            new SharedPref(FacebookSdk.getApplicationContext()).set_titlename("Political Education");
                            Intent intent = new Intent(FacebookSdk.getApplicationContext(), CommentDemocracy.class);
                            startActivity(intent);

                        }
                    }
                }
            });


            txt_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle args = new Bundle();
                    String pickUrl = Url.get(position);
                    // An empty URL makes the tap do nothing. A URL containing "youtu" opens the
                    // video player with the URL as "PersonID". Any other URL opens the web view
                    // screen with "PickUrl" and Type "Democracy".
                    if (!pickUrl.equals(""))
                    {
                        if (pickUrl.contains("youtu"))
                        {
                            Intent intent = new Intent(getActivity(), YoutubeVideoPlay.class);
                            intent.putExtra("PersonID", pickUrl);
                            startActivity(intent);
                        }
                        else
                        {
                            args.putString("PickUrl", pickUrl);
                            Intent i = new Intent(FacebookSdk.getApplicationContext(), WebView_Frag.class);
                            i.putExtras(args);
                            i.putExtra("Type","Democracy");
                            startActivity(i);
                        }

                    }
                }
            });

            // Gives the row's whole layout area the same open-URL behaviour as the description
            // text.
            lay2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle args = new Bundle();
                    String pickUrl = Url.get(position);
                    if (!pickUrl.equals(""))
                    {
                        if (pickUrl.contains("youtu"))
                        {
                            Intent intent = new Intent(getActivity(), YoutubeVideoPlay.class);
                            intent.putExtra("PersonID", pickUrl);
                            startActivity(intent);
                        }
                        else
                        {
                            args.putString("PickUrl", pickUrl);
                            Intent i = new Intent(FacebookSdk.getApplicationContext(), WebView_Frag.class);
                            i.putExtras(args);
                            i.putExtra("Type","Democracy");
                            startActivity(i);
                        }

                    }
                }
            });
            return view;
        }

        private void Like_Work(String Content_id,String type) {
            // The item's content id is sent as the CategoryId parameter, with Type set to "like"
            // or "unlike". Values are joined into the query without encoding.
            String pickUrl = "http://api.example/api/ApiNewDelhi2015/InsertLikeCommentIndianDemocracy?UserId="+new SharedPref(FacebookSdk.getApplicationContext()).getUserId()+"&CategoryId="+Content_id+"&Type="+type;

            StringRequest strReq = new StringRequest(Request.Method.GET, pickUrl, new com.android.volley.Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    progressDialog.dismiss();
                    if (response != null)
                    {
                        Gson gson = new GsonBuilder().create();
                        try
                        {
                            // Reload the list so the new like state is shown
                            loadEntries();

                        } catch (Exception e) {
                            String logr = e.toString();
                        }
                    }
                }
            }
                    ,
                    new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed like leaves the list unchanged. The progress dialog is not
                            // touched here.
                            Toast.makeText(getActivity(), "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
                        }

                    });
            // Adding request to volley request queue
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
            requestQueue.add(strReq);
        }

    }

    public void sharedilog(final String CategoryDescription, final String Url )
    {
        // A small untitled dialog with two share buttons. Each button closes the dialog after
        // starting its share.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.setContentView(R.layout.sharedialog);
        Button FB =dialog.findViewById(R.id.fbshare);
        FB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareLinks(view, "NewDelhi2015",CategoryDescription,Url);
                dialog.cancel();
            }
        });

        Button WH =dialog.findViewById(R.id.whshare);
        WH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // Restricts the send intent to a single messaging app's package. It is still
                // wrapped in a chooser.
                whatsappIntent.setPackage("com.whatsapp");

                // Spaces in the URL become %20 before sharing. For example, "a b.pdf" becomes
                // "a%20b.pdf". The body is description, a blank line, the URL, then the app's
                // store link.
                String oldValue =Url;
                String newValue ="%20";
                oldValue = oldValue.replace(" ", newValue);
                String shareBody = CategoryDescription+"\n\n"+oldValue+"  \n\nhttps://play.google.com/store/apps/details?id=school.com.newdelhi2015";
                whatsappIntent.putExtra(
                        Intent.EXTRA_SUBJECT, "Subject Here");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(whatsappIntent, "Share via"));
                dialog.cancel();
            }
        });

        // Centres the dialog and offsets it 100 pixels on the y axis, set on the window's
        // attributes object before show().
        lp.gravity = Gravity.CENTER;
        lp.x = 0; // x position
        lp.y = 100 ; // y position
        dialog.show();

    }

    public void shareLinks(View v, String Heading, String Desc, String Url)
    {

        // Shares only when the SDK's share dialog reports it can show link content. Otherwise the
        // tap does nothing. The link becomes the content URL, and the quote adds the app name and
        // store link.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(Heading)
                    .setQuote("New Delhi 2015 \n"+Desc+"\nhttps://play.google.com/store/apps/details?id=school.com.newdelhi2015")
                    .setContentDescription(Desc)
                    .setContentUrl(Uri.parse(Url))
                    .build();

            shareDialog.show(linkContent);
        }

    }

}
