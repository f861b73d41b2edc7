/*
 * Empty package-private class with only a no-argument constructor and no state.
 */
package com.norsato.album;

class Placeholder
{
    Placeholder()
    {
    }
}
