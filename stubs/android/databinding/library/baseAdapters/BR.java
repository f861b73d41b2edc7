// Stand-in for android.databinding.library.baseAdapters.BR of the data binding adapters library
// (com.android.databinding:adapters, not served): the id for "all properties changed".
package android.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
