package com.braritec.pos.base;

/**
 * Base View
 *
 * @param <T>
 */
public interface BaseView<T> {
    /**
     * setup object
     *
     * @param object
     */
    void setPresenter(T object);
}
