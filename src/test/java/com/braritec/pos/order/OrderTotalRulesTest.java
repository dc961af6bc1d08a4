/*
 * Checks CalculationHelper's pricing directly on hand-built orders, with no screens: option
 * surcharges, percent and fixed discounts and taxes, cumulative taxes, and delivery fees picked
 * from zones. Static builders make one-option food items, taxes, discounts, orders with empty
 * mutable lists, and DeliveryFeeInput values for the zone checks. calculateTotalOrderPrice also
 * fills the order's total, calculation info and discount amounts, which the assertions read after
 * the call. The delivery test first saves the zones in PosApplication's order setting, which the
 * order total then reads for delivery orders.
 */
package com.braritec.pos.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.order.Options;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderCustomer;
import com.braritec.pos.data.model.setting.OrderSetting;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryFeeInput;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryFeeSettingItem;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.host.HostRunner;
import com.braritec.pos.util.CalculationHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The rules of util/CalculationHelper behind the totals of orders taken at the POS: taxes, discounts and the delivery zones. */
@RunWith(HostRunner.class)
public class OrderTotalRulesTest {

    /**
     * Each item carries exactly one option whose price is added to the unit price, so item(95, 1,
     * 5) gives a line worth 100 before discounts.
     */
    private static Item item(double price, int count, double option) {
        FoodItem item = new FoodItem();
        item.setPrice(price);
        item.setCount(count);
        Options.Breakdown chosen = new Options.Breakdown();
        chosen.setPrice(option);
        Options options = new Options();
        options.setBreakdown(List.of(chosen));
        item.setOptions(options);
        return item;
    }

    /**
     * As the tests use them, value type 1 is a percent and 2 a fixed amount; cumulative 1 charges
     * the tax on the price plus the non-cumulative taxes.
     */
    private static TaxItem tax(String id, float value, int type, int cumulative) {
        TaxItem t = new TaxItem();
        t.setTaxUuid(id);
        t.setValue(value);
        t.setValueType(type);
        t.setCumulative(cumulative);
        t.setAll_categories(1);
        return t;
    }

    private static DiscountItem discount(String id, float value, int type) {
        DiscountItem d = new DiscountItem();
        d.setDisUuid(id);
        d.setValue(value);
        d.setValueType(type);
        d.setAll_categories(1);
        return d;
    }

    /**
     * Taxes and discounts start as empty mutable lists so the tests can add to them; the items are
     * copied into an ArrayList for the same reason.
     */
    private static Order order(int type, Item... items) {
        Order o = new Order();
        o.setType(type);
        o.setItems(new ArrayList<>(List.of(items)));
        o.setTaxes(new ArrayList<>());
        o.setDiscounts(new ArrayList<>());
        return o;
    }

    @Test
    public void taxesAndDiscountsMakeTheTotal() {
        // percent discount first, then a plain tax on the discounted price and a cumulative one on top of it
        Order o = order(1, item(95, 1, 5));
        // Worked: 100 less 10% gives the subtotal 90; VAT 10% of 90 is 9; service 5% of 99 is
        // 4.95; taxes 13.95 and getTotal 103.95, while the returned value is 104.0.
        o.getDiscounts().add(discount("d10", 10, 1));
        o.getTaxes().add(tax("service", 5, 1, 1));
        o.getTaxes().add(tax("vat", 10, 1, 0));
        assertEquals(104.0, CalculationHelper.calculateTotalOrderPrice(o), 0.001);
        assertEquals(103.95, o.getTotal(), 0.001);
        assertEquals(90, o.getCalculationInfo().getSubtotal(), 0.001);
        assertEquals(13.95, o.getCalculationInfo().getTotalTax(), 0.001);
        assertEquals(10, o.getDiscounts().get(0).getAmount(), 0.001);

        // a fixed discount is shared by the lines in proportion (6 of 60 = 10%); a fixed tax is per unit
        Order fixed = order(2, item(10, 2, 0), item(40, 1, 0));
        // Worked: lines of 20 and 40 make 60; the discount of 6 takes 10% of each, 2 and 4,
        // leaving 54; the bag tax of 1 on each of 3 units adds 3, giving 57.
        fixed.getDiscounts().add(discount("d6", 6, 2));
        fixed.getTaxes().add(tax("bag", 1, 2, 0));
        assertEquals(57, CalculationHelper.calculateTotalOrderPrice(fixed), 0.001);
        assertEquals(6, fixed.getCalculationInfo().getTotalDiscount(), 0.001);

        // discounts on one line never pass 100%
        Order capped = order(1, item(50, 1, 0));
        // 60% and 70% add up to 130%, which is held at 100%, so the line of 50 and the total both
        // become 0.
        capped.getDiscounts().add(discount("d60", 60, 1));
        capped.getDiscounts().add(discount("d70", 70, 1));
        assertEquals(0, CalculationHelper.calculateTotalOrderPrice(capped), 0.001);
    }

    @Test
    public void deliveryFeeFollowsTheZones() {
        // Builds delivery_hours JSON for the seven days, each open from 0:00 to 23:59, except
        // index 3, WEDNESDAY, which has open 0.
        String hours = "";
        String[] days = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
        for (int d = 0; d < 7; d++) {
            hours += (d == 0 ? "" : ",") + "\"" + days[d] + "\":{\"open\":" + (d == 3 ? 0 : 1) + ",\"hours\":[{\"from\":{\"day\":" + d
                    + ",\"hour\":0,\"minute\":0},\"to\":{\"day\":" + d + ",\"hour\":23,\"minute\":59}}]}";
        }
        // Far charges 2 per km (amount_type 2) up to 8 km from a total of 30; Near charges a fixed
        // 5 (amount_type 1) up to 3 km from a total of 50 and has priority 1.
        List<DeliveryFeeSettingItem> zones = new Gson().fromJson("[{\"name\":\"Far\",\"amount\":2,\"amount_type\":2,\"status\":1,\"priority\":2,"
                + "\"delivery_hours\":{" + hours + "},\"condition\":[{\"key\":\"distance\",\"operation\":\"<=\",\"value\":8},"
                + "{\"key\":\"order_total\",\"operation\":\">=\",\"value\":30}]},"
                + "{\"name\":\"Near\",\"amount\":5,\"amount_type\":1,\"status\":1,\"priority\":1,"
                + "\"delivery_hours\":{" + hours + "},\"condition\":[{\"key\":\"distance\",\"operation\":\"<=\",\"value\":3},"
                + "{\"key\":\"order_total\",\"operation\":\">=\",\"value\":50}]}]", new TypeToken<List<DeliveryFeeSettingItem>>() { }.getType());
        OrderSetting setting = new OrderSetting();
        setting.setDelivery_fee(9);
        setting.setDelivery_fee_setting(zones);
        // calculateTotalOrderPrice takes no zones argument, so the zones and the fallback fee of 9
        // reach it through this saved setting.
        PosApplication.setOrderSetting(setting);
        // The calendar is set to a Tuesday at noon, inside both zones' hours; one day later is the
        // closed Wednesday.
        Calendar tuesday = Calendar.getInstance();
        tuesday.set(2026, Calendar.DECEMBER, 15, 12, 0);
        long noon = tuesday.getTimeInMillis();

        // At 2 km and 60 both zones match and Near, priority 1, is used; at 40 only Far matches, 2
        // km at 2 per km.
        assertEquals(5, CalculationHelper.deliveryCalculation(zones, input(2, 60, noon)), 0.001);    // Near, fixed
        assertEquals(4, CalculationHelper.deliveryCalculation(zones, input(2, 40, noon)), 0.001);    // Far, 2 per km
        assertEquals(9, CalculationHelper.deliveryCalculation(zones, input(2, 20, noon)), 0.001);    // no zone: the outlet's fee
        assertEquals(9, CalculationHelper.deliveryCalculation(zones, input(-1, 60, noon)), 0.001);   // no customer yet
        // At 20 no zone's price condition holds; the shortfall reported is 10, Far's 30 less 20,
        // the smaller gap, since Near would need 30.
        assertFalse(CalculationHelper.checkDeliveryConditionPriceMath(zones, input(2, 20, noon)));
        assertEquals(10, CalculationHelper.getValueAddMorePriceForDeliveryConditionPriceMath(zones, input(2, 20, noon)), 0.001);
        // Time and distance alone: 7 km is inside Far even at a total of 20, 9 km is outside both
        // zones, and the next day is closed.
        assertTrue(CalculationHelper.checkDeliveryConditionTimeAndDistanceMatch(zones, input(7, 20, noon)));
        assertFalse(CalculationHelper.checkDeliveryConditionTimeAndDistanceMatch(zones, input(9, 60, noon)));
        tuesday.add(Calendar.DAY_OF_MONTH, 1);
        assertFalse(CalculationHelper.checkDeliveryConditionTimeAndDistanceMatch(zones, input(2, 60, tuesday.getTimeInMillis())));

        // a delivery order adds the zone's fee, or the fee typed in DeliveryFeeDialog once it is fixed
        Order o = order(3, item(60, 1, 0));
        // Order type 3 with a distance, a customer address and a creation time gets the zone fee:
        // 60 matches Near, so 65; the fixed typed fee of 1.5 replaces it for 61.5, and a type 2
        // order adds no fee.
        o.setDistance(2);
        OrderCustomer customer = new OrderCustomer();
        customer.setAddress("12 Nguyen Hue, District 1");
        o.setCustomer(customer);
        o.setCreatedAt(noon);
        assertEquals(65, CalculationHelper.calculateTotalOrderPrice(o), 0.001);
        o.setmDeliveryFee(1.5);
        o.setDeliveryFeeFixed(true);
        assertEquals(61.5, CalculationHelper.calculateTotalOrderPrice(o), 0.001);
        assertEquals(60, CalculationHelper.calculateTotalOrderPrice(order(2, item(60, 1, 0))), 0.001);
    }

    /**
     * Distance, order price and delivery time in milliseconds, the three values the zone checks
     * above compare against each zone's conditions and hours.
     */
    private static DeliveryFeeInput input(double distance, double price, long time) {
        DeliveryFeeInput in = new DeliveryFeeInput();
        in.setDistance(distance);
        in.setOrderPrice(price);
        in.setDeliveryTime(time);
        return in;
    }
}
