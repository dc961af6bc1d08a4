/*
 * Lets a DayOpenCloseInfo.TimeDay travel in an Android Parcel, using an IdentityCollection so that
 * an instance seen again is written and restored by key instead of in full. write sends the key,
 * then hour, time, day and minute in that order. read consumes the same order and registers the
 * new instance before filling it. The DayOpenCloseInfo wrapper calls these static methods with its
 * own collection, so TimeDay keys share one numbering with their parent.
 */
package com.braritec.pos.signup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DayOpenCloseInfo$TimeDay$$Parcelable implements Parcelable, ParcelWrapper<com.braritec.pos.signup.model.DayOpenCloseInfo.TimeDay> {

	private com.braritec.pos.signup.model.DayOpenCloseInfo.TimeDay timeDay;

	public DayOpenCloseInfo$TimeDay$$Parcelable(com.braritec.pos.signup.model.DayOpenCloseInfo.TimeDay timeDay) {
			this.timeDay = timeDay;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(timeDay, parcel, flags, new IdentityCollection());
	}

	/**
	 * A key of -1 means the instance is new and its four fields follow; any other value is written
	 * alone and resolved on read to the object already built.
	 */
	public static void write(com.braritec.pos.signup.model.DayOpenCloseInfo.TimeDay day, Parcel parcel, int flags, IdentityCollection identityCollection) {
		int key = identityCollection.getKey(day);
		if (key != -1) {
			parcel.writeInt(key);
		} else {
			// put assigns the key that read will later use to find this instance, so it must be
			// written before the fields.
			parcel.writeInt(identityCollection.put(day));
			parcel.writeInt(day.getHour());
			// The text field sits between hour and day, so read must call readString at exactly
			// this point or every later int would be misread.
			parcel.writeString(day.getTime());
			parcel.writeInt(day.getDay());
			parcel.writeInt(day.getMinute());
		}
	}

	@Override
	public com.braritec.pos.signup.model.DayOpenCloseInfo.TimeDay getParcel() {
		return timeDay;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static com.braritec.pos.signup.model.DayOpenCloseInfo.TimeDay read(Parcel parcel, IdentityCollection identityCollection) {
		int key = parcel.readInt();
		if (identityCollection.containsKey(key)) {
			if(identityCollection.isReserved(key)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.braritec.pos.signup.model.DayOpenCloseInfo.TimeDay) identityCollection.get(key);
		} else {
			// Registering the empty instance before reading fields lets a key that is still
			// reserved be detected as an instance loop.
			int reserved = identityCollection.reserve();
			com.braritec.pos.signup.model.DayOpenCloseInfo.TimeDay day= new com.braritec.pos.signup.model.DayOpenCloseInfo.TimeDay();
			identityCollection.put(reserved, day);
			day.setHour(parcel.readInt());
			day.setTime(parcel.readString());
			day.setDay(parcel.readInt());
			day.setMinute(parcel.readInt());
			identityCollection.put(key, day);
			return day;
		}
	}

    public static final Parcelable.Creator<DayOpenCloseInfo$TimeDay$$Parcelable> CREATOR = new Parcelable.Creator<DayOpenCloseInfo$TimeDay$$Parcelable>() {
			@Override
			public DayOpenCloseInfo$TimeDay$$Parcelable createFromParcel(Parcel parcel) {
				// A standalone TimeDay parcel gets its own empty collection, independent of any
				// parent DayOpenCloseInfo.
				return new DayOpenCloseInfo$TimeDay$$Parcelable(read(parcel, new IdentityCollection()));
			}

			@Override
			public DayOpenCloseInfo$TimeDay$$Parcelable[] newArray(int size) {
				return new DayOpenCloseInfo$TimeDay$$Parcelable[size];
			}
	};
}
