/*
 * Wraps an OrderLog so it can travel in an Android Parcel using the Parceler identity-map scheme.
 * OrderLog declares no fields, so write() puts down only an identity number and read() only
 * rebuilds an empty instance. The back-reference check still applies, so the same OrderLog written
 * twice in one parcel is restored as one shared object.
 */
package com.braritec.pos.data.model.order;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderLog$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.order.OrderLog>
{

  private com.braritec.pos.data.model.order.OrderLog orderLog$$0;

  public OrderLog$$Parcelable(com.braritec.pos.data.model.order.OrderLog orderLog$$2) {
    orderLog$$0 = orderLog$$2;
  }

  @Override
  public int describeContents() {
    // No file descriptors or special contents are stored.
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    // A fresh identity map per top-level write keeps back-references local to this parcel.
    write(orderLog$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.braritec.pos.data.model.order.OrderLog orderLog$$1, android.os.Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(orderLog$$1);
    // A previously written instance costs one int, its existing key.
    if (identity$$0 != -1) {
      parcel$$3 .writeInt(identity$$0);
    }
    else {
      // The new key is the whole record, since there are no fields to follow it. Any field later
      // added to OrderLog would need a matching write here and a read in read().
      parcel$$3 .writeInt(identityMap$$0 .put(orderLog$$1));
    }
  }

  @Override
  public com.braritec.pos.data.model.order.OrderLog getParcel() {
    return orderLog$$0;
  }

  public static final Parcelable.Creator<com.braritec.pos.data.model.order.OrderLog$$Parcelable> CREATOR = new Parcelable.Creator<com.braritec.pos.data.model.order.OrderLog$$Parcelable>()
  {


    @Override
    public com.braritec.pos.data.model.order.OrderLog$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
      return new com.braritec.pos.data.model.order.OrderLog$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public com.braritec.pos.data.model.order.OrderLog$$Parcelable[] newArray(int size) {
      return new com.braritec.pos.data.model.order.OrderLog$$Parcelable[size];
    }
  }
  ;

  public static com.braritec.pos.data.model.order.OrderLog read(android.os.Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1 .readInt();
    // A key already in the map refers back to an earlier record, and a key that is still only
    // reserved signals an unresolved loop.
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.braritec.pos.data.model.order.OrderLog) identityMap$$1 .get(identity$$1);
    }
    // The reserved key is filled in at once because nothing remains to read. The instance is then
    // also registered under the parcel's number for later back-references.
    int key$$0 = identityMap$$1 .reserve();
    com.braritec.pos.data.model.order.OrderLog orderLog$$0 = new com.braritec.pos.data.model.order.OrderLog();
    identityMap$$1 .put(key$$0, orderLog$$0);
    identityMap$$1 .put(identity$$1, orderLog$$0);
    return orderLog$$0;
  }

}
