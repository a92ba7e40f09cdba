// Stand-in for the old support library's ContextThemeWrapper, which the served JiaoZiVideoPlayer
// names in an instanceof check; no context of this app is one.
package android.support.v7.view;

import android.content.Context;
import android.content.ContextWrapper;

public class ContextThemeWrapper extends ContextWrapper {
    public ContextThemeWrapper(Context base) {
        super(base);
    }
}
