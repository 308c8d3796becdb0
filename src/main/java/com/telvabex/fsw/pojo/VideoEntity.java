/*
 * Public fields with no accessors; the ints read 0 and the Strings null until assigned.
 */
package com.telvabex.fsw.pojo;

public class VideoEntity {
    public String filePath;
    public String title;
    public int size;
    public int duration;
    public int ID;
}
