/*
 * Feeds a pager of song tabs. getItem builds each page through its fragment class's newInstance,
 * and getPageTitle reads that page's label from a static field of the same class. This way the
 * content and label for a position come from one fragment type. The page count is kept in a static
 * field.
 */
package com.Caltavia.Govinda.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.Caltavia.Govinda.Fragment.Audio.SongAlbumFragment;
import com.Caltavia.Govinda.Fragment.Audio.SongAllFragment;
import com.Caltavia.Govinda.Fragment.Audio.SongArtistFragment;
import com.Caltavia.Govinda.Fragment.Audio.SongYearFragment;
import com.Caltavia.Govinda.listener.SongSelectListener;

/**
 * Four fixed pages, in order: all songs, artist, album and year. Every page receives the same
 * songSelectListener.
 */
public class SongTabsAdapter extends FragmentPagerAdapter {

    Context context;
    /**
     * Positions 0 to 3 each have a case in both getItem and getPageTitle, so changing this count
     * needs matching cases in both.
     */
    private static int pageCount = 4;

    public SongSelectListener songSelectListener = null;

    public SongTabsAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;

    }

    @Override
    public Fragment getItem(int position) {

        // songSelectListener is given to a page's fragment when it is made. It must be set before
        // pages are built, and reassigning it later does not change what was already passed.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = SongAllFragment.newInstance(songSelectListener);
                break;
            case 1:
                fragment = SongArtistFragment.newInstance(songSelectListener);
                break;
            case 2:
                fragment = SongAlbumFragment.newInstance(songSelectListener);
                break;
            case 3:
                fragment = SongYearFragment.newInstance(songSelectListener);
                break;
            // A position past 3 falls back to the all-songs fragment. With the count at 4, the
            // pager asks only for positions 0 to 3.
            default:
                fragment = SongAllFragment.newInstance(songSelectListener);
                break;

        }

        return fragment;
    }

    @Override
    public int getCount() {

        return pageCount;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        CharSequence charSequence = null;
        switch (position) {
            case 0:
                charSequence = SongAllFragment.allSongTitle;
                break;
            case 1:
                charSequence = SongArtistFragment.artistTitle;
                break;
            case 2:
                charSequence = SongAlbumFragment.albumTitle;
                break;
            case 3:
                charSequence = SongYearFragment.latestTitle;
                break;
            default:
                // Any other position gets the base class title, which is null by default.
                charSequence = super.getPageTitle(position);
                break;
        }

        return charSequence;
    }

}
