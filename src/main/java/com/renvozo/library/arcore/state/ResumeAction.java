package com.renvozo.library.arcore.state;

class ResumeAction extends ArCoreStateCamera.StateAction {

  final ArCoreStateCamera owner;

  ResumeAction(ArCoreStateCamera owner) {
    owner.super();
    this.owner = owner;
  }

  @Override public boolean canRun() {
    // Needs the owner idle and the preview not yet active, so a running preview is never resumed
    // twice.
    return !owner.isBusy() && !owner.isPreviewActive();
  }

  @Override public void execute() {
    owner.camera.resume();
  }

  @Override public String getName() {
    return "resume";
  }
}
