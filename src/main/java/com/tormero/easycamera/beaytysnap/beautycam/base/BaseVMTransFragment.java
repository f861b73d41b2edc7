/*
 * Fragment base whose BaseVm subclass is obtained from the host activity's ViewModelProviders
 * store. Fragments of the same activity asking for the same class therefore get one shared
 * instance. The model is fetched in onCreateView before initView and initData, so both can use
 * viewModel. The class is taken from the subclass's generic type argument, as in BaseVMFragment.
 */
package com.tormero.easycamera.beaytysnap.beautycam.base;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BaseFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseVMTransFragment<T extends BaseVm> extends BaseFragment {

    public T viewModel;

    private void initViewModel() {
        try {
            Type superClass = getClass().getGenericSuperclass();
            // As in BaseVMFragment, the concrete class must directly extend this type with a type
            // argument, or the cast fails and the exception is only printed.
            Class<T> tClass = (Class<T>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
            // the view model is shared through the host activity
            viewModel = (T) ViewModelProviders.of((BaseActivity) activity).get(tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The observer is tied to this fragment's lifecycle, not the activity's, even though the
        // model instance belongs to the activity.
        getLifecycle().addObserver(viewModel);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // This runs on every view creation. The provider returns the instance already stored for
        // the activity, so recreating the view keeps the same model.
        initViewModel();
        initView(view);
        initData();
        return view;
    }

    /**
     * @return 要填充的 Layout ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化布局
     *
     * @param rootView 布局根视图，即 {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} 方法的返回值
     */
    protected abstract void initView(View rootView);

    /**
     * 初始化数据
     */
    protected abstract void initData();
}
