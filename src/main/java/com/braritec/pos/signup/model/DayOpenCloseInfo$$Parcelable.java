/*
 * Lets a DayOpenCloseInfo travel in an Android Parcel by writing and reading its fields in a fixed
 * order, with an IdentityCollection tracking instances already handled. write gives each unseen
 * object a key and writes that key first. It then writes the 24-hour flag, the from and to TimeDay
 * values through the TimeDay wrapper, and the open int. An instance seen before is written as its
 * key alone. read consumes exactly the same sequence, so any change to one side must be matched on
 * the other, and CREATOR rebuilds the wrapper from a parcel.
 */
package com.braritec.pos.signup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DayOpenCloseInfo$$Parcelable implements Parcelable, ParcelWrapper<com.braritec.pos.signup.model.DayOpenCloseInfo> {

	private com.braritec.pos.signup.model.DayOpenCloseInfo dayOpenCloseInfo;

	public DayOpenCloseInfo$$Parcelable(com.braritec.pos.signup.model.DayOpenCloseInfo dayOpenCloseInfo) {
			this.dayOpenCloseInfo = dayOpenCloseInfo;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(dayOpenCloseInfo, parcel, flags, new IdentityCollection());
	}

	/**
	 * getKey returns -1 for an object not yet in the collection; a repeat is written as its key
	 * alone, so an instance referenced twice comes back as one shared object rather than two
	 * copies.
	 */
	public static void write(com.braritec.pos.signup.model.DayOpenCloseInfo info, Parcel parcel, int flags, IdentityCollection identityCollection) {
		int key = identityCollection.getKey(info);
		if (key != -1) {
			parcel.writeInt(key);
		} else {
			parcel.writeInt(identityCollection.put(info));
			// The boolean goes out as 1 or 0, and read treats only 1 as true.
			parcel.writeInt(info.isOpen24h()  ? 1 : 0);
			// The same IdentityCollection is passed down, so a TimeDay used for both from and to
			// is written in full once and as a bare key the second time.
			com.braritec.pos.signup.model.DayOpenCloseInfo$TimeDay$$Parcelable.write(info.from, parcel, flags, identityCollection);
			com.braritec.pos.signup.model.DayOpenCloseInfo$TimeDay$$Parcelable.write(info.to, parcel, flags, identityCollection);
			parcel.writeInt(info.getOpen());
		}
	}

	@Override
	public com.braritec.pos.signup.model.DayOpenCloseInfo getParcel() {
		return dayOpenCloseInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static com.braritec.pos.signup.model.DayOpenCloseInfo read(Parcel parcel, IdentityCollection identityCollection) {
		int key = parcel.readInt();
		if (identityCollection.containsKey(key)) {
			if(identityCollection.isReserved(key)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.braritec.pos.signup.model.DayOpenCloseInfo) identityCollection.get(key);
		} else {
			// The empty instance is registered before its nested TimeDay values are read; meeting
			// a key that is still marked reserved means a cycle that cannot be resolved, which is
			// the exception thrown above.
			int reserved = identityCollection.reserve();
			com.braritec.pos.signup.model.DayOpenCloseInfo info= new com.braritec.pos.signup.model.DayOpenCloseInfo();
			identityCollection.put(reserved, info);
			info.setOpen24h(parcel.readInt() == 1);
			info.setFrom(com.braritec.pos.signup.model.DayOpenCloseInfo$TimeDay$$Parcelable.read(parcel, identityCollection));
			info.setTo(com.braritec.pos.signup.model.DayOpenCloseInfo$TimeDay$$Parcelable.read(parcel, identityCollection));
			info.setOpen(parcel.readInt());
			// The instance is stored under the key read from the parcel only after every field is
			// set, so later references to that key return this same object.
			identityCollection.put(key, info);
			return info;
		}
	}

    public static final Parcelable.Creator<DayOpenCloseInfo$$Parcelable> CREATOR = new Parcelable.Creator<DayOpenCloseInfo$$Parcelable>() {
			@Override
			public DayOpenCloseInfo$$Parcelable createFromParcel(Parcel parcel) {
				// Each parcel is read with a fresh collection, so keys only link objects written
				// within one writeToParcel call.
				return new DayOpenCloseInfo$$Parcelable(read(parcel, new IdentityCollection()));
			}

			@Override
			public DayOpenCloseInfo$$Parcelable[] newArray(int size) {
				return new DayOpenCloseInfo$$Parcelable[size];
			}
	};
}
