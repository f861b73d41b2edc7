// Stand-in for the maker's StrategyListener (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.callback;

public interface StrategyListener extends com.renvozo.mtlab.mtaibeautysdk.callback.SuccessListener {
}
