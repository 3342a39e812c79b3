/*
 * Reacts to lifecycle events in one of several modes fixed at construction: restoring classes
 * listed in saved state and registering them again, dispatching events to generated adapters,
 * detaching after the first ON_CREATE, supplying an activity's view-model store, or cancelling a
 * fragment view's pending input on stop. Kinds 0, 2 and 3 remove the observer once they have
 * handled an event, so they act at most once per registration, while kind 1 and the fragment
 * branch stay attached and run on every event.
 */
package app.restore;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;

import activity.BaseActivity;

import androidx.fragment.app.Fragment;

import config.RetainedInstances;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * Behavior is chosen by kind, and payload must match it: 0 a StateRegistryOwner, 1 a GeneratedAdapter
 * array, 2 any object, 3 a BaseActivity, any other value a Fragment. A mismatched payload fails with
 * ClassCastException on the first event.
 */
public final class RestorerObserver implements LifecycleEventObserver {

    /**
     * Picks the branch taken in onStateChanged and never changes after construction.
     */
    public final int kind;
    public final Object payload;

    /**
     * Nothing is checked here, so a kind paired with the wrong payload type only fails when the
     * first event arrives.
     */
    public RestorerObserver(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (kind) {
            case 0: {
                // The check comes before removal, so a wrong event throws and leaves this observer
                // registered.
                if (event != Lifecycle.Event.ON_CREATE)
                    throw new AssertionError("Next event must be ON_CREATE");
                // The observer is removed before any restoring happens, so it runs once even if a
                // class below fails to load or construct.
                source.getLifecycle().removeObserver(this);
                StateRegistryOwner owner = (StateRegistryOwner) payload;
                // A null bundle means nothing was saved under this key, and the method returns
                // without restoring anything.
                Bundle bundle = owner.getStateRegistry().consumeRestoredStateForKey("androidx.savedstate.Restarter");
                if (bundle == null) return;
                // A bundle that exists but lacks the list is treated as broken state and throws.
                ArrayList<String> classes = bundle.getStringArrayList("classes_to_restore");
                if (classes == null) {
                    throw new IllegalStateException(
                            "Bundle with restored state for the component \"androidx.savedstate.Restarter\" must contain"
                                    + " list of strings by the key \"classes_to_restore\""
                    );
                }
                // Names are handled in list order, and the first failing name stops the loop,
                // leaving later names unprocessed.
                for (String className : classes) {
                    Class<? extends SavedStateRegistry.AutoRecreated> clazz;
                    try {
                        // The class is loaded without initializing it. asSubclass throws
                        // ClassCastException if the named class is not an AutoRecreated.
                        clazz = Class.forName(className, false,
                                                RestorerObserver.class.getClassLoader())
                                        .asSubclass(SavedStateRegistry.AutoRecreated.class);
                    } catch (ClassNotFoundException e) {
                        throw new RuntimeException("Class " + className + " wasn't found", e);
                    }
                    Constructor<? extends SavedStateRegistry.AutoRecreated> constructor;
                    try {
                        // getDeclaredConstructor finds a no-argument constructor even if it is not
                        // public, and setAccessible below allows calling a private one.
                        constructor = clazz.getDeclaredConstructor();
                    } catch (NoSuchMethodException e) {
                        throw new IllegalStateException("Class " + clazz.getSimpleName() +
                                " must have default constructor in order to be automatically recreated", e);
                    }
                    constructor.setAccessible(true);
                    try {
                        // Any exception from the constructor, checked or not, is wrapped together
                        // with the class name.
                        constructor.newInstance();
                    } catch (Exception e) {
                        throw new RuntimeException("Failed to instantiate " + className, e);
                    }
                    // This check sits inside the loop, so an empty class list never reaches it.
                    if (!(owner instanceof ViewModelStoreOwner)) {
                        throw new IllegalStateException("Internal error: OnRecreation should be registered"
                                + " only on components that implement ViewModelStoreOwner");
                    }
                    ViewModelStore viewModelStore = ((ViewModelStoreOwner) owner).getViewModelStore();
                    // This is the same registry the bundle was taken from above.
                    SavedStateRegistry savedStateRegistry = owner.getStateRegistry();
                    // The store's view models are private to lifecycle, so no saved-state handle is
                    // attached to them here; what remains registers the class again for the next
                    // recreation, once per listed class.
                    savedStateRegistry.runOnNextRecreation(clazz);
                }
                return;
            }
            case 1: {
                // One logger is shared by both passes so that an adapter can tell whether a method
                // was already called for this event and not call it twice.
                MethodCallsLogger logger = new MethodCallsLogger();
                GeneratedAdapter[] adapters = (GeneratedAdapter[]) payload;
                // Each adapter gets the event's own callbacks first, then its ON_ANY ones.
                for (GeneratedAdapter adapter : adapters) {
                    adapter.callMethods(source, event, false, logger);
                }
                for (GeneratedAdapter adapter : adapters) {
                    adapter.callMethods(source, event, true, logger);
                }
                return;
            }
            case 2: {
                // Unlike kind 0, this branch reports the event it actually got, and a thrown error
                // leaves the observer registered.
                if (event != Lifecycle.Event.ON_CREATE) {
                    throw new IllegalStateException(
                            ("Next event must be ON_CREATE, it was " + event).toString()
                    );
                }
                source.getLifecycle().removeObserver(this);
                // The saved-state handles provider is internal to lifecycle, so its restore is not
                // run here; only the observer's removal remains.
                return;
            }
            case 3: {
                BaseActivity owner = (BaseActivity) payload;
                // A store that already exists is kept, so the branch below only fills in a missing
                // one.
                if (owner.viewModelStore == null) {
                    // The retained object is what survived a configuration change; it is null on a
                    // fresh start.
                    RetainedInstances nc = (RetainedInstances) owner.getLastNonConfigurationInstance();
                    if (nc != null) {
                        owner.viewModelStore = nc.viewModelStore;
                    }
                    // This covers both a fresh start and a retained object that carried no store.
                    if (owner.viewModelStore == null) {
                        owner.viewModelStore = new ViewModelStore();
                    }
                }
                // Removal goes through the activity's own lifecycle field rather than through
                // source.
                owner.lifecycle.removeObserver(this);
                return;
            }
            default: {
                // Every other event is ignored, and the observer stays attached for later stops.
                if (event == Lifecycle.Event.ON_STOP) {
                    View view = ((Fragment) payload).getView();
                    // The fragment may have no view at this point, for example if it never created
                    // one.
                    if (view != null) {
                        view.cancelPendingInputEvents();
                    }
                }
                return;
            }
        }
    }
}
