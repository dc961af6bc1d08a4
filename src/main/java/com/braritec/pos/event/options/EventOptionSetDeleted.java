/*
 * Holds the OptionSet given at construction; getOption returns it, and no setter exists.
 */
package com.braritec.pos.event.options;

import com.braritec.pos.data.realm.options.OptionSet;

public class EventOptionSetDeleted {
    OptionSet option;

    public EventOptionSetDeleted(OptionSet option) {
        this.option = option;
    }

    public OptionSet getOption() {
        return option;
    }
}
