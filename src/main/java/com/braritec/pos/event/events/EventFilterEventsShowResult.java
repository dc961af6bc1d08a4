/*
 * Carries one FilterEntity, given at construction and replaceable later through setDateFilter, so
 * getDateFilter returns whatever was set last.
 */
package com.braritec.pos.event.events;

import com.braritec.pos.events.filter.FilterEntity;

public class EventFilterEventsShowResult {
    private FilterEntity dateFilter;

    public EventFilterEventsShowResult(FilterEntity dateFilter) {
        this.dateFilter = dateFilter;
    }

    public FilterEntity getDateFilter() {
        return dateFilter;
    }

    public void setDateFilter(FilterEntity dateFilter) {
        this.dateFilter = dateFilter;
    }
}
