package com.renvozo.template.feedback.util;

/**
 * The pre-release verification answer: status 1 is verified, until expire_at.
 */
class PreVerifyResult {
    int status;
    /**
     * expire_at means nothing unless status is 1.
     */
    long expire_at;
}
