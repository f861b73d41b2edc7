package app.nativelib;

/** Base of the BaseNavigator interfaces of the screens' contracts. */
public interface BaseNavigator {
}
