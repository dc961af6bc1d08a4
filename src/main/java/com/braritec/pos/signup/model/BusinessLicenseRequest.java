/*
 * Request body for the business-license sign-up step, with each field mapped by Gson to the
 * snake_case JSON key in its annotation. It carries one owner identifier with its front and back
 * photos, one business license string with a list of license photos, and a list of front-door
 * photos, all held as strings.
 */
package com.braritec.pos.signup.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessLicenseRequest extends BaseSignUpRequest {
    @SerializedName("business_owner_identifier")
    String businessOwner;
    @SerializedName("business_owner_identifier_front_photo")
    String businessOwnerFrontPhoto;
    @SerializedName("business_owner_identifier_back_photo")
    String businessOwnerBackPhoto;
    @SerializedName("business_license")
    String businessLicense;
    /**
     * The setters store the given lists as they are, so later changes to a list passed in also
     * show in this request.
     */
    @SerializedName("business_license_photos")
    List<String> businessLicensePhoto;
    @SerializedName("front_doors")
    List<String> frontDoors;

    public String getBusinessOwner() {
        return businessOwner;
    }

    public void setBusinessOwner(String businessOwner) {
        this.businessOwner = businessOwner;
    }

    public String getBusinessOwnerFrontPhoto() {
        return businessOwnerFrontPhoto;
    }

    public void setBusinessOwnerFrontPhoto(String businessOwnerFrontPhoto) {
        this.businessOwnerFrontPhoto = businessOwnerFrontPhoto;
    }

    public String getBusinessOwnerBackPhoto() {
        return businessOwnerBackPhoto;
    }

    public void setBusinessOwnerBackPhoto(String businessOwnerBackPhoto) {
        this.businessOwnerBackPhoto = businessOwnerBackPhoto;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public List<String> getBusinessLicensePhoto() {
        return businessLicensePhoto;
    }

    public void setBusinessLicensePhoto(List<String> businessLicensePhoto) {
        this.businessLicensePhoto = businessLicensePhoto;
    }

    public List<String> getFrontDoors() {
        return frontDoors;
    }

    public void setFrontDoors(List<String> frontDoors) {
        this.frontDoors = frontDoors;
    }
}
