/*
 * Chip model for selectable lists, with helpers that turn menu categories into chips and find the
 * category behind a chip by matching the chip's id to the category uuid.
 */
package com.braritec.pos.signup.model;

import com.braritec.pos.menu.model.MenuCategory;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * A choosable chip: id, name, optional code and value, its selection, and whether it is the
 * "select all" row of a list.
 */
@Parcel
public class TagItem {
    /**
     * The Parcelable wrapper reads and writes these fields by their names through InjectionUtil,
     * so renaming one breaks parcelling.
     */
    private String id;
    private String name;
    private String code;
    private String value;
    private boolean selected;
    private boolean selectAll;

    /**
     * Builds one chip per category in list order, taking the uuid as id and the multilingual name.
     * Code and value stay null and both flags stay false. A null list gives an empty list, not
     * null.
     */
    public static List<TagItem> convertMenuCategoryToTagItems(List<MenuCategory> categories) {
        List<TagItem> tagItems = new ArrayList<>();
        if (categories != null) {
            for (MenuCategory category : categories) {
                TagItem tagItem = new TagItem();
                tagItem.setId(category.getCategoryUuid());
                tagItem.setName(category.getMultilingualName());
                tagItems.add(tagItem);
            }
        }
        return tagItems;
    }

    /**
     * The category whose uuid is the item's id, or null when none has it.
     */
    public static MenuCategory convertTagItemToMenuCategoryItem(TagItem item, List<MenuCategory> categories) {
        if (categories != null) {
            for (MenuCategory category : categories) {
                // The first category with a matching uuid wins. Categories without a uuid are
                // skipped, and an item whose id is null matches none.
                if (category.getCategoryUuid() != null && category.getCategoryUuid().equals(item.getId())) {
                    return category;
                }
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }
}
