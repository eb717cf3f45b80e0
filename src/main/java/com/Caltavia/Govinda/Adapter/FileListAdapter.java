/*
 * Shows media items as rows with a title and an icon, choosing each icon from the item's selected
 * flag and from whether its title names an MP3 file.
 */
package com.Caltavia.Govinda.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.ModelClass.MediaItem;
import com.Caltavia.Govinda.UtilClass.AppUtils;

import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter{
	LayoutInflater inflater;
	private ArrayList<MediaItem> files;
	Context context;
	public FileListAdapter(Context context,ArrayList<MediaItem> files) {
		this.context=context;
		this.files = files;
		// The inflater is fetched once here and reused by getView, which inflates a fresh row on
		// every call without reusing convertView.
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.file_list_item, parent,false);
		
		TextView fname = (TextView) view.findViewById(R.id.fname);
		fname.setText(files.get(position).getTitle());
		ImageView imgfile = (ImageView) view.findViewById(R.id.imgfile);
		// Order matters: a selected item gets the folder icon even if its title is an MP3 name.
		// Otherwise AppUtils.isMp3 on the title picks the music icon, and anything else gets the
		// plain file icon.
		if(files.get(position).isSelected())
		{
			imgfile.setImageResource(R.drawable.vac_folder);
		}
		else if(AppUtils.isMp3(files.get(position).getTitle())){
			imgfile.setImageResource(R.drawable.vac_ic_music);
		} else {
			imgfile.setImageResource(R.drawable.vac_file);
		}
		return view;
	}

}
