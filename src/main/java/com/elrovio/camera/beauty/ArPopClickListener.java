package com.elrovio.camera.beauty;

/** Share taps in the AR popup: counts the click for the popup's AR material and channel. */
class ArPopClickListener implements PlatFormView.ShareListener {

    private final ArPopupManager manager;

    ArPopClickListener(ArPopupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onShareStart(String shareTo) {
        // Counted at share start, so a cancelled share still counts.
        ArPopupManager.reportClick(manager.arId, shareTo);
    }

    /**
     * Empty, because counting happens only in onShareStart.
     */
    @Override
    public void onShareFinished() {
    }
}
