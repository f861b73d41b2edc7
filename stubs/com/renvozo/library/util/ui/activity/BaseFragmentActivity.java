// Stand-in for the maker's SDK class com.renvozo.library.util.ui.activity.BaseFragmentActivity.
package com.renvozo.library.util.ui.activity;

public class BaseFragmentActivity {
}
