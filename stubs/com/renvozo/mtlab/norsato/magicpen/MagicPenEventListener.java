// Stand-in for the maker's magic-pen engine: events of the pen view.
package com.renvozo.mtlab.norsato.magicpen;

public interface MagicPenEventListener {
    void onEngineReady();

    void onDrawBegin();

    void onDrawEnd();

    void onPreviewEmpty();

    void onStrokeFinished();
}
