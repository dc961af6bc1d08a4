package com.braritec.pos.data.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of an image upload; data.absolute_path is the URL of the stored image.
 */
public class UploadImageResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("absolute_path")
        @Expose
        private String absolutePath;

        public String getAbsolutePath() {
            return absolutePath;
        }
    }
}
