/*
 * Animates floating tip views on screen. setVisible fades and scales a view in or out, switching
 * it between VISIBLE and GONE. setStacked slides a view vertically to an offset. Stack animations
 * are tracked per view in a weak map, so a new request cancels the one still running, and each
 * animator removes its own entry only while it is still the current one. All methods are static
 * and return early on a null view.
 */
package com.lanrafen.chat.feature.session.common.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.Map;
import java.util.WeakHashMap;

class FloatingTipAnimator {

    private static final long VISIBILITY_DURATION = 140L;
    private static final long STACK_DURATION = 180L;
    private static final float HIDDEN_SCALE = 0.85f;
    /**
     * Weak keys let views that are no longer referenced be collected without any cleanup; the map
     * holds at most one translation animator per view.
     */
    private static final Map<View, ObjectAnimator> STACK_ANIMATORS = new WeakHashMap<>();

    private FloatingTipAnimator() {
    }

    static void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // Cancelling the pending alpha/scale animation first makes each call start from the view's
        // current values, so a quick show-then-hide does not race.
        view.animate().cancel();
        if (visible) {
            // Only a view that is not yet visible gets the shrunken, transparent start pose; a
            // view that is already visible, perhaps mid fade-out, grows back from its current
            // alpha and scale.
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setScaleX(HIDDEN_SCALE);
                view.setScaleY(HIDDEN_SCALE);
                view.setVisibility(View.VISIBLE);
            }
            view.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(VISIBILITY_DURATION)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(null)
                    .start();
            return;
        }

        // A view that is already hidden is collapsed at once with no animation, but it still gets
        // the hidden pose so a later show starts from it.
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setScaleX(HIDDEN_SCALE);
            view.setScaleY(HIDDEN_SCALE);
            view.setVisibility(View.GONE);
            return;
        }
        view.animate()
                .alpha(0f)
                .scaleX(HIDDEN_SCALE)
                .scaleY(HIDDEN_SCALE)
                .setDuration(VISIBILITY_DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> {
                    // Collapses to GONE only when alpha has really reached about zero, which
                    // leaves the view in place if its alpha was raised again before this runs.
                    if (view.getAlpha() <= 0.01f) {
                        view.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    static void setStacked(View view, boolean stacked, int stackOffset) {
        if (view == null) {
            return;
        }
        // The stacked target is the offset upward, as a negative translationY, and is clamped so a
        // negative offset gives 0. For example, offset 112 px gives -112, and unstacked always
        // gives 0.
        float target = stacked ? -Math.max(0, stackOffset) : 0f;
        // A view within half a pixel of the target counts as already there, so no animator is
        // created.
        if (Math.abs(view.getTranslationY() - target) < 0.5f) {
            return;
        }
        // The old entry is removed before cancelling, so the old animator's cancel callback finds
        // no matching entry and cannot touch the new one stored below.
        ObjectAnimator oldAnimator = STACK_ANIMATORS.remove(view);
        if (oldAnimator != null) {
            oldAnimator.cancel();
        }
        // With a single value, the animation runs from the current translationY, so an interrupted
        // slide carries on from where it stopped.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, target);
        animator.setDuration(STACK_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        STACK_ANIMATORS.put(view, animator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The identity check stops an older animator that finishes late from removing a
                // newer animator's entry.
                if (STACK_ANIMATORS.get(view) == animation) {
                    STACK_ANIMATORS.remove(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (STACK_ANIMATORS.get(view) == animation) {
                    STACK_ANIMATORS.remove(view);
                }
            }
        });
        animator.start();
    }
}
