/*
 * Exposes a web view, its progress bar and a web toolbar, each found by id once after the base
 * constructor has run.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.view.WebViewToolBar;

/** Binding of layout/web_page (web page). */
public class WebPageBinding extends LayoutBinding {
    public final WebView webView;
    public final ProgressBar progressBar;
    /**
     * The view with this id must be a WebViewToolBar in the layout, or the assignment throws
     * ClassCastException.
     */
    public final WebViewToolBar webToolbar;

    public WebPageBinding(DataBindingComponent component, View root) {
        super(component, root);
        webView = root.findViewById(R.id.webView);
        progressBar = root.findViewById(R.id.progressBar);
        webToolbar = root.findViewById(R.id.webToolbar);
    }
}
