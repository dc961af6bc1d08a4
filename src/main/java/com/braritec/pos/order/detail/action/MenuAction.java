package com.braritec.pos.order.detail.action;

/**
 * menu option with its action code, icon and name
 *
 */

public class MenuAction {
    // apply tax
    public static final int OPTION_APPLY_TAX = 0;
    // apply discount
    public static final int OPTION_APPLY_DISCOUNT = 1;
    // print refund
    public static final int OPTION_PRINT_REFUND = 2;
    // cancel order
    public static final int OPTION_CANCEL_ORDER = 3;
    // apply delivery fee
    public static final int OPTION_APPLY_DELIVERY_FEE = 4;


    // add new category
    public static final int MENU_ACTION_ADD_NEW_CATEGORY = 5;
    // add new item
    public static final int MENU_ACTION_ADD_NEW_ITEM = 6;
    // delete category
    public static final int MENU_ACTION_DELETE_CATEGORY = 7;
    // edit category
    public static final int MENU_ACTION_EDIT_CATEGORY = 8;
    // add multi item
    public static final int MENU_ACTION_ADD_MULTI_ITEMS = 9;


    /**
     * Holds one of the codes above. Codes 0-4 are order options and 5-9 are menu actions. All ten
     * are distinct, so this one int identifies an entry.
     */
    private int action;
    /**
     * Drawable resource id that the adapter shows as the entry's icon.
     */
    private int resId;
    private String name;


    /**
     * The name is the text shown in the row. The action and resId values are stored as given, with
     * no check.
     */
    public MenuAction(int action, int resId, String name) {
        this.action = action;
        this.resId = resId;
        this.name = name;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAction() {
        return action;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
