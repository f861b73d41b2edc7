// Stands in for the maker's task library class com.norsato.util.task.NamedTask (not shipped with the
// app's sources): a Runnable with a thread name, a priority and the ordering fields TaskExecutor sets.
package com.norsato.util.task;

public abstract class NamedTask implements Runnable {
    private final String name;
    private int priority;
    private long sequence;
    private long timestamp;

    public NamedTask(String name) {
        this.name = name;
    }

    /** The task's work; subclasses override this (or run()). */
    public void execute() {
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        if (name != null) thread.setName(name);
        try {
            execute();
        } finally {
            thread.setName(oldName);
        }
    }

    public String getName() { return name; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public long getSequence() { return sequence; }
    public void setSequence(long sequence) { this.sequence = sequence; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
