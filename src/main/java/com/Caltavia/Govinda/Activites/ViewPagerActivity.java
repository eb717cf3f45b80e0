/*
 * Pages through DialogModel items from the launching intent, opening at the position the caller
 * chose and showing the category as the title. After the views are bound, loadIntentData fills in
 * the list, position and category. setupViewPager then builds the adapter, jumps to the selected
 * page and manages two arrow icons. A page-change listener hides the left arrow on the first page
 * and the right arrow on the last, and the arrows' click handlers move one page back or forward.
 */
package com.Caltavia.Govinda.Activites;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.DialogPagerAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;

import java.util.ArrayList;

public class ViewPagerActivity extends BaseActivity {


    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    @Bind(R.id.iv_search)
    ImageView iv_search;

    @Bind(R.id.iv_left_arrow)
    ImageView iv_left_arrow;

    @Bind(R.id.iv_right_arrow)
    ImageView iv_right_arrow;

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    DialogPagerAdapter adapter;
    ArrayList<DialogModel>dialogModels;
    AppUtils networkHelper;

    String category="";
    int selectedPosition=0;
    ServiceDatabaseHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        ButterKnife.bind(this);
        loadIntentData();
        setupViewPager();
    }

    private void loadIntentData() {
        iv_search.setVisibility(View.GONE);
        networkHelper=new AppUtils(this);
        dbHelper=new ServiceDatabaseHelper(this);
        try {
            dialogModels = (ArrayList<DialogModel>)getIntent().getExtras().get("Parcel_key_of_intent");
        }catch (Exception e){
            e.printStackTrace();
        }
        // A missing Selected_position reads as 0, so the pager opens on the first page.
        selectedPosition=getIntent().getExtras().getInt("Selected_position");
        category=getIntent().getExtras().getString("Selected_category");
        tv_header_name.setText(category);
    }

    private void setupViewPager() {
        // The category goes to the adapter as well as into the header.
        adapter=new DialogPagerAdapter(this,dialogModels,category);
        viewPager.setAdapter(adapter);
        // This jump happens before the listener is attached, so it fires no onPageSelected. The
        // checks after the listener set the opening arrow state instead.
        viewPager.setCurrentItem(selectedPosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // show an arrow only where there is a page to move to
                if(dialogModels.size()==1) {
                    iv_left_arrow.setVisibility(View.GONE);
                    iv_right_arrow.setVisibility(View.GONE);
                }
                else if(viewPager.getCurrentItem()==0){
                        iv_left_arrow.setVisibility(View.GONE);
                        iv_right_arrow.setVisibility(View.VISIBLE);
                    }
                    else {
                        iv_left_arrow.setVisibility(View.VISIBLE);
                        // The list size equals the current index plus one only on the last page.
                        if(dialogModels.size()==(viewPager.getCurrentItem()+1)){
                            iv_right_arrow.setVisibility(View.GONE);
                        }
                        else {
                            iv_right_arrow.setVisibility(View.VISIBLE);
                        }
                    }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets the arrows for the opening page, since onPageSelected has not run yet. With one
        // item, both arrows are hidden. Otherwise the first-page and last-page checks each hide
        // one arrow, and any arrow not hidden keeps the visibility the layout gave it.
        if(dialogModels.size()==1) {
            iv_left_arrow.setVisibility(View.GONE);
            iv_right_arrow.setVisibility(View.GONE);
        }
        if(viewPager.getCurrentItem()==0){
            iv_left_arrow.setVisibility(View.GONE);
        }
        if(dialogModels.size()==(viewPager.getCurrentItem()+1)){
            iv_right_arrow.setVisibility(View.GONE);
        }

        iv_left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamps at 0: on the first page, previous stays 0 and the pager is asked for the
                // page it already shows.
                int previous=(viewPager.getCurrentItem()!=0?(viewPager.getCurrentItem()-1):(viewPager.getCurrentItem()));
                viewPager.setCurrentItem(previous);
            }
        });

        iv_right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: on page 1 of 3, next is 2. The right arrow is hidden on the last page,
                // so taps normally come from earlier pages.
                int next=(viewPager.getCurrentItem()!=dialogModels.size()?(viewPager.getCurrentItem()+1):(viewPager.getCurrentItem()));
                viewPager.setCurrentItem(next);
            }
        });
    }

    @OnClick(R.id.iv_back_home)
    public void SetBack(){
        // Shares the activity's normal back handling with the system back key.
        onBackPressed();
    }
}
