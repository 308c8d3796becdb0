/*
 * Named group of serializable ImageItem entries; count starts at 0 and is set apart from
 * imageList.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;
import java.util.List;

public class ImageBucket implements Serializable {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;

}
