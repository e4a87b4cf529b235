/*
 * The Builder collects the activity, both views, the image URL and the callback, and build() hands
 * the whole builder to the manager. start() works out positions within the activity's content
 * frame and adds a temporary circle view there. It then runs four animators together, and their
 * end listener removes the view before notifying the callback. release() clears the callback
 * before cancelling, so closing a screen removes the view without calling onAnimEnd.
 */
package app.common.core.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obbevex.common.widget.CircleImageView;

import app.utils.CommonUtils;

/**
 * The add-to-cart flight: a round copy of the product image flies over the activity's content
 * from the centre of the start view to the centre of the end view, shrinking as it falls, then
 * disappears and the callback's onAnimEnd runs.
 */
public final class AddCartAnimManager {

    public enum AnimType {
        /** A 60dp circle that shrinks to a third on the way. */
        BIG_CIRCLE
    }

    public interface AnimCallback {
        void onAnimStart(AddCartAnimManager manager);

        void onAnimEnd(AddCartAnimManager manager);
    }

    /**
     * The builder is kept by reference, so setter calls made on it after build() still change the
     * activity, views and URL that start() reads.
     */
    private final Builder builder;
    /**
     * Copied at construction, unlike the other settings, so that release() can clear it.
     */
    private AnimCallback callback;
    private AnimatorSet animator;
    private ImageView flyView;

    private AddCartAnimManager(Builder builder) {
        this.builder = builder;
        this.callback = builder.animCallback;
    }

    public void start() {
        Activity activity = builder.activity;
        // When any of the three is missing, start() adds no view and runs no callback.
        if (activity == null || builder.startView == null || builder.endView == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // 60dp in pixels; at density 3 this is 180.
        int size = (int) (60 * activity.getResources().getDisplayMetrics().density);
        int[] origin = new int[2];
        int[] from = new int[2];
        int[] to = new int[2];
        content.getLocationInWindow(origin);
        builder.startView.getLocationInWindow(from);
        builder.endView.getLocationInWindow(to);
        // Window coordinates minus the content origin give coordinates inside the content frame,
        // and half the size difference centres the circle on the view. Example: content origin (0,
        // 200), start view at (100, 500) sized 300×300, size 180: startX = 100 + 60 = 160, startY
        // = 300 + 60 = 360.
        float startX = from[0] - origin[0] + (builder.startView.getWidth() - size) / 2f;
        float startY = from[1] - origin[1] + (builder.startView.getHeight() - size) / 2f;
        float endX = to[0] - origin[0] + (builder.endView.getWidth() - size) / 2f;
        float endY = to[1] - origin[1] + (builder.endView.getHeight() - size) / 2f;

        flyView = new CircleImageView(activity);
        flyView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view is added at size×size, then placed with setX/setY rather than margins.
        content.addView(flyView, new FrameLayout.LayoutParams(size, size));
        flyView.setX(startX);
        flyView.setY(startY);
        CommonUtils.INSTANCE.loadImage(activity, builder.imageUrl, flyView);

        // X moves at constant speed while Y accelerates, so the path bends downward like a fall.
        ObjectAnimator moveX = ObjectAnimator.ofFloat(flyView, View.X, startX, endX);
        moveX.setInterpolator(new LinearInterpolator());
        ObjectAnimator moveY = ObjectAnimator.ofFloat(flyView, View.Y, startY, endY);
        moveY.setInterpolator(new AccelerateInterpolator());
        // Scaling uses the view's default centre pivot, so the circle stays centred on the end
        // point as it shrinks from 180px to 54px at density 3.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(flyView, View.SCALE_X, 1f, 0.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(flyView, View.SCALE_Y, 1f, 0.3f);
        animator = new AnimatorSet();
        animator.playTogether(moveX, moveY, scaleX, scaleY);
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) callback.onAnimStart(AddCartAnimManager.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // AnimatorSet also calls onAnimationEnd after cancel(), so this removal covers
                // both a finished and a cancelled flight.
                removeFlyView();
                if (callback != null) callback.onAnimEnd(AddCartAnimManager.this);
            }
        });
        animator.start();
    }

    /** Stops a running flight without calling back, e.g. when the screen closes. */
    public void release() {
        // Cleared before cancel() because the cancel still triggers the end listener, which would
        // otherwise call onAnimEnd.
        callback = null;
        if (animator != null) animator.cancel();
        removeFlyView();
    }

    private void removeFlyView() {
        // The parent check makes repeated removal harmless when the view is already detached or
        // was never added.
        if (flyView != null && flyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) flyView.getParent()).removeView(flyView);
        }
        flyView = null;
    }

    public static final class Builder {
        private Activity activity;
        private View startView;
        private View endView;
        private AnimCallback animCallback;
        private String imageUrl;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** BIG_CIRCLE is the only type, so there is nothing to keep. */
        public Builder setAnimType(AnimType animType) {
            return this;
        }

        public Builder setStartView(View startView) {
            this.startView = startView;
            return this;
        }

        public Builder setEndView(View endView) {
            this.endView = endView;
            return this;
        }

        public Builder setAnimListener(AnimCallback animCallback) {
            this.animCallback = animCallback;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * No checks happen here; start() returns without doing anything when the activity or a
         * view is missing.
         */
        public AddCartAnimManager build() {
            return new AddCartAnimManager(this);
        }
    }
}
