/*
 * Edits the item list of one Order, which every method changes in place. Each method does nothing
 * when the order is null, and creates an empty list when the order has none. Items are matched
 * with Item.isSame, not equals, and a match merges counts instead of adding a second entry.
 */
package com.braritec.pos.data.model.order;

import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.data.model.item.Item;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderManager implements Serializable {
    private final Order mOrder;

    public OrderManager(Order order) {
        mOrder = order;
    }

    public void addItem(FoodItem item, double count) {
        if (mOrder == null)
            return;
        // Zero or negative counts are ignored, so this method cannot reduce or remove items.
        if (count <= 0)
            return;
        if (mOrder.getItems() == null)
            mOrder.setItems(new ArrayList<Item>());
        boolean matchedItem = false;
        // The loop does not break, so every matching entry is increased. For example, an existing
        // matching entry with count 2 plus a count of 3 becomes 5.
        for (Item i : mOrder.getItems()) {
            if (i.isSame(item)) {
                matchedItem = true;
                i.setCount(i.getCount()+count);
            }
        }
        if (!matchedItem) {
            // With no match, the caller's own item object is given the count and stored in the
            // list, so later changes to it also change the order.
            item.setCount(count);
            mOrder.getItems().add(item);
        }
    }

    public void removeItem(FoodItem item) {
        if (mOrder == null)
            return;
        if (mOrder.getItems() == null)
            mOrder.setItems(new ArrayList<Item>());
        for (Item i: mOrder.getItems()) {
            if (i.isSame(item)) {
                mOrder.getItems().remove(i);
                // Returning right after remove() removes only the first match and stops the
                // for-each before it can continue over the changed list.
                return;
            }
        }
    }

    public void updateItem(FoodItem item, int position) {
        if (mOrder == null)
            return;
        if (mOrder.getItems() == null)
            mOrder.setItems(new ArrayList<Item>());
        // An out-of-range position leaves the list untouched.
        if (position < 0 || position >= mOrder.getItems().size())
            return;
        mOrder.getItems().set(position, item);
        // merge the updated item into another matching entry, then drop it from its own slot
        int i = 0;
        boolean matchedItem = false;
        for (Item orderItem : mOrder.getItems()) {
            // The replaced slot itself is skipped. For example, with [A(2), B(1)] and
            // updateItem(A'(3), 1), the list becomes [A(2), A'(3)], the first entry grows to 5,
            // and index 1 is removed, leaving [A(5)].
            if (i != position && orderItem.isSame(item)) {
                orderItem.setCount(orderItem.getCount()+item.getCount());
                matchedItem = true;
                // The break ends the for-each before the list is changed below, and it merges into
                // only the first matching entry.
                break;
            }
            i++;
        }
        if (matchedItem)
            mOrder.getItems().remove(position);
    }
}
