/*
 * Plain holder for a card's title, image and subtitle strings.
 */
package com.Caltavia.Govinda.ModelClass;

public class CardItem {
    public String title;
    public String image;
    public String subtitle;
}
