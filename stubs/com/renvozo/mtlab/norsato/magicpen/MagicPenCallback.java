// Stand-in for the maker's magic-pen engine: the pen view's event callback.
package com.renvozo.mtlab.norsato.magicpen;

public interface MagicPenCallback extends MagicPenEventListener {
}
