/*
 * Contract for presenters: a single data-loading entry point taking arbitrary parameters.
 */
package com.braritec.pos.base.mvp;

public interface BaseContract {

    void onLoadData(Object... params);

}
