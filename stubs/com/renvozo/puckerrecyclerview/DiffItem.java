// Stand-in for the maker's grouped-list widget library com.renvozo.puckerrecyclerview: a row that can
// tell which parts changed against a newer row (the payloads passed to notifyItemChanged).
package com.renvozo.puckerrecyclerview;

import java.util.List;

public interface DiffItem {
    List<Object> getChangePayload(DiffItem newItem);
}
