/*
 * Endpoints of the stand-in backend (see Backend) for payments and refunds. Payment of an
 * order goes through OrdersApi's PUT; the refund of items of a paid order is kept here, on the order.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PaymentsApi {

    private PaymentsApi() {
    }

    static void register(Backend b) {
        b.on("POST", "/orders/v3/orders/refund", req -> refund(b, req.json()));
    }

    /** Refunds items of a paid order: no more of an item than was ordered and not yet refunded, paid back as given. */
    private static Object refund(Backend b, JsonObject body) {
        JsonObject o = OrdersApi.find(b, body.has("order_uuid") ? body.get("order_uuid").getAsString() : "");
        if (o == null) return Backend.error(404, "order_not_found", "Order not found");
        JsonObject info = o.getAsJsonObject("order");
        if (info.get("status").getAsInt() != 4) return Backend.error(400, "order_not_paid", "Only paid orders can be refunded");
        JsonArray items = body.has("items") ? body.getAsJsonArray("items") : new JsonArray();
        if (items.size() == 0) return Backend.error(400, "refund_items_required", "Choose the items to refund");
        JsonArray refunds = Backend.arr(o, "refund_orders");
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            String unique = it.get("unique_id").getAsString();
            double ordered = 0;
            double refunded = it.get("qty").getAsDouble();
            for (JsonElement i : Backend.arr(o, "items")) {
                if (unique.equals(i.getAsJsonObject().get("unique_id").getAsString())) ordered += i.getAsJsonObject().get("qty").getAsDouble();
            }
            for (JsonElement r : refunds) {
                for (JsonElement ri : Backend.arr(r.getAsJsonObject(), "items")) {
                    if (unique.equals(ri.getAsJsonObject().get("unique_id").getAsString())) refunded += ri.getAsJsonObject().get("qty").getAsDouble();
                }
            }
            if (refunded > ordered) return Backend.error(400, "refund_qty_exceeded", "More items refunded than were ordered");
        }
        double amount = 0;
        JsonArray payment = body.has("payment") ? body.getAsJsonArray("payment") : new JsonArray();
        for (JsonElement p : payment) amount += p.getAsJsonObject().get("amount").getAsDouble();
        double total = info.has("refund_amount") ? info.get("refund_amount").getAsDouble() : 0;
        if (total + amount > info.get("total").getAsDouble() + 0.005) {
            return Backend.error(400, "refund_amount_exceeded", "The refund is more than was paid");
        }
        JsonObject refund = new JsonObject();
        refund.add("items", items);
        refund.add("payment", payment);
        refund.addProperty("amount", amount);
        refunds.add(refund);
        info.addProperty("refund_amount", Math.round((total + amount) * 100) / 100.0);
        return Backend.ok(refund);
    }
}
