// Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime (its AAR is not served here).
package androidx.databinding;

import android.view.View;

/** Stand-in for the runtime's mapper contract: layout id / root tag -> binding instance. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** Maps a root view's tag such as "layout/activity_main_0" to its layout id, 0 if unknown. */
    public abstract int getLayoutId(String tag);

    public String convertBrIdToString(int id) {
        return null;
    }
}
