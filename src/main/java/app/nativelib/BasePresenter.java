package app.nativelib;

/** Base of the BasePresenter interfaces of the screens' contracts. */
public interface BasePresenter {
}
