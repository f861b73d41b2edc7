package com.tormero.easycamera.beaytysnap.beautycam;

/**
 * Empty public class that declares no fields or methods.
 */
public class EmptyPlaceholderB {
}
