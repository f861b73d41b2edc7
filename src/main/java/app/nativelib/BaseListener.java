package app.nativelib;

/** Base of the BaseListener interfaces of the screens' contracts. */
public interface BaseListener {
}
