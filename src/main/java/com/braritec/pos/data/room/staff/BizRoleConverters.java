/*
 * Converts a BizRole to and from JSON text with a new Gson instance on each call; StaffDao_Impl
 * uses it for the bizRole column.
 */
package com.braritec.pos.data.room.staff;

import com.google.gson.Gson;

class BizRoleConverters {

    public static BizRole stringToBizRole(String value) {
        return new Gson().fromJson(value, BizRole.class);
    }

    public static String bizRoleToString(BizRole bizRole)  {
        return new Gson().toJson(bizRole);
    }

}
