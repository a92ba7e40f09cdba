/*
 * Plain holder for a video's duration, size, pixel dimensions and cover bitmap, with all numbers
 * starting at zero.
 */
package com.normetix.sichuanfarm.app.common.viewModel;

import android.graphics.Bitmap;

public class VideoViewModel {
    public int duration = 0;
    public int size = 0;
    public long width = 0;
    public long height = 0;
    public Bitmap videoCover;
}
