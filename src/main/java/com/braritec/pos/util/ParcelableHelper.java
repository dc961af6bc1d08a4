package com.braritec.pos.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritec.pos.gson.GsonUtils;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public final class ParcelableHelper {
    /**
     * Copies through a JSON round trip into a new object of the same runtime class. Only what
     * survives the serialization is copied.
     */
    public static <T extends RealmObject> T copyObjectWithGson(T t) {
        return (T) GsonUtils.jsonToObject(GsonUtils.objectToJson(t), t.getClass());
    }

    /**
     * Make a deep copy of Parcelable object, immediately.
     *
     * @param orig The original, non-null parcelable
     * @return The deep copy.
     */
    public static Parcelable immediateDeepCopy(Parcelable orig) {
        return immediateDeepCopy(orig, orig.getClass().getClassLoader());
    }

    /**
     * Make a deep copy of Parcelable object, immediately, give the class loader
     * that this Parcelable should use.
     *
     * @param orig        The original, non-null parcelable
     * @param classLoader Class loader to use for reading back this object.
     * @return The deep copy.
     */
    public static Parcelable immediateDeepCopy(Parcelable orig,
                                               ClassLoader classLoader) {
        Parcel p = null;

        try {
            p = Parcel.obtain();
            // Rewind after writing so the read starts at the beginning of the parcel.
            p.writeParcelable(orig, 0);
            p.setDataPosition(0);
            return p.readParcelable(classLoader);
        } finally {
            if (p != null)
                p.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> cloneList(List<T> source) {
        // The source must be an ArrayList or this cast throws. ArrayList.clone is shallow, so the
        // items themselves are shared.
        return (List<T>) ((ArrayList<T>) source).clone();
    }

    /**
     * Items that throw or copy to null are dropped, so the result can be shorter than the source.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> copyArrayParcelObject(List<T> source) {
        List<T> targetList = new ArrayList<>();

        for (T item : source) {
            T target = null;
            try {
                target = copyParcelObject(item);
            } catch (Exception ignored) {
            }

            if (target != null)
                targetList.add(target);
        }

        return targetList;
    }

    @SuppressWarnings("unchecked")
    public static <T> T copyParcelObject(T source) {
        T destination = null;

        try {
            destination = (T) Parcels.unwrap(immediateDeepCopy(Parcels
                    .wrap(source)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return destination;
    }
}
