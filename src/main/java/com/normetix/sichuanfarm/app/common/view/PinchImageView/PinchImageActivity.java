/*
 * Wraps one picture in a one-item list, marks it as the initial item and opens
 * PinchImagePagerActivity at position 0. The thumbnail bounds and scale type are passed along
 * unchanged.
 */
package com.normetix.sichuanfarm.app.common.view.PinchImageView;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ImageView;

import com.normetix.sichuanfarm.app.common.viewModel.PictureViewModel;

import java.util.ArrayList;

/**
 * Opens one picture full screen: the pager with that single picture, entering from its thumbnail.
 */
public class PinchImageActivity {

    public static void startActivity(Context context, String imageUrl, Rect thumbBounds, ImageView.ScaleType scaleType) {
        PictureViewModel picture = new PictureViewModel();
        picture.imageUrl = imageUrl;
        picture.bounds = thumbBounds;
        // The pager is opened at index 0, which is this item, so the flag and the index agree.
        picture.isInitialIndex = true;
        ArrayList<PictureViewModel> pictures = new ArrayList<>();
        pictures.add(picture);
        PinchImagePagerActivity.startActivity(context, pictures, scaleType, 0);
    }
}
