package com.braritec.pos.util;

import android.os.AsyncTask;

/**
 * Runs tasks on AsyncTask's thread pool, so they run in parallel rather than one after another on
 * the serial executor.
 */
public class AsyncTaskHelper {

    /**
     * No task here reads its parameters, so none are passed: a null array fits any Params type,
     * where an empty Object[] would fail the cast in a task typed with Void.
     */
    @SuppressWarnings("unchecked")
    public static <P> void executeTask(AsyncTask<P, ?, ?> task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (P[]) null);
    }
}
