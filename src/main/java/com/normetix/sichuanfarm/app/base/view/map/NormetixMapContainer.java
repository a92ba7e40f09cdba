/*
 * Layout that stops ancestors from intercepting a gesture that starts inside it, so a child such
 * as a map receives the whole drag.
 */
package com.normetix.sichuanfarm.app.base.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

public class NormetixMapContainer extends RelativeLayout {
    public NormetixMapContainer(Context context) {
        super(context);
    }

    public NormetixMapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormetixMapContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On down it asks the parent chain not to intercept; on up it releases that request so
        // later gestures behave normally. The event always goes on to super.
        if(event.getAction()== MotionEvent.ACTION_DOWN) {
            ViewParent viewParent = getParent();
            viewParent.requestDisallowInterceptTouchEvent(true);
        } else if(event.getAction()==MotionEvent.ACTION_UP){
            ViewParent viewParent = getParent();
            viewParent.requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(event);
    }
}
