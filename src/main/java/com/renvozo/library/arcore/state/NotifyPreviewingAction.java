/*
 * Posted action that moves the camera from RESUMED to PREVIEWING; in any other state it is skipped
 * with a warning and the state stays unchanged.
 */
package com.renvozo.library.arcore.state;

class NotifyPreviewingAction extends ArCoreStateCamera.StateAction {
  final ArCoreStateCamera owner;

  NotifyPreviewingAction(ArCoreStateCamera owner) {
    owner.super();
    this.owner = owner;
  }

  @Override public boolean canRun() {
    return "RESUMED".equals(owner.state.get());
  }

  @Override public void execute() {
    owner.setState("PREVIEWING");
  }

  @Override public String getName() {
    return "notifyPreviewing";
  }
}
