/*
 * Resolves the certification screen's views by id once, in the constructor, so callers reach each
 * view through a final field without further lookups. A missing id leaves its field null.
 */
package com.normetix.sichuanfarm.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.normetix.sichuanfarm.R;

/** Binding of layout/activity_personal_certification (identity certification). */
public class AbstractImageListBinding extends LayoutBinding {
    public final LinearLayout contentLayout;
    /**
     * The declared type is enforced at runtime: if the view with this id is not a TextView or a
     * subclass, the assignment throws ClassCastException.
     */
    public final TextView idCardFrontCaptureLayout;
    public final ImageView idCardFrontImage;
    public final TextView idCardbackCaptureLayout;
    public final ImageView idCardBackImage;
    public final TextView personalName;
    public final TextView IDCardNum;
    public final TextView commitView;

    public AbstractImageListBinding(DataBindingComponent component, View root) {
        super(component, root);
        // super runs first, so the base binding already has the root when these fields are filled.
        contentLayout = root.findViewById(R.id.contentLayout);
        idCardFrontCaptureLayout = root.findViewById(R.id.idCardFrontCaptureLayout);
        idCardFrontImage = root.findViewById(R.id.idCardFrontImage);
        idCardbackCaptureLayout = root.findViewById(R.id.idCardbackCaptureLayout);
        idCardBackImage = root.findViewById(R.id.idCardBackImage);
        personalName = root.findViewById(R.id.personalName);
        IDCardNum = root.findViewById(R.id.IDCardNum);
        commitView = root.findViewById(R.id.commitView);
    }
}
