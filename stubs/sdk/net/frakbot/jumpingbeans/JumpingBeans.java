/* Stand-in for the JumpingBeans library's JumpingBeans (not served by a registry here): only the members this app calls. */
package net.frakbot.jumpingbeans;

import android.animation.ValueAnimator;
import android.widget.TextView;

/** Animated "..." after a TextView's text: one, two, then three dots, over and over. */
public final class JumpingBeans {
    private final TextView textView;
    private final CharSequence base;
    private final ValueAnimator animator;

    private JumpingBeans(TextView textView, CharSequence base) {
        this.textView = textView;
        this.base = base;
        animator = ValueAnimator.ofInt(0, 4);
        animator.setDuration(1300);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Each frame rewrites the whole text with zero to three dots; the library leaves the text
        // in place and lifts each dot with spans.
        animator.addUpdateListener(a -> {
            int dots = Math.min(3, (Integer) a.getAnimatedValue());
            textView.setText(base + "...".substring(0, dots));
        });
        animator.start();
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public void stopJumping() {
        animator.cancel();
        textView.setText(base + "...");
    }

    public static class Builder {
        private final TextView textView;
        private CharSequence base;

        Builder(TextView textView) {
            this.textView = textView;
            this.base = textView.getText();
        }

        public Builder appendJumpingDots() {
            String text = base.toString();
            while (text.endsWith(".")) {
                text = text.substring(0, text.length() - 1);
            }
            base = text;
            return this;
        }

        public JumpingBeans build() {
            return new JumpingBeans(textView, base);
        }
    }
}
