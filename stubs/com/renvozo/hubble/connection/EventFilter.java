// Stand-in for the maker's SDK class com.renvozo.hubble.connection.EventFilter: a sampling rule for one event type;
// filter gives 1 to keep the event (with the rule's rate) and 0 to drop it.
package com.renvozo.hubble.connection;

import com.renvozo.hubble.metric.event.OkEvent;

import java.util.Random;

public class EventFilter {
    private final double rate;
    private final Random random = new Random();

    public EventFilter(double rate) {
        this.rate = rate;
    }

    public int filter(OkEvent event) {
        return random.nextDouble() < rate ? 1 : 0;
    }
}
