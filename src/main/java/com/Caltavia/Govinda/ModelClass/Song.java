/*
 * Carries one song's catalogue data, from name, singer and URLs to movie, lyrics and dates. It
 * implements Parcelable so a Song can be passed in Intents and Bundles. The fields are public and
 * mutable, and several getters map a display role onto a specific field. writeToParcel flattens
 * all 24 fields into a Parcel, and CREATOR's createFromParcel reads them back in the same
 * sequence, so the two lists must always change together.
 */
package com.Caltavia.Govinda.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

public class Song implements Parcelable {
    public String name;
    public String singer;
    public String url;
    public String duration;
    public int trackNumber;
    public int playCount;
    public String album;
    public String genre;
    public String imageUrl;
    public String movie;
    public String thumbnailUrl;
    public String filePath;
    public int songId;
    public int movieId;
    public String songName;
    public String lyrics;
    public String artist;
    public String releaseDate;
    public String modifiedDate;
    public String updateSongDate;
    public String actors;
    public String movieName;
    public String language;
    public String music;

    /**
     * The title comes from songName, not from name.
     */
    public String getTitle() {
        return songName;
    }

    /**
     * The subtitle is the artist field; singer is a separate field returned by getSinger.
     */
    public String getSubtitle() {
        return artist;
    }

    /**
     * Returns the whole releaseDate string as stored; no year is extracted from it.
     */
    public String getYear() {
        return releaseDate;
    }

    public String getSinger() {
        return singer;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }


    /**
     * Returning 0 means no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getTrackNumber() {
        return trackNumber;
    }

    public String getMovie() {
        return movie;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. createFromParcel must read the same types in the
        // same order, including lyrics between genre and imageUrl, or every later field receives
        // the wrong value.
        dest.writeString(name);
        dest.writeString(singer);
        dest.writeString(url);
        dest.writeString(duration);
        dest.writeInt(trackNumber);
        dest.writeInt(playCount);
        dest.writeString(album);
        dest.writeString(genre);
        dest.writeString(lyrics);
        dest.writeString(imageUrl);
        dest.writeString(movie);
        dest.writeString(thumbnailUrl);
        dest.writeString(filePath);
        dest.writeInt(songId);
        dest.writeInt(movieId);
        dest.writeString(songName);
        dest.writeString(artist);
        dest.writeString(releaseDate);
        dest.writeString(modifiedDate);
        dest.writeString(updateSongDate);
        dest.writeString(actors);
        dest.writeString(movieName);
        dest.writeString(language);
        dest.writeString(music);
    }


    /**
     * Rebuilds a Song by reading the fields back in exactly the order writeToParcel wrote them.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        public Song createFromParcel(Parcel in) {
            Song song = new Song();
            song.name = in.readString();
            song.singer = in.readString();
            song.url = in.readString();
            song.duration = in.readString();
            song.trackNumber = in.readInt();
            song.playCount = in.readInt();
            song.album = in.readString();
            song.genre = in.readString();
            song.lyrics = in.readString();
            song.imageUrl = in.readString();
            song.movie = in.readString();
            song.thumbnailUrl = in.readString();
            song.filePath = in.readString();
            song.songId = in.readInt();
            song.movieId = in.readInt();
            song.songName = in.readString();
            song.artist = in.readString();
            song.releaseDate = in.readString();
            song.modifiedDate = in.readString();
            song.updateSongDate = in.readString();
            song.actors = in.readString();
            song.movieName = in.readString();
            song.language = in.readString();
            song.music = in.readString();
            return song;
        }

        // Parcel calls this when it unparcels arrays; every slot starts as null.
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
