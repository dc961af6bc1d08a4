/*
 * Shows Material snackbars on a view, slides a caller-supplied set of views down while one is
 * visible, and slides them back when it is dismissed. A single shared instance is reused, and
 * newInstance only swaps in the target view, so every later show call uses the last caller's view.
 * The chosen length stays on the instance between calls.
 */
package com.braritec.pos.util;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.braritec.pos.R;

import java.util.ArrayList;
import java.util.List;

public class SnackBarHelper {
    Snackbar snackbar;
    /**
     * Shared by all callers, so coordinatorLayout and snackType carry over from earlier calls.
     */
    private static SnackBarHelper snackBarHelper;
    private View coordinatorLayout;
    private static final int TIME_DURATION = 300;
    /**
     * Set by showSnackBarShort and showSnackBarLong and kept for later calls, including
     * showSnackBarNoInternet.
     */
    private int snackType = Snackbar.LENGTH_SHORT;

    public static SnackBarHelper newInstance(View coordinatorLayout) {
        if (snackBarHelper == null) {
            snackBarHelper = new SnackBarHelper();
        }
        snackBarHelper.coordinatorLayout = coordinatorLayout;
        return snackBarHelper;
    }

    /**
     * Uses the current snackType as the duration and leaves the text line limit unchanged; the
     * callback slides the views back on dismissal.
     */
    public void showSnackBarNoInternet(String message, final ViewsFollowActionHideSnack actionSnackBarListener) {
        if (actionSnackBarListener != null)
            setHideAllView(actionSnackBarListener.getListView());
        snackbar = Snackbar.make(coordinatorLayout, message, snackType);
        snackbar.show();
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                if (actionSnackBarListener != null)
                    setShowAllView(actionSnackBarListener.getListView());
            }
        });
    }

    public void showSnackBar(String message, final ViewsFollowActionHideSnack actionSnackBarListener) {
        if (actionSnackBarListener != null)
            setHideAllView(actionSnackBarListener.getListView());
        try {
            // setDuration replaces the length passed to make, so this snackbar shows for 4000 ms
            // whatever snackType holds.
            snackbar = Snackbar.make(coordinatorLayout, message, snackType)
                    .setDuration(4000);
            View snippetView = snackbar.getView();
            TextView textView = snippetView.findViewById(R.id.snackbar_text);
            // Lets long messages wrap to at most five lines.
            textView.setMaxLines(5);
            snackbar.show();
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    if (actionSnackBarListener != null)
                        setShowAllView(actionSnackBarListener.getListView());
                }
            });
        } catch(IllegalArgumentException e) {
            Log.e("error", "" + e.getMessage());
            if (actionSnackBarListener != null)
                setShowAllView(actionSnackBarListener.getListView());
        }
    }

    public void showSnackBarShort(String message, final ViewsFollowActionHideSnack actionSnackBarListener) {
        this.snackType = Snackbar.LENGTH_SHORT;
        showSnackBar(message, actionSnackBarListener);
    }
    public void showSnackBarLong(String message, final ViewsFollowActionHideSnack actionSnackBarListener) {
        this.snackType = Snackbar.LENGTH_LONG;
        showSnackBar(message, actionSnackBarListener);
    }


    private void setHideAllView(List<View> listView) {
        for (int index = 0; index < listView.size(); index++) {
            setHideView(listView.get(index));
        }
    }

    private void setShowAllView(List<View> listView) {
        for (int index = 0; index < listView.size(); index++) {
            setShowView(listView.get(index));
        }
    }

    /**
     * Moves the view down by its own height over 300 ms; it stays visible and is only translated.
     * Clearing the listener drops any listener left on the view's animator by earlier animations.
     */
    private void setHideView(final View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(view.getHeight()).setDuration(TIME_DURATION).setListener(null);
    }

    /**
     * Resets the translation to 0, undoing setHideView.
     */
    private void setShowView(final View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(0).setDuration(TIME_DURATION).setListener(null);
    }

    public static class ViewsFollowActionHideSnack {
        private List<View> listView;

        public ViewsFollowActionHideSnack() {
            listView = new ArrayList<>();
        }

        /**
         * Null entries are skipped. Views are appended, so a second call keeps the earlier views
         * and any duplicates.
         */
        public void setViews(View... views) {
            for (int i = 0; i < views.length; i++) {
                if (views[i] != null && views[i] instanceof View)
                    this.listView.add(views[i]);
            }
        }

        public List<View> getListView() {
            return listView;
        }
    }
}
