/*
 * Caches every discount row in memory once init subscribes, with a forever observer, to the DAO's
 * LiveData, so reads are plain list accesses; before the first delivery both getters see an empty
 * list. getDefaultDiscounts filters the cache and passes each default item through
 * ParcelableHelper.copyParcelObject before returning it.
 */
package com.braritec.pos.data.room.discount;

import androidx.lifecycle.Observer;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.util.ParcelableHelper;

import java.util.ArrayList;
import java.util.List;

public class DiscountHelper {
    private static DiscountHelper sInstance;
    private List<DiscountItem> mDiscountItems = new ArrayList<>();

    public static DiscountHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DiscountHelper();
        }
        return sInstance;
    }

    private DiscountHelper() {
    }

    public void init() {
        // Each call adds another observer; none is removed here.
        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().discountDao().loadDiscounts().observeForever(new Observer<List<DiscountItem>>() {
            @Override
            public void onChanged(List<DiscountItem> discountItems) {

                // Timestamp strings are cleared on each delivered row before it is cached.
                for (DiscountItem dis : discountItems) {
                    dis.setCreatedAt(null);
                    dis.setDeletedAt(null);
                    dis.setUpdatedAt(null);
                }

                // The reference is replaced, so a list returned earlier by getDiscountItems keeps
                // the old rows.
                mDiscountItems = discountItems;
            }
        });
    }

    public List<DiscountItem> getDiscountItems() {
        return mDiscountItems;
    }

    public List<DiscountItem> getDefaultDiscounts() {
        List<DiscountItem> defaultDiscounts = new ArrayList<>();
        for (DiscountItem discountItem : mDiscountItems) {
            if (discountItem.isDefault())
                defaultDiscounts.add(ParcelableHelper.copyParcelObject(discountItem));
        }
        return defaultDiscounts;
    }
}
