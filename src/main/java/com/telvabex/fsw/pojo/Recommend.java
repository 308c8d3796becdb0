/*
 * Serializable record of one recommended item with an ID, a name, a site URL and an image string,
 * plus an int drawable. toString prints only the first four.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

public class Recommend implements Serializable {
    private Integer ID;
    private String ProjectName;
    private String SiteURL;
    private String ProjectImage;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    /**
     * As a primitive int, drawable reads 0 until set, unlike the boxed ID, which reads null. It is
     * left out of toString, so it never shows in logged output.
     */
    private int drawable;


    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getSiteURL() {
        return SiteURL;
    }

    public void setSiteURL(String siteURL) {
        SiteURL = siteURL;
    }

    public String getProjectImage() {
        return ProjectImage;
    }

    public void setProjectImage(String projectImage) {
        ProjectImage = projectImage;
    }

    @Override
    public String toString() {
        return "Recommend{" +
                "ID=" + ID +
                ", ProjectName='" + ProjectName + '\'' +
                ", SiteURL='" + SiteURL + '\'' +
                ", ProjectImage='" + ProjectImage + '\'' +
                '}';
    }
}
