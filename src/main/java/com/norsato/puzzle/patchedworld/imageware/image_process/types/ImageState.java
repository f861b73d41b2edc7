/*
 * Lists the stages an image can be in, from original through preview and processed variants to
 * loaded from cache, each carrying a fixed summary string kept in a private field.
 */
package com.norsato.puzzle.patchedworld.imageware.image_process.types;

public enum ImageState {
    ORIGINAL("image_state_original"),
    FIT_PREVIEW("image_state_fit_preview"),
    INTERMEDIATE("image_state_intermediate"),
    PROCESSED("image_state_processed"),
    PREVIEW_PROCESSED("image_state_preview_processed"),
    PREVIEW_SKIN_CARE("image_state_preview_skin_care"),
    PREVIEW__PRE_PROCESSED("image_state_preview_pre_processed"),
    PRE_PROCESSED("image_state_pre_processed"),
    FROM_CACHE("image_state_from_cache"),
    ;

    private String stateSummary;

    ImageState(String stateSummary) {
        this.stateSummary = stateSummary;
    }
}
