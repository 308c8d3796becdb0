/*
 * Serializable holder for a group's name, id, number text, level text and a boxed friend count,
 * accessed through plain getters and setters and printed by toString.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

public class Grouping implements Serializable {
    private String GroupName;
    private String GroupId;
    private String Groupnum;
    private String levelid;
    /**
     * A boxed Integer, so it can be null; unboxing a null, such as assigning getFriendsNum() to an
     * int, throws NullPointerException.
     */
    private Integer friendsNum;

    /**
     * friendsNum is quoted like the strings, e.g. friendsNum='3', or friendsNum='null' when unset.
     */
    @Override
    public String toString() {
        return "Grouping{" +
                "GroupName='" + GroupName + '\'' +
                ", GroupId='" + GroupId + '\'' +
                ", Groupnum='" + Groupnum + '\'' +
                ", levelid='" + levelid + '\'' +
                ", friendsNum='" + friendsNum + '\'' +
                '}';
    }

    public Integer getFriendsNum() {
        return friendsNum;
    }

    public void setFriendsNum(Integer friendsNum) {
        this.friendsNum = friendsNum;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGroupnum() {
        return Groupnum;
    }

    public void setGroupnum(String groupnum) {
        Groupnum = groupnum;
    }

    public String getLevelid() {
        return levelid;
    }

    public void setLevelid(String levelid) {
        this.levelid = levelid;
    }
}
