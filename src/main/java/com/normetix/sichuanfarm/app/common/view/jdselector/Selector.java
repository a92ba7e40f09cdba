/*
 * The constructor builds the whole view in code. setDataProvider then requests the items for tab 0
 * with parent 0, and showItems replaces the list and rebuilds the adapter on each delivery. The
 * click handler, the confirm button and showItems all share the items list, so a ListView position
 * is also an index into items. Every report goes through notifySelected, so nothing is reported
 * while no listener is set.
 */
package com.normetix.sichuanfarm.app.common.view.jdselector;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.normetix.sichuanfarm.business.main.model.ConstantValueModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of the items its DataProvider gives for the first tab. With single choice a tap
 * reports the tapped item; with multiple choice taps toggle items (those already selected start
 * checked) and the confirm button reports the checked ones.
 */
public class Selector {
    private final Context context;
    private final boolean multiSelect;
    private final LinearLayout view;
    private final ListView listView;
    private final List<ISelectAble> items = new ArrayList<>();
    private DataProvider dataProvider;
    private SelectedListener selectedListener;

    public Selector(Context context, int tabCount, String title, boolean multiSelect) {
        this.context = context;
        this.multiSelect = multiSelect;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(0xFFFFFFFF);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(16);
        // Padding and text size are set without conversion: 32 raw pixels and 16 sp.
        titleView.setPadding(32, 32, 32, 32);
        view.addView(titleView);
        listView = new ListView(context);
        listView.setChoiceMode(multiSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            // In multiple mode the ListView toggles the row's check itself, and nothing is
            // reported until confirm is pressed.
            if (!multiSelect) {
                ArrayList<ISelectAble> selected = new ArrayList<>();
                // The list has no header views, so position indexes items directly.
                selected.add(items.get(position));
                notifySelected(selected);
            }
        });
        // A height of 0 with weight 1 lets the list fill the space between the title and the
        // optional button.
        view.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (multiSelect) {
            Button confirm = new Button(context);
            confirm.setText("确定");
            confirm.setOnClickListener(v -> {
                ArrayList<ISelectAble> selected = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    // Reads the ListView's own check state, which both taps and showItems set.
                    if (listView.isItemChecked(i)) {
                        selected.add(items.get(i));
                    }
                }
                notifySelected(selected);
            });
            view.addView(confirm);
        }
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        // Data is requested immediately when the provider is assigned. Each later send replaces
        // the whole list.
        dataProvider.provideData(0, 0, this::showItems);
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public View getView() {
        return view;
    }

    private void showItems(List<ISelectAble> data) {
        // items and the adapter's names are filled in the same order, so they stay aligned index
        // by index.
        items.clear();
        items.addAll(data);
        List<String> names = new ArrayList<>();
        for (ISelectAble item : items) {
            names.add(item.getName());
        }
        // A fresh adapter on every delivery. The row layout matches the choice mode, showing a
        // check box or a radio button.
        listView.setAdapter(new ArrayAdapter<>(context, multiSelect ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < items.size(); i++) {
            Object arg = items.get(i).getArg();
            // Every row is written, so check state left from earlier data is cleared. A row starts
            // checked only in multiple mode, and only when its arg is a ConstantValueModel with
            // isSelected set.
            listView.setItemChecked(i, multiSelect && arg instanceof ConstantValueModel && ((ConstantValueModel) arg).isSelected);
        }
    }

    private void notifySelected(ArrayList<ISelectAble> selected) {
        if (selectedListener != null) {
            selectedListener.onAddressSelected(selected);
        }
    }
}
