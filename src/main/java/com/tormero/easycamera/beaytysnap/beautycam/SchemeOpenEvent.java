package com.tormero.easycamera.beaytysnap.beautycam;

/**
 * EventBus event posted by PushSchemeActivity when a push or scheme link opens the app.
 */
public class SchemeOpenEvent {
}
