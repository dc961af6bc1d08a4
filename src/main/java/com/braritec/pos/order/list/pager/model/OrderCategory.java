/*
 * Holds one order-list category: a tag type meant to come from the TAG_TYPE constants, a display
 * name, and a sort type meant to come from the SORT_TYPE constants, all settable after
 * construction.
 */
package com.braritec.pos.order.list.pager.model;

import java.io.Serializable;

public class OrderCategory implements Serializable {

    public static final int TAG_TYPE_ONLINE = 1;
    public static final int TAG_TYPE_RUNNING = 2;
    public static final int TAG_TYPE_CANCELED = 3;
    public static final int TAG_TYPE_PAID = 4;
    public static final int TAG_TYPE_PAID_LATER = 5;
    public static final int TAG_TYPE_PRE_RECURRING = 6;


    public static final int SORT_TYPE_ALL = 0;
    public static final int SORT_TYPE_NEW = 1;
    public static final int SORT_TYPE_CONFIRMED = 2;
    public static final int SORT_TYPE_ON_THE_WAY = 3;
    public static final int SORT_TYPE_DELIVERED = 4;

    /**
     * The constructor and setters store any int without checking it against the constants above.
     */
    private int type;
    private String name;
    private int sortType;

    public OrderCategory(int type, String name, int sortType) {
        this.type = type;
        this.name = name;
        this.sortType = sortType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the sortType value passed to the constructor; setShortType replaces that same field.
     */
    public int getShortType() {
        return sortType;
    }

    public void setShortType(int sortType) {
        this.sortType = sortType;
    }
}
