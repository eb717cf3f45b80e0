/*
 * Shows DialogModel items passed in through the launching intent as a swipeable card stack, with
 * the category as the header title. onCreate binds views before loadIntentData, because that
 * method writes to the header and search views. loadIntentData runs before setupSwipeStack, which
 * hands the loaded list to the adapter. Of the stack's listener callbacks, only resetStack does
 * anything.
 */
package com.Caltavia.Govinda.Activites;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.SwipeStackAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.CustomClass.SwipeStack.SwipeStack;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;

import java.util.ArrayList;

public class SwipeStackActivity extends BaseActivity implements SwipeStack.SwipeListener {

    @Bind(R.id.iv_search)
    ImageView iv_search;

    @Bind(R.id.swipeStack)
    SwipeStack swipeStack;

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    ArrayList<DialogModel>dialogModels;
    SwipeStackAdapter adapter;
    ServiceDatabaseHelper dbHelper;

    String category="";
    int selectedPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_stack);
        ButterKnife.bind(this);
        loadIntentData();
        setupSwipeStack();
    }

    private void loadIntentData() {
        try {
            // The unchecked cast expects the extra to be an ArrayList of DialogModel. Any
            // exception is only printed, and dialogModels then stays null when the adapter is
            // built.
            dialogModels = (ArrayList<DialogModel>)getIntent().getExtras().get("Parcel_key_of_intent");
        }catch (Exception e){
            e.printStackTrace();
        }
        selectedPosition=getIntent().getExtras().getInt("Selected_position");
        category=getIntent().getExtras().getString("Selected_category");
        dbHelper=new ServiceDatabaseHelper(this);
        iv_search.setVisibility(View.GONE);
        tv_header_name.setText(category);
    }

    private void setupSwipeStack() {
        adapter=new SwipeStackAdapter(this,dialogModels);
        swipeStack.setAdapter(adapter);
        // Registering this activity routes the stack's swipe and reset events to the three
        // listener methods below.
        swipeStack.setListener(this);
    }

    @Override
    public void onCardSwiped(int position) {

    }

    @Override
    public void onCardRemoved(int position) {

    }

    @Override
    public void resetStack() {
        // Passes the listener's reset request straight back to the stack itself.
        swipeStack.resetStack();
    }

    @OnClick(R.id.iv_back_home)
    public void SetBack(){
        // The back icon uses the same path as the system back key.
        onBackPressed();
    }
}
