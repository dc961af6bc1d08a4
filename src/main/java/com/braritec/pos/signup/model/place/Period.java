/*
 * Gson model of one opening period from the place details reply: an open and a close point, each a
 * day number and a time string as the JSON gives them.
 */
package com.braritec.pos.signup.model.place;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Period {
    @SerializedName("open")
    @Expose
    private DayTime open;
    @SerializedName("close")
    @Expose
    private DayTime close;

    public DayTime getOpen() {
        return open;
    }

    public DayTime getClose() {
        return close;
    }

    public static class DayTime {
        @SerializedName("day")
        @Expose
        private int day;
        @SerializedName("time")
        @Expose
        private String time;

        public int getDay() {
            return day;
        }

        public String getTime() {
            return time;
        }
    }
}
