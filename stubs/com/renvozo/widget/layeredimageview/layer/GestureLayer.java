// Stand-in for the maker's widget library com.renvozo.widget.layeredimageview: a layer that mainly takes gestures (a BaseLayer).
package com.renvozo.widget.layeredimageview.layer;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;

public abstract class GestureLayer<T extends AbsLayerContainer> extends BaseLayer<T> {
    public GestureLayer(T container) {
        super(container);
    }
}
