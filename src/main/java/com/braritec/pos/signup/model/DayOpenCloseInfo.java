/*
 * Holds one day's opening hours as an open flag or int, a 24-hour flag and a from/to pair of
 * TimeDay values. Both classes are marked for Parceler and Serializable, and the 24-hour flag is
 * also mapped for Gson. TimeDay keeps hour, minute and a separate time text and can render them as
 * a 24-hour clock string.
 */
package com.braritec.pos.signup.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.parceler.Parcel;

@Parcel
public class DayOpenCloseInfo implements Serializable {

    TimeDay from, to;
    int open;
    /**
     * Gson maps this field to the key exactly as written, including the trailing space.
     */
    @SerializedName("is_open_24h ")
    boolean isOpen24h = false;


    public boolean isOpen24h() {
        return isOpen24h;
    }

    public void setOpen24h(boolean open24h) {
        isOpen24h = open24h;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public TimeDay getFrom() {
        return from;
    }

    public void setFrom(TimeDay from) {
        this.from = from;
    }

    public TimeDay getTo() {
        return to;
    }

    public void setTo(TimeDay to) {
        this.to = to;
    }

    @Parcel
    public static class TimeDay implements Serializable {

        /**
         * These default to 0 and time to null until set or read from a parcel.
         */
        int day, hour, minute;
        String time;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Joins hour, minute and time into text such as "9:5 PM", parses it leniently as "hh:mm a"
         * and reformats it as "HH:mm", giving "21:05". AM/PM markers follow the default locale. If
         * parsing fails, the stack trace is printed and an empty string is returned.
         */
        public String get24H() {
            String time = getHour() + ":" + getMinute() + " " + getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            SimpleDateFormat out = new SimpleDateFormat("hh:mm a");
            String outStr = "";
            try {
                outStr = sdf.format(out.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return outStr;
        }
    }
}
