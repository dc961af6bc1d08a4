package com.braritec.pos.guide.model;

/**
 * One intro page: its header, its text and the asset file name of its picture.
 */
public class GuideEntity {
    private String header;
    private String content;
    private String photoResId;

    public GuideEntity(String header, String content, String photoResId) {
        this.header = header;
        this.content = content;
        this.photoResId = photoResId;
    }

    public String getHeader() {
        return header;
    }

    public String getContent() {
        return content;
    }

    public String getPhotoResId() {
        return photoResId;
    }
}
