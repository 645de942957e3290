/*
 * Shows one news item in a WebView. The text comes from the "newsDetail" argument, or from
 * "newsurl" when that is missing or empty. A value that is an http or https address is loaded as a
 * page; anything else is rendered directly as HTML. The attached WebViewClient shows a progress
 * dialog each time a page starts and closes it one second later, whatever the load state.
 */
package school.com.newdelhi2015.Fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import school.com.newdelhi2015.R;

public class NewsDetailFragment extends Fragment {

    WebView webView;
    /**
     * Holds the argument text chosen in onCreateView, either an address or an HTML body; the empty
     * default is always replaced there.
     */
    String newsDetail="";
    ProgressDialog progressDialog;
    String url;
    public NewsDetailFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_news_detail, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("News");
        progressDialog=new ProgressDialog(getActivity());
        webView=v.findViewById(R.id.webview);
        // Drops any back/forward entries so navigation starts from this item only.
        webView.clearHistory();

        // The arguments Bundle must be set by the caller; NewsFragment puts the item text under
        // "newsDetail" before the fragment is shown.
        newsDetail= getArguments().getString("newsDetail");
        // The fallback covers both a missing key (null) and an empty string, so a caller can pass
        // only "newsurl" instead.
        if(newsDetail==null || newsDetail.equals("")){
            newsDetail=getArguments().getString("newsurl");
        }


            System.out.print(newsDetail);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDomStorageEnabled(true);
            if (URLUtil.isNetworkUrl(newsDetail)) {
                webView.loadUrl(newsDetail);
            } else {
                // A null base URL means relative links and images inside the HTML have no base to
                // resolve against; the content is decoded as UTF-8.
                webView.loadDataWithBaseURL(null, newsDetail, "text/html", "utf-8",null);
            }
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    // The dismissal is time-based, not tied to onPageFinished, so a slow page may
                    // still be loading after the dialog closes; a new Handler here posts to the
                    // thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    }, 1000);

                }

                @Override
                public void onScaleChanged(WebView view, float oldScale, float newScale) {

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                }

            });





        return v;
    }


}
