/*
 * Carries a picked image file with an int type and whether it came from the camera; resultCode is
 * the only value that can change after construction.
 */
package com.braritec.pos.event.pickimage;

import java.io.File;

public class EventPickImage {
    private int type;
    private File fileImage;
    private boolean camera;
    /**
     * Not set by the constructor, so it reads 0 until setResultCode is called.
     */
    private int resultCode;

    public EventPickImage(int type, File fileImage, boolean camera) {
        this.type = type;
        this.fileImage = fileImage;
        this.camera = camera;
    }

    public int getType() {
        return type;
    }

    public File getFileImage() {
        return fileImage;
    }

    public boolean isCamera() {
        return camera;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
