/*
 * Gson fills this from an error reply. The message object becomes a Msg holding one general entry
 * and up to four per-field lists. Every entry, whatever its subclass, carries the same message and
 * code pair from Entry.
 */
package com.braritec.pos.network.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Error reply with field messages: a general one plus one list per request field that failed
 * (start_time, end_time, discount_name, percentage).
 */
public class Message {

    /**
     * Stays null when the reply has no message key, or when that key holds something other than an
     * object.
     */
    @SerializedName("message")
    @Expose
    private Msg msg;

    public Msg getMsg() {
        return msg;
    }

    public static class Msg {
        @SerializedName("general")
        @Expose
        private General general;
        /**
         * The Java field is named timeList but maps start_time. Each list stays null when its key
         * is absent from the reply.
         */
        @SerializedName("start_time")
        @Expose
        private List<StartTime> timeList;
        @SerializedName("end_time")
        @Expose
        private List<EndTime> endTimes;
        @SerializedName("discount_name")
        @Expose
        private List<DiscountName> discountNames;
        @SerializedName("percentage")
        @Expose
        private List<Percentage> percentage;

        public General getGeneral() {
            return general;
        }

        public List<StartTime> getTimeList() {
            return timeList;
        }

        public List<EndTime> getEndTimes() {
            return endTimes;
        }

        public List<DiscountName> getDiscountNames() {
            return discountNames;
        }

        public List<Percentage> getPercentage() {
            return percentage;
        }
    }

    /**
     * Base of the five empty subclasses below. The subclass adds no fields; it only marks which
     * key of Msg an entry came from.
     */
    public static class Entry {
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("code")
        @Expose
        private String code;

        public String getMessage() {
            return message;
        }

        public String getCode() {
            return code;
        }
    }

    public static class General extends Entry {
    }

    public static class StartTime extends Entry {
    }

    public static class EndTime extends Entry {
    }

    public static class DiscountName extends Entry {
    }

    public static class Percentage extends Entry {
    }
}
