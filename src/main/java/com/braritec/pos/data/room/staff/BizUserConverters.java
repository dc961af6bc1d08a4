/*
 * Converts a BizUser to and from JSON text with a new Gson instance on each call; StaffDao_Impl
 * uses it for the bizUser column.
 */
package com.braritec.pos.data.room.staff;

import com.google.gson.Gson;

class BizUserConverters {

    public static BizUser stringToBizUser(String value) {
        return new Gson().fromJson(value, BizUser.class);
    }

    public static String bizUserToString(BizUser bizUser)  {
        return new Gson().toJson(bizUser);
    }

}
