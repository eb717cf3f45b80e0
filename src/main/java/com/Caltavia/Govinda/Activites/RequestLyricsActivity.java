/*
 * Takes a song name and a movie name from two fields and hands them to RegistrationTask as one
 * mail, then closes. It does this only when both fields hold more than spaces and the device is
 * online. The shared header gets its title, its search icon is hidden, and its back icon returns.
 * Empty input or a missing network shows a snackbar on linearLayout and keeps the screen open.
 */
package com.Caltavia.Govinda.Activites;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.network.RegistrationTask;

/**
 * Song request: the user types a song and its movie, and both go out as a mail with the subject
 * AppConstants.songRequestSubject, through the same mail path as the error report.
 */
public class RequestLyricsActivity extends BaseActivity {

    TextView tv_header_name;
    ImageView iv_search;
    EditText et_song_name;
    EditText et_movie_name;
    LinearLayout linearLayout;
    /**
     * Built with this activity; it gives sendRequest the network check, the toast and the
     * snackbar.
     */
    AppUtils appUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_lyrics);
        tv_header_name = (TextView) findViewById(R.id.tv_header_name);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        et_song_name = (EditText) findViewById(R.id.et_song_name);
        et_movie_name = (EditText) findViewById(R.id.et_movie_name);
        linearLayout = (LinearLayout) findViewById(R.id.linearlayout);
        appUtils = new AppUtils(this);

        tv_header_name.setText("Request Song");
        iv_search.setVisibility(View.GONE);
        findViewById(R.id.iv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });
    }

    /**
     * Runs from the send button. Example: song "Tum" with movie " " leaves the movie empty once
     * spaces are removed, so the input snackbar shows and nothing is sent.
     */
    private void sendRequest() {
        String song = et_song_name.getText().toString();
        String movie = et_movie_name.getText().toString();
        // A field holding only spaces counts as empty, as in CustomTextActivity.
        if (song.replace(" ", "").length() == 0 || movie.replace(" ", "").length() == 0) {
            appUtils.showSnackbar(linearLayout, getResources().getString(R.string.input_valid_string));
        } else if (appUtils.isNetworkAvailable()) {
            // The subject is the request subject followed by the package name, and the body puts
            // the song and the movie on separate lines.
            new RegistrationTask(AppConstants.songRequestSubject + getPackageName(), "Song: " + song + "\nMovie: " + movie).execute();
            appUtils.showShortToast("Request sent");
            // The toast and finish come right after execute is called; nothing here reads how the
            // send turned out.
            finish();
        } else {
            appUtils.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }
}
