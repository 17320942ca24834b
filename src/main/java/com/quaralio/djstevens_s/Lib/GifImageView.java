/*
 * Decodes GIF bytes with Glide and shows them, with playback driven by a flag rather than by the
 * load. The flag can be set before or after the bytes arrive: showState applies it whenever a
 * drawable exists, so a startAnimation called early takes effect once loading finishes.
 */
package com.quaralio.djstevens_s.Lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a GIF given as bytes (Glide decodes it); it moves only between startAnimation and
 * stopAnimation.
 */
public class GifImageView extends AppCompatImageView {

    private GifDrawable gif;
    /**
     * The wanted playback state, kept apart from the drawable so it survives reloads and early
     * calls.
     */
    private boolean animating;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        Glide.with(getContext()).asGif().load(bytes).into(new CustomViewTarget<GifImageView, GifDrawable>(this) {
            @Override
            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                gif = resource;
                setImageDrawable(resource);
                showState();
            }

            // A failed load leaves the previous drawable and gif untouched.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // Cleared so that showState will not start or stop a drawable Glide has released.
                gif = null;
                setImageDrawable(placeholder);
            }
        });
    }

    public void startAnimation() {
        animating = true;
        showState();
    }

    public void stopAnimation() {
        animating = false;
        showState();
    }

    public boolean isAnimating() {
        return animating;
    }

    private void showState() {
        // With no drawable yet, the flag stays stored and is applied later by onResourceReady.
        if (gif == null) {
            return;
        }
        if (animating) {
            gif.start();
        } else {
            gif.stop();
        }
    }
}
