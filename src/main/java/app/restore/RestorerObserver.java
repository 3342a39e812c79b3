package app.restore;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.O_2;
import androidx.lifecycle.P_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.h_2;

import activity.BaseActivity;

import common.ViewOwner;

import config.RetainedInstances;

import support.StateRegistry;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Behavior is chosen by kind, and payload must match it: 0 a StateRegistryOwner, 1 an h_2 array, 2
 * a P_2, 3 a BaseActivity, any other value a ViewOwner. A mismatched payload fails with
 * ClassCastException on the first event.
 */
public final class RestorerObserver implements LifecycleEventObserver {

    public final int kind;
    public final Object payload;

    public RestorerObserver(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (kind) {
            case 0: {
                // Kinds 0 and 2 accept only ON_CREATE; any other event fails instead of being
                // ignored.
                if (event != Lifecycle.Event.ON_CREATE)
                    throw new AssertionError("Next event must be ON_CREATE");
                source.getLifecycle().f(this);
                StateRegistryOwner owner = (StateRegistryOwner) payload;
                Bundle bundle = owner.getStateRegistry().getRestoredState("androidx.savedstate.Restarter");
                // No saved bundle under this key means nothing to recreate, so this returns
                // quietly.
                if (bundle == null) return;
                ArrayList<String> classes = bundle.getStringArrayList("classes_to_restore");
                // A bundle that exists but lacks the list is treated as broken state and fails.
                if (classes == null) {
                    throw new IllegalStateException(
                            "Bundle with restored state for the component \"androidx.savedstate.Restarter\" must contain"
                                    + " list of strings by the key \"classes_to_restore\""
                    );
                }
                for (String className : classes) {
                    Class<? extends Recreatable> clazz;
                    try {
                        // The class is loaded without initializing it. asSubclass throws
                        // ClassCastException if the named class is not a Recreatable.
                        clazz = Class.forName(className, false,
                                                RestorerObserver.class.getClassLoader())
                                        .asSubclass(Recreatable.class);
                    } catch (ClassNotFoundException e) {
                        throw new RuntimeException("Class " + className + " wasn't found", e);
                    }
                    Constructor<? extends Recreatable> constructor;
                    try {
                        constructor = clazz.getDeclaredConstructor();
                    } catch (NoSuchMethodException e) {
                        throw new IllegalStateException("Class " + clazz.getSimpleName() +
                                " must have default constructor in order to be automatically recreated", e);
                    }
                    // This lets a private no-argument constructor be used as well.
                    constructor.setAccessible(true);
                    try {
                        // The instance is created but not kept.
                        constructor.newInstance();
                    } catch (Exception e) {
                        throw new RuntimeException("Failed to instantiate " + className, e);
                    }
                    // This check runs once per listed class, after instantiation, so an empty list
                    // never reaches it.
                    if (!(owner instanceof ViewModelStoreOwner)) {
                        throw new IllegalStateException("Internal error: OnRecreation should be registered"
                                + " only on components that implement ViewModelStoreOwner");
                    }
                    ViewModelStore viewModelStore = ((ViewModelStoreOwner) owner).getViewModelStore();
                    StateRegistry savedStateRegistry = owner.getStateRegistry();
                    LinkedHashMap<String, ViewModel> map =
                            viewModelStore.a;
                    // The loop walks a copy of the keys, so it stays valid even if the map changes
                    // while entries are processed.
                    Set<String> keys = new HashSet<>(map.keySet());
                    for (String key : keys) {
                        ViewModel local = map.get(key);
                        O_2.a(local, savedStateRegistry, owner.getLifecycle());
                    }
                    Set<String> newKeys = new HashSet<>(map.keySet());
                    // Recreation is registered only while the store holds at least one view model,
                    // once per listed class.
                    if (!newKeys.isEmpty()) {
                        savedStateRegistry.registerRecreation();
                    }
                }
                return;
            }
            case 1: {
                new HashMap<>();
                h_2[] adapters = (h_2[]) payload;
                if (adapters.length > 0) {
                    h_2 adapter = adapters[0];
                    throw null;
                }
                if (adapters.length > 0) {
                    h_2 adapter = adapters[0];
                    throw null;
                }
                return;
            }
            // This follows the same ON_CREATE rule as kind 0, and the message names the event
            // received.
            case 2: {
                if (event != Lifecycle.Event.ON_CREATE) {
                    throw new IllegalStateException(
                            ("Next event must be ON_CREATE, it was " + event).toString()
                    );
                }
                source.getLifecycle().f(this);
                ((P_2) payload).b();
                return;
            }
            case 3: {
                BaseActivity owner = (BaseActivity) payload;
                // An existing store is kept. Otherwise the store retained across a configuration
                // change is reused, and a new one is created only when none was retained.
                if (owner.viewModelStore == null) {
                    RetainedInstances nc = (RetainedInstances) owner.getLastNonConfigurationInstance();
                    if (nc != null) {
                        owner.viewModelStore = nc.viewModelStore;
                    }
                    if (owner.viewModelStore == null) {
                        owner.viewModelStore = new ViewModelStore();
                    }
                }
                owner.lifecycle.f(this);
                return;
            }
            default: {
                // Only ON_STOP acts: pending input events on the owner's view are cancelled, and a
                // null view is skipped.
                if (event == Lifecycle.Event.ON_STOP) {
                    View view = ((ViewOwner) payload).view;
                    if (view != null) {
                        view.cancelPendingInputEvents();
                    }
                }
                return;
            }
        }
    }
}
