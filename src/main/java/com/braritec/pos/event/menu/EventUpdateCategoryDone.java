/*
 * Carries a MenuCategory given to the constructor and replaceable through setCategory; getCategory
 * returns whichever reference was stored last.
 */
package com.braritec.pos.event.menu;

import com.braritec.pos.menu.model.MenuCategory;

public class EventUpdateCategoryDone {
    private String newCategoryName;
    private MenuCategory category;

    public EventUpdateCategoryDone(MenuCategory category) {
        this.category = category;
    }

    public MenuCategory getCategory() {
        return category;
    }

    public void setCategory(MenuCategory category) {
        this.category = category;
    }
}
