package com.Caltavia.Govinda.ModelClass;

/**
 * One singer profile, as parsed from the server or read from TBL_SINGER_PROFILE. It has the
 * actor profile's fields, with the singer's own id, name and image. Fields stay null until set,
 * so a profile that was never loaded has a null name.
 */
public class SingerModel extends Actor {
    /**
     * getName still returns the inherited name field; the singer's name is in singerName.
     */
    public int singerId;
    public String singerName;
    public String singerImage;

    public String getSingerName() {
        return singerName;
    }
}
