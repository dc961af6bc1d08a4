/*
 * Holds one progress dialog shown while printing, and replaces it with a message chosen from the
 * print status code when a result arrives. showDialog builds and shows a new indeterminate dialog
 * and drops the reference to any earlier one. stopShowingDialog dismisses the current dialog, then
 * shows a snackbar for 8, a title-and-message alert for the other listed codes, or nothing for
 * unlisted codes such as -1. Both methods cast the context to Activity, and the snackbar path also
 * needs a BaseActivity.
 */
package com.braritec.pos.print;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.util.SnackBarHelper;

public class PrintProgress {
    /**
     * Only the most recent dialog is kept; stopShowingDialog dismisses just this one.
     */
    private MaterialDialog materialDialog;

    public void showDialog(Context context) {
        // Cleared first, so a null context leaves no dialog for stopShowingDialog to dismiss.
        materialDialog = null;
        if (context != null) {
            // Indeterminate spinner; back can cancel it but a touch outside cannot, and
            // autoDismiss is off so buttons would not close it.
            materialDialog = new MaterialDialog.Builder(context)
                    .title(context.getString(R.string.progress_dialog_printing))
                    .content(context.getString(R.string.progress_dialog_please_wait))
                    .autoDismiss(false).cancelable(true)
                    .canceledOnTouchOutside(false)
                    .progress(true,0)
                    .show();
        }
    }
    /**
     * Dismisses the progress dialog before choosing a message, so it closes even for codes with no
     * message.
     */
    public void stopShowingDialog(final Context context, int result) {
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }

        String title = null;
        String message = null;

        // Map the print status code to a result message
        switch (result) {
            // Code 8 shows only a snackbar, on the UI thread, using the BaseActivity's coordinator
            // layout; title and message stay null, so no alert follows.
            case 8:
                if (context != null) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SnackBarHelper.newInstance(((BaseActivity)context).getCoordinatorLayout())
                                    .showSnackBar(context.getString(R.string.print_result_dialog_printed), null);
                        }
                    });
                }
                break;
            // From here on the cases call getString without checking context, so these codes need
            // a non-null context.
            case 2:
                title = context.getString(R.string.print_result_dialog_printer_disconnected);
                message = context.getString(R.string.print_result_dialog_printer_disconnected_message);
                break;
            case 5:
                title = context.getString(R.string.print_result_dialog_cover_open);
                message = context.getString(R.string.print_result_dialog_please_close_cover);
                break;
            case 11:
                title = context.getString(R.string.print_result_dialog_mechanical_error);
                message = context.getString(R.string.print_result_dialog_mechanical_error_message);
                break;
            case 12:
                title = context.getString(R.string.print_result_unrecoverable_error);
                message = context.getString(R.string.print_result_unrecoverable_error_message);
                break;
            case 7:
                title = context.getString(R.string.print_result_dialog_no_paper);
                message = context.getString(R.string.print_result_dialog_insert_paper);
                break;
            case 9:
                title = context.getString(R.string.print_result_dialog_unknown);
                message = context.getString(R.string.print_result_dialog_unknown_message);
                break;
            // endPrint turns 10 into -1, so this branch is reached only when another caller passes
            // 10 directly.
            case 10:
                title = context.getString(R.string.print_result_dialog_no_printers);
                message = context.getString(R.string.print_result_dialog_no_printers_message);
                break;
            case 13:
                title = context.getString(R.string.print_result_dialog_head_overheat);
                message = context.getString(R.string.print_result_dialog_head_overheat_message);
                break;
            case 14:
                title = context.getString(R.string.print_result_dialog_motor_overheat);
                message = context.getString(R.string.print_result_dialog_motor_overheat_message);
                break;
            case 15:
                title = context.getString(R.string.print_result_dialog_battery_overheat);
                message = context.getString(R.string.print_result_dialog_battery_overheat_message);
                break;
            case 16:
                title = context.getString(R.string.print_result_wrong_paper);
                message = context.getString(R.string.print_result_wrong_paper_message);
                break;
            case 17:
                title = context.getString(R.string.print_result_no_battery);
                message = context.getString(R.string.print_result_no_battery_message);
                break;
            case 18:
                title = context.getString(R.string.print_result_feed_switch);
                message = context.getString(R.string.print_result_feed_switch_message);
                break;
            case 19:
                title = context.getString(R.string.print_result_spooler_full);
                message = context.getString(R.string.print_result_spooler_full_message);
                break;
            case 20:
                title = context.getString(R.string.print_result_receipt_too_long);
                message = context.getString(R.string.print_result_receipt_too_long_message);
                break;
        }

        // Both strings are set only by the alert cases; 8 and unlisted codes leave them null and
        // skip the alert.
        if (title != null && message != null && context != null) {
            final String paramTitle = title;
            final String paramMessage = message;
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new alert is built on the UI thread for each result, separate from the
                    // progress dialog field.
                    new MaterialDialog.Builder(context)
                            .title(paramTitle)
                            .content(paramMessage)
                            .positiveText(context.getString(R.string.print_result_dialog_positive_button))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // The single positive button closes the alert; it does not
                                    // retry the print.
                                    dialog.cancel();
                                }
                            }).show();
                }
            });
        }
    }
}
