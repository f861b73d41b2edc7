/*
 * An empty class with no members or behaviour.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

public class AdvertPlaceholder {
}
