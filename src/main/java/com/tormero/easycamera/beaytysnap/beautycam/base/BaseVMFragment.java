/*
 * Fragment base that builds a BaseVm subclass scoped to this fragment. The class comes from the
 * subclass's generic type argument. The model is created in onCreate and registered as an observer
 * of the fragment's lifecycle. onCreateView runs later, so viewModel is already set when the
 * layout from getLayoutId is inflated and initView and initData run.
 */
package com.tormero.easycamera.beaytysnap.beautycam.base;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormero.easycamera.beaytysnap.beautycam.fragment.BaseFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseVMFragment<T extends BaseVm> extends BaseFragment {

    public T viewModel;

    private void initViewModel() {
        try {
            Type superClass = getClass().getGenericSuperclass();
            // This works only when the concrete class directly extends BaseVMFragment with a type
            // argument. For example, in "class X extends BaseVMFragment<MyVm>", argument [0] is
            // MyVm. Any failure here is printed and swallowed.
            Class<T> tClass = (Class<T>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
            viewModel = (T) ViewModelProviders.of(this).get(tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registering lets lifecycle-annotated methods in the BaseVm subclass follow this
        // fragment's lifecycle.
        getLifecycle().addObserver(viewModel);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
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
