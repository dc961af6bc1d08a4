/*
 * Static factories for MaterialDialog from the material-dialogs library, in three shapes: a title
 * with positive and negative buttons, a title with one button, and a message with one button. Each
 * builds the dialog but does not show it, so the caller must call show() on the result.
 */
package com.braritec.pos.view.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;

public class MaterialDialogUtil {

    /**
     * Two-button form with the positive label in R.color.red and the negative in R.color.grey_500,
     * both resolved from resources at call time. Each callback fires for its own button, and
     * cancelable decides whether a back press or an outside touch can close the dialog.
     */
    public static MaterialDialog buildDialog(Context context, String title, String content,
                                             String positiveText, String negativeText,
                                             boolean cancelable,
                                             MaterialDialog.SingleButtonCallback onPositiveListener,
                                             MaterialDialog.SingleButtonCallback onNegativeListener) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .positiveColor(context.getResources().getColor(R.color.red))
                .negativeColor(context.getResources().getColor(R.color.grey_500))
                .onNegative(onNegativeListener)
                .onPositive(onPositiveListener)
                .cancelable(cancelable)
                .build();

    }

    /**
     * One-button form with a title; the positive label uses R.color.blue and no negative button is
     * added.
     */
    public static MaterialDialog buildDialog(Context context, String title, String content,
                                             String positiveText,
                                             boolean cancelable,
                                             MaterialDialog.SingleButtonCallback onPositiveListener) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .positiveColor(context.getResources().getColor(R.color.blue))
                .onPositive(onPositiveListener)
                .cancelable(cancelable)
                .build();

    }

    /**
     * Same as the titled one-button form but with no title set, for a message-only dialog.
     */
    public static MaterialDialog buildDialog(Context context, String content,
                                             String positiveText,
                                             boolean cancelable,
                                             MaterialDialog.SingleButtonCallback onPositiveListener) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positiveText)
                .positiveColor(context.getResources().getColor(R.color.blue))
                .onPositive(onPositiveListener)
                .cancelable(cancelable)
                .build();

    }
}
