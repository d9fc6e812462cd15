/*
 * Producer side of a task: it owns a TaskImpl, returns it typed as Task from getTask, and forwards
 * each set or trySet call for a result or exception to it.
 */
package lib.async.tasks.core.impl;

public class TaskSource<TResult> {

    public final TaskImpl<TResult> impl = new TaskImpl<>();

    public void setException(Exception e) {
        impl.setException(e);
    }

    public Task<TResult> getTask() {
        return impl;
    }

    public void setResult(TResult res) {
        impl.setResult(res);
    }

    public boolean trySetException(Exception e) {
        return impl.trySetException(e);
    }

    public boolean trySetResult(TResult res) {
        return impl.trySetResult(res);
    }

}
