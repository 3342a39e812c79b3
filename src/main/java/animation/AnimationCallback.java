package animation;

import android.animation.Animator;

/** Told when a motion's animator starts, is cancelled and ends. */
public interface AnimationCallback {
    void onStart(Animator animator);

    void onCancel();

    void onEnd();
}
