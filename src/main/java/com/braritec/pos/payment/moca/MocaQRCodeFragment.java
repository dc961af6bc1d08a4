/*
 * Builds a QR payment screen driven by the Moca presenter; creating the presenter attaches it to
 * the fragment through setPresenter.
 */
package com.braritec.pos.payment.moca;

import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.payment.qrcode.QRCodeFragment;

public class MocaQRCodeFragment extends QRCodeFragment {

    public static MocaQRCodeFragment newInstance(double total, Order order) {

        MocaQRCodeFragment f = new MocaQRCodeFragment();
        new MocaQRCodePresenter(f, total, order);

        return f;
    }
}
