/*
 * Receives the table picked from a choosing list, or a cancellation.
 */
package com.braritec.pos.table.choosing;

import com.braritec.pos.data.model.table.Table;

public interface TableChoosingCallBack {
    void onTableChose(Table table);

    void onCancel();
}
