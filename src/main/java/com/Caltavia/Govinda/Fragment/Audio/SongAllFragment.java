/*
 * Shows the songs AppUtils.getSongs returns for "Song" in a single list and passes a tapped song
 * to the static listener given to newInstance. onCreateView inflates and binds once, then
 * loadSongs must run before setupList, because setupList's adapter and click handler read songs.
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

public class SongAllFragment extends Fragment
{
    /**
     * Cached so the layout is inflated and the songs are loaded only on the first onCreateView for
     * this instance.
     */
    View rootView;
    @Bind(R.id.lv_song_list)
    ListView listView;
    public static String allSongTitle="All Song";
    ArrayList<ProfileInfo> songs;
    DialogListAdapter songAdapter;
    AppUtils songLoader;
    /**
     * Static and shared by all instances, so the latest newInstance call's listener receives taps
     * from any instance.
     */
    private static SongSelectListener songSelectListener;
    public static SongAllFragment newInstance(SongSelectListener listener) {
        songSelectListener=listener;
     return new SongAllFragment();
    }
    private void loadSongs()
    {
        songLoader=new AppUtils(getActivity());
        songs=songLoader.getSongs(getActivity(),"Song");
    }
    private void setupList()
    {
        songAdapter=new DialogListAdapter(getActivity(),songs);
        listView.setAdapter(songAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // songs is the same list the adapter was given, so the row position is used
                // directly as its index.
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
