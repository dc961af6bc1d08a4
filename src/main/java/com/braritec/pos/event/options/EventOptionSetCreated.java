/*
 * Wraps one OptionSet, stored in a field named option and returned by getOption.
 */
package com.braritec.pos.event.options;

import com.braritec.pos.data.realm.options.OptionSet;

public class EventOptionSetCreated {
    OptionSet option;

    public EventOptionSetCreated(OptionSet option) {
        this.option = option;
    }

    public OptionSet getOption() {
        return option;
    }
}
