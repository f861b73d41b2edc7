// Stand-in for the maker's render SDK class com.renvozo.library.g.a.f.RenderEngineHolder (the camera render engine holder).
// The maker's GL engine is not part of this build: a() is the render engine and b() the
// input engine, each a plain task thread. a(Runnable) runs a task on it; f() is true once the owner of
// the GL work has called onEngineReady (listeners then get a(EglContextHolder)); start()/release() notify k()/l().
package com.renvozo.library.g.a.f;

import android.os.Handler;
import android.os.HandlerThread;

import com.renvozo.library.g.b.EglContextHolder;

import java.util.concurrent.CopyOnWriteArrayList;

public class RenderEngineHolder {

    /** One engine thread with its state listeners. */
    public static class Engine {
        private final String name;
        private final CopyOnWriteArrayList<RenderEngineStateListener> listeners = new CopyOnWriteArrayList<>();
        private HandlerThread thread;
        private Handler handler;
        private volatile boolean ready;
        private EglContextHolder eglHolder;

        Engine(String name) {
            this.name = name;
        }

        private synchronized Handler handler() {
            if (handler == null) {
                thread = new HandlerThread(name);
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            return handler;
        }

        /** Runs task on this engine's thread (at once when already on it). */
        public void a(Runnable task) {
            if (task == null) return;
            Handler h = handler();
            if (Thread.currentThread() == h.getLooper().getThread()) {
                task.run();
            } else {
                h.post(task);
            }
        }

        /** Whether the engine is ready to run GL work. */
        public boolean f() {
            return ready;
        }

        /** Adds a state listener; one added to a ready engine is told a(EglContextHolder) at once. */
        public void a(RenderEngineStateListener listener) {
            if (listener == null || listeners.contains(listener)) return;
            listeners.add(listener);
            if (ready) listener.a(eglHolder);
        }

        /** Removes a state listener. */
        public void b(RenderEngineStateListener listener) {
            listeners.remove(listener);
        }

        public void start() {
            handler();
            for (RenderEngineStateListener l : listeners) l.k();
        }

        public void onEngineReady(EglContextHolder holder) {
            eglHolder = holder;
            ready = true;
            for (RenderEngineStateListener l : listeners) l.a(holder);
        }

        public synchronized void release() {
            ready = false;
            eglHolder = null;
            for (RenderEngineStateListener l : listeners) l.l();
            if (thread != null) {
                thread.quitSafely();
                thread = null;
                handler = null;
            }
        }
    }

    private final Engine renderEngine = new Engine("RenderEngine");
    private final Engine inputEngine = new Engine("InputEngine");

    /** The render engine. */
    public Engine a() {
        return renderEngine;
    }

    /** The input engine. */
    public Engine b() {
        return inputEngine;
    }

    public void start() {
        inputEngine.start();
        renderEngine.start();
    }

    public void release() {
        renderEngine.release();
        inputEngine.release();
    }
}
