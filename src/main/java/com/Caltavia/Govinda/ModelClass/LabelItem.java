package com.Caltavia.Govinda.ModelClass;

/**
 * Text label with a count; both fields are public.
 */
public class LabelItem {
    public String text;
    public int count;

    public String getText() {
        return text;
    }
}
