/*
 * Carousel of banner items sized to the full display width and 128 dp high. Its adapter reuses the
 * banner card from MainBannerView with no card elevation and forwards taps to a listener set
 * through setOnCarouselItemClickListener; with no listener, taps are ignored.
 */
package com.normetix.sichuanfarm.business.main.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.normetix.sichuanfarm.app.base.model.NormetixBannerItemViewModel;
import com.normetix.sichuanfarm.app.base.view.BaseCarouselView;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;

import java.util.List;

public class MainCarouseView extends BaseCarouselView<NormetixBannerItemViewModel> {

	private OnCarouselItemClickListener carouselItemClickListener;

	public MainCarouseView(Context context) {
		super(context, false);
		int displayWidth = UIUtil.getDisplayWidth(getContext());
		// The width comes from the display rather than the parent, so the carousel spans the
		// screen.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayWidth, UIUtil.dip2pixel(context, 128));
		setLayoutParams(layoutParams);
	}

	@Override
	public BaseCarouselAdapter getCarouselAdapter() {
		// Built from carouselItemList as it stands at call time; the adapter is an inner class so
		// it can reach carouselItemClickListener.
		return new MainCarouseViewAdapter(getContext(), carouselItemList);
	}

	public void setOnCarouselItemClickListener(OnCarouselItemClickListener carouselItemClickListener) {
		this.carouselItemClickListener = carouselItemClickListener;
	}

	public interface OnCarouselItemClickListener {
		void call(NormetixBannerItemViewModel item);
	}

	public class MainCarouseViewAdapter extends MainBannerView.NormalCarouselAdapter<NormetixBannerItemViewModel> {

		public MainCarouseViewAdapter(Context context, List<NormetixBannerItemViewModel> itemList) {
			super(context, itemList);
		}

		@Override
		protected float cardElevation() {
			return 0;
		}

		@Override
		protected void initCarouselItem(NormetixBannerItemViewModel item) {
			super.initCarouselItem(item);
		}

		@Override
		protected void onItemClick(NormetixBannerItemViewModel item) {
			// The listener is read at tap time, so one set after the adapter was built still takes
			// effect.
			if (carouselItemClickListener != null) {
				carouselItemClickListener.call(item);
			}
		}
	}
}
