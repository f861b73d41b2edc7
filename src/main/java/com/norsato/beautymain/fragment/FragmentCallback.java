package com.norsato.beautymain.fragment;

/**
 * Edit lifecycle callbacks. onEditProgress receives an integer progress value.
 */
public interface FragmentCallback
{
    void onEditStart();

    void onEditEnd();

    void onEditProgress(int value);

    void onEditCancel();

    void onEditChanged();
}
