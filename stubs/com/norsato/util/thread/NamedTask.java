// Stands in for the maker's task library class com.norsato.util.thread.NamedTask: the same named task
// as com.norsato.util.task.NamedTask (TaskExecutor runs both).
package com.norsato.util.thread;

public abstract class NamedTask extends com.norsato.util.task.NamedTask {
    public NamedTask(String name) {
        super(name);
    }
}
