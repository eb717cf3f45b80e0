package com.Caltavia.Govinda.ModelClass;

/**
 * One row of TBL_ALL_NAME: a name with its dialogue, song and movie counts.
 */
public class ActorCounts {
    public int id;
    public String name;
    /**
     * Counts are 0 until set, so an unset row reads as having no dialogues, songs or movies.
     */
    public int dialogueCount;
    public int songCount;
    public int movieCount;
    public String firstMovie;
    public String lastMovie;
    public String entryDate;
    public String modifiedDate;
    public String type;

    public String getName() {
        return name;
    }

    public int getDialogueCount() {
        return dialogueCount;
    }

    public int getSongCount() {
        return songCount;
    }

    public int getMovieCount() {
        return movieCount;
    }
}
