package com.tormero.easycamera.beaytysnap.beautycam;

/**
 * EventBus event asking the open editing screens (e.g. MovieActivity) to close themselves.
 */
public class FinishPageEvent {
}
