/*
 * Lets a CategoryTax travel through an Android Parcel by writing and reading its two private
 * fields through InjectionUtil reflection. An IdentityCollection lives for one write or read pass
 * and maps each instance to an integer key. An object met again in that pass is written as its key
 * alone, and on reading that key returns the same instance. write and read must keep one field
 * order: the key, then is_tax_set as an int, then category_uuid as a string.
 */
package com.braritec.pos.data.room.tax;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CategoryTax$$Parcelable
		implements Parcelable, ParcelWrapper<com.braritec.pos.data.room.tax.CategoryTax>		{

	private CategoryTax categoryTax;
	public static final Parcelable.Creator<CategoryTax$$Parcelable> CREATOR
	= new Parcelable.Creator<CategoryTax$$Parcelable>() { 
		public  CategoryTax$$Parcelable createFromParcel(Parcel parcel) {
			return new  CategoryTax$$Parcelable(read(parcel, new IdentityCollection()));
		}	
		public  CategoryTax$$Parcelable[] newArray(int size) {
			return new  CategoryTax$$Parcelable[size];
		}
	};

	public  CategoryTax$$Parcelable(com.braritec.pos.data.room.tax.CategoryTax tax) { 
		categoryTax = tax; 
	} 

	public void writeToParcel(Parcel parcel, int flags) { 
		write(categoryTax, parcel, flags, new IdentityCollection()); 
	}

	/**
	 * The first time an instance is seen it is registered and written in full; later sightings
	 * write only its key. Writing one object twice in a pass gives the sequence key, flag, uuid,
	 * key.
	 */
	public static void write(com.braritec.pos.data.room.tax.CategoryTax tax, Parcel parcel, int flags, IdentityCollection identityMap) {
		int key = identityMap.getKey(tax);
		if (key != -1) {
			parcel.writeInt(key); 
		} else { 
			int newKey = identityMap.put(tax); 
			parcel.writeInt(newKey); 
			parcel.writeInt(InjectionUtil.getField(int.class, com.braritec.pos.data.room.tax.CategoryTax.class, tax, "is_tax_set").intValue()); 
			parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.room.tax.CategoryTax.class, tax, "category_uuid")); 
		} 
	}

	public int describeContents() { 
						return 0; 
	} 

	public com.braritec.pos.data.room.tax.CategoryTax getParcel() { 
		return categoryTax; 
	} 

	/**
	 * A key already in the map returns the stored instance, unless that slot is only reserved. A
	 * reserved slot means the object is still being built, so the instance loop throws instead of
	 * returning a half-filled object.
	 */
	public static com.braritec.pos.data.room.tax.CategoryTax read(Parcel parcel, IdentityCollection identityMap) {
		int key = parcel.readInt();
		if (identityMap.containsKey(key)) {
			if (identityMap.isReserved(key)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); 
			} 
			return (com.braritec.pos.data.room.tax.CategoryTax) identityMap.get(key); 
		} 
		// Reserving a slot before the fields are read lets any nested reference back to this
		// object be caught as a loop.
		int reservation = identityMap.reserve(); 
		CategoryTax tax = new com.braritec.pos.data.room.tax.CategoryTax();
		identityMap.put(reservation, tax); 
		InjectionUtil.setField(com.braritec.pos.data.room.tax.CategoryTax.class, tax, "is_tax_set", parcel.readInt()); 
		InjectionUtil.setField(com.braritec.pos.data.room.tax.CategoryTax.class, tax, "category_uuid", parcel.readString());
		// The finished object is also stored under the key read from the parcel, so later
		// references to that key resolve to it.
		identityMap.put(key, tax);
		return tax;
	}

}
