package com.norsato.beautymain.nativecontroller;

/**
 * Base of the whole-picture tools (filter, one-key beauty, frame, wrinkle removal...): the preview
 * pass runs autoProcess on the picture (args of type A) and the commit pass manualProcess (args of
 * type M), over NativeImageEffect's stack. applyCachedImage restores the source before a preview,
 * pushFilterStack caches the preview's result; subclasses may replace either.
 */
public abstract class FilterPolicy<A, M> extends NativeImageEffect<A, M> {

    public FilterPolicy(String funcname, int stackCount) {
        super(funcname, stackCount);
    }

    /** The preview pass; subclasses override this or runAlgorithm. */
    protected boolean autoProcess(A... params) {
        // By default this returns false, so a subclass that overrides neither hook reports false
        // for the preview.
        return false;
    }

    /** The commit pass; subclasses override this or finishAlgorithm. */
    protected boolean manualProcess(M... params) {
        return false;
    }

    /**
     * The default restore; overriding this changes restoreSourceImage, because the override below
     * routes through it.
     */
    protected boolean applyCachedImage(A... args) {
        return super.restoreSourceImage(args);
    }

    protected boolean pushFilterStack(A... args) {
        return super.applyCacheStep(args);
    }

    /** Runs the commit pass now. */
    public boolean runSync(M... params) {
        return executeAlternate(params);
    }

    /**
     * These overrides send the base hooks into the ones above. A subclass that overrides
     * restoreSourceImage itself bypasses applyCachedImage.
     */
    @Override
    protected boolean restoreSourceImage(A... args) {
        return applyCachedImage(args);
    }

    @Override
    protected boolean applyCacheStep(A... args) {
        return pushFilterStack(args);
    }

    @Override
    protected boolean runAlgorithm(A... args) {
        return autoProcess(args);
    }

    @Override
    protected boolean finishAlgorithm(M... args) {
        return manualProcess(args);
    }
}
