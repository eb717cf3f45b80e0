/*
 * Holds one actor's profile as public fields that callers set directly, with getters that return
 * the field as it stands, so an unset field comes back null. Every field except the numeric id is
 * a String, so dates, height and weight keep the exact text they were given. Some fields (actorId,
 * actorType, gender, actorImage, modifyDate, entryDate) have no getter and are read through the
 * field. SingerModel extends this class and adds its own id, name and image.
 */
package com.Caltavia.Govinda.ModelClass;

/**
 * One actor profile, as parsed from the server or read from TBL_ACTOR_PROFILE. Fields stay null
 * until set, so a profile that was never loaded has a null name.
 */
public class Actor {
    /**
     * Primitive int, so an actor whose id was never set reads as 0 rather than null.
     */
    public int actorId;
    public String actorType;
    public String name;
    public String gender;
    public String biography;
    public String wikiLink;
    public String birthName;
    public String nickName;
    /**
     * Kept as text; AppUtils.getAgeFromDate can turn a "dd/MM/yyyy" value into whole years and
     * gives 0 for text that does not parse.
     */
    public String dateOfBirth;
    public String placeOfBirth;
    /**
     * Height and weight are free text, with no unit split out or checked.
     */
    public String height;
    public String weight;
    public String zodiacSign;
    public String fatherName;
    public String motherName;
    public String sisterName;
    public String brotherName;
    public String occupation;
    public String nationality;
    public String debutMovie;
    public String residence;
    public String hairColor;
    public String eyeColor;
    public String maritalStatus;
    public String religion;
    public String education;
    public String spouseName;
    public String children;
    public String other;
    public String actorImage;
    public String description;
    public String deathDate;
    public String modifyDate;
    public String entryDate;

    /**
     * Each getter returns its field with no default, so callers showing these values must handle
     * null themselves.
     */
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getBiography() {
        return biography;
    }

    public String getWikiLink() {
        return wikiLink;
    }

    public String getDeathDate() {
        return deathDate;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getBirthName() {
        return birthName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getZodiacSign() {
        return zodiacSign;
    }

    public String getEducation() {
        return education;
    }

    public String getNationality() {
        return nationality;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getDebutMovie() {
        return debutMovie;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getReligion() {
        return religion;
    }

    public String getResidence() {
        return residence;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getBrotherName() {
        return brotherName;
    }

    public String getSisterName() {
        return sisterName;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public String getChildren() {
        return children;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getHairColor() {
        return hairColor;
    }

    public String getEyeColor() {
        return eyeColor;
    }

    public String getOther() {
        return other;
    }
}
