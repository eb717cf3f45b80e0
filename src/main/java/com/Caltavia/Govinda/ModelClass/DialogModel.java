/*
 * Carries one dialogue with its movie and its Hindi and English text. Some getters expose one
 * field under two names: getHindiDialogue and getHindiText both return dialogueHindi, and the
 * English pair both return dialogueEnglish. getActorName returns star and getDate returns
 * releaseDate. Parceling writes two ints and then eight strings, and CREATOR reads them back in
 * that order into a fresh instance made with the no-argument constructor.
 */
package com.Caltavia.Govinda.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One dialogue row, as parsed from the server or read from the dialogue tables. Parcelable so a
 * list can travel in an intent; writeToParcel and CREATOR keep the same field order.
 */
public class DialogModel implements Parcelable {
    public int id;
    public int movieId;
    public String movieName;
    public String movieType;
    public String dialogueHindi;
    public String dialogueEnglish;
    public String star;
    public String category;
    public String releaseDate;
    public String modifiedDate;

    public int getId() {
        return id;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getHindiDialogue() {
        return dialogueHindi;
    }

    /**
     * Same field as getHindiDialogue, so both names always agree.
     */
    public String getHindiText() {
        return dialogueHindi;
    }

    public String getEnglishDialogue() {
        return dialogueEnglish;
    }

    public String getEnglishText() {
        return dialogueEnglish;
    }

    public String getActorName() {
        return star;
    }

    public String getCategory() {
        return category;
    }

    public String getDate() {
        return releaseDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    @Override
    public int describeContents() {
        // Nothing here holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints come first; a new field must be written and read at the same position in
        // both methods, or every later value is read into the wrong field.
        dest.writeInt(id);
        dest.writeInt(movieId);
        dest.writeString(movieName);
        dest.writeString(movieType);
        dest.writeString(dialogueHindi);
        dest.writeString(dialogueEnglish);
        dest.writeString(star);
        dest.writeString(category);
        dest.writeString(releaseDate);
        dest.writeString(modifiedDate);
    }

    public static final Creator<DialogModel> CREATOR = new Creator<DialogModel>() {
        public DialogModel createFromParcel(Parcel in) {
            // Fields are assigned directly, so the public fields are the whole state that survives
            // the trip.
            DialogModel dialog = new DialogModel();
            dialog.id = in.readInt();
            dialog.movieId = in.readInt();
            dialog.movieName = in.readString();
            dialog.movieType = in.readString();
            dialog.dialogueHindi = in.readString();
            dialog.dialogueEnglish = in.readString();
            dialog.star = in.readString();
            dialog.category = in.readString();
            dialog.releaseDate = in.readString();
            dialog.modifiedDate = in.readString();
            return dialog;
        }

        // Used by Parcel to size an array when an array or list of dialogues is read back.
        public DialogModel[] newArray(int size) {
            return new DialogModel[size];
        }
    };
}
