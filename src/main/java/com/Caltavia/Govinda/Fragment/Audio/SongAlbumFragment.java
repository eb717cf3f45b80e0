/*
 * Shows the songs AppUtils.getSongs returns for "Album" as a grid of album groups, with a song
 * list behind it. onCreateView inflates and binds the layout once, then calls loadAlbums.
 * loadAlbums splits the songs into runs that share a description and gives those runs to the grid.
 * Tapping a cell fills the list with that run, swaps the grid for the list and sets the header;
 * the back view swaps them back. Song taps go to the static listener that newInstance stores.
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

public class SongAlbumFragment extends Fragment
{
    /**
     * Cached across onCreateView calls, so for one instance the layout is inflated, bound and
     * loaded only the first time; later calls return the same view.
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
    public static String albumTitle="Album";
    ArrayList<ProfileInfo> songs;
    /**
     * Each inner list is one run of songs in the order getSongs returned them. A grid position and
     * its index here must match, because the click handlers look groups up by grid position.
     */
    ArrayList<ArrayList<ProfileInfo>> albumGroups=new ArrayList<ArrayList<ProfileInfo>>();
    AlbumGridAdapter albumAdapter;
    DialogListAdapter songAdapter;
    AppUtils songLoader;
    /**
     * Static, so a single value is shared by every instance; the latest newInstance call decides
     * where song taps from any instance go.
     */
    static SongSelectListener songSelectListener;
    public static SongAlbumFragment newInstance(SongSelectListener listener) {
        songSelectListener=listener;
     return new SongAlbumFragment();
    }
    /**
     * Only adjacent songs merge: descriptions A, A, B, A give the groups [A,A], [B], [A], so the
     * result depends on the order getSongs returns. The fragment calls this once, so albumGroups
     * is not filled twice.
     */
    private void loadAlbums()
    {
        songLoader=new AppUtils(getActivity());
        songs=songLoader.getSongs(getActivity(),"Album");
        // group consecutive songs that share the same album
        if (songs.size()>0)
        {
            ArrayList<ProfileInfo> group=new ArrayList<>();
            for (int i=0;i<songs.size();i++)
            {
                // The first song always opens the first group, so group is never empty when
                // get(0) is read below.
                if (i==0)
                {
                    group.add(songs.get(i));
                }
                else
                {
                    if (group.get(0).getDescription().equals(songs.get(i).getDescription()))
                    {
                        group.add(songs.get(i));
                    }
                    else
                    {
                        // The finished run is stored before a new group starts with the current
                        // song.
                        albumGroups.add(group);
                        group=new ArrayList<ProfileInfo>();
                        group.add(songs.get(i));
                    }
                }
                // The last run never reaches the else branch, so it is added when i is the last
                // index. A single song gives [[song]] at i=0. An empty song list leaves
                // albumGroups empty and the grid without cells.
                if ((i+1)==songs.size())
                {
                    albumGroups.add(group);
                }
            }
        }
        // The cell width is getColumnWidth(4), and the height is that width plus a quarter of it,
        // using integer division: 200 gives 250, 203 gives 253. The artist screen passes true in
        // this last argument.
        albumAdapter=new AlbumGridAdapter(getActivity(),albumGroups,songLoader.getColumnWidth(4),songLoader.getColumnWidth(4)+songLoader.getColumnWidth(4)/4,false);
        gridView.setAdapter(albumAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                showAlbumSongs(position);
                showList();
                // Every song in the run matched the description of its first song, so that first
                // song's description names the whole group.
                tv_song_header.setText(albumGroups.get(position).get(0).getDescription());
            }
        });
    }
    /**
     * Replaces the list's adapter and listener on each grid tap. position is final so the listener
     * keeps the group that was tapped, and songPosition indexes into that group.
     */
    private void showAlbumSongs(final int position)
    {
        songAdapter=new DialogListAdapter(getActivity(),albumGroups.get(position));
        listView.setAdapter(songAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int songPosition, long id) {
                songSelectListener.onSongSelected(albumGroups.get(position).get(songPosition));
            }
        });
    }
    private void showGrid()
    {
        gridView.setVisibility(View.VISIBLE);
        ll_list.setVisibility(View.GONE);
    }
    /**
     * Shows exactly one of the two views; GONE also removes the grid from the layout pass.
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
            // Binding must come before loadAlbums, which uses gridView.
            ButterKnife.bind(this,rootView);
            loadAlbums();
        }
        return rootView;
    }
    @OnClick(R.id.iv_back)
    public void setBack()
    {
        // Only the visibility changes; the list and header keep the last album until another grid
        // cell is tapped.
        showGrid();
    }
}
