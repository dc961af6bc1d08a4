/*
 * Wraps a TranslationBase so it can be stored in an Android Parcel by writing and reading its four
 * string fields. The static write and read methods share an IdentityCollection, so an object
 * already handled in the same operation is sent as its integer key alone, and read returns the
 * earlier instance for that key. Fields must be read back in the order write emits them: reason,
 * langIsoCode, name, description.
 */
package com.braritec.pos.setting.language;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceled type for com.braritec.pos.setting.language.TranslationBase
 */
public class TranslationBase$$Parcelable implements Parcelable, ParcelWrapper<com.braritec.pos.setting.language.TranslationBase> {

  private com.braritec.pos.setting.language.TranslationBase translationBase;

  // Parcelable Creator - start
  @SuppressWarnings("hiding") // Suppress warnings in case com.braritec.pos.setting.language.TranslationBase extends something that is Parcelable
  public static final Creator<TranslationBase$$Parcelable> CREATOR = new Creator<TranslationBase$$Parcelable>() {
    @Override
    public TranslationBase$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level unparcel starts with a fresh identity map, so keys are shared only within a
      // single read.
      return new TranslationBase$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public TranslationBase$$Parcelable[] newArray(int count) {
      return new TranslationBase$$Parcelable[count];
    }
  };
  // Parcelable Creator - end

  public TranslationBase$$Parcelable(com.braritec.pos.setting.language.TranslationBase base) {
    translationBase = base;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(translationBase, parcel, flags, new IdentityCollection());
  }

  public static void write(com.braritec.pos.setting.language.TranslationBase base, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 when base is not yet in the map; otherwise only the existing key is written
    // and the fields are skipped.
    int identity = identityMap.getKey(base);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(base));
      parcel.writeString(base.reason);
      parcel.writeString(base.langIsoCode);
      parcel.writeString(base.name);
      parcel.writeString(base.description);
    }
  }

  @Override
  public com.braritec.pos.setting.language.TranslationBase getParcel() {
    return translationBase;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static com.braritec.pos.setting.language.TranslationBase read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.braritec.pos.setting.language.TranslationBase) identityMap.get(identity);
    } else {
        // The reserved slot holds the new object while its fields are read, so meeting a reserved
        // key again means a loop, which is checked above.
        int reservedIdentity = identityMap.reserve();
        com.braritec.pos.setting.language.TranslationBase base = new com.braritec.pos.setting.language.TranslationBase();
        identityMap.put(reservedIdentity, base);
      base.reason = parcel.readString();
      base.langIsoCode = parcel.readString();
      base.name = parcel.readString();
      base.description = parcel.readString();
        // Registers the object under the key read from the parcel so that later back-references to
        // it resolve.
        identityMap.put(identity, base);
      return base;
    }
  }

}
