package config;

import androidx.lifecycle.ViewModelStore;

/** What an activity hands to its next instance across a configuration change. */
public final class RetainedInstances {
    public ViewModelStore viewModelStore;
}
