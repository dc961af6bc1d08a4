/*
 * Callback through which an answer-collection step reports either a collected integer answer or a
 * failure with a reason code and note, handing back the pending data.
 */
package com.braritec.pos.permission;

import com.braritec.pos.permission.data.PermissionPendingData;

public interface AnswerCollectionCallback {
    void onAnswerCollectionSuccess(int answer, PermissionPendingData pendingData);

    void onAnswerCollectionFail(int reason, String note, PermissionPendingData pendingData);
}
