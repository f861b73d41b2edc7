/*
 * Runnable that makes its tune group draw its current result to the screen.
 */
package com.norsato.beautymain.tune;

class TuneRefreshTask implements Runnable {
        final BaseTuneGroup group;

        TuneRefreshTask(BaseTuneGroup group) {
            this.group = group;
        }

        public void run() {
            this.group.drawToScreen();
        }
    }
