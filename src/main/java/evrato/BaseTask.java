package evrato;

/**
 * Base of the download tasks (no state of its own).
 */
public abstract class BaseTask {
}
