/*
 * Stateless class with no fields or methods beyond the default constructor.
 */
package com.braritec.pos.event.payment;

public class EventRefundDone {
}
