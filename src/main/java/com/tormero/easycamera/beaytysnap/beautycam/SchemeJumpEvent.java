package com.tormero.easycamera.beaytysnap.beautycam;

/**
 * EventBus event posted by PushSchemeActivity when a push or scheme link is forwarded to the start-up screen.
 */
public class SchemeJumpEvent {
}
