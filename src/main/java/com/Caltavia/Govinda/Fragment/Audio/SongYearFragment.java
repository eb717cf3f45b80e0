/*
 * Lists the songs AppUtils.getSongs returns for "Year" in a single list, in the order returned,
 * and passes a tapped song to the static listener set by newInstance. onCreateView inflates and
 * binds once; loadSongs must run before setupList because the adapter and click handler read
 * songs.
 */
package com.Caltavia.Govinda.Fragment.Audio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.Caltavia.Govinda.Adapter.DialogListAdapter;
import com.Caltavia.Govinda.ModelClass.ProfileInfo;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.listener.SongSelectListener;

import java.util.ArrayList;

public class SongYearFragment extends Fragment
{
    /**
     * Cached so inflation, binding and loading happen only on the first onCreateView for this
     * instance.
     */
    View rootView;
    @Bind(R.id.lv_song_list)
    ListView listView;
    public static String latestTitle="Latest";
    ArrayList<ProfileInfo> songs;
    DialogListAdapter songAdapter;
    AppUtils songLoader;
    /**
     * Static, so one listener is shared by all instances and each newInstance call replaces it.
     */
    static SongSelectListener songSelectListener;
    public static SongYearFragment newInstance(SongSelectListener listener) {
        songSelectListener=listener;
        return new SongYearFragment();
    }
    private void loadSongs()
    {
        songLoader=new AppUtils(getActivity());
        songs=songLoader.getSongs(getActivity(),"Year");
    }
    private void setupList()
    {
        songAdapter=new DialogListAdapter(getActivity(),songs);
        listView.setAdapter(songAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The adapter was built from this same songs list, so the row position indexes it
                // directly.
                songSelectListener.onSongSelected(songs.get(position));
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootView==null)
        {
            rootView=inflater.inflate(R.layout.fragment_song_list,container,false);
            ButterKnife.bind(this,rootView);
            loadSongs();
            setupList();
        }
        return rootView;
    }

}
