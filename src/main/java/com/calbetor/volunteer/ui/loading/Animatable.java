package com.calbetor.volunteer.ui.loading;

/**
 * Adds to the platform Animatable a 250 ms animation duration and a 16 ms frame duration.
 */
public interface Animatable extends android.graphics.drawable.Animatable {
    int ANIMATION_DURATION = 250;
    int FRAME_DURATION = 1000 / 60;
}
