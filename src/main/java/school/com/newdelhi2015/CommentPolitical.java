/*
 * Shows the comment thread for one political-education concept and lets the user add to it, using
 * the category value in SharedPref as the concept id. onCreate reads the user id and concept id,
 * and if ConnectionDetector says the device is online it shows a progress dialog and calls
 * getMessages, which POSTs to the comment endpoint and feeds the parsed AllMagzine into
 * GridAdapter_Show. Tapping send with non-empty text calls save_comment, whose "SUCCESS" reply
 * clears the text box and calls getMessages again so the new comment appears. A single Volley
 * queue, created on first use, serves both calls and is stopped in onDestroy.
 */
package school.com.newdelhi2015;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.CommentSend;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.SharedPref;

public class CommentPolitical extends AppCompatActivity {
    ImageButton fab,btnsent;
    ProgressDialog progressDialog;
    EditText edit_comment;
    /**
     * Set once in onCreate and shared by both requests; ContentId is SharedPref's category value
     * and travels to the server as ConceptId.
     */
    String UserId,ContentId,TitleName;
    /**
     * Stays null until the first request from getMessages or save_comment creates it; the same
     * queue is then reused.
     */
    RequestQueue requestQueue;
    ListView list_inbox;
    ConnectionDetector cd;
    public static final String SHARED_PREF = "ah_firebase";
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitycomment);
        getSupportActionBar().setTitle("Comments");
        progressDialog = new ProgressDialog(this);

        UserId = new SharedPref(getApplicationContext()).getUserId();
        ContentId = new SharedPref(getApplicationContext()).get_category();
        TitleName = new SharedPref(getApplicationContext()).get_titlename();
        cd = new ConnectionDetector(this);
        list_inbox=findViewById(R.id.cmdid);
        btnsent=findViewById(R.id.btnsent);
        edit_comment=findViewById(R.id.inputSearchEditText);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The connection flag is read only here: offline, nothing is loaded and the list stays
        // blank, yet the send button is still wired below and can call save_comment.
        if (!cd.ISCONNECTED) {
            Toast.makeText(CommentPolitical.this, "Please Check your Internet Conncetions", Toast.LENGTH_SHORT).show();
            List<AllMagzine> list = new ArrayList<AllMagzine>();
            Log.d("list", list.toString());
        } else {
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            getMessages();
        }
        btnsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only exactly empty text is blocked; a comment of spaces still goes to the
                // server.
                if(!edit_comment.getText().toString().equals(""))
                {
                    save_comment();
                }

            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the up arrow enabled in onCreate by finishing the activity; any other item falls
        // through to the default handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true; }
        return super.onOptionsItemSelected(item);

    }
    private void getMessages() {
        // ContentId goes into the query string unchanged although the method is POST; for example
        // ContentId "7" gives "...GetCommentPoliticalEducation?ConceptId=7".
        final String URL = "http://portal.example/api/ApiNewDelhi2015/GetCommentPoliticalEducation?"+"ConceptId="+ ContentId;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if(response != null) {
                    try {

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        AllMagzine list = gson.fromJson(response, AllMagzine.class);
                        // A false status, a Gson failure or a null response list all dismiss the
                        // dialog and show the same server-error toast, the last two via the catch
                        // block.
                        if (list.getStatus()) {
                            progressDialog.dismiss();
                            // When no comments exist a custom toast invites the first one and the
                            // list's current adapter is left unchanged.
                            if(list.getResponse().isEmpty()){

                                LayoutInflater inflater = getLayoutInflater();

                                View layout = inflater.inflate(R.layout.correct_toast,
                                        (ViewGroup) findViewById(R.id.toast_layout_root));

                                TextView text = layout.findViewById(R.id.text);
                                text.setText("Be the first to share your view.");

                                Toast toast = new Toast(getApplicationContext());
                                // Places the toast at screen centre, raised by 60 pixels.
                                toast.setGravity(Gravity.CENTER, 0, -60);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();
                            }
                            else {
                                // Every successful load creates a new adapter over the fresh
                                // result, replacing the old one.
                                GridAdapter_Show gridadapter = new GridAdapter_Show(CommentPolitical.this, list);
                                list_inbox.setAdapter(gridadapter);
                            }

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(CommentPolitical.this, "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {

                        String mess = ex.toString();
                        progressDialog.dismiss();
                        Toast.makeText(CommentPolitical.this, "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(CommentPolitical.this, "Some server side error occured,Please contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
            }
        });
        // Creates the shared queue on first use so both getMessages and save_comment post to the
        // same queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);


    }

    /**
     * Presents one AllMagzine result as list rows, one per entry in getResponse(), and uses the
     * row position as its id.
     */
    public class GridAdapter_Show extends BaseAdapter {
        LayoutInflater inflater;
        private AllMagzine inboxData;
        private Context context;
        TextView textView, textLike;
        String Content_id, status;

        public GridAdapter_Show(Context c, AllMagzine data) {
            context = c;
            inboxData = data;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            // Returns zero rows when there is no data; otherwise getResponse() is expected to be
            // non-null.
            if (inboxData != null)
                return inboxData.getResponse().size();
            else
                return 0;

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

            // Inflates commentmain only when the ListView has no recycled row to hand back.
            if (arg1 == null) {
                arg1 = inflater.inflate(R.layout.commentmain, null);
            }
            TextView name=arg1.findViewById(R.id.nameid);
            TextView dataid=arg1.findViewById(R.id.dateid);
            TextView cmmd=arg1.findViewById(R.id.cmmdid);
            // Fills the row with the user name, creation date and comment of the entry at this
            // position.
            String userName=inboxData.getResponse().get(position).getUserName();
            String createdDate=inboxData.getResponse().get(position).getCreateddate();
            cmmd.setText(inboxData.getResponse().get(position).getComment().toString());
            name.setText(userName);
            dataid.setText(createdDate);

            return arg1;
        }
    }
    /**
     * Sends the typed comment as POST form fields; a "SUCCESS" reply empties the box and triggers
     * getMessages to refresh the thread.
     */
    public void save_comment(){
        String url="http://portal.example/api/ApiNewDelhi2015/SaveCommentPoliticalEducation";
        System.out.println("url---"+url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://portal.example/api/ApiNewDelhi2015/SaveCommentPoliticalEducation", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if(response != null)

                {
                    try {
                        CommentSend reply = new Gson().fromJson(response.toString(), CommentSend.class);
                        String answer=reply.getResponse();
                        System.out.println("data---"+answer);

                        // Matching ignores case, so "Success" also passes; other replies are
                        // dropped silently and parse exceptions are only printed.
                        if(reply.getResponse().equalsIgnoreCase("SUCCESS")){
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
                Toast.makeText(CommentPolitical.this, "There is Some Error2", Toast.LENGTH_SHORT).show();
            }
        }

        )
        {
            // Volley calls this while building the body, so the comment is taken from the text box
            // at send time, not at the moment of the tap.
            @Override
            protected Map<String, String> getParams() {
                String comment=edit_comment.getText().toString();
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId",UserId);
                params.put("ConceptId",ContentId);
                params.put("Comment",comment);
                // Category, TypeofMessage and Imagepath are always present in the form, each with
                // an empty value.
                params.put("Category","");
                params.put("TypeofMessage","");
                params.put("Imagepath","");
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops dispatching so queued requests are not processed after the screen closes; skipped
        // when no request was ever made.
        if (requestQueue != null) requestQueue.stop();
    }
}
