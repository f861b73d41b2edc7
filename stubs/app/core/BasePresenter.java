// Stands in for the app's contract base app.core.BasePresenter (not in the sources).
package app.core;

public interface BasePresenter {
}
