/*
 * Serializable holder for five String values of a comment entry, filled and read only through
 * getters and setters and dumped by toString; no field is checked or converted, so unset ones stay
 * null.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

public class BannerComment implements Serializable {
    private String realName;
    private String license_photo;
    private String CommentCotent;
    private String CommentTiem;
    /**
     * A count held as text; numeric use needs parsing by the caller, which must cope with null or
     * non-numeric strings.
     */
    private String FavorCount;

    /**
     * Prints fields in declaration order, each quoted; a null field appears as the text null, e.g.
     * realName='null'.
     */
    @Override
    public String toString() {
        return "BannerComment{" +
                "realName='" + realName + '\'' +
                ", license_photo='" + license_photo + '\'' +
                ", CommentCotent='" + CommentCotent + '\'' +
                ", CommentTiem='" + CommentTiem + '\'' +
                ", FavorCount='" + FavorCount + '\'' +
                '}';
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getLicense_photo() {
        return license_photo;
    }

    public void setLicense_photo(String license_photo) {
        this.license_photo = license_photo;
    }

    public String getCommentCotent() {
        return CommentCotent;
    }

    public void setCommentCotent(String commentCotent) {
        CommentCotent = commentCotent;
    }

    public String getCommentTiem() {
        return CommentTiem;
    }

    public void setCommentTiem(String commentTiem) {
        CommentTiem = commentTiem;
    }

    public String getFavorCount() {
        return FavorCount;
    }

    public void setFavorCount(String favorCount) {
        FavorCount = favorCount;
    }
}
