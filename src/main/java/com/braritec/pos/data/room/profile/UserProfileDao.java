/*
 * Room DAO for the user_profile table: REPLACE inserts for one or many entities, delete by uuid,
 * an observable list of all rows, and a row count.
 */
package com.braritec.pos.data.room.profile;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserProfileDao {


    /**
     * With REPLACE, a conflicting row is replaced by the new one; the array holds one row ID per
     * input entity, in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] saveUserProfiles(List<UserProfileEntity> userProfiles);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveUserProfile(UserProfileEntity userProfileEntity);

    @Query("DELETE FROM user_profile where uuid=:uuid")
    void deleteUserById(String uuid);

    @Query("SELECT * FROM user_profile")
    LiveData<List<UserProfileEntity>> getUserProfiles();

    /**
     * COUNT(uuid) skips rows whose uuid is NULL.
     */
    @Query("SELECT COUNT(uuid) FROM  user_profile")
    int getCountUserProfiles();
}
