// Stand-in for the maker's grouped-list widget library com.renvozo.puckerrecyclerview: what a holder
// reaches: the context and the data model.
package com.renvozo.puckerrecyclerview;

import android.content.Context;

public interface AdapterHost {
    Context getContext();

    GroupDataModel getAdapter();
}
