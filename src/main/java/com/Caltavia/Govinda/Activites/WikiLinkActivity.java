/*
 * Shows an online page for a title supplied by the caller. onCreate binds the views, reads the
 * link path and the title from intent extras, and then loads the page only when AppUtils reports a
 * network. When there is no network, or the link extra is absent, a snackbar on the root layout
 * reports the problem instead. The back icon and the system back key both go through
 * onBackPressed.
 */
package com.Caltavia.Govinda.Activites;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;

/**
 * Loads a page, built from AppConstants.wikipediaUrl plus an intent-supplied path, into a WebView. Back
 * navigation steps through the WebView's own history first.
 */
public class WikiLinkActivity extends BaseActivity {

    @Bind(R.id.web_view_wiki_link)
    WebView webView;

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    @Bind(R.id.iv_search)
    ImageView iv_search;

    @Bind(R.id.linearlayout)
    LinearLayout linearLayout;

    AppUtils networkHelper;
    String wikiLink="";
    String title="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki_link);
        ButterKnife.bind(this);
        loadIntentData();
        loadWebPage();
    }

    private void loadIntentData() {
        networkHelper=new AppUtils(this);
        wikiLink=getIntent().getStringExtra("WikiLinkKey");
        title=getIntent().getStringExtra("MovieWikiLinkKey");
        tv_header_name.setText(title+" Global Info");
        iv_search.setVisibility(View.GONE);
    }

    private void loadWebPage() {
        if(networkHelper.isNetworkAvailable()) {
            // A null link gets the "something went wrong" snackbar. An empty link loads nothing
            // and shows no snackbar.
            if(wikiLink!=null) {
                if(!wikiLink.equals("")) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                    // JavaScript is enabled before loadUrl so the page's scripts run on the first
                    // load.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    webView.loadUrl(AppConstants.wikipediaUrl+wikiLink);
                    // A plain WebViewClient keeps links followed from the page inside this WebView
                    // instead of handing them to an external browser.
                    webView.setWebViewClient(new WebViewClient());
                }
            }else {
                networkHelper.showSnackbar(linearLayout,getResources().getString(R.string.something_went_wrong));
            }
        }else{
            networkHelper.showSnackbar(linearLayout,getResources().getString(R.string.no_internet));
        }
    }

    @OnClick(R.id.iv_back_home)
    public void setBackHome(){
        // Calls the overridden onBackPressed, so the header icon also steps back through the web
        // history.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, two presses return to the first page and a third
        // closes the activity.
        if (webView.canGoBack())
            webView.goBack();
        else {
            super.onBackPressed();
        }
    }
}
