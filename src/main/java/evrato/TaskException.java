package evrato;

/**
 * Thrown when a download task cannot be started.
 */
public class TaskException extends Exception {
    public TaskException(String message) {
        // The message says why the task could not start.
        super(message);
    }
}
