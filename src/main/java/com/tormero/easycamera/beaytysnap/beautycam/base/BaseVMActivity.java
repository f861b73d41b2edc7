package com.tormero.easycamera.beaytysnap.beautycam.base;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base Activity bound to a {@link BaseVm}.
 * <p>
 * Common interface methods:
 * <ul>
 * <li>{@link #markActivityCalled()} the layout id of activity</li>
 * <li>{@link #initViews()} initialize view when created</li>
 * <li>{@link #initData()} initialize data when created</li>
 * </ul>
 */
public abstract class BaseVMActivity<T extends BaseVm> extends BaseActivity {

    protected T viewModel;

    /** Whether this screen may show ads; screens switch it off in initViews. */
    protected boolean adEnabled = true;

    /**
     * The model type is read from the first type argument of the direct superclass, so a subclass
     * must extend BaseVMActivity with a concrete type. Otherwise the cast fails, the exception is
     * printed and viewModel stays null.
     */
    private void initViewModel() {
        try {
            Type superClass = getClass().getGenericSuperclass();
            Class<T> tClass = (Class<T>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
            // The model is scoped to this activity, so the same instance survives configuration
            // changes.
            viewModel = (T) ViewModelProviders.of(this).get(tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Debug.b("BaseVMActivity", getClass().getSimpleName() + "onCreate");
        super.onCreate(savedInstanceState);
        // The content view is set first, then the view model, then initViews and initData, so
        // those two can use both the views and viewModel.
        setContentView(markActivityCalled());
        initViewModel();
        initViews();
        initData();
    }

    /**
     * set layout id for content view
     *
     * @return id of layout
     */
    protected abstract int markActivityCalled();

    /**
     * 初始化布局
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Debug.b("BaseVMActivity", getClass().getSimpleName() + "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Debug.b("BaseVMActivity", getClass().getSimpleName() + "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Debug.b("BaseVMActivity", getClass().getSimpleName() + "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Debug.b("BaseVMActivity", getClass().getSimpleName() + "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Debug.b("BaseVMActivity", getClass().getSimpleName() + "onStop");
    }
}
