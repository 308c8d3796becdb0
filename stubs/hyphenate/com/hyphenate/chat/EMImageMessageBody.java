/*
 * Stand-in for the Hyphenate chat SDK's EMImageMessageBody: the picture file of a picture message.
 */
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {
    private final String fileName;

    public EMImageMessageBody(File image) {
        fileName = image.getName();
    }

    public String getFileName() {
        return fileName;
    }
}
