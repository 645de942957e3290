/*
 * Runs the "People's Wall" comment feed. When offline, the list is filled from rows cached in
 * PeopleWallDb; when online, getMessages posts to the server, parses the reply with Gson into
 * AllMagzine, replaces the cache with it and shows it. Sending needs non-empty text, a stored user
 * id (otherwise LoginActivity is started) and a connection; a Yes/No dialog picks the anonymous
 * flag before save_comment posts, and a "SUCCESS" reply clears the field and reloads. In the inner
 * adapter, long-pressing a row the current user owns confirms, calls Delete and removes that row
 * from the parallel lists at once. One lazily created request queue serves all three requests.
 */
package school.com.newdelhi2015.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import school.com.newdelhi2015.DBHelper.PeopleWallDb;
import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.CommentSend;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.LoginActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.Responce.Response;

public class PeopleWallFragment extends Fragment {
    PeopleWallDb peopleWallDb;
    ProgressDialog progressDialog;
    /**
     * Last parsed server reply from getMessages; null until the first fetch completes.
     */
    AllMagzine allMagzine = null;
    /**
     * Created by whichever request is sent first and reused afterwards; stopped in onDestroy.
     */
    RequestQueue requestQueue;
    EditText edit_comment;
    ImageButton btnsent, fab;
    View view;
    ConnectionDetector cd;
    ListView list_inbox;
    /**
     * Rows currently backing the list, from the cache when offline or from the last fetch; the
     * adapter's delete path removes from it by row position.
     */
    List<Response> list;
    List<String> list2;
    /**
     * Set by save_comment to "Yes" or "No" and read by that request's getParams.
     */
    String anonymousStatus;
    /**
     * Read once when the fragment object is built; the click handlers and Delete re-read it from
     * SharedPref because the user may log in after this screen was created.
     */
    String UserId = new SharedPref(FacebookSdk.getApplicationContext()).getUserId();
    String ContentId = new SharedPref(FacebookSdk.getApplicationContext()).get_category();

    public PeopleWallFragment() {
        // Required empty public constructor
    }
    public static PeopleWallFragment newInstance() {
        PeopleWallFragment fragment = new PeopleWallFragment();
        return fragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activitycomment, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("People's Wall");
        progressDialog=new ProgressDialog(getActivity());
        peopleWallDb= new PeopleWallDb(getActivity());
        cd = new ConnectionDetector(getActivity());
        list_inbox = v.findViewById(R.id.cmdid);
        // Only assigned in the offline branch; online, getMessages sets its own adapter.
        GridAdapter_Show adapter;
        btnsent = v.findViewById(R.id.btnsent);
        view = v;
        edit_comment = v.findViewById(R.id.inputSearchEditText);
        edit_comment.setHint("Your views on governance");




        // The connection state comes from the detector created above, so the choice between cache
        // and server is made once per view creation.
        if (!cd.ISCONNECTED) {
            Toast.makeText(getActivity(), "Please Check your Internet Conncetions",
                    Toast.LENGTH_SHORT).show();
            Log.d("list", new ArrayList<>().toString());
            ArrayList<String> autoIds = new ArrayList<>();
            ArrayList<String> userIds = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> dates = new ArrayList<>();
            ArrayList<String> comments = new ArrayList<>();


            // Offline path: with an empty cache the loop never runs, no adapter is set and the
            // list stays blank after the toast.
            list=peopleWallDb.getPeopleWallDb_table();
            for(Response response:list){
                autoIds.add(response.getAutoId());
                userIds.add(response.getUserId());
                names.add(response.getName());
                dates.add(response.getDate());
                comments.add(response.getComments());
                // A new adapter is built and set on every pass, each over the lists grown so far;
                // the one left after the last pass shows every cached row.
                adapter = new GridAdapter_Show(getActivity(), autoIds,userIds,names,dates,comments);
                list_inbox.setAdapter(adapter);

            }

        }else {

            // The dialog is dismissed in getMessages' success, parse-failure and error callbacks.
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            getMessages();


        }
        // Tapping the input only checks login; it does not block typing when logged out.
        edit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserId = new SharedPref(FacebookSdk.getApplicationContext()).getUserId();
                // An empty stored user id is treated as logged out.
                if (UserId.equals("")) {
                    Toast.makeText(getActivity(), "You are not logged in. Please log in and try again.", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        btnsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored silently; no request and no message.
                if (!edit_comment.getText().toString().equals("")) {
                    UserId = new SharedPref(FacebookSdk.getApplicationContext()).getUserId();
                    if (UserId.equals("")) {
                        Toast.makeText(getActivity(), "You are not logged in. Please log in and try again.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (!cd.ISCONNECTED) {

                            Toast.makeText(getActivity(), "Please connect to internet first", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // Not cancelable, so the user must answer; each button passes its own
                            // label as the anonymous flag to save_comment.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setTitle("Alert");
                            alertDialogBuilder.setMessage("Want to be anonymous?");
                            alertDialogBuilder.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            save_comment("Yes");

                                        }
                                    });
                            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    save_comment("No");
                                }
                            });


                            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    }
                }
            }
        });
        return v;
    }
    /**
     * Posts with no form parameters and fills the list from the reply; on success it also rewrites
     * the local cache that the offline path reads.
     */
    private void getMessages() {

        StringRequest request = new StringRequest(Request.Method.POST,
                "https://backend.example/api/ApiNewDelhi2015/GetConfessionDetails",
                new com.android.volley.Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        // A null body is ignored, and the progress dialog then stays open.
                        if (response != null) {
                            try {
                                Gson gson = new GsonBuilder().create();
                                allMagzine = gson.fromJson(response, AllMagzine.class);
                                // Dismissed before the status check, so the dialog also closes
                                // when the server reports a false status; in that case nothing
                                // else happens and the current list is kept.
                                progressDialog.dismiss();
                                if (allMagzine.getStatus())
                                {
                                    // An empty reply only shows a toast; the cache is left
                                    // untouched, so older cached rows survive.
                                    if (allMagzine.getResponse().isEmpty()) {
                                        Toast.makeText(getActivity(), "No views available.", Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        // The cache is emptied before reinserting, so after a
                                        // non-empty fetch it holds exactly the rows of that reply.
                                        peopleWallDb.DeletePeoplewall_table();
                                        ArrayList<String> autoIds=new ArrayList<>();
                                        ArrayList<String> userIds=new ArrayList<>();
                                        ArrayList<String> names=new ArrayList<>();
                                        ArrayList<String> dates=new ArrayList<>();
                                        ArrayList<String> comments=new ArrayList<>();;
                                        list=allMagzine.getResponse();
                                        for(Response post:list){
                                            autoIds.add(post.getAutoId());
                                            userIds.add(post.getUserId());
                                            names.add(post.getName());
                                            dates.add(post.getDate());
                                            comments.add(post.getComments());
                                            peopleWallDb.InsertPeopleWallDb_table(post.getAutoId(),post.getUserId(),post.getName(),post.getDate(),post.getComments());
                                            // As in the offline path, the adapter is replaced for
                                            // each row, and the last one covers all rows.
                                            list_inbox.setAdapter(new GridAdapter_Show(getActivity(), autoIds,userIds,names,dates,comments));
                                        }


                                    }
                                }

                            } catch (Exception ex) {
                                String s = ex.toString();
                                progressDialog.dismiss();
                                Toast.makeText(FacebookSdk.getApplicationContext(), "Some server side error occured,Please" +
                                        " contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Some server side error occured,Please" +
                                " contact administrator or try after some time.", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // Shared lazy queue; the same check appears before each request, so the first request sent
        // creates it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }

    /**
     * Called only from the anonymous dialog, after text, login and connection have been checked.
     */
    public void save_comment(final String anonymousStatus) {
        this.anonymousStatus = anonymousStatus;
        System.out.println("url---" + "https://backend.example/api/ApiNewDelhi2015/InsertConfessionDetails");
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://backend.example/api/ApiNewDelhi2015/InsertConfessionDetails",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {

                                CommentSend data = new Gson().fromJson(response.toString(), CommentSend.class);
                                System.out.println("data---" + data.getResponse());
                                // The reply's response text is compared case-insensitively; any
                                // other value leaves the text in place and shows nothing.
                                if (data.getResponse().equalsIgnoreCase("SUCCESS")) {
                                    edit_comment.setText("");
                                    // Refetches the whole list from the server, which also
                                    // rebuilds the cache.
                                    getMessages();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "There is Some Error2",
                                Toast.LENGTH_SHORT).show();

                    }
                }) {
            // Volley calls getParams when it builds the request body, so the comment text is read
            // from the field then, not when save_comment was called.
            @Override
            protected Map<String, String> getParams() {
                String commentText = edit_comment.getText().toString();
                Map<String, String> params = new HashMap<String, String>();
                params.put("Userid", UserId);
                params.put("Comments", commentText);
                params.put("anonymousStatus", anonymousStatus);

                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }

    /**
     * Posts the row id and the current user id; the reply body is not inspected, and the caller
     * removes the row locally without waiting for it.
     */
    public void Delete(final String autoId) {
        this.anonymousStatus = autoId;
        // Refreshed so the request carries the id of whoever is logged in now.
        UserId = new SharedPref(FacebookSdk.getApplicationContext()).getUserId();
        System.out.println("url---" + "https://backend.example/api/ApiNewDelhi2015/DeletePeopleWall");
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://backend.example/api/ApiNewDelhi2015/DeletePeopleWall",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {

                                Gson gson = new Gson();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "There is Some Error2",
                                Toast.LENGTH_SHORT).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("AutoId", autoId);
                params.put("UserId", UserId);
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatch threads when the fragment is destroyed.
        if (requestQueue != null) requestQueue.stop();
    }
    /**
     * Shows rows from five parallel lists where index n of each list is the same post; getCount
     * uses the AutoId list, so the other lists must be at least as long.
     */
    public class GridAdapter_Show extends BaseAdapter {

        LayoutInflater inflater;
        private Context context;
        ArrayList<String> Name;
        ArrayList<String> Comment;
        ArrayList<String> Date;
        ArrayList<String> AutoId;
        ArrayList<String> UserId;
        private AllMagzine inboxData;
        String Content_id;
        TextView textView, textLike;
        String status;
        public GridAdapter_Show(Context c, ArrayList<String> AutoId, ArrayList<String> UserId, ArrayList<String> Name, ArrayList<String> Date, ArrayList<String> Comment) {
            context = c;
            inboxData = inboxData;
            this.AutoId = AutoId;
            this.UserId = UserId;
            this.Name = Name;
            this.Date = Date;
            this.Comment = Comment;
            inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if(AutoId!=null){
                return AutoId.size();
            }else {
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            // Returns the post's id string, not a Response object.
            return AutoId.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view,
                            ViewGroup parent) {
            // Reuses a recycled row view when one is passed in; the long-press listener is
            // replaced on each bind, so it always refers to the current position.
            if (view == null)
            {
                view = inflater.inflate(R.layout.confessionmain, null);
            }

            LinearLayout layout = view.findViewById(R.id.Wallid);
            TextView TimeText = view.findViewById(R.id.dateeid);
            TextView txtcomment = view.findViewById(R.id.confesid);
            TextView txtusername = view.findViewById(R.id.Nameidd);
            String time = Date.get(i);
            String comment = Comment.get(i);
            String name = Name.get(i);
            final String autoId=AutoId.get(i);
            final String userid=UserId.get(i);
            layout.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    SharedPref pref =new SharedPref(FacebookSdk.getApplicationContext());
                    // Only the author may delete: the row's user id must equal the id stored in
                    // SharedPref at the time of the press.
                    if(userid.equals(pref.getUserId())){

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setTitle("Delete");
                        alertDialogBuilder.setMessage("Are you want to delete?");
                        alertDialogBuilder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The check happens when "Yes" is pressed; offline, only a
                                        // toast is shown and nothing is removed.
                                        if(cd.ISCONNECTED){

                                            Delete(autoId);

                                            // The fragment's list and the five adapter lists are
                                            // built in the same order, so removing index i from
                                            // each keeps them aligned.
                                            list.remove(i);
                                            AutoId.remove(i);
                                            UserId.remove(i);
                                            Name.remove(i);
                                            Date.remove(i);
                                            Comment.remove(i);

                                            System.out.println(list);

                                            // A new adapter over the same shortened lists redraws
                                            // the rows; setSelection(i) keeps the view near the
                                            // deleted spot, e.g. deleting row 2 of 5 leaves 4 rows
                                            // with the former row 3 now at index 2.
                                            list_inbox.setAdapter(new GridAdapter_Show(getActivity(),AutoId,UserId,Name,Date,Comment));
                                            list_inbox.setSelection(i);
                                        }else {
                                            Toast.makeText(getActivity(),"Please Check your Internet Conncetions",Toast.LENGTH_SHORT).show();
                                        }


                                    }
                                });
                        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();
                            }
                        });

                        // Icon Of Alert Dialog
                        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);


                        // Showing Alert Dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();


                    }
                    else {
                        // For other users' posts, an information dialog is shown instead of the
                        // delete prompt.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setTitle("Delete");
                        alertDialogBuilder.setMessage("You can delete only your input");
                        alertDialogBuilder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();

                                    }
                                });

                        // Icon Of Alert Dialog
                        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);

                        // Showing Alert Dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    }

                    // Returning true consumes the long press, so no click is delivered afterwards.
                    return true;


                }

            });

            // A null comment is shown as blank; the date and name are set as they are.
            txtcomment.setText(comment == null?"" : comment);
            TimeText.setText((time));
            txtusername.setText(name);

            return view;
        }
    }
}
