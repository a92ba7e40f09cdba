/*
 * Bottom bar of four image buttons whose clicks are passed to one optional listener, one callback
 * per button. init inflates the layout, finds the buttons and routes each click through a handler
 * that does nothing while no listener is set. The host keeps the back and forward buttons up to
 * date with setCanGoBack and setCanGoForward, which switch both the enabled state and the icon.
 */
package com.normetix.sichuanfarm.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.normetix.sichuanfarm.R;

public class WebViewToolBar extends LinearLayout {
    private ImageButton btnBack;
    private ImageButton btnForward;
    private ImageButton btnRefresh;
    private ImageButton btnClose;

    private OnBarItemClickListener clickListener;

    public interface OnBarItemClickListener {
        void onBackAction();
        void onForwardAction();
        void onRefreshAction();
        void onCloseAction();
    }

    /**
     * Every constructor ends in the three-argument one, so init runs once per instance.
     */
    public WebViewToolBar(Context context) {
        this(context,null);
    }

    public WebViewToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The inflated layout must contain all four button ids, because each found button gets a click
     * handler at once.
     */
    private void init(){
        inflate(getContext(), R.layout.layout_menu_webview_bottom, this);
        btnBack = findViewById(R.id.btn_back);
        btnForward = findViewById(R.id.btn_forward);
        btnRefresh = findViewById(R.id.btn_refresh);
        btnClose = findViewById(R.id.btn_close);

       btnBack.setOnClickListener(view -> handleBackClick(view));
       btnForward.setOnClickListener(view -> handleForwardClick(view));
       btnRefresh.setOnClickListener(view -> handleRefreshClick(view));
       btnClose.setOnClickListener(view -> handleCloseClick(view));
    }

    /**
     * Clicks that arrive before setClickListener, or after it is passed null, are dropped.
     */
    private void handleBackClick(View view){
        if(clickListener!=null){
            clickListener.onBackAction();
        }
    }

    private void handleForwardClick(View view){
        if(clickListener!=null){
            clickListener.onForwardAction();
        }
    }

    private void handleRefreshClick(View view){
        if(clickListener!=null){
            clickListener.onRefreshAction();
        }
    }

    private void handleCloseClick(View view){
        if(clickListener!=null){
            clickListener.onCloseAction();
        }
    }

    /**
     * The icon follows the flag along with the enabled state, so a disabled button also shows the
     * disabled arrow.
     */
    public void setCanGoBack(Boolean canGoBack){
        btnBack.setEnabled(canGoBack);
        btnBack.setImageResource(canGoBack?R.drawable.ic_arrow_lt_b:R.drawable.ic_arrow_lt_b_disabled);
    }

    public void setCanGoForward(Boolean canGoForward){
        btnForward.setEnabled(canGoForward);
        btnForward.setImageResource(canGoForward?R.drawable.ic_arrow_rt_b:R.drawable.ic_arrow_rt_b_disabled);
    }

    /**
     * Replaces any earlier listener; passing null makes all four buttons do nothing.
     */
    public void setClickListener(OnBarItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
