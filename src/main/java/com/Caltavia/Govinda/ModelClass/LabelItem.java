package com.Caltavia.Govinda.ModelClass;

/**
 * Text label with an id; both fields are public.
 */
public class LabelItem {
    public String text;
    public int id;

    public String getText() {
        return text;
    }
}
