/*
 * Declares an empty public class with no fields or methods.
 */
package com.norsato.puzzle.patchedworld.pipeline;

public class EmptyPipelineHolder
{

}
