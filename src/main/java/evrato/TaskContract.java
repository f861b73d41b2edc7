package evrato;

/**
 * Marker contract of a download task.
 */
public interface TaskContract {
}
