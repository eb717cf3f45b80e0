/*
 * Mutable holder for a profile's name, image URL, type, description, date and list position. Name,
 * image URL, type and description have getters and setters. Date and position have setters only,
 * so no method here reads them back.
 */
package com.Caltavia.Govinda.ModelClass;

public class ProfileInfo {
    String name;
    String imageUrl;
    String type;
    String description;
    String date;
    int position;

    public String getName() {
        return name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
