/*
 * View callbacks for showing errors and for showing or hiding progress.
 */
package com.braritec.pos.base.mvp;

public interface BaseView {
    void showError(String errorMessage);

    void showProcessing();

    void hideProcessing();


}
