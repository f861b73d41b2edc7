// Stand-in for the maker's StrategyListener (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.callback;

public class StrategyListener {
}
