/*
 * Turns a slider progress into a dark-circles strength on the fragment's controller, then clears
 * loading and sends the apply message whichever branch ran.
 */
package com.norsato.beautymain.fragment;

import com.norsato.util.task.NamedTask;

class DarkCirclesStrengthTask extends NamedTask
{
    final int progress;
    final DarkCirclesFragment fragment;

    DarkCirclesStrengthTask(final DarkCirclesFragment fragment, final String s, final int progress) {
        super(s);
        this.fragment = fragment;
        this.progress = progress;
    }
    
    @Override
    public void execute() {
        // Zero with an effect present is a reset: a manual reset while the operate bar is hidden,
        // an auto reset while it is shown, then a refresh. Zero with no effect changes nothing.
        if (this.progress == 0 && this.fragment.controller.hasEffect()) {
            if (!this.fragment.isOperateBarShown()) {
                this.fragment.controller.resetManual();
            }
            else {
                this.fragment.controller.resetAuto();
            }
            this.fragment.controller.refresh();
        }
        else if (this.progress != 0) {
            // Progress is scaled to a fraction, so 40 becomes 0.4.
            this.fragment.controller.applyStrength(new Float[] { this.progress / 100.0f });
        }

        this.fragment.setLoading(false, true);
        this.fragment.sendApplyMessage();
    }
}
