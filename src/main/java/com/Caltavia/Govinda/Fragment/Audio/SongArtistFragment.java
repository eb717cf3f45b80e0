/*
 * Shows the songs AppUtils.getSongs returns for "Artist" as a grid of groups, each a run of songs
 * with equal getType values. onCreateView inflates and binds once and then calls loadArtists,
 * which builds the groups and sets up the grid. A grid tap calls showArtistSongs to fill the list,
 * swaps the grid for the list and sets the header; the back view returns to the grid. Song taps go
 * to the static listener that newInstance stores.
 */
package com.Caltavia.Govinda.Fragment.Audio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.AlbumGridAdapter;
import com.Caltavia.Govinda.Adapter.DialogListAdapter;
import com.Caltavia.Govinda.ModelClass.ProfileInfo;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.listener.SongSelectListener;

import java.util.ArrayList;

public class SongArtistFragment extends Fragment
{
    /**
     * Cached so the layout, binding and loading happen only on this instance's first onCreateView.
     */
    View rootView;
    @Bind(R.id.gv_song_artist)
    GridView gridView;
    @Bind(R.id.lv_song_list)
    ListView listView;
    @Bind(R.id.ll_list)
    LinearLayout ll_list;
    @Bind(R.id.tv_song_header)
    TextView tv_song_header;
    public static String artistTitle="Artist";
    ArrayList<ProfileInfo> songs;
    /**
     * One inner list per run, indexed by the same position the grid reports, which the tap
     * handlers depend on.
     */
    ArrayList<ArrayList<ProfileInfo>> artistGroups=new ArrayList<ArrayList<ProfileInfo>>();
    AlbumGridAdapter artistAdapter;
    DialogListAdapter songAdapter;
    AppUtils songLoader;
    /**
     * Static, so every instance reports to the listener from the most recent newInstance call.
     */
    static SongSelectListener songSelectListener;
    public static SongArtistFragment newInstance(SongSelectListener listener) {
        songSelectListener=listener;
        return new SongArtistFragment();
    }
    /**
     * Only consecutive songs merge: types X, X, Y, X give [X,X], [Y], [X], so grouping follows the
     * order getSongs returns.
     */
    private void loadArtists()
    {
        songLoader=new AppUtils(getActivity());
        songs=songLoader.getSongs(getActivity(),"Artist");
        // group consecutive songs that share the same artist
        if (songs.size()>0)
        {
            ArrayList<ProfileInfo> group=new ArrayList<>();
            for (int i=0;i<songs.size();i++)
            {
                // The first song starts the first group, so group.get(0) below always has an
                // element.
                if (i==0)
                {
                    group.add(songs.get(i));
                }
                else
                {
                    if (group.get(0).getType().equals(songs.get(i).getType()))
                    {
                        group.add(songs.get(i));
                    }
                    else
                    {
                        // The run that just ended is stored before the differing song starts a new
                        // group.
                        artistGroups.add(group);
                        group=new ArrayList<ProfileInfo>();
                        group.add(songs.get(i));
                    }
                }
                // The final run is added here because no later song pushes it out. One song gives
                // one group; no songs leaves artistGroups empty and the grid blank.
                if ((i+1)==songs.size())
                {
                    artistGroups.add(group);
                }
            }
        }
        // Same sizing as the album grid: width w = getColumnWidth(4) and height w + w/4, so 200
        // gives 250. Here true is passed where the album screen passes false.
        artistAdapter=new AlbumGridAdapter(getActivity(),artistGroups,songLoader.getColumnWidth(4),songLoader.getColumnWidth(4)+songLoader.getColumnWidth(4)/4,true);
        gridView.setAdapter(artistAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                showArtistSongs(position);
                showList();
                // Every song in the group shares the first song's type, so it serves as the
                // header.
                tv_song_header.setText(artistGroups.get(position).get(0).getType());
            }
        });
    }
    /**
     * Each grid tap replaces the list's adapter and click listener with ones for the tapped group.
     */
    private void showArtistSongs(final int position)
    {
        songAdapter=new DialogListAdapter(getActivity(),artistGroups.get(position));
        listView.setAdapter(songAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int songPosition, long id) {
                // position is the tapped grid index captured when this list was filled; songPosition
                // indexes into that artist's group.
                songSelectListener.onSongSelected(artistGroups.get(position).get(songPosition));
            }
        });
    }
    private void showGrid()
    {
        gridView.setVisibility(View.VISIBLE);
        ll_list.setVisibility(View.GONE);
    }
    /**
     * Exactly one of the grid and the list container is visible; GONE takes the hidden one out of
     * layout.
     */
    private void showList()
    {
        ll_list.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootView==null)
        {
            rootView=inflater.inflate(R.layout.fragment_song_artist_list,container,false);
            // Binding must come before loadArtists, which reads gridView.
            ButterKnife.bind(this,rootView);
            loadArtists();
        }
        return rootView;
    }
    @OnClick(R.id.iv_back)
    public void setBack()
    {
        // Only the visibility changes; the list keeps the last artist's songs until another grid
        // tap replaces them.
        showGrid();
    }
}
