package app.motion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import animation.AnimationCallback;
import playback.RunnableAnimator;
import widget.ToggleableView;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import java.util.ArrayList;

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
                ActionBarOverlayLayout overlayLayout = (ActionBarOverlayLayout) this.target;
                overlayLayout.J0 = null;
                overlayLayout.w0 = false;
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
                ((C0.o_2) this.target).m();
                // The listener detaches after the first end, so later runs of the same animator do
                // not call m() again.
                animator.removeListener(this);
                return;
            case 1:
                D0.f_2 drawable = (D0.f_2) this.target;
                // The callbacks are iterated over a copy taken now, so changes to o0 during the
                // loop do not affect this pass.
                ArrayList callbacks = new ArrayList(drawable.o0);
                int size = callbacks.size();
                int i = 0;
                while (i < size) {
                    Object callback = callbacks.get(i);
                    i++;
                    ColorStateList tintList = ((g2.a_2) callback).b.B0;
                    // Owners without a tint list are skipped. Those with one get the whole list
                    // applied when the animation ends.
                    if (tintList != null) {
                        I.a_2.h(drawable, tintList);
                    }
                }
                return;
            case 2:
                ((HideBottomViewOnScrollBehavior) this.target).h = null;
                return;
            case 3:
                ActionBarOverlayLayout overlayLayout = (ActionBarOverlayLayout) this.target;
                overlayLayout.J0 = null;
                overlayLayout.w0 = false;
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
            // At start, kind 1 applies the single colour for the owner's F0 state, falling back to
            // the list's default colour. At end it applies the full list.
            case 1:
                D0.f_2 drawable = (D0.f_2) this.target;
                ArrayList callbacks = new ArrayList(drawable.o0);
                int size = callbacks.size();
                int i = 0;
                while (i < size) {
                    g2.d_2 owner = ((g2.a_2) callbacks.get(i)).b;
                    i++;
                    ColorStateList tintList = owner.B0;
                    if (tintList != null) {
                        I.a_2.g(drawable, tintList.getColorForState(owner.F0, tintList.getDefaultColor()));
                    }
                }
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
