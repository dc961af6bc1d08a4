/*
 * Encodes text as a 400×400 QR code bitmap with ZXing's BarcodeEncoder and puts it in the given
 * ImageView. On failure it logs the message and leaves the image unchanged.
 */
package com.braritec.pos.util;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class QrGenerator {

    public static void getQrCode(ImageView qrImage, String inputText) {
        try {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.encodeBitmap(inputText, BarcodeFormat.QR_CODE, 400, 400);

            qrImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            Log.d("", e.getMessage());
        }
    }

}
