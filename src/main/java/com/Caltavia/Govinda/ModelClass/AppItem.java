package com.Caltavia.Govinda.ModelClass;

/**
 * One entry of the more-apps list, as parsed from the server or read from TBL_MORE_APP.
 */
public class AppItem {
    public int id;
    public String assignPackage;
    public String appName;
    public String appPackage;
    public String appLink;
    public String appIcon;
    public String priorityId;
    public String description;
    public String entryDate;

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppIcon() {
        return appIcon;
    }

    /**
     * Returns the same value as getAppIcon; the icon field also serves as the image name.
     */
    public String getImageName() {
        return appIcon;
    }

    public String getDescription() {
        return description;
    }
}
