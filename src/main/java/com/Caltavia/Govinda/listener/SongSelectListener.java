/*
 * Callback that passes one ProfileInfo item to its implementer.
 */
package com.Caltavia.Govinda.listener;

import com.Caltavia.Govinda.ModelClass.ProfileInfo;

public interface SongSelectListener {

    public abstract void onSongSelected(ProfileInfo item);
}
