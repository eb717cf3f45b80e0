/*
 * Shows one Song taken from the launching intent. onCreate binds the layout's views, reads the
 * Parcelable, sets the toolbar up as the action bar with an up arrow, then copies the song's
 * fields into the collapsing title and the text views. The up arrow leads back through
 * onBackPressed.
 */
package com.Caltavia.Govinda.Activites;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.ModelClass.Song;
import com.Caltavia.Govinda.R;

/**
 * One song of a song list, opened from its row with the Parcelable "SongList": the song name in
 * the collapsing bar, the movie below it, then artist, music and lyrics.
 */
public class LyricsScrollingActivity extends BaseActivity {

    CollapsingToolbarLayout collaps_toolbar;
    Toolbar toolbar;
    TextView tv_sub_header_text;
    TextView tv_artist;
    TextView tv_music;
    TextView tv_lyrics;

    Song song;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyrics_scrolling);

        collaps_toolbar = (CollapsingToolbarLayout) findViewById(R.id.collaps_toolbar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar_scroll_activity);
        tv_sub_header_text = (TextView) findViewById(R.id.tv_sub_header_text);
        tv_artist = (TextView) findViewById(R.id.tv_artist);
        tv_music = (TextView) findViewById(R.id.tv_music);
        tv_lyrics = (TextView) findViewById(R.id.tv_lyrics);

        // The intent must carry a Song under this key, because the setTitle and setText calls
        // below read its fields directly.
        song = getIntent().getParcelableExtra("SongList");
        // The toolbar has to become the support action bar before getSupportActionBar can enable
        // the up arrow on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title goes on the collapsing layout rather than on the toolbar, so it shrinks into
        // the bar as the content scrolls.
        collaps_toolbar.setTitle(song.songName);
        tv_sub_header_text.setText(song.movieName);
        tv_artist.setText(song.artist);
        tv_music.setText(song.music);
        tv_lyrics.setText(song.lyrics);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the up arrow enabled in onCreate; any other item goes straight to
        // the superclass.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
