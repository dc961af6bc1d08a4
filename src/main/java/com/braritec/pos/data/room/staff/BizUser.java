/*
 * Holds a staff member's user id and nested profile; Gson maps it to and from JSON through the
 * serialized names, and Parceler moves it between Android components.
 */
package com.braritec.pos.data.room.staff;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The user of a staff member; stored as JSON in the bizUser column.
 */
@Parcel
public class BizUser {
    @SerializedName("user_uuid")
    @Expose
    private String userUuid;
    /**
     * The field name user_profile is also looked up as a string in BizUser$$Parcelable, so a
     * rename must change both places.
     */
    @SerializedName("user_profile")
    @Expose
    private UserProfile user_profile;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public UserProfile getUser_profile() {
        return user_profile;
    }

    public void setUser_profile(UserProfile user_profile) {
        this.user_profile = user_profile;
    }

    /**
     * The profile goes into a parcel through BizUser$UserProfile$$Parcelable, which reads fullName
     * and photo by name.
     */
    @Parcel
    public static class UserProfile {
        @SerializedName("full_name")
        @Expose
        private String fullName;
        @SerializedName("photo")
        @Expose
        private String photo;

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
