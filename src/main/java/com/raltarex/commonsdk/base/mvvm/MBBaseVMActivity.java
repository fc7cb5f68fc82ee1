/*
 * Base activity that finds its ViewBinding class by reflection, inflates it and sets it as the
 * content before any hook runs, so the hooks can use binding and viewModel. A subclass must extend
 * it directly with concrete type arguments, because only the direct generic superclass is read.
 */
package com.raltarex.commonsdk.base.mvvm;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.raltarex.mobilebus.core.utils.CommonUtils;

import java.lang.reflect.ParameterizedType;

/**
 * Base of a screen with a view binding B (inflated through its static inflate(LayoutInflater))
 * and a view model VM: onCreate sets the view, then calls initView, initData and initObservers.
 */
public abstract class MBBaseVMActivity<B extends ViewBinding, VM> extends AppCompatActivity {
    protected B binding;
    protected VM viewModel;
    protected Activity activity;

    public abstract VM createViewModel();

    public abstract void initView();

    public abstract void initData();

    public abstract void initObservers();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // For class Foo extends MBBaseVMActivity<ActivityFooBinding, FooVM>, index 0 is
        // ActivityFooBinding. For a subclass of Foo, the generic superclass is Foo, which is not a
        // ParameterizedType, so this cast throws ClassCastException.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // inflate is static, so invoke gets a null target; the binding is created without a
            // parent.
            binding = (B) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (Exception e) {
            // Any reflection failure stops onCreate as an IllegalStateException that keeps the
            // cause.
            throw new IllegalStateException(e);
        }
        setContentView(binding.getRoot());
        viewModel = createViewModel();
        initView();
        initData();
        initObservers();
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    public void showToast(String message) {
        CommonUtils.showToast(this, message);
    }
}
