/*
 * Declares staff-list storage: bulk save, clear all, a one-off read and an observable read.
 */
package com.braritec.pos.data.room.staff;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface StaffDao {

    long[] saveStaffs(List<StaffItem> staffItems);

    void deleteAll();

    List<StaffItem> getStaff();

    LiveData<List<StaffItem>> loadStaffs();

}
