package com.braritec.pos.base.mvp;

/**
 * Holds the data a presenter loaded, for its screen to read back.
 */
public class DataManagement {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
