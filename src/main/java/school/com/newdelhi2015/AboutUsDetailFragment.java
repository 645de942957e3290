/*
 * Shows one stored HTML page for a named tab. newInstance puts the tab name in the fragment's
 * arguments, and onCreateView reads it back. The first three characters of that name select rows
 * from AboutUsDatabase. The values from those rows are sorted into lists by column key, and the
 * first AboutUs value is loaded into a WebView.
 */
package school.com.newdelhi2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import school.com.newdelhi2015.DBHelper.AboutUsDatabase;

public class AboutUsDetailFragment extends Fragment {

    public AboutUsDetailFragment() {
    }
    int position;
    /**
     * onCreateView calls getArguments() with no null check, so the fragment should be created here
     * so that the "name" argument exists.
     */
    public static AboutUsDetailFragment newInstance(String tabName) {
        AboutUsDetailFragment aboutUsDetailFragment = new AboutUsDetailFragment();
        Bundle args = new Bundle();
        args.putString("name", tabName);
        aboutUsDetailFragment.setArguments(args);
        return aboutUsDetailFragment;
    }
    /**
     * These three lists are filled row by row, and only AboutUs is read afterwards.
     */
    List<String> AboutUs;
    List<String> CategoryId;
    List<String> CategoryName;
    WebView webView;
    AboutUsDatabase aboutUsDatabase;
    View rootView;
    String tab;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_about_us_detail, container, false);
        webView = rootView.findViewById(R.id.aboutus);
        aboutUsDatabase = new AboutUsDatabase(getActivity());
        tab = getArguments().getString("name");
        // Rows are looked up by the first three characters of the tab name
        tab = tab.substring(0,3);
        ArrayList<HashMap<String, String>> newsDetail = aboutUsDatabase.selectAboutUsTable(tab);

        System.out.print("newsDetail++++++++++++++++++++++++++" + newsDetail);
        AboutUs = new ArrayList<>();
        CategoryId = new ArrayList<>();
        CategoryName= new ArrayList<>();
        // A row with no value for a key adds nothing to that key's list. The same index in
        // different lists may then come from different rows.
        for (HashMap<String, String> map : newsDetail)
            for (Map.Entry<String, String> mapEntry : map.entrySet()) {
                String key = mapEntry.getKey();
                String value = mapEntry.getValue();
                if (key.equals("AboutUs")) {
                    AboutUs.add(value);
                }
                if (key.equals("CategoryId")) {
                    CategoryId.add(value);
                }
                if (key.equals("CategoryName")) {
                    CategoryName.add(value);
                }
            }
        // JavaScript is turned on before loading, so scripts inside the stored HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);
        final String mimeType = "text/html";
        final String encoding = "utf-8";

        // If no row has an AboutUs value, get(0) throws IndexOutOfBoundsException.
        webView.loadDataWithBaseURL("",AboutUs.get(0),mimeType, encoding, "");
        return rootView;
    }
}
