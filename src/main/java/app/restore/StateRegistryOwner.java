package app.restore;

import androidx.lifecycle.LifecycleOwner;

import support.StateRegistry;

/**
 * A lifecycle owner that also exposes its StateRegistry, as RestorerObserver kind 0 requires.
 */
public interface StateRegistryOwner extends LifecycleOwner {
    StateRegistry getStateRegistry();
}
