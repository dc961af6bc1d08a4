package com.braritec.pos.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

/**
 * Turns a payment QR content string into a bitmap.
 */
public class QRCodeHelper {

    private static final int QR_SIZE = 500;

    /**
     * Null when the content is empty or cannot be encoded.
     */
    public static Bitmap generateQRCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return new BarcodeEncoder().encodeBitmap(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        } catch (Exception e) {
            AppUtils.printLog(e.getMessage());
            return null;
        }
    }
}
