package com.renvozo.library.consumer;

import com.renvozo.library.render.gl.effect.RenderTarget;
import com.renvozo.library.render.gl.effect.cache.BeautyDefaultConfigLoader;
import com.renvozo.library.render.pipeline.FilterPolicy;
import com.renvozo.library.render.pipeline.frame.model.FrameData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The dispatcher's hooks: callbacks that may replace a frame's render target in turn, filter policies, and
 * listeners told when the engine stops or is released.
 */
public class DispatchCallbacks {
    public interface Callback {
        RenderTarget apply(FrameData frame, RenderTarget target, BeautyDefaultConfigLoader cacheConfig);
    }

    public interface Listener {
        void onEngineStop();

        void onEngineReleased();
    }

    /**
     * Copy-on-write lists let apply and the listener loops iterate a snapshot while other threads
     * add or remove, with no ConcurrentModificationException.
     */
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * A plain list guarded by locking on itself; every reader must take the same lock.
     */
    private final List<FilterPolicy> policies = new ArrayList<>();

    public void addCallbacks(Callback... cs) {
        // A null array is ignored. Duplicates are kept, so the same callback may run twice on a
        // frame.
        if (cs != null) callbacks.addAll(Arrays.asList(cs));
    }

    public void addListener(Listener l) {
        // Null and already-added listeners are skipped, so each listener is told once per event.
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    public void addPolicy(FilterPolicy policy) {
        synchronized (policies) {
            policies.add(policy);
        }
    }

    public RenderTarget apply(FrameData frame, RenderTarget target, BeautyDefaultConfigLoader cacheConfig) {
        RenderTarget t = target;
        // Each callback gets the previous callback's result, in the order they were added. With no
        // callbacks the given target comes back unchanged.
        for (Callback c : callbacks) t = c.apply(frame, t, cacheConfig);
        return t;
    }

    public void onEngineStop() {
        for (Listener l : listeners) l.onEngineStop();
    }

    public void onEngineReleased() {
        for (Listener l : listeners) l.onEngineReleased();
    }
}
