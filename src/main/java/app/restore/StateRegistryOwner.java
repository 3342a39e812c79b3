/*
 * A lifecycle owner that also exposes its saved-state registry.
 */
package app.restore;

import androidx.lifecycle.LifecycleOwner;

import androidx.savedstate.SavedStateRegistry;

public interface StateRegistryOwner extends LifecycleOwner {
    SavedStateRegistry getStateRegistry();
}
