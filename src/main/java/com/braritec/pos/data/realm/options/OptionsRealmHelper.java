package com.braritec.pos.data.realm.options;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Fasilitas operasi untuk database realm
 */

public class OptionsRealmHelper {

    private static final String TAG = "OptionsRealmHelper";


    /* Methods for OptionSet ******************************************/

    /**
     * method untuk mengambil daftar option set
     * @return list option set
     */
    public static List<OptionSet> getOptionSets() {
        List<OptionSet> list = new ArrayList<>();

        Realm rlm = Realm.getDefaultInstance();
        RealmResults<OptionSet> optionSets = rlm.where(OptionSet.class).findAll();
        for (OptionSet c : optionSets) {
            list.add(rlm.copyFromRealm(c));
        }
        rlm.close();
        return list;
    }


    /**
     * method untuk menyimpan option set ke database
     * @param set option set
     */
    public static void saveOptionSet(OptionSet set) {
        // Translations are prepared before the transaction opens, so they are part of what gets
        // written.
        if (set == null) return;
        set.processTranslationStoring();
        Realm rlm = Realm.getDefaultInstance();
        rlm.beginTransaction();
        // Inserts the set, or overwrites the stored row with the same primary key.
        rlm.copyToRealmOrUpdate(set);
        rlm.commitTransaction();
        rlm.close();
    }

    /**
     * method untuk menyimpan list option set ke database
     * @param sets list option set
     */
    public static void saveOptionSets(List<OptionSet> sets) {

        // Every set is prepared first, then all are written in one transaction with one commit.
        for (OptionSet set : sets) {
            set.processTranslationStoring();
        }

        Realm rlm = Realm.getDefaultInstance();
        rlm.beginTransaction();
        rlm.copyToRealmOrUpdate(sets);
        rlm.commitTransaction();
        rlm.close();
    }

    /**
     * method untuk menghapus option set dari database
     * @param uuid uuid option set
     */
    public static void deleteOptionSet(String uuid) {
        Realm rlm = Realm.getDefaultInstance();
        rlm.beginTransaction();
        // An unknown uuid finds nothing, and the empty transaction is still committed.
        final OptionSet option = rlm.where(OptionSet.class).equalTo("optSetUuid", uuid).findFirst();
        if (option != null) {
            option.deleteFromRealm();
        }
        rlm.commitTransaction();
        rlm.close();
    }


    public static void deleteAll() {
        Realm rlm = Realm.getDefaultInstance();
        rlm.beginTransaction();
        // Both tables are cleared in one transaction, so neither is emptied without the other.
        rlm.delete(OptionSet.class);
        rlm.delete(Option.class);
        rlm.commitTransaction();
        rlm.close();
    }

}
