package com.braritec.pos.order.createorder.shopcart;

import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.order.Order;

public class ShopCart {

    /**
     * The one current order, shared by every caller in the process. Null means no order has been
     * started or the last one was cleared.
     */
    private static Order sOrder;

//    returns the current order, creating an empty one if none exists
    public static Order getOrder(){
        if(sOrder == null){
            sOrder = new Order();
        }
        return sOrder;
    }

    /**
     * Replaces the current order and marks it as initted. The order must not be null, because it
     * is used right away.
     */
    public static void setOrder(Order order){
        sOrder = order;
        sOrder.setFlagInitted(true);
    }

    public static void clearOrder(){
        sOrder = null;
    }

    public static boolean isProductIntCart(){
        double count = 0;
        for (Item item : getOrder().getItems()){
            count += item.getCount();
        }
        // True only when the summed item counts are nonzero. Counts are added as doubles, and an
        // empty item list gives false.
        return count != 0 ? true : false;
    }

//   a new order that has items, or an edited order that has changes
    public static boolean checkOrderInShopCart(){
        boolean isEditOrder = getOrder().isEditOrder();
        boolean orderNotEmpty = !getOrder().getItems().isEmpty();
        boolean isCreateNewOrder = getOrder().isCreateNewOrder();

        return (!isEditOrder && orderNotEmpty && isCreateNewOrder)
                || (getOrder().isHasChange() && isEditOrder);
    }

}
