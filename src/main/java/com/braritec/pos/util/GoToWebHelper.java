/*
 * Hands the URL to any app that takes ACTION_VIEW; when none is installed, the exception is
 * caught, logged and the call returns quietly.
 */
package com.braritec.pos.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in the browser.
 */
public class GoToWebHelper {

    public static void gotoUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.printLog("No browser for " + url);
        }
    }
}
