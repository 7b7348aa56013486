/*
 * Callbacks from Task.run: onError on failure, then onFinished at the end.
 */
package com.elrorio.util;

public interface TaskListener {

    void onError(Task task, Throwable throwable);

    void onFinished(Task task);
}
