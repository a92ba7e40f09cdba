/*
 * Maps between data-binding layouts and their generated binding classes through one table,
 * LAYOUTS, which pairs each layout id with its name and a binding constructor. getLayoutId finds
 * the id behind a root view's tag, and getDataBinder builds a binding for an id. Both scan the
 * table in order and stop at the first match. A root view gets a binding only if it carries the
 * tag "layout/<name>_0". No layout with a <merge> root is served.
 */
package androidx.databinding;

import android.view.View;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.binding.AbstractButtonEditTextBinding;
import com.normetix.sichuanfarm.binding.AbstractImageListBinding;
import com.normetix.sichuanfarm.binding.AbstractLinearTextBinding;
import com.normetix.sichuanfarm.binding.AbstractMainBinding;
import com.normetix.sichuanfarm.binding.AbstractRecyclerBinding;
import com.normetix.sichuanfarm.binding.AbstractRecyclerGridBinding;
import com.normetix.sichuanfarm.binding.BaseBinding;
import com.normetix.sichuanfarm.binding.DetailPageBinding;
import com.normetix.sichuanfarm.binding.HomePageBinding;
import com.normetix.sichuanfarm.binding.InputButtonBinding;
import com.normetix.sichuanfarm.binding.LoginBinding;
import com.normetix.sichuanfarm.binding.MapPageBinding;
import com.normetix.sichuanfarm.binding.SearchBarBinding;
import com.normetix.sichuanfarm.binding.SplitInputBinding;
import com.normetix.sichuanfarm.binding.ToolbarPageBinding;
import com.normetix.sichuanfarm.binding.UserCenterBinding;
import com.normetix.sichuanfarm.binding.WebPageBinding;

/**
 * What the data-binding compiler would generate: the root tag of a binding layout to its layout
 * id, and a layout id to a new binding of its views.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Constructor of a binding class. Each LAYOUTS row supplies one as SomeBinding::new, which
     * takes the component and the root view.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * One table row: the R.layout id, the name used to build the expected root tag, and the
     * binding constructor.
     */
    private static final class Layout {
        final int id;
        final String name;
        final Factory factory;

        Layout(int id, String name, Factory factory) {
            this.id = id;
            this.name = name;
            this.factory = factory;
        }
    }

    /** Each binding layout's root carries the tag "layout/<name>_0". */
    private static final Layout[] LAYOUTS = {
            new Layout(R.layout.activity_main, "activity_main", AbstractMainBinding::new),
            new Layout(R.layout.activity_farm_detail, "activity_farm_detail", HomePageBinding::new),
            new Layout(R.layout.activity_search, "activity_search", AbstractRecyclerGridBinding::new),
            new Layout(R.layout.page_farm_declare, "page_farm_declare", DetailPageBinding::new),
            new Layout(R.layout.activity_farm_location, "activity_farm_location", MapPageBinding::new),
            new Layout(R.layout.activity_farm_introduction_edit, "activity_farm_introduction_edit", InputButtonBinding::new),
            new Layout(R.layout.activity_add_goods, "activity_add_goods", LoginBinding::new),
            new Layout(R.layout.activity_my_farms, "activity_my_farms", AbstractRecyclerBinding::new),
            new Layout(R.layout.activity_web_view, "activity_web_view", ToolbarPageBinding::new),
            new Layout(R.layout.web_page, "web_page", WebPageBinding::new),
            new Layout(R.layout.view_search_bar, "view_search_bar", SearchBarBinding::new),
            new Layout(R.layout.activity_input_code, "activity_input_code", SplitInputBinding::new),
            new Layout(R.layout.activity_login_with_auth_code, "activity_login_with_auth_code", AbstractButtonEditTextBinding::new),
            new Layout(R.layout.activity_personal_certification, "activity_personal_certification", AbstractImageListBinding::new),
            new Layout(R.layout.activity_setting, "activity_setting", AbstractLinearTextBinding::new),
            new Layout(R.layout.activity_user_info, "activity_user_info", UserCenterBinding::new),
            new Layout(R.layout.login_choose_view, "login_choose_view", BaseBinding::new),
    };

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Linear scan over the table. An id that is not in the table falls through to the null
        // return.
        for (Layout layout : LAYOUTS) {
            if (layout.id == layoutId) {
                Object tag = view.getTag();
                // The tag must match exactly. For R.layout.activity_main, a root tagged
                // "layout/activity_main_0" gets an AbstractMainBinding, while a null tag or
                // "layout/activity_main_1" fails the check.
                if (("layout/" + layout.name + "_0").equals(tag)) {
                    return layout.factory.create(component, view);
                }
                // A known id with a wrong tag throws instead of returning null, so a mismatched
                // root is not quietly left without a binding.
                throw new IllegalArgumentException("The tag for " + layout.name + " is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // no binding layout has a <merge> root
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag yields 0, the same as a tag that names no table row.
        if (tag != null) {
            for (Layout layout : LAYOUTS) {
                // Reverse of the lookup in getDataBinder: "layout/web_page_0" gives
                // R.layout.web_page.
                if (tag.equals("layout/" + layout.name + "_0")) {
                    return layout.id;
                }
            }
        }
        return 0;
    }
}
