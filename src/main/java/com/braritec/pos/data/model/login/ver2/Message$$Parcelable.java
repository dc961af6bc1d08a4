/*
 * Carries a Message through an Android Parcel via Parceler; Message has no fields, so only an
 * identity key is ever written and read. createFromParcel and writeToParcel each open a new
 * IdentityCollection. The static write and read accept a shared one, so repeated references to the
 * same instance in one pass map back to a single object.
 */
package com.braritec.pos.data.model.login.ver2;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Message$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.login.ver2.Message>
{

    private com.braritec.pos.data.model.login.ver2.Message message$$0;
    public final static android.os.Parcelable.Creator<Message$$Parcelable> CREATOR = new Creator<Message$$Parcelable>() {


        @Override
        public Message$$Parcelable createFromParcel(final Parcel parcel$$2) {
            return new Message$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public Message$$Parcelable[] newArray(final int size) {
            return new Message$$Parcelable[size] ;
        }

    }
    ;

    public Message$$Parcelable(final com.braritec.pos.data.model.login.ver2.Message message$$2) {
        message$$0 = message$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        write(message$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(final com.braritec.pos.data.model.login.ver2.Message message$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        // -1 marks an instance not yet seen in this pass; in either case a single int is the whole
        // payload.
        int identity$$0 = identityMap$$0 .getKey(message$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(message$$1));
        }
    }

    @Override
    public com.braritec.pos.data.model.login.ver2.Message getParcel() {
        return message$$0;
    }

    public static com.braritec.pos.data.model.login.ver2.Message read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved key points at an object whose read is still under way; the loop cannot be
            // resolved, so reading aborts.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.model.login.ver2.Message) identityMap$$1 .get(identity$$1));
        } else {
            // With no fields to read, the new Message is registered under both the reserved key
            // and the parcel's key straight away.
            int key$$0 = identityMap$$1 .reserve();
            com.braritec.pos.data.model.login.ver2.Message message$$3 = new com.braritec.pos.data.model.login.ver2.Message();
            identityMap$$1 .put(key$$0, message$$3);
            identityMap$$1 .put(identity$$1, message$$3);
            return message$$3;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
