/*
 * Shows a list of blog entries fetched from a server, keeps them in a local database for offline
 * display, and lets the user like, comment on, open and share each entry. onCreateView fills the
 * list from the cache when offline, or schedules loadEntries, which posts to the server, parses
 * the JSON with Gson, replaces the cached rows and builds a GridAdapter_Show from eleven parallel
 * string lists. The inner adapter binds one row per index of those lists and sends like and unlike
 * requests through Like_Work, whose success calls loadEntries again so the list shows the new
 * state. The response callbacks dismiss whichever dialog progressDialog holds at that moment, so
 * it has to be assigned before a response arrives.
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
import android.support.v7.app.AppCompatActivity;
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

import school.com.newdelhi2015.DBHelper.WebMagazineDb;
import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.LoginActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.Responce.Response;
import school.com.newdelhi2015.YoutubeVideoPlay;

public class WebMagazine  extends Fragment {
    /**
     * Assigned anew in onCreateView and in both button listeners, and dismissed by the response
     * and final error callbacks of loadEntries and by the success callback of Like_Work.
     */
    ProgressDialog progressDialog;
    /**
     * Becomes true once the error listener has scheduled its single retry; the shown code never
     * sets it back to false, so later failures of this fragment go straight to the error toast.
     */
    Boolean alreadyExecuted = false;
    /**
     * grid_mag receives every adapter built here and is also read for its visible positions in the
     * like listener; list_mag is only looked up.
     */
    ListView grid_mag, list_mag;
    View view;
    Button btn_show, btn_hide;
    /**
     * Its ISCONNECTED flag is read at every network decision: once at creation, and again on each
     * button and row click.
     */
    ConnectionDetector cd;
    /**
     * Local cache of the entries: read when the fragment starts offline, cleared and rewritten
     * after each successful load.
     */
    WebMagazineDb webMagazineDb;
    WebView myWebView;
    /**
     * Created in onCreateView with this fragment as host and used only by shareLinks.
     */
    private ShareDialog shareDialog;
    String part1, part2;

    /**
     * Static, so it is shared by all instances of the fragment; it holds the rows read from the
     * cache on the offline path.
     */
    public static ArrayList<Response> PersonalBlog;

    public static WebMagazine newInstance() {
        return new WebMagazine();
    }

    String Category = "";
    /**
     * Overwritten with a fresh queue on every request from loadEntries or Like_Work.
     */
    private RequestQueue requestQueue;
    /**
     * rel_layout is the panel that the show and hide buttons toggle.
     */
    RelativeLayout rel_layout, rel_webview;
    /**
     * Read once when the fragment object is created. loadEntries and Like_Work read the stored id
     * afresh on every call instead.
     */
    String UserId = new SharedPref(FacebookSdk.getApplicationContext()).getUserId();
    /**
     * The methods below create their own local SharedPref named pref, which hides this field
     * inside them.
     */
    SharedPref pref;

    /**
     * Inflates the layout, looks up the views and then chooses cached or network data from a
     * single connectivity check taken at creation time.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_web_magazine, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Personal Blog");
        cd = new ConnectionDetector(getActivity());
        shareDialog = new ShareDialog(this);
        webMagazineDb = new WebMagazineDb(getActivity());
        rel_layout = view.findViewById(R.id.rel1);
        grid_mag = view.findViewById(R.id.grid);
        list_mag = view.findViewById(R.id.list_category);
        btn_show = view.findViewById(R.id.btn_showcat);
        btn_hide = view.findViewById(R.id.btn_hidecat);
        final SwipeRefreshLayout sw_refresh = view.findViewById(R.id.sw_refresh);
        // When offline at creation no refresh listener is attached, so a swipe never calls
        // loadEntries for the life of this view.
        if (cd.ISCONNECTED) {
            sw_refresh.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            loadEntries();
                            // The spinner is stopped at once. The list updates later, when the
                            // response from loadEntries arrives.
                            sw_refresh.setRefreshing(false);
                        }
                    }
            );
        } else {
            // offline: show the blog entries cached in the local database
            ArrayList<String> ContentId_list = new ArrayList<>();
            ArrayList<String> CategoryDescription_list = new ArrayList<>();
            ArrayList<String> CategoryImage_list = new ArrayList<>();
            ArrayList<String> Url_List = new ArrayList<>();
            ArrayList<String> CreateDate_List = new ArrayList<>();
            ArrayList<String> UpdateDate_List = new ArrayList<>();
            ArrayList<String> Like_List = new ArrayList<>();
            ArrayList<String> Status_list = new ArrayList<>();
            ArrayList<String> Comment_list = new ArrayList<>();
            ArrayList<String> CategoryId_List = new ArrayList<>();
            ArrayList<String> CategoryName_list = new ArrayList<>();

            // The result is kept in the static PersonalBlog; an empty table leaves the list with
            // no adapter.
            PersonalBlog = webMagazineDb.getPersonalBlog_table();
            if (PersonalBlog.size()>0) {
                for(Response entry : PersonalBlog) {
                    ContentId_list.add(entry.getContentId());
                        CategoryDescription_list.add(entry.getCategoryDescription());
                        CategoryImage_list.add(entry.getCategoryImage());
                        Url_List.add(entry.getUrl());
                        CreateDate_List.add(entry.getCreateDate());
                        // A single space keeps this list the same length as the others; getView
                        // never reads it.
                        UpdateDate_List.add(" ");
                        Like_List.add(entry.getLike());
                        Status_list.add(entry.getStatus());
                        Comment_list.add(entry.getComment());
                        CategoryId_List.add(entry.getCategoryId());
                        CategoryName_list.add(entry.getCategoryName());
                        // A new adapter is set on every pass, but each one holds the same list
                        // objects, so with three cached rows the third adapter set still shows all
                        // three.
                        grid_mag.setAdapter(new GridAdapter_Show(getActivity(), ContentId_list, CategoryDescription_list, CategoryImage_list, Url_List, CreateDate_List, UpdateDate_List, Like_List, Status_list, Comment_list, CategoryId_List, CategoryName_list));

                }

            }
            // On the offline path this toast and the one in the check just below are both shown.
            Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();

        }
        if (!cd.ISCONNECTED) {
            Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
        } else {

            // The dialog is shown before loadEntries runs and is dismissed by its response or
            // final error callback.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
           // A Handler created on the main thread runs this at least 50 ms later, after
           // onCreateView has returned the view.
           new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadEntries();

                }
            }, 50);

        }
        // Shows the category panel and swaps the buttons whether or not a connection exists; the
        // reload runs only when connected.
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
        // Hides the panel and swaps the buttons first, then reloads the entries just as the show
        // button does.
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

    /**
     * Sends one request for all entries of the current user and, on success, rebuilds both the
     * list and the cache; it runs from creation, refresh, both buttons, the error retry and a
     * successful like.
     */
    private void loadEntries() {

        String fullurl;
        SharedPref pref = new SharedPref(FacebookSdk.getApplicationContext());
        // getUserId must not return null here, since equals is called on it; with an id of 42 the
        // URL ends in UserId=42, and with no id it ends in UserId= with no value.
        if (!pref.getUserId().equals("")) {
            fullurl = "https://blog-api.example/api/ApiNewDelhi2015/GetAllActivity?UserId=" + pref.getUserId();
        } else {
            fullurl = "https://blog-api.example/api/ApiNewDelhi2015/GetAllActivity?UserId=";
        }

        // Sent as POST with the user id only in the query string; no body parameters are supplied.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,fullurl , new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes even when the body cannot be
                // parsed.
                progressDialog.dismiss();

                if (response != null) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        // Gson maps the whole body into AllMagzine; a false status leaves both the
                        // list and the cache as they were.
                        AllMagzine magazine_data = gson.fromJson(response, AllMagzine.class);
                        if (magazine_data.getStatus()) {
                            // replace the cached entries with the fresh server data
                            webMagazineDb.DeletePersonalBlog_table();
                            ArrayList<String> ContentId_list = new ArrayList<>();
                            ArrayList<String> CategoryDescription_list = new ArrayList<>();
                            ArrayList<String> CategoryImage_list = new ArrayList<>();
                            ArrayList<String> Url_List = new ArrayList<>();
                            ArrayList<String> CreateDate_List = new ArrayList<>();
                            ArrayList<String> UpdateDate_List = new ArrayList<>();
                            ArrayList<String> Like_List = new ArrayList<>();
                            ArrayList<String> Status_list = new ArrayList<>();
                            ArrayList<String> Comment_list = new ArrayList<>();
                            ArrayList<String> CategoryId_List = new ArrayList<>();
                            ArrayList<String> CategoryName_list = new ArrayList<>();

                            // Each entry is appended to all eleven lists at the same index, which
                            // getView relies on, and inserted into the cache with an empty update
                            // date where the list gets a single space.
                            for (Response entry : magazine_data.getResponse()) {
                                ContentId_list.add(entry.getContentId());
                                CategoryDescription_list.add(entry.getCategoryDescription());
                                CategoryImage_list.add(entry.getCategoryImage());
                                Url_List.add(entry.getUrl());
                                CreateDate_List.add(entry.getCreateDate());
                                UpdateDate_List.add(" ");
                                Like_List.add(entry.getLike());
                                Status_list.add(entry.getStatus());
                                Comment_list.add(entry.getComment());
                                CategoryId_List.add(entry.getCategoryId());
                                CategoryName_list.add(entry.getCategoryName());
                                webMagazineDb.InsertPersonalBlog_table(entry.getContentId(), entry.getCategoryDescription(), entry.getCategoryImage(), entry.getUrl(), entry.getCreateDate(), "", entry.getLike(), entry.getStatus(), entry.getComment(), entry.getCategoryId(), entry.getCategoryName());

                                // As on the offline path, the adapter is replaced on each pass; an
                                // empty response list sets no adapter, so the old rows stay on
                                // screen while the cache is already empty.
                                grid_mag.setAdapter(new GridAdapter_Show(getActivity(), ContentId_list, CategoryDescription_list, CategoryImage_list, Url_List, CreateDate_List, UpdateDate_List, Like_List, Status_list, Comment_list, CategoryId_List, CategoryName_list));

                            }
                        }
                    } catch (Exception e){
                        e.toString();
                    }

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // retry once before reporting the error
                if (!alreadyExecuted) {
                    // The retry runs 100 ms later and builds a fresh request and queue; the dialog
                    // stays on screen until that attempt answers.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadEntries();

                        }
                    }, 100);
                    // Set right after scheduling, so the retry's own failure takes the else branch
                    // and shows the toast.
                    alreadyExecuted = true;
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Some server side error occured," +
                            "Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();

                }


            }

        });
        // A new queue is made on every call rather than reusing the field.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);


    }


    /**
     * description and url are the entry's description and URL, as passed from the share button in
     * getView.
     */
    public void sharedilog(String description, String url) {
        // Builds a small untitled dialog with two share buttons; each button starts its share and
        // then cancels the dialog.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The attributes object is taken before setContentView and changed just before show, so
        // the position set below applies when the dialog appears.
        WindowManager.LayoutParams lWindowParams = dialog.getWindow().getAttributes();
        dialog.setContentView(R.layout.sharedialog);
        Button fbShare = dialog.findViewById(R.id.fbshare);
        fbShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment root view and a fixed title are passed; shareLinks does not read
                // the view.
                shareLinks(view, "NewDelhi2015", description, url);
                dialog.cancel();
            }
        });

        Button wsShare = dialog.findViewById(R.id.whshare);
        wsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wIntent = new Intent(android.content.Intent.ACTION_SEND);
                wIntent.setType("text/plain");
                // The send intent is limited to one installed package before being wrapped in a
                // chooser.
                wIntent.setPackage("com.whatsapp");
                String shareBody = url;
                // Only spaces are percent-encoded, so a URL ending in "a b.pdf" becomes
                // "a%20b.pdf"; every other character is left as it is.
                shareBody = shareBody.replace(" ", "%20");
                // The shared text is the description, a blank line, the encoded URL, a blank line
                // and the app's store link.
                shareBody = description + "\n\n" + shareBody + "  \n\nhttps://play.google.com/store/apps/details?id=school.com.newdelhi2015";
                wIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                wIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(wIntent, "Share via"));
                dialog.cancel();
            }
        });
        // CENTER gravity makes x and y offsets from the centre, so the dialog sits 100 pixels
        // below the middle of the screen.
        lWindowParams.gravity = Gravity.CENTER;
        lWindowParams.x = 0;
        lWindowParams.y = 100;
        dialog.show();

    }

    /**
     * Builds link content with a title, a quote that adds the app name and store link, the
     * description and the URL; when the share dialog cannot show link content, nothing happens and
     * no message is given.
     */
    public void shareLinks(View v, String title, String desc, String link) {


        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setQuote("New Delhi 2015 \n" + desc + "\nhttps://play.google.com/store/apps/details?id=school.com.newdelhi2015")
                    .setContentDescription(desc)
                    .setContentUrl(Uri.parse(link))
                    .build();

            shareDialog.show(linkContent);
        }
    }


    /**
     * Binds one row per index of the eleven parallel lists passed in; every list must have at
     * least as many entries as CategoryDescription, which sets the row count.
     */
    public class GridAdapter_Show extends BaseAdapter {
        String status;

        ArrayList<String> ContentId;
        ArrayList<String> CategoryDescription;
        ArrayList<String> CategoryImage;
        ArrayList<String> Url;
        ArrayList<String> CreatedDate;
        ArrayList<String> LastUpdation;
        ArrayList<String> Like;
        ArrayList<String> Status;
        ArrayList<String> Comment;
        ArrayList<String> CategoryId;
        ArrayList<String> CategoryName;

        private AllMagzine magzine_data;
        private Context context;

        LayoutInflater inflater;
        /**
         * Scratch field set from ContentId just before each like or comment action.
         */
        String Content_id;

        public GridAdapter_Show(Context context, ArrayList<String> ContentId, ArrayList<String> CategoryDescription, ArrayList<String> CategoryImage, ArrayList<String> Url, ArrayList<String> CreatedDate, ArrayList<String> LastUpdation, ArrayList<String> Like, ArrayList<String> Status, ArrayList<String> Comment, ArrayList<String> CategoryId, ArrayList<String> CategoryName){
            this.context = context;
            this.ContentId = ContentId;
            this.CategoryDescription = CategoryDescription;
            this.CategoryImage = CategoryImage;
            this.Url = Url;
            this.CreatedDate = CreatedDate;
            this.LastUpdation = LastUpdation;
            this.Like = Like;
            this.Status = Status;
            this.Comment=Comment;
            this.CategoryId=CategoryId;
            this.CategoryName=CategoryName;

            // The inflater comes from the context passed in, which is the fragment's activity in
            // every call shown.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }


        @Override
        public int getCount() {
            // A null description list gives an empty list instead of an exception.
            if (CategoryDescription != null) {
                return CategoryDescription.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the description string of the row, not a Response object.
            return  CategoryDescription.get(position);


        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A recycled row keeps its old contents and listeners until they are overwritten
            // below; every listener is set again on each call, so each one captures the current
            // position.
            if (view == null) {
                view = inflater.inflate(R.layout.magazine, null);
            }
            ImageView image_magazine = view.findViewById(R.id.image_mag2);
            TextView txt_caption = view.findViewById(R.id.txt1);
            TextView txt_des = view.findViewById(R.id.txt12);
            // like_btn, like_btn1 and image_like_dislike are all looked up by the same id and so
            // refer to the same ImageView.
            ImageView image_like_dislike = view.findViewById(R.id.like_btn);
            LinearLayout lay_share = view.findViewById(R.id.sharelay);
            TextView txt_lik = view.findViewById(R.id.txtlike);
            TextView txt_view = view.findViewById(R.id.txtview);
            ImageView like_btn = view.findViewById(R.id.like_btn);
            txt_lik.setText(Like.get(position));
            // A status of "1" marks the entry as liked by this user and selects the filled
            // drawable; any other value shows the plain one.
            if (Status.get(position).equals("1")) {
                Picasso.get().load(R.drawable.like_done).into(like_btn);
            } else {
                Picasso.get().load(R.drawable.like).into(like_btn);
            }
            LinearLayout lay2 = view.findViewById(R.id.lay2);
            ImageView like_btn1 = view.findViewById(R.id.like_btn);
            ImageView like_cmd = view.findViewById(R.id.like_cmd);
            // The comment list's value for this row is shown as text beside the comment icon.
            txt_view.setText(Comment.get(position).toString());
            txt_des.setText(CategoryDescription.get(position));

            // The placeholder is shown until Picasso has fetched the entry's image URL.
            Picasso.get()
                    .load(CategoryImage.get(position))
                    .placeholder(R.drawable.image)
                    .into(image_magazine);
            lay_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedilog(CategoryDescription.get(position), Url.get(position));
                }
            });

            // Sends a login screen when no user id is stored, a toast when offline, and otherwise
            // a like or unlike request; it also logs the list's first and last visible positions.
            like_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("first", String.valueOf(grid_mag.getFirstVisiblePosition()));
                    int firstvis = grid_mag.getFirstVisiblePosition();
                    System.out.print("first....." + firstvis);
                    SharedPref pref = new SharedPref(FacebookSdk.getApplicationContext());
                    String id = pref.getUserId();
                    if (id.equals("")) {
                        Intent in = new Intent(FacebookSdk.getApplicationContext(),LoginActivity.class);
                        startActivity(in);
                    } else if (!cd.ISCONNECTED) {
                        Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                    } else {
                        // a liked entry (status "1") gets unliked, otherwise liked
                        if (Status.get(position).equals("1")) {
                            // The toggle is decided from the Status cached in the adapter, which
                            // may lag the server until loadEntries reloads the list.
                            Content_id = ContentId.get(position).toString();
                            Like_Work(Content_id, "unlike");
                        } else {
                            Content_id = ContentId.get(position).toString();
                            Like_Work(Content_id, "like");
                        }
                    }
                    Log.d("last", String.valueOf(grid_mag.getLastVisiblePosition()));
                    int lastvis = grid_mag.getLastVisiblePosition();
                    System.out.print("last....." + lastvis);

                }
            });

            // Opens the comments screen for this entry; the content id is handed over through
            // SharedPref via set_category, not as an intent extra, and it is stored only when
            // logged in and online.
            like_cmd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPref pref = new SharedPref(FacebookSdk.getApplicationContext());
                    String id = pref.getUserId();
                    if (id.equals("")) {
                        Intent in = new Intent(FacebookSdk.getApplicationContext(), LoginActivity.class);
                        startActivity(in);
                    } else if (!cd.ISCONNECTED) {
                        Toast.makeText(getActivity(), "Please Connect To Internet First", Toast.LENGTH_SHORT).show();
                    } else {
                        Content_id = ContentId.get(position).toString();
                        pref.set_category(Content_id);

                        Intent in = new Intent(FacebookSdk.getApplicationContext(), CommentsFragment.class);
                        startActivity(in);
                    }

                }
            });
            // Tapping the description opens the entry: an empty URL does nothing, a URL containing
            // "youtu" (both the long and short video link forms) goes to YoutubeVideoPlay, and any
            // other URL goes to WebView_Frag with Type set to "Blog".
            txt_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    String url =  Url.get(position);
                    if (!url.equals("")) {
                        if (url.contains("youtu")) {
                            Intent intent = new Intent(getActivity(), YoutubeVideoPlay.class);
                            intent.putExtra("PersonID", url);
                            startActivity(intent);
                        } else {
                            bundle.putString("PickUrl", url);
                            bundle.putString("Type", "Blog");
                            Intent intent = new Intent(FacebookSdk.getApplicationContext(), WebView_Frag.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            });
            // Applies the same routing as the description tap to the second area of the row.
            lay2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    String url =  Url.get(position);
                    if (!url.equals("")) {
                        if (url.contains("youtu")) {
                            Intent intent = new Intent(getActivity(), YoutubeVideoPlay.class);
                            intent.putExtra("PersonID", url);
                            startActivity(intent);
                        } else {
                            bundle.putString("PickUrl", url);
                            bundle.putString("Type", "Blog");
                            Intent intent = new Intent(FacebookSdk.getApplicationContext(), WebView_Frag.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            });
            return view;
        }

        /**
         * Sends the like or unlike as a GET with the id stored in SharedPref at call time, the
         * content id under the CategoryId parameter, and the type; user 42 liking content 7 ends
         * the URL in UserId=42&CategoryId=7&Type=like. None of the values are URL-encoded.
         */
        private void Like_Work(String contentId, String type) {
            String url=  "https://blog-api.example/api/ApiNewDelhi2015/InsertlikeCommentActivity?UserId=" + new SharedPref(FacebookSdk.getApplicationContext()).getUserId() + "&CategoryId=" + contentId + "&Type=" + type;

            StringRequest stringRequest = new StringRequest(Request.Method.GET ,url , new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // No dialog is created for a like, so this dismisses the one last assigned by
                    // onCreateView or a category button.
                    progressDialog.dismiss();
                    if (response != null) {
                        Gson gson = new GsonBuilder().create();
                        try {
                            // reload the list so the new like state is shown
                            loadEntries();
                        } catch (Exception e) {
                            e.toString();
                        }

                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unlike loadEntries, a failed like is not retried; the stored Status is
                    // unchanged, so the next tap tries the same action again.
                    Toast.makeText(getActivity(), "Some server side error occured," +
                            "Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
                }

            });
            // This queue is separate from the one used by loadEntries. The field now refers to
            // whichever queue was created last.
            requestQueue = Volley.newRequestQueue(getActivity());
            requestQueue.add(stringRequest);


        }



    }

}
