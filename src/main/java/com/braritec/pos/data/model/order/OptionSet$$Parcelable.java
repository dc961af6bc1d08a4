/*
 * Serializes an OptionSet to and from an Android Parcel for the Parceler library, reading and
 * writing each field by name through InjectionUtil reflection. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection. That map is handed down to
 * TranslationBase$$Parcelable and OptionSet$Option$$Parcelable, so one instance reached twice in
 * the same parcel is written once and restored as a single shared object. The static write and
 * read must visit the fields in exactly the same order, with the same null markers, because the
 * parcel carries no field names.
 */
package com.braritec.pos.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritec.pos.setting.language.TranslationBase$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OptionSet$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.order.OptionSet>
{

  /**
   * Wrapped instance: set by the constructor, or by CREATOR after reading, and returned unchanged
   * by getParcel.
   */
  private com.braritec.pos.data.model.order.OptionSet optionSet$$0;

  public final static Parcelable.Creator<OptionSet$$Parcelable> CREATOR = new Creator<OptionSet$$Parcelable>() {


    public OptionSet$$Parcelable createFromParcel(Parcel parcel$$3) {
      // A new IdentityCollection for each top-level read keeps identities from one parcel out of
      // another.
      return new OptionSet$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public OptionSet$$Parcelable[] newArray(int size) {
      return new OptionSet$$Parcelable[size];
    }

  }
  ;

  public OptionSet$$Parcelable(com.braritec.pos.data.model.order.OptionSet optionSet$$1) {
    optionSet$$0 = optionSet$$1;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Identities are scoped to this one write, so each top-level write numbers its instances
    // independently of earlier writes.
    write(optionSet$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.braritec.pos.data.model.order.OptionSet optionSet$$2, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey gives -1 for an instance not yet written in this parcel. Any other value means it was
    // already written, and only that key is emitted as a back-reference.
    int identity$$0 = identityMap$$0 .getKey(optionSet$$2);
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      // put registers the instance and returns its new key, which goes first so read can tell a
      // fresh instance from a back-reference.
      parcel$$1 .writeInt(identityMap$$0 .put(optionSet$$2));
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "outletUuid"));
      // A nullable Integer uses a presence marker: -1 alone for null, or 1 followed by the value.
      // For example, maxChoice 3 writes 1 then 3, and read tests the marker for < 0.
      if ((InjectionUtil.getField(java.lang.Integer.class, com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "maxChoice")) == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt((InjectionUtil.getField(java.lang.Integer.class, com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "maxChoice")).intValue());
      }
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "optSetUuid"));
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "createdAt"));
      // isOriginal is a primitive int, so it is written without a marker; getField hands it back
      // boxed, hence intValue().
      parcel$$1 .writeInt((InjectionUtil.getField(int.class, com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "isOriginal")).intValue());
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "multipleOption"));
      // A list is written as -1 when null, otherwise as its size followed by each element. An
      // empty list writes just 0 and is read back as an empty ArrayList, not null.
      if ((InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.setting.language.TranslationBase>>()
      , com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "translations")) == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt((InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.setting.language.TranslationBase>>()
        , com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "translations")).size());
        for (com.braritec.pos.setting.language.TranslationBase translationBase$$0 : (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.setting.language.TranslationBase>>()
        , com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "translations"))) {
          // Passes the shared identityMap, so a TranslationBase already written elsewhere in this
          // parcel becomes a back-reference.
          TranslationBase$$Parcelable.write(translationBase$$0, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "name"));
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "id"));
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "multipleChoice"));
      parcel$$1 .writeInt((InjectionUtil.getField(int.class, com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "minChoice")).intValue());
      if ((InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.data.model.order.OptionSet.Option>>()
      , com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "option")) == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt((InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.data.model.order.OptionSet.Option>>()
        , com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "option")).size());
        for (com.braritec.pos.data.model.order.OptionSet.Option option$$2 : (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.data.model.order.OptionSet.Option>>()
        , com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "option"))) {
          // Each Option is written with its own nested translations and pivot through the same
          // identity map.
          OptionSet$Option$$Parcelable.write(option$$2, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      // updatedAt is the last field written, so read must also end with it.
      parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.order.OptionSet.class, optionSet$$2, "updatedAt"));
    }
  }

  public com.braritec.pos.data.model.order.OptionSet getParcel() {
    return optionSet$$0;
  }

  public static com.braritec.pos.data.model.order.OptionSet read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
    // The first int is either a back-reference key or the key of a new instance, as chosen by
    // write.
    int identity$$1 = parcel$$4 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A reserved key marks an instance whose read has begun but not finished. Reaching it again
      // is treated as a loop and throws ParcelerRuntimeException.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.braritec.pos.data.model.order.OptionSet) identityMap$$1 .get(identity$$1));
    }
    // The blank instance is stored under a freshly reserved key before any field is read. Once
    // every field is set, it is also stored under the identity read from the parcel, so later
    // back-references to that identity return this same object.
    int key$$0 = identityMap$$1 .reserve();
    // Needs OptionSet's no-argument constructor; fields are then filled by reflection, so
    // OptionSet's setters are not called.
    com.braritec.pos.data.model.order.OptionSet optionSet$$3 = new com.braritec.pos.data.model.order.OptionSet();
    identityMap$$1 .put(key$$0, optionSet$$3);
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.class, optionSet$$3, "outletUuid", parcel$$4 .readString());
    Integer maxChoice$$0;
    // A negative marker means maxChoice was null and no value follows.
    if ((parcel$$4 .readInt()) < 0) {
      maxChoice$$0 = null;
    } else {
      maxChoice$$0 = parcel$$4 .readInt();
    }
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.class, optionSet$$3, "maxChoice", maxChoice$$0);
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.class, optionSet$$3, "optSetUuid", parcel$$4 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.class, optionSet$$3, "createdAt", parcel$$4 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.class, optionSet$$3, "isOriginal", parcel$$4 .readInt());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.class, optionSet$$3, "multipleOption", parcel$$4 .readString());
    // A negative length restores a null list; zero gives an empty ArrayList.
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
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.class, optionSet$$3, "translations", translationList$$0);
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.class, optionSet$$3, "name", parcel$$4 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.class, optionSet$$3, "id", parcel$$4 .readString());
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.class, optionSet$$3, "multipleChoice", parcel$$4 .readString());
    // minChoice is read without a marker, matching its primitive write.
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.class, optionSet$$3, "minChoice", parcel$$4 .readInt());
    int length$$1 = parcel$$4 .readInt();
    java.util.List<com.braritec.pos.data.model.order.OptionSet.Option> optionList$$0;
    if (length$$1 < 0) {
      optionList$$0 = null;
    } else {
      optionList$$0 = new java.util.ArrayList<com.braritec.pos.data.model.order.OptionSet.Option>();
      for (int i$$1 = 0; i$$1 < length$$1; i$$1++) {
        optionList$$0 .add(OptionSet$Option$$Parcelable.read(parcel$$4, identityMap$$1));
      }
    }
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.class, optionSet$$3, "option", optionList$$0);
    InjectionUtil.setField(com.braritec.pos.data.model.order.OptionSet.class, optionSet$$3, "updatedAt", parcel$$4 .readString());
    // Registered under the parcel's identity only after every field, nested lists included, has
    // been set.
    identityMap$$1 .put(identity$$1, optionSet$$3);
    return optionSet$$3;
  }

  public int describeContents() {
    // No file descriptors are written, so no special content flags are reported.
    return  0;
  }

}
