package com.braritec.pos.mvpsample;

/**
 * Presenter of the MVP sample. The sample contract declares no view calls and no data, so start
 * and stop have nothing to load or release.
 */
public class BusinessLoginPresenter implements BusinessLoginContract.Presenter {

    private final BusinessLoginContract.View mView;

    public BusinessLoginPresenter(BusinessLoginContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
