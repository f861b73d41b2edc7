/*
 * A Runnable that, when run, calls setChecked on the given SwitchButton with the value captured at
 * construction.
 */
package com.norsato.widget;

class CheckedUpdater implements Runnable {
    final SwitchButton switchButton;
    final boolean checked;

    CheckedUpdater(SwitchButton switchButton, boolean checked){
        this.switchButton = switchButton;
        this.checked = checked;
    }

    @Override
    public void run() {
        switchButton.setChecked(checked);
    }
}
