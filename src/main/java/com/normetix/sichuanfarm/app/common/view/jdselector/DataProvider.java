package com.normetix.sichuanfarm.app.common.view.jdselector;

import java.util.List;

/**
 * Supplies a Selector's items for a tab; parentId is the id chosen on the tab before.
 */
public interface DataProvider {
    void provideData(int tab, int parentId, DataReceiver receiver);

    interface DataReceiver {
        void send(List<ISelectAble> data);
    }
}
