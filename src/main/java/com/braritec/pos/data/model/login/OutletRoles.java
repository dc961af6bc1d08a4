/*
 * One outlet-role entry: the outlet and role ids, their fuller OutletInfo and BusinessRole
 * objects, and a permission string. Each is exposed through a plain getter and setter with no
 * checks.
 */
package com.braritec.pos.data.model.login;

public class OutletRoles {

    private String outlet_uuid;
    private String role_uuid;
    private OutletInfo biz_outlet;
    private BusinessRole biz_role;
    /**
     * Kept as a single string; this class does not parse or check it.
     */
    private String permission;


    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getOutlet_uuid() {
        return outlet_uuid;
    }

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public String getRole_uuid() {
        return role_uuid;
    }

    public void setRole_uuid(String role_uuid) {
        this.role_uuid = role_uuid;
    }

    public OutletInfo getBiz_outlet() {
        return biz_outlet;
    }

    public void setBiz_outlet(OutletInfo biz_outlet) {
        this.biz_outlet = biz_outlet;
    }

    public BusinessRole getBiz_role() {
        return biz_role;
    }

    public void setBiz_role(BusinessRole biz_role) {
        this.biz_role = biz_role;
    }
}
