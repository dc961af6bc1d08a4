/*
 * Implemented by a dialog hosting BaseFragments, which route added screens and closing through it.
 */
package com.braritec.pos.base;

public interface DialogFragmentCallBack {

    void addFragmentToDialog(BaseFragment baseFragment, boolean isAddToBackStack);

    void setKeyboardInputMode(int mode);
    void closeDialog();
}
