/*
 * Runs print jobs one at a time through ConnectionManager.print. A job sent while the current one
 * is unfinished goes onto a static stack, and each job's status callback marks it completed and
 * starts the next waiting job after a 2000 ms pause. The stack and the current task are shared by
 * all callers. Waiting jobs leave by pop, so with A printing and then B and C queued, C prints
 * before B.
 */
package com.braritec.pos.print;

import android.content.Context;

import com.braritec.pos.print.api.callback.PrintStatusCallBack;

import java.util.Stack;

public class PrintStack {

    private static Stack<PrintTask> printStack = new Stack<>();
    private static PrintTask currentTask;

    public static void print(PrintTask task, Context context) {
        // A task stays current until its callback marks it completed, and until then every new
        // task is pushed.
        if (currentTask == null || currentTask.isCompleted()) {
            currentTask = task;
            ConnectionManager.print(currentTask, context, new PrintStatusCallBack() {
                @Override
                public void onStatusResponse(int status, boolean printerOffOnIdle) {
                    // The caller's callback gets whether more tasks are waiting, passed where
                    // printerOffOnIdle would go.
                    boolean hasQueuedTasks = !printStack.empty();
                    task.getPrintStatusCallBack().onStatusResponse(status, hasQueuedTasks);
                    task.setCompleted(true);
                    onCompleted(context);
                }
            });
        } else {
            printStack.push(task);
        }
    }

    private static void onCompleted(Context context) {
        if (!(printStack == null || printStack.isEmpty() || context == null)) {
            // A waiting task is made current before the pause, so print() keeps queueing.
            currentTask = printStack.peek();
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!(printStack == null || printStack.isEmpty())) {
                currentTask = printStack.peek();
                printStack.pop();
                final PrintTask next = currentTask;
                ConnectionManager.print(next, context, new PrintStatusCallBack() {
                    @Override
                    public void onStatusResponse(int status, boolean printerOffOnIdle) {
                        boolean hasQueuedTasks = !printStack.empty();
                        next.getPrintStatusCallBack().onStatusResponse(status, hasQueuedTasks);
                        next.setCompleted(true);
                        onCompleted(context);
                    }
                });
            }
        }
    }

    public static boolean isNextTaskSamePrinter(PrintTask task) {
        if (printStack == null || printStack.isEmpty())
            return false;
        // Compares only with the top of the stack, which is the task onCompleted starts next.
        return task.getAddress().equals(printStack.peek().getAddress());
    }
}
