/*
 * Base presenter that keeps the view it reports to and its own DataManagement instance; onLoadData
 * does nothing unless overridden.
 */
package com.braritec.pos.base.mvp;

public class BasePresenter implements BaseContract {

    public BaseView rootView;
    public DataManagement dataManagement;

    public BasePresenter(BaseView view) {
        this.rootView = view;
        dataManagement = new DataManagement();
    }

    @Override
    public void onLoadData(Object... params) {

    }
}
