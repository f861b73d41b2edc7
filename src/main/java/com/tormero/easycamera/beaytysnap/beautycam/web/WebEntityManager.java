package com.tormero.easycamera.beaytysnap.beautycam.web;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the WebEntity objects of the web-launched flows that are still open (a web page that
 * opened the camera, album or editor), newest last. Screens add their entity when the flow
 * starts and take it out when it ends; the callers name the two operations in several ways.
 */
public class WebEntityManager {

    private static final WebEntityManager INSTANCE = new WebEntityManager();

    private final List<WebEntity> entities = new ArrayList<>();

    private WebEntityManager() {
    }

    public static WebEntityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(WebEntity entity) {
        // Null is ignored, and an entity already kept is not added twice, so a single remove takes
        // it out.
        if (entity != null && !entities.contains(entity)) {
            entities.add(entity);
        }
    }

    /**
     * register and push behave exactly like add.
     */
    public void register(WebEntity entity) {
        add(entity);
    }

    public void push(WebEntity entity) {
        add(entity);
    }

    /**
     * Removing an entity that is not kept does nothing.
     */
    public synchronized void remove(WebEntity entity) {
        entities.remove(entity);
    }

    public void unregister(WebEntity entity) {
        remove(entity);
    }

    public void removeEntity(WebEntity entity) {
        remove(entity);
    }

    /** The newest open entity, or null. */
    public synchronized WebEntity getTop() {
        return entities.isEmpty() ? null : entities.get(entities.size() - 1);
    }
}
