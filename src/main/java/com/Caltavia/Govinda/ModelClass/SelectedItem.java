/*
 * Tracks a selected name and position. Before any setter runs, the name is empty and the position
 * is -1.
 */
package com.Caltavia.Govinda.ModelClass;

public class SelectedItem {
    String name = "";
    int position = -1;

    public String getName() {
        return name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }
}
