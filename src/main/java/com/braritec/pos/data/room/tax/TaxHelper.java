/*
 * Process-wide cache of tax rows. init subscribes forever to the loadTaxes LiveData, and each
 * emitted list replaces the cache after its created, updated and deleted timestamps are cleared.
 * Until the first emission, getTaxItems returns an empty list. getDefaultTaxes collects the
 * default items, each passed through ParcelableHelper.copyParcelObject, into a new list.
 */
package com.braritec.pos.data.room.tax;

import androidx.lifecycle.Observer;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.util.ParcelableHelper;

import java.util.ArrayList;
import java.util.List;

public class TaxHelper {

    private static TaxHelper sInstance;

    private List<TaxItem> mTaxItems = new ArrayList<>();

    /**
     * Creates the single instance on first call; the private constructor keeps others from making
     * more.
     */
    public static TaxHelper getInstance() {
        if (sInstance == null) sInstance = new TaxHelper();
        return sInstance;
    }

    /**
     * The observer is never removed, and each call to init adds another one.
     */
    public void init() {
        DatabaseCreator.getInstance(PosApplication.getInstance())
                .getDatabase().taxDao().loadTaxes()
                .observeForever(new Observer<List<TaxItem>>() {
                    @Override
                    public void onChanged(List<TaxItem> taxItems) {
                        for (TaxItem taxItem : taxItems) {
                            // The timestamps are cleared on the emitted objects themselves, so
                            // cached items differ from their database rows in these fields.
                            taxItem.setCreatedAt(null);
                            taxItem.setDeletedAt(null);
                            taxItem.setUpdatedAt(null);
                        }
                        // The whole list is swapped, not merged, so every emission fully replaces
                        // the previous cache.
                        mTaxItems = taxItems;
                    }
                });
    }

    public List<TaxItem> getTaxItems() {
        return mTaxItems;
    }

    /**
     * Builds a new list on each call. Before the first emission, or when no item reports
     * isDefault, it returns an empty list.
     */
    public List<TaxItem> getDefaultTaxes() {
        List<TaxItem> defaultTaxes = new ArrayList<>();
        for (TaxItem taxItem : mTaxItems) {
            if (taxItem.isDefault()) defaultTaxes.add(ParcelableHelper.copyParcelObject(taxItem));
        }

        return defaultTaxes;
    }

    private TaxHelper() {

    }
}
