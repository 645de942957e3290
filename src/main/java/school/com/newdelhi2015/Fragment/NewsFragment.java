/*
 * Lists the news of one category tab, read from the local NewsDatabase rather than the network.
 * newInstance stores the tab name under "name". onCreateView queries the stored rows for that tab
 * and spreads each row's values into parallel per-field lists, and the adapter gets the title,
 * detail, image and date lists. Tapping a row opens NewsDetailFragment with that row's detail
 * text, but only while the device reports a connection; otherwise a toast is shown.
 */
package school.com.newdelhi2015.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import school.com.newdelhi2015.DBHelper.NewsDatabase;
import school.com.newdelhi2015.Helper.ConnectionDetector;
import school.com.newdelhi2015.NewsAdapter;
import school.com.newdelhi2015.R;

public class NewsFragment extends Fragment {
    /**
     * Each list below holds one field per stored row, so index n of every list describes the same
     * news item as long as every row carries every key.
     */
    ListView listNews;
    List<String> CategoryName;
    List<String> NewsById;
    List<String> NewsTitle;
    List<String> NewsDetail;
    List<String> NewsImage;
    List<String> Createddate;
    List<String> CategoryId;
    NewsDatabase newsDatabase;
    TextView tv;
    String tab;
    private ProgressDialog progress;
    public NewsFragment() {
        // Required empty public constructor
    }


    /**
     * The only place that puts the "name" argument; a NewsFragment created with the bare
     * constructor has no arguments, and getArguments() then returns null in onCreateView.
     */
    static NewsFragment newInstance(String strArg) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString("name", strArg);
        fragment.setArguments(args);
        return fragment;
    }




    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_news, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("News");
        listNews=v.findViewById(R.id.news);
        newsDatabase=new NewsDatabase(getActivity());
        // The tab name selects which stored category rows are read.
        tab = getArguments().getString("name");
        ArrayList<HashMap<String, String>> newsDetail= newsDatabase.selectNewsDetailTable(tab);
        System.out.print("newsDetail++++++++++++++++++++++++++" + newsDetail);
        CategoryName=new ArrayList<>();
        NewsById=new ArrayList<>();
        NewsTitle=new ArrayList<>();
        NewsDetail=new ArrayList<>();
        NewsImage=new ArrayList<>();
        Createddate=new ArrayList<>();
        CategoryId=new ArrayList<>();

        // Each row is a key-to-value map; the key order within a HashMap does not matter because
        // each key feeds its own list. Two rows {NewsTitle=t1, NewsDetail=d1} and {NewsTitle=t2,
        // NewsDetail=d2} give NewsTitle [t1, t2] and NewsDetail [d1, d2].
        for(HashMap<String, String> detailNews : newsDetail){
            for (Map.Entry<String, String> entry : detailNews.entrySet()) {
                String key = entry.getKey();
                String value=entry.getValue();
                if(key.equals("CategoryName")){
                    CategoryName.add(value);
                }
                if(key.equals("NewsById")){
                    NewsById.add(value);
                }
                if(key.equals("NewsTitle")){
                    NewsTitle.add(value);
                }
                if(key.equals("NewsDetail")){
                    NewsDetail.add(value);
                }
                if(key.equals("NewsImage")){
                    NewsImage.add(value);
                }
                if(key.equals("Createddate")){
                    Createddate.add(value);
                }
                if(key.equals("CategoryId")){
                    CategoryId.add(value);
                }
            }

        }
        // Only four of the seven lists reach the adapter; the category and id lists are filled but
        // not used by the view.
        NewsAdapter adapter=new NewsAdapter(getActivity(),NewsTitle,NewsDetail,NewsImage,Createddate);
        listNews.setAdapter(adapter);
        listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                ConnectionDetector cd=new ConnectionDetector(getActivity());
                // A fresh detector is created on every tap, so the connection state is checked at
                // click time rather than at screen creation.
                if(cd.ISCONNECTED){
                    // The click position indexes NewsDetail directly, which relies on the list
                    // order matching the adapter's rows; in the example above, position 1 yields
                    // d2.
                    String detailNews= NewsDetail.get(position);
                    Fragment fragment = new NewsDetailFragment();
//for passing data
                     FragmentManager manager = getActivity().getSupportFragmentManager();
                    // replace swaps the screen in content_frame, and addToBackStack lets Back
                    // return to this list.
                    manager.beginTransaction()
                            .replace(R.id.content_frame, fragment,"findThisFragment").addToBackStack(null)
                            .commit();
                    // commit() only schedules the transaction, so the arguments set after it are
                    // in place before the detail fragment's onCreateView reads them.
                    Bundle bundle=new Bundle();
                    bundle.putString("newsDetail",detailNews);
                    fragment.setArguments(bundle);
                }else {
                    Toast.makeText(getActivity(),"Please make sure that you are connected to internet.",Toast.LENGTH_SHORT).show();
                }

            }
        });
        return v;
    }


}
