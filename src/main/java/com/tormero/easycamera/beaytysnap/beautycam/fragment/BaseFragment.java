/*
 * Base fragment that caches the hosting Activity from whichever onAttach overload fires, and
 * records whether the first onResume has happened.
 */
package com.tormero.easycamera.beaytysnap.beautycam.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    private boolean firstResume = true;


    public Activity activity;
    public boolean isFirstResume() {
        return firstResume;
    }

    /**
     * Keeps the first Activity it sees. Later calls and contexts that are not an Activity leave
     * the field unchanged.
     */
    public void attachActivity(Context context) {
        if (activity == null) {
            if (context != null && context instanceof Activity) {
                activity = (Activity) context;
            }
        }
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachActivity(context);
    }


    /**
     * Once super.onResume returns, isFirstResume is false, so a subclass must read it before
     * calling super to see true on the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstResume)
            firstResume = false;
    }





    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachActivity(activity);
    }
}
