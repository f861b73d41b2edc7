// Stands in for the app's contract base app.core.BaseView (not in the sources).
package app.core;

public interface BaseView {
}
