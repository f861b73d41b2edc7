// Stand-in for the maker's widget library com.renvozo.widget.layeredimageview: the layers of a layered view, in drawing
// order (touch events go to them in reverse order until one consumes the event).
package com.renvozo.widget.layeredimageview;

import com.renvozo.widget.layeredimageview.layer.BaseLayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LayerManager {
    private final Map<String, BaseLayer<?>> layers = new LinkedHashMap<>();

    public void addLayer(String tag, BaseLayer<?> layer) {
        layers.put(tag, layer);
    }

    public BaseLayer<?> getLayer(String tag) {
        return layers.get(tag);
    }

    public void removeLayer(String tag) {
        layers.remove(tag);
    }

    public List<BaseLayer<?>> getLayers() {
        return new ArrayList<>(layers.values());
    }
}
