package com.garnorio.ccpay.utils;

import java.io.File;

/**
 * Holds the image that the user chose for the next upload.
 */
public class ImageFileManager {

    private static ImageFileManager instance;

    /**
     * Only one image is held. A new choice replaces the last, and null clears it.
     */
    private File imageFile;

    public static synchronized ImageFileManager getInstance() {
        if (instance == null) {
            instance = new ImageFileManager();
        }
        return instance;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
