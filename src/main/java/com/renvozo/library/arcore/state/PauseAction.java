/*
 * Posted action that asks the camera to pause when it is previewing, capturing or resumed; it sets
 * no state itself, and in any other state it is skipped.
 */
package com.renvozo.library.arcore.state;

class PauseAction extends ArCoreStateCamera.StateAction {

  final ArCoreStateCamera owner;

  PauseAction(ArCoreStateCamera owner) {
    owner.super();
    this.owner = owner;
  }

  @Override public boolean canRun() {
    return owner.isInAnyState(new String[]{"PREVIEWING", "CAPTURING", "RESUMED"});
  }

  @Override public void execute() {
    owner.camera.pause();
  }

  @Override public String getName() {
    return "pause";
  }
}
