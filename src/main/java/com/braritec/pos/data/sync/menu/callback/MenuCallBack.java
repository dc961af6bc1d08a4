/*
 * Receiver for menu loads: category and item results each carry a success flag and a source
 * string, and a separate call reports a missing connection.
 */
package com.braritec.pos.data.sync.menu.callback;

import com.braritec.pos.data.model.menu.CategoryResponse;
import com.braritec.pos.data.model.menu.ItemResponse;

public interface MenuCallBack {
    void onGetCategoryList(boolean isSuccess, String source, CategoryResponse menuResponse);
    void onGetItemList(boolean isSuccess, String source, ItemResponse menuResponse);
    void onNotConnection(String message);
}
