/*
 * Shows the favourite dialogues read from ServiceDatabaseHelper in a list, with a search bar that
 * filters it. onCreate inflates the layout, binds the views and then calls loadFavourites, which
 * builds the adapter only when favourites exist. The header bar ll_main and the search bar
 * ll_search swap visibility, so only one of them shows at a time. Text typed into et_search goes
 * through the adapter's filter. The keyboard helpers share the focusedView and inputMethodManager
 * fields.
 */
package com.Caltavia.Govinda.Activites;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.DialogueAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;

import java.util.ArrayList;

public class FavouriteListActivity extends BaseActivity {

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.lv_song_activity)
    ListView listView;
    @Bind(R.id.ll_nodata)
    LinearLayout ll_nodata;
    /**
     * Set only in setupAdapter, so it stays null while there are no favourites.
     */
    Filter adapterFilter;
    DialogueAdapter adapter;
    ServiceDatabaseHelper dbHelper;
    /**
     * Replaced wholesale by the database result in loadFavourites.
     */
    ArrayList<DialogModel> favourites = new ArrayList<>();
    InputMethodManager inputMethodManager;
    View focusedView;

    private void loadFavourites() {
        dbHelper = new ServiceDatabaseHelper(this);
        tv_header_name.setText(R.string.favourite_dialogues_header);
        // ListView shows ll_nodata whenever its adapter is absent or empty, which covers both the
        // no-favourites case and the exception fallback.
        listView.setEmptyView(ll_nodata);
        listView.setDivider(null);
        favourites = dbHelper.getFavourites();
        try {
            // With zero favourites no adapter is built, so no text watcher is added either and
            // typing in the search box filters nothing.
            if (favourites.size() > 0) {
                setupAdapter();
            }
        } catch (Exception e) {
            listView.setAdapter(null);
            listView.setEmptyView(ll_nodata);
        }
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        // The keyboard is hidden while et_search still has focus, before the search bar is made
        // GONE.
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        // Clearing the text fires the watcher, if one is attached, with an empty string, which
        // passes an empty query to the filter.
        et_search.setText("");
    }

    public void setupAdapter() {
        adapter = new DialogueAdapter(this, favourites, getResources().getString(R.string.favourite_dialogues_header));
        adapterFilter = adapter.getFilter();
        listView.setAdapter(adapter);
        // The watcher is added once per setupAdapter call, and loadFavourites is the only caller.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The filter receives a lower-cased query, while setFilterText receives the text
                // as typed.
                adapterFilter.filter(s.toString().toLowerCase());
                listView.setFilterText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void hideKeyboard() {
        focusedView = this.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then nothing happens.
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED toggles the keyboard without using focusedView; the null check only
            // decides whether to try.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @OnClick(R.id.btn_back)
    public void okay_press() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_list);
        ButterKnife.bind(this);
        loadFavourites();
    }

    @OnClick(R.id.iv_back_home)
    public void setIvBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {
        // matches("") is true only for empty text. For example, with "abc" the first tap clears
        // the box, and the second tap on the now-empty box closes the search bar.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        // Focus is requested first so that getCurrentFocus in showKeyboard finds et_search and
        // does not return null.
        et_search.requestFocus();
        showKeyboard();
    }
}
