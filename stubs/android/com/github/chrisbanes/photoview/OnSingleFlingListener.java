package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

/**
 * Stand-in for chrisbanes PhotoView's OnSingleFlingListener, which no registry here serves. The
 * view itself is the copy that PictureSelector carries (com.luck.picture.lib.photoview); this
 * interface has the same onFling, so one listener can implement both.
 */
public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
