package com.renvozo.library.arcore.state;

/** The close action: pauses and closes the ArCore camera. */
class FilterPolicy extends ArCoreStateCamera.StateAction {

  final ArCoreStateCamera owner;

  FilterPolicy(ArCoreStateCamera owner) {
    owner.super();
    this.owner = owner;
  }

  @Override public boolean canRun() {
    // Allowed from every state except IDLE and CLOSING, so closing an idle or already closing
    // camera is refused.
    return !owner.isInAnyState(new String[]{"IDLE", "CLOSING"});
  }

  @Override public void execute() {
    // Pauses before closing.
    owner.camera.pause();
    owner.camera.close();
  }

  @Override public String getName() {
    return "close";
  }
}
