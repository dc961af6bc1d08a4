package com.braritec.pos.util;

import android.app.Dialog;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogHelper {

    /**
     * Show a dialog
     * This is just a wrapper, simply call Dialog.show()
     * Do not instantiate this class, this class just define a few methods to help handle dialogs
     *
     * @param dialog dialog to show
     */
    public static void show(Dialog dialog) {
        dialog.show();
    }

    /**
     * Wrapper like show(). A null dialog throws NullPointerException.
     */
    public static void dismiss(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
