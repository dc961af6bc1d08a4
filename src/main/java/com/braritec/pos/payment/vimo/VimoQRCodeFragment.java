package com.braritec.pos.payment.vimo;

import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.payment.qrcode.QRCodeFragment;

/**
 * Fragment for the Vimo QR payment; the generic QR fragment driven by VimoQRCodePresenter.
 */
public class VimoQRCodeFragment extends QRCodeFragment {

    public static VimoQRCodeFragment newInstance(double total, Order order) {
        VimoQRCodeFragment f = new VimoQRCodeFragment();
        // the presenter registers itself on the fragment through setPresenter
        new VimoQRCodePresenter(f, total, order);
        return f;
    }
}
