/*
 * Base for carousel views built on BaseCarouselView with the constructor flag false, plus a shared
 * adapter for banner cards. NormalCarouselAdapter inflates item_main_banner, keeps the card's
 * child views in fields, then fills them per item: normal items show an image and an optional
 * title, and any other type shows a video player with a thumbnail. Subclasses choose the item type
 * and may change the card elevation or the click handling.
 */
package com.normetix.sichuanfarm.business.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.model.BaseCarouselItem;
import com.normetix.sichuanfarm.app.base.view.BaseCarouselView;
import com.normetix.sichuanfarm.app.common.utils.ImageUtil;
import com.normetix.sichuanfarm.app.common.view.jzvd.NormetixVideoPlayer;

import java.util.List;

public abstract class MainBannerView<T> extends BaseCarouselView<T> {
	public MainBannerView(Context context) {
		super(context, false);
	}

	public static abstract class NormalCarouselAdapter<T extends BaseCarouselItem> extends BaseCarouselAdapter<T> {

		/**
		 * initCarouselItem works on whichever card initCarouselView inflated last, so it relies on
		 * being called after it for the same card.
		 */
		ImageView imageView;
		TextView textView;
		View shadow;
		RelativeLayout cardView;
		FrameLayout flayoutNormal;
		NormetixVideoPlayer videoPlayer;


		public NormalCarouselAdapter(Context context, List<T> itemList) {
			super(context, itemList);
		}

		@Override
		protected View initCarouselView(ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_main_banner, parent, false);
			imageView = view.findViewById(R.id.img_normal);
			textView = view.findViewById(R.id.textView);
			shadow = view.findViewById(R.id.shadow);
			cardView = view.findViewById(R.id.cardView);
			flayoutNormal = view.findViewById(R.id.flayout_normal);
			videoPlayer = view.findViewById(R.id.videoPlayer);
			return view;
		}

		@Override
		protected float cardElevation() {
			return 4;
		}

		@Override
		protected void initCarouselItem(T item) {
			if (item.getType() == BaseCarouselItem.TYPE_NORMAL) {
				String title = item.getTitle();
				String imgUrl = item.getImgUrl();
				Drawable imageDrawable = item.getImageDrawable();
				// A URL takes precedence over a drawable; with neither, the image view keeps what
				// it already shows.
				if (!TextUtils.isEmpty(imgUrl)) {
					ImageUtil.showLargeImage(context, imageView, imgUrl);
				} else if (imageDrawable != null) {
					imageView.setBackground(imageDrawable);
				}
				// The title and its shadow show and hide together, so an untitled card shows
				// neither.
				if (!TextUtils.isEmpty(title)) {
					textView.setVisibility(VISIBLE);
					shadow.setVisibility(VISIBLE);
					textView.setText(title);
				} else {
					textView.setVisibility(GONE);
					shadow.setVisibility(GONE);
				}
				flayoutNormal.setVisibility(VISIBLE);
				videoPlayer.setVisibility(GONE);
			} else {
				ImageUtil.showLargeImage(context, videoPlayer.thumbImageView, item.getImgUrl());
				videoPlayer.setUp(item.getVideoUrl(), "", 0);
				flayoutNormal.setVisibility(GONE);
				videoPlayer.setVisibility(VISIBLE);
			}
		}
	}
}
