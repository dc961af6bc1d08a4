package com.braritec.pos.data.model.login;

/**
 * The role of a user's outlet role (biz_role in the login response).
 */
public class BusinessRole {
    private String role_uuid;
    private String name;

    public String getRole_uuid() {
        return role_uuid;
    }

    public void setRole_uuid(String role_uuid) {
        this.role_uuid = role_uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
