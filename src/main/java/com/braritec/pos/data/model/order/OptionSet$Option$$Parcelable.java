/*
 * Serializes an OptionSet.Option to and from a Parcel, field by field through InjectionUtil
 * reflection. It is called directly through CREATOR and writeToParcel, each with its own
 * IdentityCollection, and from OptionSet$$Parcelable with that class's shared map, so options,
 * their translations and their pivot share one numbering within a parcel. Nested TranslationBase
 * entries go through TranslationBase$$Parcelable and the pivot through
 * OptionSet$Pivot$$Parcelable, at the same position on write and read. The photo field is not
 * written, so after a read it keeps its default of null.
 */
package com.braritec.pos.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritec.pos.setting.language.TranslationBase$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OptionSet$Option$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.order.OptionSet.Option>
{

  /**
   * Option wrapped by this Parcelable; getParcel returns it as is.
   */
  private com.braritec.pos.data.model.order.OptionSet.Option option$$0;

  public final static Parcelable.Creator<OptionSet$Option$$Parcelable> CREATOR = new Creator<OptionSet$Option$$Parcelable>() {


    public OptionSet$Option$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Uses a fresh identity map: this path runs when an Option is parcelled on its own rather
      // than inside an OptionSet.
      return new OptionSet$Option$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public OptionSet$Option$$Parcelable[] newArray(int size) {
      return new OptionSet$Option$$Parcelable[size];
    }

  }
  ;

  public OptionSet$Option$$Parcelable(com.braritec.pos.data.model.order.OptionSet.Option option$$1) {
    option$$0 = option$$1;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(option$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.braritec.pos.data.model.order.OptionSet.Option option$$2, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // -1 means this Option has not been written in this parcel yet. Otherwise only its key goes
    // out, and read returns the instance it already built.
    int identity$$0 = identityMap$$0 .getKey(option$$2);
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      // The new key comes first, then the fields in a fixed order that read repeats exactly.
      parcel$$1 .writeInt(identityMap$$0 .put(option$$2));
      // trackable, isOriginal and price are nullable Longs. Each writes -1 when null, or 1 and
      // then the long; for example, price 2500 becomes 1, 2500.
      if ((InjectionUtil.getField(java.lang.Long.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "trackable")) == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeLong((InjectionUtil.getField(java.lang.Long.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "trackable")).longValue());
      }
      // Parcel.writeString accepts null and readString returns it as null, so these string fields
      // need no presence marker.
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "type"));
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "uuid"));
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "optionUuid"));
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "optSetUuid"));
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "createdAt"));
      if ((InjectionUtil.getField(java.lang.Long.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "isOriginal")) == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeLong((InjectionUtil.getField(java.lang.Long.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "isOriginal")).longValue());
      }
      if ((InjectionUtil.getField(java.lang.Long.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "price")) == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeLong((InjectionUtil.getField(java.lang.Long.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "price")).longValue());
      }
      // A null list writes -1; otherwise the size, then each TranslationBase through the shared
      // identity map.
      if ((InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.setting.language.TranslationBase>>()
      , com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "translations")) == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt((InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.setting.language.TranslationBase>>()
        , com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "translations")).size());
        for (com.braritec.pos.setting.language.TranslationBase translationBase$$0 : (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.setting.language.TranslationBase>>()
        , com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "translations"))) {
          TranslationBase$$Parcelable.write(translationBase$$0, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "name"));
      // The pivot has no null marker here: the Pivot write emits its own identity key first, and
      // read calls OptionSet$Pivot$$Parcelable.read at the same spot.
      OptionSet$Pivot$$Parcelable.write(InjectionUtil.getField(com.braritec.pos.data.model.order.OptionSet.Pivot.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "pivot"), parcel$$1, flags$$0, identityMap$$0);
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "id"));
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.Option.class, option$$2, "updatedAt"));
    }
  }

  public com.braritec.pos.data.model.order.OptionSet.Option getParcel() {
    return option$$0;
  }

  public static com.braritec.pos.data.model.order.OptionSet.Option read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    // Either a back-reference to an Option already read in this parcel, or the key of a new one.
    int identity$$1 = parcel$$4 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A reserved identity means this Option's read is still in progress higher up, so reaching
      // it again is treated as a loop.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.braritec.pos.data.model.order.OptionSet.Option) identityMap$$1 .get(identity$$1));
    }
    // The new Option is stored under a reserved key before its nested translations and pivot are
    // read, and under identity$$1 at the end.
    int key$$0 = identityMap$$1 .reserve();
    com.braritec.pos.data.model.order.OptionSet.Option option$$3 = new com.braritec.pos.data.model.order.OptionSet.Option();
    identityMap$$1 .put(key$$0, option$$3);
    Long trackable$$0;
    // A marker < 0 means trackable was null and no long follows; isOriginal and price below follow
    // the same pattern.
    if ((parcel$$4 .readInt()) < 0) {
      trackable$$0 = null;
    } else {
      trackable$$0 = parcel$$4 .readLong();
    }
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Option.class, option$$3, "trackable", trackable$$0);
    // Strings are read in write order: type, uuid, optionUuid, optSetUuid, createdAt. Swapping one
    // pair on only one side would silently exchange their values.
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Option.class, option$$3, "type", parcel$$4 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Option.class, option$$3, "uuid", parcel$$4 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Option.class, option$$3, "optionUuid", parcel$$4 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Option.class, option$$3, "optSetUuid", parcel$$4 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Option.class, option$$3, "createdAt", parcel$$4 .readString());
    Long isOriginal$$0;
    if ((parcel$$4 .readInt()) < 0) {
      isOriginal$$0 = null;
    } else {
      isOriginal$$0 = parcel$$4 .readLong();
    }
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Option.class, option$$3, "isOriginal", isOriginal$$0);
    Long price$$0;
    if ((parcel$$4 .readInt()) < 0) {
      price$$0 = null;
    } else {
      price$$0 = parcel$$4 .readLong();
    }
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Option.class, option$$3, "price", price$$0);
    // -1 restores null; any non-negative count rebuilds an ArrayList with that many entries.
    int length$$0 = parcel$$4 .readInt();
    java.util.List<com.braritec.pos.setting.language.TranslationBase> translationList$$0;
    if (length$$0 < 0) {
      translationList$$0 = null;
    } else {
      translationList$$0 = new java.util.ArrayList<com.braritec.pos.setting.language.TranslationBase>();
      for (int i$$0 = 0; i$$0 < length$$0; i$$0++) {
        translationList$$0 .add(TranslationBase$$Parcelable.read(parcel$$4, identityMap$$1));
      }
    }
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Option.class, option$$3, "translations", translationList$$0);
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Option.class, option$$3, "name", parcel$$4 .readString());
    // The pivot read sits between name and id, matching write. Moving it on one side only would
    // misalign every later field.
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Option.class, option$$3, "pivot", OptionSet$Pivot$$Parcelable.read(parcel$$4, identityMap$$1));
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Option.class, option$$3, "id", parcel$$4 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.Option.class, option$$3, "updatedAt", parcel$$4 .readString());
    // Final registration under the parcel identity lets later back-references resolve to this
    // object.
    identityMap$$1 .put(identity$$1, option$$3);
    return option$$3;
  }

  public int describeContents() {
    return  0;
  }

}
