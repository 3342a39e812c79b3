package playback;

import android.animation.Animator;

/** An animator that is prepared again each time before it is restarted. */
public abstract class RunnableAnimator {
    public Animator animator;

    public abstract void prepare();
}
