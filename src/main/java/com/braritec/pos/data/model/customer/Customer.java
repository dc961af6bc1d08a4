/*
 * Mutable customer record that can be both Java-serialized and passed through an Android Parcel by
 * way of Customer$$Parcelable, which assigns these fields directly. Contact, identity, loyalty and
 * credit details are kept as independent fields, with no code here deriving one from another.
 * Boxed Integer and Double fields may be null, while primitive fields always carry a value; the
 * location fields start at fixed nonzero defaults rather than zero.
 */
package com.braritec.pos.data.model.customer;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * Only the fields listed in Customer$$Parcelable's write and read cross a Parcel, so a new field
 * here is lost in parceling unless both methods handle it in the same position.
 */
@Parcel
public class Customer implements Serializable{
    /**
     * Fields are protected so Customer$$Parcelable, in the same package, can read and assign them
     * without the setters.
     */
    protected String mId;
    protected String mHotelId;
    protected String mMobile;
    protected String mPhone;
    protected String mFax;
    protected String mEmail;
    protected String mWebsite;
    protected String mUpdatedAt;
    /**
     * Boxed so that null stays distinct from any number; the parcel keeps that distinction with
     * its -1 marker.
     */
    protected Integer mType;
    protected String mPassportNumber;
    protected String mPassword;
    protected String mProfilePicture;
    /**
     * Credit limit and credit may be null, kept apart from 0.0, and a null survives a parcel round
     * trip as null.
     */
    protected Double mCreditLimit;
    protected Double mCredit;
    protected Integer mIsMembership;
    protected String mLoyaltyCardNumber;
    protected String mLoyaltyCardExpiryDate;
    /**
     * Loyalty points and spend are primitive longs, so they default to 0 and can never be null.
     */
    protected long mLoyaltyPoint;
    protected long mLoyaltySpent;
    protected String mLevelId;
    protected String mTaxNumber;
    protected String mBirthDate;
    protected String mName;
    protected String mFirstName;
    protected String mLastName;
    protected String mAddress;
    protected String mTitle;
    protected String mLevelName;
    /**
     * Both constructors leave these defaults in place until setmLat or setmLong is called;
     * Customer$$Parcelable.read overwrites them with the values from the parcel.
     */
    protected double mLat = 21.0300909;
    protected double mLong = 105.8278368;


    /**
     * Customer$$Parcelable.read builds each instance with this constructor before filling in the
     * fields.
     */
    public Customer() {
    }

    /**
     * Sets only id and name; every other reference field stays null, the numbers stay 0, and the
     * location keeps its defaults.
     */
    public Customer(String id, String name) {
        this.mId = id;
        this.mName = name;
    }

    /**
     * Unlike the other accessors, the location getters and setters keep the m prefix in their
     * names.
     */
    public double getmLat() {
        return mLat;
    }

    public void setmLat(double mLat) {
        this.mLat = mLat;
    }

    public double getmLong() {
        return mLong;
    }

    public void setmLong(double mLong) {
        this.mLong = mLong;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getHotelId() {
        return mHotelId;
    }

    public void setHotelId(String hotelId) {
        this.mHotelId = hotelId;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getFax() {
        return mFax;
    }

    public void setFax(String fax) {
        this.mFax = fax;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public void setWebsite(String website) {
        this.mWebsite = website;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

    public Integer getType() {
        return mType;
    }

    public void setType(Integer type) {
        this.mType = type;
    }

    public String getPassportNumber() {
        return mPassportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.mPassportNumber = passportNumber;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getProfilePicture() {
        return mProfilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.mProfilePicture = profilePicture;
    }

    public Double getCreditLimit() {
        return mCreditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        this.mCreditLimit = creditLimit;
    }

    public Double getCredit() {
        return mCredit;
    }

    public void setCredit(Double credit) {
        this.mCredit = credit;
    }

    /**
     * Returns the raw Integer, which may be null; callers that unbox it must handle that case.
     */
    public Integer getIsMembership() {
        return mIsMembership;
    }

    public void setIsMembership(Integer isMembership) {
        this.mIsMembership = isMembership;
    }

    public String getLoyaltyCardNumber() {
        return mLoyaltyCardNumber;
    }

    public void setLoyaltyCardNumber(String loyaltyCardNumber) {
        this.mLoyaltyCardNumber = loyaltyCardNumber;
    }

    public String getLoyaltyCardExpiryDate() {
        return mLoyaltyCardExpiryDate;
    }

    public void setLoyaltyCardExpiryDate(String loyaltyCardExpiryDate) {
        this.mLoyaltyCardExpiryDate = loyaltyCardExpiryDate;
    }

    public long getLoyaltyPoint() {
        return mLoyaltyPoint;
    }

    public void setLoyaltyPoint(long loyaltyPoint) {
        this.mLoyaltyPoint = loyaltyPoint;
    }

    public long getLoyaltySpent() {
        return mLoyaltySpent;
    }

    public void setLoyaltySpent(long loyaltySpent) {
        this.mLoyaltySpent = loyaltySpent;
    }

    public String getLevelId() {
        return mLevelId;
    }

    public void setLevelId(String levelId) {
        this.mLevelId = levelId;
    }

    public String getTaxNumber() {
        return mTaxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.mTaxNumber = taxNumber;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(String birthDate) {
        this.mBirthDate = birthDate;
    }

    /**
     * The full name is stored separately from the first and last names, and no code here builds
     * one from the others, so each must be set on its own.
     */
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getLevelName() {
        return mLevelName;
    }

    public void setLevelName(String levelName) {
        this.mLevelName = levelName;
    }

    /**
     * Plain accessor with no link to getName; setting first or last name leaves mName unchanged.
     */
    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }
}
