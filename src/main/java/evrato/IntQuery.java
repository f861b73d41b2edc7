package evrato;

/**
 * Looks up an int value for a task id.
 */
public interface IntQuery {
    /**
     * Returns the int value recorded for the given task id.
     */
    int queryInt(long taskId);
}
