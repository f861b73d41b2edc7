package app.nativelib;

/** Base of the BaseView interfaces of the screens' contracts. */
public interface BaseView {
}
