/*
 * Converts a BizOutlet to and from JSON text with a new Gson instance on each call; StaffDao_Impl
 * uses it for the bizOutlet column.
 */
package com.braritec.pos.data.room.staff;

import com.google.gson.Gson;

class BizOutletConverters {

    public static BizOutlet stringToBizOutlet(String value) {
        return new Gson().fromJson(value, BizOutlet.class);
    }

    public static String bizOutletToString(BizOutlet bizOutlet)  {
        return new Gson().toJson(bizOutlet);
    }

}
