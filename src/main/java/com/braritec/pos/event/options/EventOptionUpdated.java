/*
 * Keeps the Option passed to the constructor and returns it from getOption.
 */
package com.braritec.pos.event.options;

import com.braritec.pos.data.realm.options.Option;

public class EventOptionUpdated {
    Option option;

    public EventOptionUpdated(Option option) {
        this.option = option;
    }

    public Option getOption() {
        return option;
    }
}
