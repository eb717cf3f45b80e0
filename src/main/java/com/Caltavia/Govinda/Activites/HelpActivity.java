/*
 * Shows a help screen with a header titled "Help" and no search icon. onCreate inflates the
 * layout, binds the views and then calls setupViews. The back-home button returns to the previous
 * screen.
 */
package com.Caltavia.Govinda.Activites;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.CustomClass.AppSettings;
import com.Caltavia.Govinda.R;

public class HelpActivity extends BaseActivity {

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    @Bind(R.id.iv_search)
    ImageView iv_search;

    private void setupViews() {
        tv_header_name.setText("Help");
        // No click handler is bound to iv_search on this screen, so the icon is hidden.
        iv_search.setVisibility(View.GONE);
        AppSettings.setupActivity(this);
    }

    @OnClick(R.id.iv_back_home)
    public void SetBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Views must be bound before setupViews reads tv_header_name and iv_search.
        ButterKnife.bind(this);
        setupViews();
    }

}
