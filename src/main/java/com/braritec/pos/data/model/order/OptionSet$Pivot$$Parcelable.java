/*
 * Serializes an OptionSet.Pivot to and from a Parcel through InjectionUtil reflection, either
 * directly or from OptionSet$Option$$Parcelable with a shared IdentityCollection. Pivot holds no
 * nested objects, so write and read are a flat sequence of four strings and one nullable price.
 */
package com.braritec.pos.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OptionSet$Pivot$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.order.OptionSet.Pivot>
{

  /**
   * Pivot held by this wrapper and returned unchanged by getParcel.
   */
  private com.braritec.pos.data.model.order.OptionSet.Pivot pivot$$0;

  public final static Parcelable.Creator<OptionSet$Pivot$$Parcelable> CREATOR = new Creator<OptionSet$Pivot$$Parcelable>() {


    public OptionSet$Pivot$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new OptionSet$Pivot$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public OptionSet$Pivot$$Parcelable[] newArray(int size) {
      return new OptionSet$Pivot$$Parcelable[size];
    }

  }
  ;

  public OptionSet$Pivot$$Parcelable(com.braritec.pos.data.model.order.OptionSet.Pivot pivot$$1) {
    pivot$$0 = pivot$$1;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(pivot$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.braritec.pos.data.model.order.OptionSet.Pivot pivot$$2, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // -1 means the first occurrence in this parcel; a Pivot shared by several options is written
    // in full once and afterwards only as its key.
    int identity$$0 = identityMap$$0 .getKey(pivot$$2);
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      // Written order is createdAt, price, itemUuid, updatedAt, optionUuid, and read must follow
      // it exactly.
      parcel$$1 .writeInt(identityMap$$0 .put(pivot$$2));
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.Pivot.class, pivot$$2, "createdAt"));
      // A null price writes -1 alone; a value writes 1 and then the long, so 150 becomes 1, 150.
      if ((InjectionUtil.getField(java.lang.Long.class, com.braritec.pos.data.model.order.OptionSet.Pivot.class, pivot$$2, "price")) == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeLong((InjectionUtil.getField(java.lang.Long.class, com.braritec.pos.data.model.order.OptionSet.Pivot.class, pivot$$2, "price")).longValue());
      }
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.Pivot.class, pivot$$2, "itemUuid"));
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.Pivot.class, pivot$$2, "updatedAt"));
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.Pivot.class, pivot$$2, "optionUuid"));
    }
  }

  public com.braritec.pos.data.model.order.OptionSet.Pivot getParcel() {
    return pivot$$0;
  }

  public static com.braritec.pos.data.model.order.OptionSet.Pivot read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    // A known identity returns the Pivot already built in this read, so options that shared a
    // pivot still share one afterwards.
    int identity$$1 = parcel$$4 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.braritec.pos.data.model.order.OptionSet.Pivot) identityMap$$1 .get(identity$$1));
    }
    // Stored under a reserved key first, then under identity$$1 once its fields are set.
    int key$$0 = identityMap$$1 .reserve();
    com.braritec.pos.data.model.order.OptionSet.Pivot pivot$$3 = new com.braritec.pos.data.model.order.OptionSet.Pivot();
    identityMap$$1 .put(key$$0, pivot$$3);
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Pivot.class, pivot$$3, "createdAt", parcel$$4 .readString());
    Long price$$0;
    // A negative marker restores a null price without reading a long.
    if ((parcel$$4 .readInt()) < 0) {
      price$$0 = null;
    } else {
      price$$0 = parcel$$4 .readLong();
    }
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Pivot.class, pivot$$3, "price", price$$0);
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Pivot.class, pivot$$3, "itemUuid", parcel$$4 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Pivot.class, pivot$$3, "updatedAt", parcel$$4 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Pivot.class, pivot$$3, "optionUuid", parcel$$4 .readString());
    // Registered under the parcel identity for later back-references.
    identityMap$$1 .put(identity$$1, pivot$$3);
    return pivot$$3;
  }

  public int describeContents() {
    return  0;
  }

}
