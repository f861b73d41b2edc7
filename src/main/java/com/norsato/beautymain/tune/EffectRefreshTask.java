/*
 * Deferred redraw that, when run, calls drawPassesPingPong on its EffectTextureTuneGroup.
 */
package com.norsato.beautymain.tune;

class EffectRefreshTask implements Runnable {
    private final EffectTextureTuneGroup owner;

    EffectRefreshTask(EffectTextureTuneGroup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.drawPassesPingPong();
    }
}
