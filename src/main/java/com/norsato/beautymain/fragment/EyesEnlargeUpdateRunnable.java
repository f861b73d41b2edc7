/*
 * Refreshes the eye enlarge views from the controller. The aiming view gets either the result
 * image or the original image, the main display gets the controller's display image, and the
 * effect may then be switched off.
 */
package com.norsato.beautymain.fragment;

class EyesEnlargeUpdateRunnable implements Runnable{
    final EyesEnlargeFragment fragment;
    final boolean useResult;
    final boolean child;

    EyesEnlargeUpdateRunnable(EyesEnlargeFragment fragment, boolean useResult, boolean child) {
        this.fragment = fragment;
        this.useResult = useResult;
        this.child = child;
    }

    @Override
    public void run() {
        if (fragment.controller == null) {
            return;
        }
        // Both images must exist before either one is shown. If one is missing, the aiming view
        // keeps its old bitmap.
        if (fragment.controller.getResultImage() != null
                && fragment.controller.getOriginalImage() != null) {
            fragment.aimingView.setImageBitmap(useResult ? fragment.controller.getResultImage().getImage()
                    : fragment.controller.getOriginalImage().getImage());
        }
        fragment.showBitmap(fragment.controller.getDisplayImage());
        // With a valid face, the effect is disabled after every refresh.
        if (fragment.controller.getFaceData().isValid()) {
            fragment.controller.setEffectEnabled(false);
        }
        boolean needUnlock = fragment.controller.needUnlock();
        // When child is true and the controller needs unlocking, the purchase dialog is shown and
        // the effect is kept off.
        if (child && needUnlock) {
            fragment.showPurchaseDialog();
            fragment.controller.setEffectEnabled(false);
        }
    }
}
