package evrato;

/**
 * The app's hooks into ad download actions.
 */
public interface AdHandler {
}
