/*
 * Lists the stored complaints for one tab. The tab name comes from the "name" argument and is
 * passed to ComplainDatabase.selectComplainDetailTable. Each returned row, a map of column name to
 * value, is split by key into eleven parallel lists. The lists go to a ComplainAdapter that fills
 * the ListView.
 */
package school.com.newdelhi2015.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import school.com.newdelhi2015.ComplainAdapter;
import school.com.newdelhi2015.DBHelper.ComplainDatabase;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.R;

    public class PostComplainFragment extends Fragment {

        Button btn_camera;
        ListView listNews;
        ConnectionDetector cd;
        ComplainDatabase complainDatabase;
        String tab;
        /**
         * Static, so every instance shares it, and the last fragment created sets it.
         */
        static int position;
        TextView tv;
        List<String> Comment;
        List<String> Date;
        List<String> ImagePath;
        List<String> Latitude;
        List<String> Longitude;
        List<String> Address;
        List<String> Name;
        List<String> CategoryID;
        List<String> CategoryName;
        List<String> Userrid;
        List<String> Autoid;
        private ProgressDialog progress;


        public PostComplainFragment() {
            // Required empty public constructor
        }

        /**
         * Sets only "name"; "pos" is never put here, so onCreateView reads it as 0.
         */
        static PostComplainFragment newInstance(String tab) {
            PostComplainFragment f = new PostComplainFragment();
            Bundle args = new Bundle();
            args.putString("name",tab);
            f.setArguments(args);
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.complainfragment, container, false);
            listNews = view.findViewById(R.id.postcompain);

            complainDatabase = new ComplainDatabase(getActivity());
            // Requires arguments as newInstance sets them; made through the empty constructor
            // alone, getArguments() returns null and this call throws.
            tab = getArguments().getString("name");
            position = getArguments().getInt("pos");
            cd = new ConnectionDetector(getActivity());

            // An empty result leaves every list empty and the ListView with no items.
            ArrayList<HashMap<String, String>> selectComplainArray = complainDatabase.selectComplainDetailTable(tab);
            System.out.println("data--news--"+selectComplainArray.size());
            Comment=new ArrayList<String>();
            Date=new ArrayList<String>();
            ImagePath=new ArrayList<String>();
            Latitude=new ArrayList<String>();
            Longitude=new ArrayList<String>();
            Address=new ArrayList<String>();
            Name=new ArrayList<String>();
            CategoryID=new ArrayList<String>();
            CategoryName=new ArrayList<String>();
            Userrid=new ArrayList<String>();
            Autoid=new ArrayList<String>();
            // Each list gets a value only from rows that carry its key, so index i lines up across
            // lists only when each row has all eleven keys; a row without "Date" would shift each
            // later date by one.
            for (HashMap<String, String> row : selectComplainArray) {

                for (Map.Entry<String, String> data : row.entrySet()) {
                    String key = data.getKey();
                    String value = data.getValue();

                    // Keys must match exactly and with the same case; any other key in a row is
                    // ignored.
                    if (key.equals("CategoryName")) {
                        CategoryName.add(value);
                    }
                    if (key.equals("CategoryID")) {
                        CategoryID.add(value);

                    }
                    if (key.equals("Comment")) {
                        Comment.add(value);

                    }
                    if (key.equals("Date")) {
                        Date.add(value);
                    }
                    if (key.equals("ImagePath")) {
                        ImagePath.add(value);
                    }
                    if (key.equals("Latitude")) {
                        Latitude.add(value);
                    }
                    if (key.equals("Longitude")) {
                        Longitude.add(value);
                    }
                    if (key.equals("Address")) {
                        Address.add(value);
                    }

                    if (key.equals("Name")) {
                        Name.add(value);
                    }
                    if (key.equals("Userrid")) {
                        Userrid.add(value);
                    }
                    if (key.equals("Autoid")) {
                        Autoid.add(value);
                    }

                }}

            // The lists are passed in this exact order, so it must match the order of
            // ComplainAdapter's constructor parameters.
            ComplainAdapter cAdapter = new ComplainAdapter(getActivity(),CategoryName,Comment,Date,ImagePath,Latitude,Longitude,Address,Name
                    ,CategoryID,Userrid,Autoid);
            listNews.setAdapter(cAdapter);

            return view;
        }





    }
