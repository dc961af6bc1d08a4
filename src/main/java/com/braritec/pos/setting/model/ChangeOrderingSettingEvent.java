/*
 * Empty marker type: no fields and no data, only its class identity.
 */
package com.braritec.pos.setting.model;

public class ChangeOrderingSettingEvent {


    public ChangeOrderingSettingEvent() {
    }

}
