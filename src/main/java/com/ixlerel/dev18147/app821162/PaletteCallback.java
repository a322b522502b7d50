package com.ixlerel.dev18147.app821162;

import android.support.v7.graphics.Palette;

/**
 * Receives the palette that a {@link PaletteTarget} has loaded.
 */
public interface PaletteCallback {
    void onPaletteReady(Palette palette);
}
