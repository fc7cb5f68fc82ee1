/*
 * Runs BaseApp's own startup first, then writes two static fields by reflection. A missing or
 * renamed field stops the application's creation with an IllegalStateException, so clicks are
 * never left silently blocked.
 */
package com.raltarex.mobilebus.common;

import com.raltarex.mobilebus.core.utils.CommonUtils;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The application in tests (Robolectric takes Test + the manifest's application). Each test starts as a new
 * process would: the click guards, whose state outlives a test in the same class loader, are cleared (ButterKnife's
 * "enabled again" message may have been dropped with the previous test's main looper).
 */
public class TestBaseApp extends BaseApp {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            set(DebouncingOnClickListener.class, "enabled", true);
            set(CommonUtils.class, "lastClickTime", 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The target is null because both fields are static, and the value must suit the field's
        // type, hence 0L for the long rather than 0.
        field.set(null, value);
    }
}
