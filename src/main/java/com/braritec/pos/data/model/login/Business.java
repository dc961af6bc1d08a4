/*
 * Holds a user's list of outlet-role entries, which is read and replaced as a whole through its
 * getter and setter.
 */
package com.braritec.pos.data.model.login;

import java.util.List;

public class Business {
    private List<OutletRoles> user_outlet_roles;


    public List<OutletRoles> getUser_outlet_roles() {
        return user_outlet_roles;
    }

    public void setUser_outlet_roles(List<OutletRoles> user_outlet_roles) {
        this.user_outlet_roles = user_outlet_roles;
    }
}
