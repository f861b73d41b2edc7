// Stand-in for the maker's StatisticsAgent (native engine / SDK not available here).
package com.renvozo.library.arcore.state;

public class StatisticsAgent {
    public StatisticsAgent(com.renvozo.library.arcore.state.ArCoreStateCamera a0) {
    }
    public StatisticsAgent() {
    }
}
