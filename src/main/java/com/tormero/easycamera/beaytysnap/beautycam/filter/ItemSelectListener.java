/*
 * Receives the adapter position of a tapped banner row.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

public interface ItemSelectListener {
    void onItemSelected(int position);
}
