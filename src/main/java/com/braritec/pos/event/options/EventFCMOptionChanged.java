/*
 * Carries one ManagementObject, stored by the constructor and swappable through
 * setManagementObject; getManagementObject returns the latest reference, which is null if null was
 * passed.
 */
package com.braritec.pos.event.options;

import com.braritec.pos.fcm.ManagementObject;

public class EventFCMOptionChanged {
    private ManagementObject managementObject;

    public EventFCMOptionChanged(ManagementObject managementObject) {
        this.managementObject = managementObject;
    }

    public ManagementObject getManagementObject() {
        return managementObject;
    }

    public void setManagementObject(ManagementObject managementObject) {
        this.managementObject = managementObject;
    }
}
