/*
 * Pairs the view and presenter interfaces for BusinessLoginFragment, adding nothing beyond
 * BaseView and BasePresenter.
 */
package com.braritec.pos.mvpsample;

import com.braritec.pos.base.BasePresenter;
import com.braritec.pos.base.BaseView;

public interface BusinessLoginContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {

    }

}
