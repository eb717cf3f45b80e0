/*
 * Describes one movie as public fields, one int id and nineteen strings, with getters that return
 * a field unchanged. Ratings, votes, runtime and dates are all kept as the text they were given,
 * so a numeric or date comparison needs parsing first. writeToParcel and CREATOR move every field,
 * including the ones without a getter, through a Parcel. The creator fills a new instance through
 * the no-argument constructor and direct field assignment.
 */
package com.Caltavia.Govinda.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One movie as the server describes it. Parcelable so it can be handed to the next screen;
 * writeToParcel and CREATOR keep the same field order.
 */
public class Movie implements Parcelable {
    /**
     * Primitive int, so an id that was never set reads as 0.
     */
    public int movieId;
    public String movieName;
    public String releaseDate;
    public String actors;
    /**
     * updateSongDate, modifiedDate and rated have no getter and are read through the field.
     */
    public String updateSongDate;
    public String modifiedDate;
    public String plot;
    public String director;
    public String language;
    public String country;
    public String awards;
    public String writer;
    public String rated;
    public String runtime;
    public String genre;
    /**
     * Metascore, IMDb rating and vote count are text, so sorting them compares characters, not
     * numbers.
     */
    public String metascore;
    public String imdbRating;
    public String imdbVotes;
    public String wikiLink;
    /**
     * Read back through getUpdateDialoguesDate; like the other dates it is plain text, not a Date.
     */
    public String updateDialoguesDate;

    public int getMovieId() {
        return movieId;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getActors() {
        return actors;
    }

    public String getPlot() {
        return plot;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getDirector() {
        return director;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public String getAwards() {
        return awards;
    }

    public String getWriter() {
        return writer;
    }

    public String getGenre() {
        return genre;
    }

    public String getMetascore() {
        return metascore;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public String getImdbVotes() {
        return imdbVotes;
    }

    public String getWikiLink() {
        return wikiLink;
    }

    public String getUpdateDialoguesDate() {
        return updateDialoguesDate;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One int is written first and then nineteen strings; the creator must read the int first,
        // or every string shifts by one field.
        dest.writeInt(movieId);
        dest.writeString(movieName);
        dest.writeString(releaseDate);
        dest.writeString(actors);
        // Fields without a getter still travel, so the receiving screen gets the full movie.
        dest.writeString(updateSongDate);
        dest.writeString(modifiedDate);
        dest.writeString(plot);
        dest.writeString(director);
        dest.writeString(language);
        dest.writeString(country);
        dest.writeString(awards);
        dest.writeString(writer);
        dest.writeString(rated);
        dest.writeString(runtime);
        dest.writeString(genre);
        dest.writeString(metascore);
        dest.writeString(imdbRating);
        dest.writeString(imdbVotes);
        dest.writeString(wikiLink);
        dest.writeString(updateDialoguesDate);
    }

    public static final Creator<Movie> CREATOR = new Creator<Movie>() {
        public Movie createFromParcel(Parcel in) {
            // The public fields are the whole state, so filling them directly rebuilds the movie
            // completely.
            Movie movie = new Movie();
            movie.movieId = in.readInt();
            movie.movieName = in.readString();
            movie.releaseDate = in.readString();
            movie.actors = in.readString();
            movie.updateSongDate = in.readString();
            movie.modifiedDate = in.readString();
            movie.plot = in.readString();
            movie.director = in.readString();
            movie.language = in.readString();
            movie.country = in.readString();
            movie.awards = in.readString();
            movie.writer = in.readString();
            movie.rated = in.readString();
            movie.runtime = in.readString();
            movie.genre = in.readString();
            movie.metascore = in.readString();
            movie.imdbRating = in.readString();
            movie.imdbVotes = in.readString();
            movie.wikiLink = in.readString();
            movie.updateDialoguesDate = in.readString();
            return movie;
        }

        // Lets Parcel build a typed array when an array of movies is read back.
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };
}
