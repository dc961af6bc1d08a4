/*
 * Callback for a permission check, which ends as a success, a need for a supervisor, a need to
 * collect a reason, or a failure, always carrying the pending data back.
 */
package com.braritec.pos.permission;

import com.braritec.pos.permission.data.PermissionPendingData;

public interface CheckPermissionCallback {
    void onPermissionCheckSuccess(String permissionId,  PermissionPendingData pendingData);

    void onPermissionCheckNeedSuperVisor(String permissionId, PermissionPendingData pendingData);

    void onPermissionCheckNeedToCollectReason(String permissionId, PermissionPendingData pendingData);

    void onPermissionCheckFail(String permissionId, String reason, PermissionPendingData pendingData);
}
