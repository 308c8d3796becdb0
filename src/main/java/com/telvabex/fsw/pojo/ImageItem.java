/*
 * One image's id, thumbnail and full paths, plus a selection flag that starts false.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
}
