/*
 * Carries one int type, set only by the constructor and read through getType.
 */
package com.braritec.pos.event.connection;

public class EventConnectionTypeChanged {
    private int mType;

    public EventConnectionTypeChanged(int type){
        mType = type;
    }

    public int getType(){
        return mType;
    }
}
