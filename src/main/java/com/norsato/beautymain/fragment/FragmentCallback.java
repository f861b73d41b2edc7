package com.norsato.beautymain.fragment;

/**
 * What a tool fragment tells its host (the editor): its entrance and exit animations, apply and
 * cancel, a change about to happen, and other events (5: its help was asked for).
 */
public interface FragmentCallback
{
    void onEntranceFinished();

    void onExitAnimationStart();

    void onSubmoduleApply();

    void onSubmoduleCancel();

    void notifyBeforeChange();

    void onGlobalEvent(int event);
}
