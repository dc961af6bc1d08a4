package com.braritec.pos.social;

/**
 * A social entry about an item (reaction, comment, feedback, review) as a list row shows it.
 */
public class SocialItem {
    protected String title;
    protected String description;
    protected String time;
    protected String photo;
    protected int reactIcon;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    public String getPhoto() {
        return photo;
    }

    public int getReactIcon() {
        return reactIcon;
    }
}
