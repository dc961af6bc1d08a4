/*
 * Holds one slide-menu entry as a plain mutable bean: an id matched against the MENU_ITEM_*
 * constants, a label, a count and two display flags. SlideMenuAdapter reads these values to draw
 * each row and writes the selection flag.
 */
package com.braritec.pos.mainscreen.slidemenu;

public class MenuItem {

    /**
     * Ids are compared by equality only. The values are not contiguous, so they cannot be used as
     * list indexes.
     */
    public static final int MENU_ITEM_ORDER = 1;
    public static final int MENU_ITEM_SALE_DASHBOARD = 2;
    public static final int MENU_ITEM_TRANSACTION = 4;
    public static final int MENU_ITEM_SETTING = 5;
    public static final int MENU_ITEM_MENU = 6;
    public static final int MENU_ITEM_LOGOUT = 7;
    public static final int MENU_ITEM_OPTIONS = 11;
    public static final int MENU_ITEM_CUSTOMER = 12;
    public static final int MENU_ITEM_REVIEW_AND_RATING = 19;
    public static final int MENU_ITEM_NOTIFICATION = 21;

    private int mId;
    private String mName;
    private long mCount;
    private boolean mShowCounter;
    /**
     * Stays false until setSelect is called. SlideMenuAdapter.setSelect keeps at most one entry
     * true.
     */
    private boolean isSelect;

    public MenuItem(int id, String name, long count, boolean showCounter) {
        mId = id;
        mName = name;
        mCount = count;
        mShowCounter = showCounter;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * This constructor sets only the id. The name stays null, the count 0 and both flags false.
     */
    public MenuItem(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getCount() {
        return mCount;
    }

    public void setCount(long count) {
        mCount = count;
    }

    public boolean isShowCounter() {
        return mShowCounter;
    }

    public void setShowCounter(boolean showCounter) {
        mShowCounter = showCounter;
    }
}
