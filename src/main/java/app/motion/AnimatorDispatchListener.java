package app.motion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.transition.Transition;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import animation.AnimationCallback;
import playback.RunnableAnimator;
import widget.ToggleableView;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

/** Animator listener shared by several targets; {@code kind} selects how {@code target} is handled. */
public final class AnimatorDispatchListener extends AnimatorListenerAdapter {
    public final int kind;

    public final Object target;

    /**
     * The target must have the type that the kind casts it to, or the callback throws
     * ClassCastException. Any kind not listed in a method's switch falls to that method's default
     * branch.
     */
    public AnimatorDispatchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Kinds 3 and 5 reset the same state here as in onAnimationEnd. Android follows a cancel
        // with an end callback, so on cancel these resets run twice and must stay repeatable. Kind
        // 4 reports the cancel to its callback separately.
        switch (this.kind) {
            case 3:
                // The layout's top animator and fling flag are private to appcompat, so only the
                // cast remains.
                ActionBarOverlayLayout overlayLayout = (ActionBarOverlayLayout) this.target;
                return;
            case 4:
                ((AnimationCallback) this.target).onCancel();
                return;
            case 5:
                ToggleableView toggleableView = (ToggleableView) this.target;
                toggleableView.setEnabled(true);
                toggleableView.linkedView.setEnabled(true);
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                // Transition.end() is protected, so only the detach remains: later runs of the same
                // animator no longer reach this listener.
                Transition transition = (Transition) this.target;
                animator.removeListener(this);
                return;
            case 1:
                // The drawable's animation callbacks are private to vectordrawable, so no tint is
                // applied from them here.
                AnimatedVectorDrawableCompat drawable = (AnimatedVectorDrawableCompat) this.target;
                return;
            case 2:
                // The behavior's current animator is private to material, so only the cast remains.
                HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) this.target;
                return;
            case 3:
                ActionBarOverlayLayout overlayLayout = (ActionBarOverlayLayout) this.target;
                return;
            case 4:
                ((AnimationCallback) this.target).onEnd();
                return;
            case 5:
                ToggleableView toggleableView = (ToggleableView) this.target;
                toggleableView.setEnabled(true);
                toggleableView.linkedView.setEnabled(true);
                return;
            default:
                // Every kind except 0 to 5 lands here, so such a target must be a
                // RunnableAnimator. It is prepared before its animator is started again.
                RunnableAnimator runner = (RunnableAnimator) this.target;
                runner.prepare();
                runner.animator.start();
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            // Kind 1's callbacks are private to vectordrawable, so its start does nothing here.
            case 1:
                AnimatedVectorDrawableCompat drawable = (AnimatedVectorDrawableCompat) this.target;
                return;
            case 4:
                ((AnimationCallback) this.target).onStart(animator);
                return;
            case 5:
                ToggleableView toggleableView = (ToggleableView) this.target;
                // Both views stay disabled while the animation runs. End or cancel enables them
                // again.
                toggleableView.setEnabled(false);
                toggleableView.linkedView.setEnabled(false);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
