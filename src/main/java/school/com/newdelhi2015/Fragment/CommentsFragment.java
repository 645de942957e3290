/*
 * Fetches the comment list for one content id with a Volley POST, shows it in a ListView through
 * the inner BaseAdapter, and posts new comments. onCreate reads the user id and content id from
 * SharedPref once, and both requests reuse them. After a successful save the input box is cleared
 * and getMessages runs again, so the list is rebuilt and includes the new entry. An empty comment
 * list gets a custom centred toast instead of an adapter.
 */
package school.com.newdelhi2015.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.CommentSend;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.R;

/**
 * An Activity despite its package: lists and posts the comments of the blog entry whose id
 * WebMagazine stored with SharedPref.set_category, as CommentPolitical does for its pages.
 */
public class CommentsFragment extends AppCompatActivity {
    ImageButton btnsent;
    ProgressDialog progressDialog;
    EditText edit_comment;
    /**
     * Read once in onCreate. getMessages puts ContentId in its query string, and save_comment
     * sends both ids as form fields.
     */
    String UserId, ContentId;
    /**
     * Overwritten with a new queue on every request, so each call runs on its own queue.
     */
    RequestQueue requestQueue;
    ListView list_inbox;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitycomment);
        getSupportActionBar().setTitle("Comments");
        progressDialog = new ProgressDialog(this);

        UserId = new SharedPref(getApplicationContext()).getUserId();
        ContentId = new SharedPref(getApplicationContext()).get_category();
        cd = new ConnectionDetector(this);
        list_inbox = findViewById(R.id.cmdid);
        btnsent = findViewById(R.id.btnsent);
        edit_comment = findViewById(R.id.inputSearchEditText);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Offline, nothing is fetched and the dialog is never shown, but the send button is still
        // wired below and can post.
        if (!cd.ISCONNECTED) {
            Toast.makeText(CommentsFragment.this, "Please Check your Internet Conncetions", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            getMessages();
        }
        btnsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is skipped. The text is not trimmed before this
                // check.
                if (!edit_comment.getText().toString().equals("")) {
                    save_comment();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes this activity. Other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true; }
        return super.onOptionsItemSelected(item);
    }

    private void getMessages() {
        // ConceptId travels in the query string. This POST sends no form fields.
        final String URL = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetCommentActivity?" + "ConceptId=" + ContentId;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it goes away even when parsing fails
                // below.
                progressDialog.dismiss();
                if (response != null) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        AllMagzine allMagzine = gson.fromJson(response, AllMagzine.class);
                        // A false status leaves the list as it was and shows no message.
                        if (allMagzine.getStatus()) {
                            // An empty list keeps whatever adapter was set before and only shows
                            // the toast.
                            if (allMagzine.getResponse().isEmpty()) {
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.correct_toast,
                                        (ViewGroup) findViewById(R.id.toast_layout_root));
                                TextView text = layout.findViewById(R.id.text);
                                text.setText("Be the first to share your view.");

                                Toast toast = new Toast(getApplicationContext());
                                // The toast is centred, with a y offset of -60 that moves it above
                                // the middle.
                                toast.setGravity(Gravity.CENTER, 0, -60);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();
                            } else {
                                // A fresh adapter replaces the old one on every load, so reloading
                                // after a save rebuilds the whole list.
                                GridAdapter_Show gridadapter = new GridAdapter_Show(CommentsFragment.this, allMagzine);
                                list_inbox.setAdapter(gridadapter);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(CommentsFragment.this, "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Binds each row to the AllMagzine response list it was handed, reading by position on every
     * call.
     */
    public class GridAdapter_Show extends BaseAdapter {
        LayoutInflater inflater;
        private AllMagzine inboxData;

        public GridAdapter_Show(Context c, AllMagzine comments) {
            inboxData = comments;
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Must stay consistent with getItem and getView, which index the same list.
            return inboxData.getResponse().size();
        }

        @Override
        public Object getItem(int i) {
            return inboxData.getResponse().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View arg1, ViewGroup arg2) {
            // Reuses the row the ListView passes back when there is one. Otherwise it inflates
            // commentmain without a parent.
            if (arg1 == null) {
                arg1 = inflater.inflate(R.layout.commentmain, null);
            }
            // The views are looked up on every bind because no holder is cached on the row.
            TextView name = arg1.findViewById(R.id.nameid);
            TextView date = arg1.findViewById(R.id.dateid);
            TextView cmmd = arg1.findViewById(R.id.cmmdid);
            name.setText(inboxData.getResponse().get(position).getUserName());
            date.setText(inboxData.getResponse().get(position).getCreateddate());
            cmmd.setText(inboxData.getResponse().get(position).getComment());
            return arg1;
        }
    }

    public void save_comment() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConstants.API_ENDPOINT + "ApiNewDelhi2015/SaveCommentActivity", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        CommentSend result = new Gson().fromJson(response, CommentSend.class);
                        // Only a SUCCESS answer, in any letter case, clears the box and reloads.
                        // Any other answer keeps the text so the user can resend. A null answer
                        // throws here and is caught below.
                        if (result.getResponse().equalsIgnoreCase("SUCCESS")) {
                            edit_comment.setText("");
                            getMessages();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed save leaves the typed text in place.
                Toast.makeText(CommentsFragment.this, "There is Some Error2", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", UserId);
                params.put("ConceptId", ContentId);
                params.put("Comment", edit_comment.getText().toString());
                params.put("Category", "");
                params.put("TypeofMessage", "");
                params.put("Imagepath", "");
                return params;
            }
        };
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
