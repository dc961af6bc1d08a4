package com.braritec.pos.permission.data;

/**
 * What a screen was about to do when it asked for a permission, handed back unchanged in the
 * permission callback (also after a supervisor approves): a sub-action code, and/or an object the
 * action needs.
 */
public class PermissionPendingData {

    private int subAction;
    private Object data;

    public PermissionPendingData(int subAction) {
        this.subAction = subAction;
    }

    public PermissionPendingData(Object data) {
        this.data = data;
    }

    public int getSubAction() {
        return subAction;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
