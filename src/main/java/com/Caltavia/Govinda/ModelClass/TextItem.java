/*
 * Simple holder for a title and its text, with a getter for the title.
 */
package com.Caltavia.Govinda.ModelClass;

public class TextItem {
    public String title;
    public String text;

    public String getTitle() {
        return title;
    }
}
