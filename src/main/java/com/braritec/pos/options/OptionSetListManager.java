/*
 * Process-wide singleton that holds the option sets used for duplicate-name checks.
 * setCurrentOptionSets swaps a null list for an empty one, so callers can addAll right after
 * setting it. clearCurrentOptionSets empties the stored list and then drops it. checkDuplicate
 * skips the set being edited and matches a name case-insensitively against each other set's
 * translated name or base name.
 */
package com.braritec.pos.options;

import com.braritec.pos.data.realm.options.OptionSet;
import com.braritec.pos.setting.language.TranslationBase;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionSetListManager {

    private static OptionSetListManager instance;
    private List<OptionSet> currentOptionSets;

    public static OptionSetListManager getInstance() {
        if (instance == null) {
            instance = new OptionSetListManager();
        }
        return instance;
    }

    public List<OptionSet> getCurrentOptionSets() {
        return currentOptionSets;
    }

    public void setCurrentOptionSets(List<OptionSet> currentOptionSets) {
        // The caller's list is stored by reference, not copied. A later clearCurrentOptionSets
        // therefore empties that same list object.
        this.currentOptionSets = currentOptionSets;
        if (currentOptionSets ==null){
            this.currentOptionSets = new ArrayList<>();
        }
    }

    public void clearCurrentOptionSets() {
        if (currentOptionSets != null) {
            currentOptionSets.clear();
        }
        currentOptionSets = null;
    }

    public boolean checkDuplicate(OptionSet optSetForComparison, String nameForComparison,
                                  final String optSetLanguageCode) {
        // If no list is held, no name counts as a duplicate.
        if (currentOptionSets != null) {
            for (OptionSet optionSet : currentOptionSets) {
                // The set being compared is skipped by uuid. This way, saving a set under its own
                // unchanged name is not reported as a clash.
                if (optSetForComparison.getOptSetUuid().equals(optionSet.getOptSetUuid())) {
                    continue;
                }
                // A clash is reported if either the name in the given language or the base name
                // matches. For example, "size" clashes with a set whose base name is "Size".
                if (TextUtils.compareIgnoreCase(TranslationBase.getNameByLanguageCode(optionSet.getTranslations(), optionSet.getName(), optSetLanguageCode), nameForComparison)
                        || TextUtils.compareIgnoreCase(optionSet.getName(), nameForComparison)) {
                    return true;
                }
            }
        }
        return false;
    }
}
