/*
 * Shows a list of fellow members fetched from the server, and when offline fills it from a copy
 * cached in the local database. It also lets a logged-in user switch their partner status. On
 * creation the fragment reads the user id from shared preferences. When connected it posts the
 * status fetch after a short delay and at once starts the list fetch. Each successful list fetch
 * clears the cached table, inserts every returned record again and builds six parallel string
 * lists that the inner adapter reads by position. Changing the switch sends the new status and,
 * when the reply arrives, reloads the list. All three requests share one lazily created Volley
 * queue, which is stopped in onDestroy.
 */
package school.com.newdelhi2015.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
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
import java.util.List;

import school.com.newdelhi2015.DBHelper.FellowSociocratDb;
import school.com.newdelhi2015.Helper.AllMagzine;
import school.com.newdelhi2015.Helper.AppConstants;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.Helper.ProfilePojo;
import school.com.newdelhi2015.Helper.SharedPref;
import school.com.newdelhi2015.LoginActivity;
import school.com.newdelhi2015.R;
import school.com.newdelhi2015.Responce.Response;

public class FellowSociocratFragment extends Fragment {
    FellowSociocratDb fellowSociocratDb;
    ConnectionDetector cd;
    ListView list_inbox;
    private ProgressDialog progress;
    RequestQueue requestQueue;
    /**
     * Set by GetPartnerStatus from the first record of the reply; a null value is stored as "No".
     */
    String Status;
    /**
     * Read once in onCreateView; an empty string means no user is logged in, and both switch
     * listeners check it before sending or opening anything.
     */
    String UserId;
    Switch simpleSwitch;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cand_prof, container, false);
        simpleSwitch = rootView.findViewById(R.id.simpleSwitch);
        UserId = new SharedPref(getActivity()).getUserId();
        cd = new ConnectionDetector(getActivity());
        fellowSociocratDb = new FellowSociocratDb(getActivity());
        simpleSwitch.setTextOn("On");
        simpleSwitch.setTextOff("Off");
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Fellow Sociocrats");
        list_inbox = rootView.findViewById(R.id.webview);
        // The dialog opened here is dismissed right away on the offline path, and on the online
        // path by either listener of the list request.
        showprogressbar(true);

        if(cd.ISCONNECTED){
            Handler handler = new Handler();
            // The status request is posted to run 100 ms later on the main thread, after the list
            // request below has been queued; with no user id the switch is only set to off.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!UserId.equals("")) {
                        GetPartnerStatus();
                    }
                    else{
                        simpleSwitch.setChecked(false);
                    }
                }
            }, 100);
            getCandProf();
        }

        else {

            Toast.makeText(getActivity(),"Please connect to internet first.",Toast.LENGTH_SHORT).show();

            showprogressbar(false);

            // offline: show the list cached in the local database
            ArrayList<String> sender_name = new ArrayList<>();
            ArrayList<String> sender_email = new ArrayList<>();
            ArrayList<String> sender_state = new ArrayList<>();
            ArrayList<String> sender_const = new ArrayList<>();
            ArrayList<String> sender_assemble = new ArrayList<>();
            ArrayList<String> sender_img = new ArrayList<>();

            // Every cached row adds exactly one entry to each of the six lists, so they stay the
            // same length. Null text fields become "" and a null image becomes the default
            // headshot address.
            List<Response> mainContentList = fellowSociocratDb.getFellowSociocrat_table();

            // With an empty cache no adapter is set and the list stays blank.
            if (!mainContentList.isEmpty()) {
                for (Response content : mainContentList) {
                    sender_name.add(content.getName());
                    sender_email.add(content.getEmail());
                    if(content.getState()==null){
                        sender_state.add("");
                    }
                    else {
                        sender_state.add(content.getState());
                    }
                    if(content.getLokSabhaConstituency()==null){
                        sender_const.add("");
                    }
                    else {
                        sender_const.add(content.getLokSabhaConstituency());
                    }
                    if(content.getAssemblyConstituency()==null){
                        sender_assemble.add("");
                    }
                    else {
                        sender_assemble.add(content.getAssemblyConstituency());
                    }
                    if(content.getImage()==null){
                        sender_img.add("http://203.0.113.10:906/Readers/uploads/No-headshot.png");
                    }
                    else {
                        sender_img.add(content.getImage());
                    }
                }
                list_inbox.setAdapter(new GridAdapter_Show(getContext(), sender_name, sender_email, sender_state, sender_const, sender_assemble, sender_img));
            }
        }


        // This fires for programmatic setChecked calls as well as taps. So when GetPartnerStatus
        // turns a switch that is off to on, an update with "Yes" is also sent, and its reply
        // reloads the list.
        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    if (!UserId.equals("")) {
                        InsertPartnerStatus("Yes");
                    }
                }
                else{
                    if (!UserId.equals("")) {
                        InsertPartnerStatus("No");
                    }
                }
            }
        });
        // For a logged-out user the switch still flips, but the check listener sends nothing
        // because the id is empty; this handler then opens the login screen.
        simpleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserId.equals("")) {
                    Toast.makeText(getActivity(),"You are not logged in. Please log in and try again.",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        return rootView;
    }
    /**
     * Posts to the list endpoint with no body and parses the reply into AllMagzine. A true status
     * with a non-empty list replaces both the cache and the adapter. An empty list only shows an
     * alert. A false status does nothing, and a parse failure shows a toast.
     */
    public void getCandProf(){
        final String CandProf_url = AppConstants.API_ENDPOINT + "ApiNewDelhi2015/GetFellowSociocrate";
        StringRequest strRequest = new StringRequest(Request.Method.POST, CandProf_url, new com.android.volley.Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                showprogressbar(false);
                if (response != null) {
                    try {
                        AllMagzine mainContentData = (new Gson()).fromJson(response, AllMagzine.class);
                        // A false status leaves the list on screen and the cache as they are, with
                        // no message.
                        if(mainContentData.getStatus()){
                            if(mainContentData.getResponse().isEmpty()){
                                new AlertDialog.Builder(getActivity())
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setMessage("Fellow Sociocrat not available.")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .show();
                            }

                            else{
                                // The cache is cleared only once a non-empty list has arrived, so
                                // an empty or failed reply never wipes the offline copy.
                                fellowSociocratDb.DeleteFellowSociocrat_table();
                                List<Response> responseList = mainContentData.getResponse();


                                ArrayList<String> sender_name = new ArrayList<>();
                                ArrayList<String> sender_email = new ArrayList<>();
                                ArrayList<String> sender_state = new ArrayList<>();
                                ArrayList<String> sender_const = new ArrayList<>();
                                ArrayList<String> sender_assemble = new ArrayList<>();
                                ArrayList<String> sender_img = new ArrayList<>();

                                // One pass adds one entry to each list and one row to the cache
                                // per record. For example, three records give six lists of three
                                // entries each and three inserted rows.
                                for (Response response_main : responseList) {

                                    sender_name.add(response_main.getName());
                                    sender_email.add(response_main.getEmail());

                                    if(response_main.getState()==null){
                                        sender_state.add("");
                                    }
                                    else {
                                        sender_state.add(response_main.getState());
                                    }

                                    if(response_main.getLokSabhaConstituency()==null){
                                        sender_const.add("");
                                    }
                                    else {
                                        sender_const.add(response_main.getLokSabhaConstituency());
                                    }

                                    if(response_main.getAssemblyConstituency()==null){
                                        sender_assemble.add("");
                                    }
                                    else {
                                        sender_assemble.add(response_main.getAssemblyConstituency());
                                    }
                                    if(response_main.getImage()==null){
                                        sender_img.add("http://203.0.113.10:906/Readers/uploads/No-headshot.png");
                                    }
                                    else {
                                        sender_img.add(response_main.getImage());
                                    }
                                    // cache for offline use
                                    FellowSociocratDb.InsertFellowSociocrat_table(response_main.getName(),response_main.getEmail(),response_main.getState(),response_main.getLokSabhaConstituency(),response_main.getAssemblyConstituency(),response_main.getImage());
                                }
                                // A new adapter replaces whatever was shown before, whether that
                                // was the cached list or an earlier fetch.
                                list_inbox.setAdapter(new FellowSociocratFragment.GridAdapter_Show(getContext(), sender_name, sender_email, sender_state, sender_const, sender_assemble, sender_img));
                            }



                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(FacebookSdk.getApplicationContext(),"Some server side error occured,Please contact administrator or try after some time.",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },new com.android.volley.Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                showprogressbar(false);

            }
        });
        // Created on first use and then reused by the status fetch and the status update.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strRequest);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting are not sent after
        // the fragment is destroyed.
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Passing true opens a new indeterminate dialog and keeps it in progress; passing false
     * dismisses the stored one. A false call therefore expects an earlier true call.
     */
    public void showprogressbar(Boolean show)
    {
        if (show) {
            progress = ProgressDialog.show(getActivity(), "", "PLEASE WAIT...", true);

        } else {
            progress.dismiss();
        }
    }

    /**
     * Binds rows from six parallel lists indexed by position. The row count comes from sender_name
     * alone, so every other list must be at least that long.
     */
    public class GridAdapter_Show extends BaseAdapter {
        LayoutInflater inflater;
        private Context context;
        private AllMagzine inboxData;
        ArrayList<String> sender_name;
        ArrayList<String> sender_email;
        ArrayList<String> sender_state;
        ArrayList<String> sender_const;
        ArrayList<String> sender_assemble;
        ArrayList<String> sender_img;

        public GridAdapter_Show(Context context, ArrayList<String> sender_name ,ArrayList<String> sender_email ,ArrayList<String> sender_state
                ,ArrayList<String> sender_const ,ArrayList<String> sender_assemble ,ArrayList<String> sender_img)
        {
            this.context = context;
            this.inboxData = inboxData;
            this.sender_assemble = sender_assemble;
            this.sender_const = sender_const;
            this.sender_email = sender_email;
            this.sender_img = sender_img;
            this.sender_name = sender_name;
            this.sender_state = sender_state;

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            // A null name list gives an empty view instead of an exception.
            if(sender_name != null){
                return sender_name.size();
            }
            else{
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // The item for a position is just the member's name; getItemId returns the position
            // itself.
            return sender_name.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // A recycled row is reused as is. Every field is set again below, so no data from an
            // earlier row remains.
            if (view == null) {
                view = inflater.inflate(R.layout.fellowmaincontent, null);

            }
            TextView name = view.findViewById(R.id.name);
            TextView email = view.findViewById(R.id.email);
            TextView state = view.findViewById(R.id.price);
            TextView constituency = view.findViewById(R.id.LokSabhaid);
            TextView assembly = view.findViewById(R.id.AssemblyCid);
            ImageView imageView = view.findViewById(R.id.thumbnail);


            name.setText(sender_name.get(position));
            email.setText(sender_email.get(position));
            state.setText(sender_state.get(position));
            constituency.setText(sender_const.get(position));
            assembly.setText(sender_assemble.get(position));
            // Both the literal text "null" and an empty string fall back to the default headshot
            // image.
            if(sender_img.get(position).equals("null") || sender_img.get(position).equals("")){

                Picasso.get().load("http://203.0.113.10:906/Readers/uploads/No-headshot.png").into(imageView);
            }
            else{
                Picasso.get().load(sender_img.get(position)).into(imageView);

            }
            return view;
        }
    }
    /**
     * Sends the user id as a query parameter and reads isPartnerStatus from the first record of
     * the reply to set the switch. An empty record list throws at get(0), and that exception is
     * caught and ignored, so the switch keeps its state.
     */
    private void GetPartnerStatus(){
        String userId = new SharedPref(getActivity()).getUserId();
        String URL = "";
        if (!new SharedPref(getActivity()).getUserId().equals("")) {
            URL = "http://api-host.example/api/ApiNewDelhi2015/GetPartnerStatus?" +
                    "UserId=" + userId;
        }
        StringRequest strRequest = new StringRequest(Request.Method.POST, URL, new com.android.volley.Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        ProfilePojo mainContentData = gson.fromJson(response, ProfilePojo.class);
                        List<Response> mainContentList = mainContentData.getResponse();
                        Status = mainContentList.get(0).getIsPartnerStatus();
                        // A null or "No" value turns the switch off and "Yes" turns it on. Any
                        // other value skips both branches and leaves the switch as it was.
                        if(Status == null || Status.equals("No")) {
                            Status = "No";
                            simpleSwitch.setChecked(false);
                        }
                        if(Status.equals("Yes")) {
                            Status = "Yes";
                            simpleSwitch.setChecked(true);
                        }

                    } catch (Exception e) {
                        e.toString();
                    }

                }
            }
        },new com.android.volley.Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(FacebookSdk.getApplicationContext(),"Some server side error occured ,Please contact administrator or try after some time.",Toast.LENGTH_SHORT).show();
            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strRequest);
    }
    /**
     * Sends "Yes" or "No" with the user id as query parameters. The reply body is not parsed, and
     * any non-null reply starts getCandProf to reload the list.
     */
    private void InsertPartnerStatus(String status){
        String userId = new SharedPref(getActivity()).getUserId();
        String URL = "";
        if (!new SharedPref(getActivity()).getUserId().equals("")) {
            URL = "http://api-host.example/api/ApiNewDelhi2015/UpdateisPartnerStatus?" +
                    "UserId=" + userId + "&Status="+status;
        }
        StringRequest strRequest = new StringRequest(Request.Method.POST, URL, new com.android.volley.Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        getCandProf();
                    } catch (Exception e) {
                        e.toString();
                    }

                }
            }
        },new com.android.volley.Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(FacebookSdk.getApplicationContext(),"Some server side error occured,Please contact administrator or try after some time.",Toast.LENGTH_SHORT).show();
            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(strRequest);
    }
}
