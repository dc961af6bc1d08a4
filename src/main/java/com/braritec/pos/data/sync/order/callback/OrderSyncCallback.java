/*
 * Declares a marker interface with no methods, so implementing it requires no code.
 */
package com.braritec.pos.data.sync.order.callback;

public interface OrderSyncCallback {
}
