// Stand-in for android.databinding.DataBindingComponent of the data binding runtime
// (com.android.databinding:library, not served). The app declares no binding adapters that
// need a component, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}
