package com.ixlerel.dev18147.app821162;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

/**
 * A Glide target that hands the loaded {@link Palette} palette to the
 * specified {@link PaletteCallback}.
 */
public final class PaletteTarget extends BaseTarget {
    /**
     * {@link PaletteCallback} that will be sent the loaded palette
     */
    PaletteCallback callback;
    /**
     * Fixed at construction; getSize reports these values to Glide on every size request.
     */
    private final int width;
    private final int height;

    /**
     * Constructor for a new {@link PaletteTarget}
     *
     * @param callback onPaletteReady callback that will be sent the loaded palette
     */
    public PaletteTarget(final PaletteCallback callback) {
        // The public constructor always yields original-size requests, since the only other
        // constructor is private.
        this(callback, (byte) 0);
    }

    /**
     * Constructor for a new {@link PaletteTarget}.
     *
     * @param callback onPaletteReady callback that will be sent the loaded palette
     * @param unused   unused
     */
    private PaletteTarget(final PaletteCallback callback, final byte unused) {
        this.callback = callback;

        // Requests the original size of the resource
        width = Target.SIZE_ORIGINAL;
        height = Target.SIZE_ORIGINAL;
    }

    /**
     * Reports the size of this target to Glide, or throws if the size is invalid.
     *
     * @param sizeReadyCallback target size callback
     */
    @Override
    public final void getSize(final SizeReadyCallback sizeReadyCallback) {
        // Both sizes are set in the constructor, so every call takes the same branch; the message
        // lists the accepted sizes.
        if (Util.isValidDimensions(width, height)) {
            sizeReadyCallback.onSizeReady(width, height);
        } else {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor or" + " call override()");
        }
    }

    /**
     * Called when the load has failed.
     *
     * @param e             associated {@link Exception}
     * @param errorDrawable {@link Drawable} to display upon error
     */
    @Override
    public final void onLoadFailed(final Exception e, final Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    /**
     * Called when the palette has been loaded.
     *
     * @param resource       loaded palette
     * @param glideAnimation Glide animation
     */
    @Override
    public final void onResourceReady(final Object resource, final GlideAnimation glideAnimation) {
        // The cast runs before the null check, so a non-palette resource throws ClassCastException
        // even when no callback is set.
        final Palette palette = (Palette) resource;
        // callback is non-final and package-visible; when it is null the palette is dropped.
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }

    /**
     * Clears the content of this target instance.
     *
     * @param placeholder {@link Drawable} to display upon loading
     */
    @Override
    public final void onLoadCleared(final Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }
}
