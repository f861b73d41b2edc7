// Stand-in for the outside helper mvp.BaseContract: the marker interfaces of a presenter and its view.
package mvp;

public interface BaseContract {
    interface BasePresenter {
    }

    interface BaseView {
    }
}
