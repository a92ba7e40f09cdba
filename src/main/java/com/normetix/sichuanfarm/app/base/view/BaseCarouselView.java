/*
 * Base view for a paging carousel: a ViewPager filling the view, with a row of indicator dots
 * aligned to the bottom centre. The subclass supplies the adapter from getCarouselAdapter during
 * construction. setData replaces the items in carouselItemList, rebuilds one dot per item and
 * notifies the adapter, and the page listener then restyles the dots as pages change. By default
 * the adapter reports Integer.MAX_VALUE pages and maps each position onto its list with a modulo.
 * Auto play posts a delayed message every 3 seconds through a weakly referenced handler; touching
 * the pager pauses it and releasing resumes it.
 */
package com.normetix.sichuanfarm.app.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.utils.ResourceUtil;
import com.normetix.sichuanfarm.app.common.utils.UIUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseCarouselView<T> extends RelativeLayout {
    /**
     * PagerAdapter that builds a fresh page for each position and maps positions onto its own
     * list; subclasses create the view, fill it from the item and handle clicks.
     */
    public static abstract class BaseCarouselAdapter<T> extends PagerAdapter {
        /**
         * When true, getCount reports Integer.MAX_VALUE so the pager can keep paging forward past
         * the last item.
         */
        protected boolean canScrollWhenEnd = true;
        protected List<T> carouselItemList;
        protected Context context;

        public BaseCarouselAdapter(Context context, List<T> carouselItemList) {
            this.context = context;
            this.carouselItemList = carouselItemList;
        }

        public BaseCarouselAdapter(Context context, List<T> carouselItemList, boolean canScrollWhenEnd) {
            this.context = context;
            this.carouselItemList = carouselItemList;
            this.canScrollWhenEnd = canScrollWhenEnd;
        }

        /**
         * Example: with 3 items, position 7 maps to 7 % 3 = 1. An empty list throws, so each
         * caller checks the size first.
         */
        private int getRealPosition(int position) {
            if (carouselItemList.size() == 0) {
                throw new IllegalArgumentException("carouselItemList's size is 0.");
            } else {
                return position % carouselItemList.size();
            }
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public int getCount() {
            // if  canScrollWhenEnd, return MAX_VALUE else return this size
            return canScrollWhenEnd ? Integer.MAX_VALUE : carouselItemList.size();
        }

        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so new data from setData shows at once.
            return POSITION_NONE;
        }

        protected abstract void initCarouselItem(T item);

        protected abstract View initCarouselView(ViewGroup viewGroup);

        /**
         * The elevation of a page whose first child is a CardView.
         */
        protected float cardElevation() {
            return 4;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // initCarouselItem receives only the item, not the page view just built; with an empty
            // list the page is still added, just not filled.
            View pageView = initCarouselView(container);
            if (carouselItemList.size() != 0) {
                T item = carouselItemList.get(getRealPosition(position));
                initCarouselItem(item);
            }
            // The page view must be a ViewGroup or the cast fails. When its first child is a
            // CardView, that child gets the elevation and the click listener; otherwise the whole
            // page is clickable.
            ViewGroup vg = (ViewGroup) pageView;
            if (vg.getChildAt(0) instanceof CardView) {
                ((CardView) vg.getChildAt(0)).setCardElevation(cardElevation());
                ((CardView) vg.getChildAt(0)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The list is checked again at click time because it may have been emptied
                        // after the page was built; the position captured at creation is then
                        // mapped again.
                        if (carouselItemList.size() == 0) return;
                        int pos = getRealPosition(position);
                        T item = carouselItemList.get(pos);
                        onItemClick(item);
                    }
                });
            } else {
                pageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (carouselItemList.size() == 0) return;
                        int pos = getRealPosition(position);
                        T item = carouselItemList.get(pos);
                        onItemClick(item);
                    }
                });
            }
            container.addView(pageView);
            return pageView;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        protected abstract void onItemClick(T item);
    }

    static class AutoPlayHandler extends Handler {
        /**
         * A WeakReference keeps pending delayed messages from holding a detached carousel in
         * memory; a message arriving after the view is collected does nothing.
         */
        private final WeakReference<BaseCarouselView> carouselView;

        AutoPlayHandler(BaseCarouselView carouselView) {
            this.carouselView = new WeakReference(carouselView);
        }

        public void handleMessage(Message message) {
            BaseCarouselView carouselView = this.carouselView.get();
            if (carouselView != null) {
                carouselView.handleMessage(message);
            }
        }
    }

    /**
     * Field initialisers run before initView, so this list already exists when the subclass
     * adapter is requested.
     */
    public List<T> carouselItemList = new ArrayList();

    public final Context context;

    public abstract BaseCarouselAdapter getCarouselAdapter();

    /**
     * Sizes and bottom spacing are in dp and converted with dip2pixel whenever dots are built or
     * restyled, so changes affect only dots built or restyled afterwards.
     */
    private int indicatorWidth = 4;
    private int indicatorHeight = 4;
    private int selectedIndicatorWidth = 4;
    private int selectedIndicatorHeight = 4;
    private int indicatorPaddingBottom = 8;

    /**
     * With exactly one item the handler is dropped, so later startAutoPlay and stopAutoPlay calls
     * do nothing.
     */
    public void setData(List<T> data) {
        carouselItemList.clear();
        carouselItemList.addAll(data);
        indicatorLayout.removeAllViews();
        baseCarouselAdapter.notifyDataSetChanged();
        int i;
        if (data.size() == 1) {
            handler = null;
        }

        dotList = new ArrayList();

        for (i = 0; i < data.size(); i++) {
            View view = new View(context);

            // The dot matching the current page, taken modulo the new size, gets the selected size
            // and drawable; example: current item 5 with 3 items selects dot 2.
            int indicatorWidthPx = UIUtil.dip2pixel(context, (i == viewPager.getCurrentItem() % data.size() ? selectedIndicatorWidth : indicatorWidth));
            int indicatorHeightPx = UIUtil.dip2pixel(context, (i == viewPager.getCurrentItem() % data.size() ? selectedIndicatorHeight : indicatorHeight));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorWidthPx, indicatorHeightPx);
            // Dots sit 3 dp apart on each side, with indicatorPaddingBottom as their bottom
            // margin.
            int margin = UIUtil.dip2pixel(context, 3);
            layoutParams.setMargins(margin, 0, margin, UIUtil.dip2pixel(context, indicatorPaddingBottom));
            indicatorLayout.addView(view, layoutParams);
            dotList.add(view);
            view.setBackground((i == viewPager.getCurrentItem() % data.size() ? indicatorColorChoose : indicatorColorNormal));
        }
    }

    private LinearLayout indicatorLayout;
    private ViewPager viewPager;
    private List<View> dotList;
    private BaseCarouselAdapter baseCarouselAdapter;
    private AutoPlayHandler handler;
    private Drawable indicatorColorNormal;
    private Drawable indicatorColorChoose;

    /**
     * This constructor always creates the auto-play handler; the others create it only when
     * isAutoPlay is true.
     */
    public BaseCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initHandler();
    }

    public BaseCarouselView(Context context, Boolean isAutoPlay) {
        this(context, null, isAutoPlay);
    }

    public BaseCarouselView(Context context, AttributeSet attrs, Boolean isAutoPlay) {
        super(context, attrs);
        this.context = context;
        initView();
        if (isAutoPlay) {
            initHandler();
        }

    }

    /**
     * Touching or dragging pauses auto play, and any other action restarts it. Returns false so
     * the pager still handles the touch.
     */
    private boolean onPagerTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            this.stopAutoPlay();
        } else {
            this.startAutoPlay();
        }

        return false;
    }

    private void handleMessage(Message message) {
        // Advances one page, clears any queued tick, makes a fresh handler and schedules the next
        // tick 3 seconds later.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        this.stopAutoPlay();
        this.initHandler();
        this.startAutoPlay();
    }

    private void initHandler() {
        this.handler = new AutoPlayHandler(this);
    }

    /**
     * Runs during construction, before subclass fields are initialised, so getCarouselAdapter
     * cannot rely on them.
     */
    private void initView() {
        viewPager = new ViewPager(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        addView(viewPager, layoutParams);
        indicatorLayout = new LinearLayout(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams.bottomMargin = UIUtil.dip2pixel(context, indicatorPaddingBottom);
        addView(indicatorLayout, layoutParams);
        baseCarouselAdapter = this.getCarouselAdapter();
        viewPager.setAdapter(baseCarouselAdapter);
        viewPager.setOnTouchListener((v, event) -> onPagerTouch(v, event));

        // Both fields are still null while the constructor runs, so these checks fall back to the
        // default shape_solid_indicator drawables.
        if (indicatorColorNormal == null) {
            indicatorColorNormal = ResourceUtil.getDrawable(context, R.drawable.shape_solid_indicator_white);
        }
        if (indicatorColorChoose == null) {
            indicatorColorChoose = ResourceUtil.getDrawable(context, R.drawable.shape_solid_indicator_gold);
        }

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Maps the raw pager position onto the list and restyles every dot, giving the
                // selected one the selected size and drawable; dotList must already hold one view
                // per item, as built by setData.
                if (carouselItemList.size() == 0) return;
                position = (position % carouselItemList.size());
                int i = 0;

                while (i < carouselItemList.size()) {
                    View view = dotList.get(i);
                    LinearLayout.LayoutParams dotParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    if (i == position) {
                        view.setBackground(indicatorColorChoose);
                        dotParams.width = (UIUtil.dip2pixel(context, selectedIndicatorWidth));
                        dotParams.height = (UIUtil.dip2pixel(context, selectedIndicatorHeight));
                    } else {
                        view.setBackground(indicatorColorNormal);
                        dotParams.width = (UIUtil.dip2pixel(context, indicatorWidth));
                        dotParams.height = (UIUtil.dip2pixel(context, indicatorHeight));
                    }

                    view.setLayoutParams(dotParams);
                    i++;
                }
                Jzvd.goOnPlayOnPause();
            }
        });
    }

    /**
     * The setters only store values; dots already built keep their look until setData rebuilds
     * them or the next page change restyles them.
     */
    public void setIndicatorColor(Drawable normalColor, Drawable chooseColor) {
        this.indicatorColorChoose = chooseColor;
        this.indicatorColorNormal = normalColor;
    }

    public void setIndicatorColor(int normalColor, int chooseColor) {
        indicatorColorNormal = ResourceUtil.getDrawable(context, normalColor);
        indicatorColorChoose = ResourceUtil.getDrawable(context, chooseColor);
    }

    public void setIndicatorPaddingBottom(int paddingBottom) {
        // Used for dot margins in setData; the indicator row's own bottom margin was set once in
        // initView and does not change.
        indicatorPaddingBottom = paddingBottom;
    }

    public void setIndicatorSize(int width, int height) {
        indicatorWidth = width;
        indicatorHeight = height;
    }

    public void setPage(int page) {
        // With the endless count this is a raw page index, which the adapter maps onto the list.
        viewPager.setCurrentItem(page);
    }

    public void setSelectedIndicatorSize(int width, int height) {
        selectedIndicatorWidth = width;
        selectedIndicatorHeight = height;
    }

    public void startAutoPlay() {
        AutoPlayHandler handler = this.handler;
        if (handler == null) {
            return;
        }
        // Each call queues another message 0 after 3000 ms, so repeated calls can queue several
        // ticks.
        handler.sendEmptyMessageDelayed(0, 3000L);
    }

    public void stopAutoPlay() {
        AutoPlayHandler handler = this.handler;
        if (handler == null) {
            return;
        }
        // Removes every queued tick at once.
        handler.removeMessages(0);
    }
}
