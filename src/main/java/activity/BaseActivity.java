package activity;

import android.app.Activity;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;

/**
 * An activity that keeps its own view model store, reused across configuration changes through
 * RetainedInstances, and its own lifecycle registry.
 */
public abstract class BaseActivity extends Activity {
    public ViewModelStore viewModelStore;
    public LifecycleRegistry lifecycle;
}
