/*
 * Declares the single read query for orders, which returns every order row whose tableUUID column
 * equals the given value.
 */
package com.braritec.pos.data.room.order;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@SuppressWarnings("UnusedReturnValue")
@Dao
public interface OrderDao {

    @Query("select * from orders where tableUUID = :tableUUID")
    List<OrderEntity> getOrdersByTableId(String tableUUID);

}
