// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountSdkWeakFragmentTask: an
// AsyncTask holding its fragment weakly; onPostExecute(fragment, result) runs only while the fragment is
// still attached.
package com.renvozo.library.account.util;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class AccountSdkWeakFragmentTask<F extends Fragment, Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final WeakReference<F> fragmentRef;

    protected AccountSdkWeakFragmentTask(F fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    protected final void onPostExecute(Result result) {
        F fragment = fragmentRef.get();
        if (fragment != null && fragment.isAdded() && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            onPostExecute(fragment, result);
        }
    }

    protected abstract void onPostExecute(@NonNull F fragment, Result result);
}
