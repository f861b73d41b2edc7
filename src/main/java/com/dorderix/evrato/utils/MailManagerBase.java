/*
 * Adds nothing to MailBase; its constructor ignores the MailManager passed in.
 */
package com.dorderix.evrato.utils;

import evrato.MailBase;

public class MailManagerBase extends MailBase {

    public MailManagerBase(MailManager mailManager) {
    }
}
