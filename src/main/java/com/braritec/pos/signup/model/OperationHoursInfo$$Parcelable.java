/*
 * Turns an OperationHoursInfo into an Android Parcel and rebuilds it, following the Parceler
 * wrapper pattern. The wrapper holds one instance. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, and the static write and read pass that same collection down into
 * DayOpenCloseInfo$$Parcelable. That way an object met twice in one parcel is stored once and is
 * later written only as a back-reference key. Write and read must handle fields in the same order:
 * identity key, list size, list items, then the isShowDay flag.
 */
package com.braritec.pos.signup.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OperationHoursInfo$$Parcelable implements Parcelable, ParcelWrapper<com.braritec.pos.signup.model.OperationHoursInfo> {

	private com.braritec.pos.signup.model.OperationHoursInfo operationHoursInfo$$0;

	public OperationHoursInfo$$Parcelable(com.braritec.pos.signup.model.OperationHoursInfo operationHoursInfo$$2) {
		operationHoursInfo$$0 = operationHoursInfo$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(operationHoursInfo$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(com.braritec.pos.signup.model.OperationHoursInfo operationHoursInfo$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
		// A key other than -1 means this instance was already written into this parcel, so only
		// the key is written and its fields are skipped.
		int identity$$0 = identityMap$$0.getKey(operationHoursInfo$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			parcel$$1.writeInt(identityMap$$0.put(operationHoursInfo$$1));
			if (operationHoursInfo$$1.listDayOpenCloseInfo == null) {
				// -1 marks a null list, so read can restore null instead of an empty list.
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(operationHoursInfo$$1.listDayOpenCloseInfo.size());
				for (DayOpenCloseInfo dayOpenCloseInfo$$4 : operationHoursInfo$$1.listDayOpenCloseInfo) {
					DayOpenCloseInfo$$Parcelable.write(dayOpenCloseInfo$$4, parcel$$1, flags$$0, identityMap$$0);
				}
			}
			// Stored as an int, 1 for true and 0 for false.
			parcel$$1.writeInt(operationHoursInfo$$1.isShowDay ? 1 : 0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.braritec.pos.signup.model.OperationHoursInfo getParcel() {
		return operationHoursInfo$$0;
	}

	public static com.braritec.pos.signup.model.OperationHoursInfo read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$3.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			// A key that is still reserved when read again means the object points back to itself
			// before it was finished, and that cannot be resolved.
			if(identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.braritec.pos.signup.model.OperationHoursInfo) identityMap$$1.get(identity$$1);
		}
		// A key is reserved and the empty instance is registered before its fields are read, so
		// nested items that point back to it get this object.
		int key$$1 = identityMap$$1.reserve();
		com.braritec.pos.signup.model.OperationHoursInfo operationHoursInfo$$3 = new com.braritec.pos.signup.model.OperationHoursInfo();
		identityMap$$1.put(key$$1, operationHoursInfo$$3);
		int int$$3 = parcel$$3.readInt();
		// A negative size restores a null list, and the loop then runs zero times.
		List<DayOpenCloseInfo> arrayList$$4 = int$$3 < 0 ? null : new ArrayList<DayOpenCloseInfo>(int$$3);
		for (int i$$4 = 0; i$$4 < int$$3; i$$4++) {
			DayOpenCloseInfo dayOpenCloseInfo$$5 = DayOpenCloseInfo$$Parcelable.read(parcel$$3, identityMap$$1);
			arrayList$$4.add(dayOpenCloseInfo$$5);
		}
		operationHoursInfo$$3.listDayOpenCloseInfo = arrayList$$4;
		operationHoursInfo$$3.isShowDay = parcel$$3.readInt() == 1;
		// The instance is also recorded under the key read from the parcel, so later
		// back-references in the same parcel resolve to it.
		identityMap$$1.put(identity$$1, operationHoursInfo$$3);
		return operationHoursInfo$$3;
	}

	public static final Parcelable.Creator<OperationHoursInfo$$Parcelable> CREATOR = new Parcelable.Creator<OperationHoursInfo$$Parcelable>() {
		@Override
		public OperationHoursInfo$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new OperationHoursInfo$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public OperationHoursInfo$$Parcelable[] newArray(int size) {
			return new OperationHoursInfo$$Parcelable[size];
		}
	};
}
