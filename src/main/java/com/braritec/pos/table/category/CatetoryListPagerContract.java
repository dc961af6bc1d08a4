/*
 * Pairs the category pager view, which shows categories as pages and reports loading and errors,
 * with a presenter that adds initPager to the base presenter.
 */
package com.braritec.pos.table.category;

import com.braritec.pos.base.BasePresenter;
import com.braritec.pos.base.BaseView;
import com.braritec.pos.data.model.table.Category;

import java.util.List;

public interface CatetoryListPagerContract {
    interface View extends BaseView<Presenter> {
        void showPager(List<Category> categories);

        void showLoading();

        void finishLoading();

        void onLoadingFail(String message);
    }

    interface Presenter extends BasePresenter {
        void initPager();
    }

}
