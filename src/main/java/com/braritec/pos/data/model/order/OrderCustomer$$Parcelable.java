/*
 * Flattens an OrderCustomer into an Android Parcel and rebuilds it, using the Parceler runtime.
 * write() puts down an identity number followed by each field in a fixed order, handing the geo
 * location and the default Customer to their own wrappers along with the same IdentityCollection.
 * read() consumes the parcel in exactly that order. Because the IdentityCollection is shared
 * across the nested calls, an object that is reached twice is written once and restored as one
 * shared instance. Fields are read and set through InjectionUtil by their name strings.
 */
package com.braritec.pos.data.model.order;

import android.os.Parcelable;

import com.braritec.pos.data.model.customer.Customer$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderCustomer$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.order.OrderCustomer>
{

  /**
   * The wrapped customer: the object passed to the constructor when writing, or the rebuilt object
   * when created from a parcel; getParcel() returns it.
   */
  private com.braritec.pos.data.model.order.OrderCustomer orderCustomer$$0;

  public OrderCustomer$$Parcelable(com.braritec.pos.data.model.order.OrderCustomer orderCustomer$$2) {
    orderCustomer$$0 = orderCustomer$$2;
  }

  @Override
  public int describeContents() {
    // No flags are set, because the parcel holds only strings, ints and nested wrapper data, and
    // no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    // Each top-level write starts a fresh IdentityCollection, so identities are shared only inside
    // this one parcel and not across separate writes.
    write(orderCustomer$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.braritec.pos.data.model.order.OrderCustomer orderCustomer$$1, android.os.Parcel parcel$$3, int flags, IdentityCollection identityMap$$0) {
    // A key other than -1 means this exact instance was already written earlier in the same
    // parcel, so only its number is written as a back-reference and the fields are skipped.
    int identity$$0 = identityMap$$0 .getKey(orderCustomer$$1);
    if (identity$$0 != -1) {
      parcel$$3 .writeInt(identity$$0);
    }
    else {
      // put() assigns the instance a new key and that key leads the record. The ten values that
      // follow must keep the same order and types as the reads in read(): address, addressNote,
      // phone, geoLocation, countryCode, name, cusAddressUuid, mDefaultCustomer, id, email.
      // Adding, dropping or reordering a field on only one side shifts every later read.
      parcel$$3 .writeInt(identityMap$$0 .put(orderCustomer$$1));
      parcel$$3 .writeString((String) InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$1, "address"));
      parcel$$3 .writeString((String) InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$1, "addressNote"));
      parcel$$3 .writeString((String) InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$1, "phone"));
      // The nested location receives the same flags and identity map, so a GeoLocation_ instance
      // shared with another object is written only once.
      OrderCustomer$GeoLocation_$$Parcelable.write((com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_) InjectionUtil.getField(com.braritec.pos.data.model.order.OrderCustomer.GeoLocation_.class, com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$1, "geoLocation"), parcel$$3, flags, identityMap$$0);
      // The cast unboxes the reflected value into a primitive int, matching the readInt() in
      // read().
      parcel$$3 .writeInt((int) InjectionUtil.getField(int.class, com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$1, "countryCode"));
      parcel$$3 .writeString((String) InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$1, "name"));
      parcel$$3 .writeString((String) InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$1, "cusAddressUuid"));
      // The name string "mDefaultCustomer" must match the private field in OrderCustomer; renaming
      // that field breaks this lookup at runtime, not at compile time.
      Customer$$Parcelable.write((com.braritec.pos.data.model.customer.Customer) InjectionUtil.getField(com.braritec.pos.data.model.customer.Customer.class, com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$1, "mDefaultCustomer"), parcel$$3, flags, identityMap$$0);
      parcel$$3 .writeString((String) InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$1, "id"));
      parcel$$3 .writeString((String) InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$1, "email"));
    }
  }

  @Override
  public com.braritec.pos.data.model.order.OrderCustomer getParcel() {
    return orderCustomer$$0;
  }

  /**
   * Android looks up this public static CREATOR field to rebuild the wrapper from a parcel.
   */
  public static final Parcelable.Creator<com.braritec.pos.data.model.order.OrderCustomer$$Parcelable> CREATOR = new Parcelable.Creator<com.braritec.pos.data.model.order.OrderCustomer$$Parcelable>()
  {


    @Override
    public com.braritec.pos.data.model.order.OrderCustomer$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
      // Like writeToParcel, this starts a fresh identity map, so back-references resolve only
      // within this parcel.
      return new com.braritec.pos.data.model.order.OrderCustomer$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public com.braritec.pos.data.model.order.OrderCustomer$$Parcelable[] newArray(int size) {
      return new com.braritec.pos.data.model.order.OrderCustomer$$Parcelable[size];
    }
  }
  ;

  public static com.braritec.pos.data.model.order.OrderCustomer read(android.os.Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1 .readInt();
    // A number already in the map is a back-reference to an earlier record. A reserved entry means
    // that object is still being built, and the loop cannot be resolved, so deserialization stops
    // with an exception.
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.braritec.pos.data.model.order.OrderCustomer) identityMap$$1 .get(identity$$1);
    }
    // A slot is reserved and the empty instance is stored in it before any field is read, so the
    // reservation is filled in before the nested location and customer reads run.
    int key$$0 = identityMap$$1 .reserve();
    com.braritec.pos.data.model.order.OrderCustomer orderCustomer$$0 = new com.braritec.pos.data.model.order.OrderCustomer();
    identityMap$$1 .put(key$$0, orderCustomer$$0);
    InjectionUtil.setField(com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$0, "address", parcel$$1 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$0, "addressNote", parcel$$1 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$0, "phone", parcel$$1 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$0, "geoLocation", OrderCustomer$GeoLocation_$$Parcelable.read(parcel$$1, identityMap$$1));
    InjectionUtil.setField(com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$0, "countryCode", parcel$$1 .readInt());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$0, "name", parcel$$1 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$0, "cusAddressUuid", parcel$$1 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$0, "mDefaultCustomer", Customer$$Parcelable.read(parcel$$1, identityMap$$1));
    InjectionUtil.setField(com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$0, "id", parcel$$1 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OrderCustomer.class, orderCustomer$$0, "email", parcel$$1 .readString());
    // The finished object is also registered under the number read from the parcel, so later
    // back-references with that number return this same instance.
    identityMap$$1 .put(identity$$1, orderCustomer$$0);
    return orderCustomer$$0;
  }

}
