/*
 * Abstract base for loading menu categories and items for a hotel and outlet; subclasses report
 * each result through the MenuCallBack stored at construction.
 */
package com.braritec.pos.data.sync.menu;

import com.braritec.pos.data.sync.menu.callback.MenuCallBack;

public abstract class MenuSync {

    protected MenuCallBack menuCallBack;

    public MenuSync(MenuCallBack menuCallBack){
        this.menuCallBack = menuCallBack;
    }

    //get category menu
    public abstract void getAllListCategory(String hotelId, String outletId);

    //get item menu
    public abstract void getAllListItem(String hotelId, String outletId);
}
