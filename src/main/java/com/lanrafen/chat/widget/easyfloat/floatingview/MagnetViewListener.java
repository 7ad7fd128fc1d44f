package com.lanrafen.chat.widget.easyfloat.floatingview;

/**
 * Callbacks receiving the FloatingMagnetView that was removed or clicked.
 */
public interface MagnetViewListener {
    void onRemove(FloatingMagnetView floatingMagnetView);

    void onClick(FloatingMagnetView floatingMagnetView);
}
