/*
 * Flattens an OrderCustomer.GeoLocation_ into a Parcel and rebuilds it, following the same
 * identity-map scheme as the customer wrapper. write() puts down an identity number, then the
 * longitude string and the latitude string. read() takes them back in that order. When called
 * through OrderCustomer$$Parcelable, both methods receive the caller's IdentityCollection, so a
 * shared location instance becomes a back-reference instead of a second copy.
 */
package com.braritec.pos.data.model.order;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderCustomer$GeoLocation_$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_>
{

  /**
   * The wrapped location: the object passed in for writing, or the object rebuilt by CREATOR.
   */
  private com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_ geoLocation_$$0;

  public OrderCustomer$GeoLocation_$$Parcelable(com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_ geoLocation_$$2) {
    geoLocation_$$0 = geoLocation_$$2;
  }

  @Override
  public int describeContents() {
    // Only two strings and an int are stored, so no special contents are reported.
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    // A standalone write starts a new identity map, so it cannot refer back to objects written in
    // other parcels.
    write(geoLocation_$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_ geoLocation_$$1, android.os.Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(geoLocation_$$1);
    // A known instance is written as its number alone, and read() then returns the instance it
    // already rebuilt.
    if (identity$$0 != -1) {
      parcel$$3 .writeInt(identity$$0);
    }
    else {
      // Longitude ("_long") is written before latitude ("lat"), and read() must keep that order.
      // Swapping one side would silently swap the coordinates, because both values are strings.
      parcel$$3 .writeInt(identityMap$$0 .put(geoLocation_$$1));
      parcel$$3 .writeString((String) InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_.class, geoLocation_$$1, "_long"));
      parcel$$3 .writeString((String) InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_.class, geoLocation_$$1, "lat"));
    }
  }

  @Override
  public com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_ getParcel() {
    return geoLocation_$$0;
  }

  /**
   * Android rebuilds this wrapper through the public static CREATOR field.
   */
  public static final Parcelable.Creator<com.braritec.pos.data.model.order.OrderCustomer$GeoLocation_$$Parcelable> CREATOR = new Parcelable.Creator<com.braritec.pos.data.model.order.OrderCustomer$GeoLocation_$$Parcelable>()
  {


    @Override
    public com.braritec.pos.data.model.order.OrderCustomer$GeoLocation_$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
      return new com.braritec.pos.data.model.order.OrderCustomer$GeoLocation_$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public com.braritec.pos.data.model.order.OrderCustomer$GeoLocation_$$Parcelable[] newArray(int size) {
      return new com.braritec.pos.data.model.order.OrderCustomer$GeoLocation_$$Parcelable[size];
    }
  }
  ;

  public static com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_ read(android.os.Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1 .readInt();
    // A number already seen is a back-reference. If its slot is still only reserved, the object is
    // cycling back to one not yet finished, which cannot be resolved.
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_) identityMap$$1 .get(identity$$1);
    }
    // Reserving a slot and storing the new empty instance before reading its fields keeps the map
    // in step with the keys handed out by put() during writing.
    int key$$0 = identityMap$$1 .reserve();
    com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_ geoLocation_$$0 = new com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_();
    identityMap$$1 .put(key$$0, geoLocation_$$0);
    InjectionUtil.setField(com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_.class, geoLocation_$$0, "_long", parcel$$1 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_.class, geoLocation_$$0, "lat", parcel$$1 .readString());
    // Registering under the number read from the parcel lets later back-references with that
    // number return this instance.
    identityMap$$1 .put(identity$$1, geoLocation_$$0);
    return geoLocation_$$0;
  }

}
