/*
 * Holds one staff assignment: the user, outlet and role identifiers, the full user, outlet and
 * role objects, a permission string and a password. Gson maps the annotated fields from snake_case
 * JSON names. StaffDao_Impl stores every field as a column of the StaffItem table, with the nested
 * objects as JSON. StaffItem$$Parcelable copies the fields by name, so renaming a field means
 * updating those strings too.
 */
package com.braritec.pos.data.room.staff;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class StaffItem {

    @SerializedName("user_uuid")
    @Expose
    private String userUuid;

    @SerializedName("outlet_uuid")
    @Expose
    private String outletUuid;

    @SerializedName("role_uuid")
    @Expose
    private String roleUuid;

    @SerializedName("biz_user")
    @Expose
    private BizUser bizUser;

    @SerializedName("biz_outlet")
    @Expose
    private BizOutlet bizOutlet;

    @SerializedName("biz_role")
    @Expose
    private BizRole bizRole;

    private String permission;

    private String passWord;

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public String getRoleUuid() {
        return roleUuid;
    }

    public void setRoleUuid(String roleUuid) {
        this.roleUuid = roleUuid;
    }

    public BizUser getBizUser() {
        return bizUser;
    }

    public void setBizUser(BizUser bizUser) {
        this.bizUser = bizUser;
    }

    public BizOutlet getBizOutlet() {
        return bizOutlet;
    }

    public void setBizOutlet(BizOutlet bizOutlet) {
        this.bizOutlet = bizOutlet;
    }

    public BizRole getBizRole() {
        return bizRole;
    }

    public void setBizRole(BizRole bizRole) {
        this.bizRole = bizRole;
    }
}
