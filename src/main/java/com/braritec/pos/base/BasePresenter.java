package com.braritec.pos.base;

/**
 * Base Presenter
 */
public interface BasePresenter {
    /**
     * start when load class
     */
    void start();

    /**
     * stop when unload class
     */
    void stop();
}
