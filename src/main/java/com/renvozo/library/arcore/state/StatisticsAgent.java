package com.renvozo.library.arcore.state;

/** The stop-preview action: pauses the ArCore session while previewing. */
class StatisticsAgent extends ArCoreStateCamera.StateAction {

  final ArCoreStateCamera owner;

  StatisticsAgent(ArCoreStateCamera owner) {
    owner.super();
    this.owner = owner;
  }

  @Override public boolean canRun() {
    // Allowed only while the preview is active; unlike the other actions it does not check isBusy.
    return owner.isPreviewActive();
  }

  @Override public void execute() {
    owner.camera.pause();
  }

  @Override public String getName() {
    return "stopPreview";
  }
}
