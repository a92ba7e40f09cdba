/*
 * Process-wide singleton that shows HUD messages one at a time from a priority queue. The public
 * addElement methods go through add, which builds an entry with a rising index and the current
 * time and queues it; a smaller priority number comes out first, and equal priorities come out in
 * the order added. removeElement takes the head and shows it on the top activity's UI thread in
 * one of three styles. The next entry is shown when an action_hud_dismiss local broadcast arrives,
 * which NormetixInfoHUD sends when it closes. hasStart and lastPollModel record whether display is
 * running and when the last entry went up.
 */
package com.normetix.sichuanfarm.app.common.view.hud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.utils.UIAction;
import com.normetix.sichuanfarm.app.common.viewModel.HudPriority;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

import timber.log.Timber;

public class HudManagementTool {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference before
     * the constructor has finished.
     */
    private static volatile HudManagementTool tool = null;

    private DialogDismissReceiver dialogDismissReceiver = null;
    private PriorityBlockingQueue<HudManagementModel> priorityQueue = null;
    /**
     * True while an entry is on screen or its dismiss is awaited; add reads it to decide whether
     * to show at once.
     */
    private boolean hasStart = false;

    private HudManagementModel lastPollModel = null;
    /**
     * Entries added so far; each entry's index, so equal priorities are shown in the order added.
     */
    private int addCount = 0;

    private HudManagementTool() {
        // Ordered by hudComparator. The 10 is only the initial capacity, and the queue grows as
        // needed. poll returns null instead of blocking when the queue is empty.
        priorityQueue = new PriorityBlockingQueue<HudManagementModel>(10, hudComparator());
        dialogDismissReceiver = new DialogDismissReceiver();
        Timber.e("_jamie_ford >>> HudManagementTool");
        IntentFilter filter = new IntentFilter("action_hud_dismiss");
        // Registered once, with the application context, for the singleton's lifetime, so dismiss
        // broadcasts sent from any screen reach it.
        LocalBroadcastManager.getInstance(AppManager.getAppComponent().getApplication()).registerReceiver(dialogDismissReceiver, filter);
    }

    /**
     * Each entry gets the next index, starting at 1, and the current time. removeElement later
     * replaces that time with the moment the entry is shown.
     */
    private void add(String message, String extendMessage, int hudType, int priority, int showType) {
        HudManagementModel model = new HudManagementModel.Builder()
                .setMessage(message)
                .setExtendMessage(extendMessage)
                .setIndex(++addCount)
                .setHudType(hudType)
                .setPriority(priority)
                .setShowType(showType)
                .setShowTime(System.currentTimeMillis())
                .build();
        priorityQueue.add(model);
        Timber.e("_jamie_ford >>> queue add");
        // While display is running, a new entry just waits. Display restarts if it never started,
        // or if the last polled entry was shown more than 2000 ms ago, so a lost dismiss broadcast
        // stalls the queue only until the next add.
        if (hasStart && (lastPollModel == null || System.currentTimeMillis() - lastPollModel.showTime <= 2000)) {
            Timber.e("_jamie_ford >>> hasStart = true");
        } else {
            Timber.e("_jamie_ford >>> hasStart = fasle");
            // Example: the last entry was shown at 10000 ms. An add at 11500 ms finds 1500 <= 2000
            // and waits; an add at 12500 ms finds 2500 > 2000 and polls at once. The polled head
            // is the highest-priority entry, which is not necessarily the one just added.
            removeElement();
            hasStart = true;
        }
    }

    public static HudManagementTool getInstance() {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the second check inside the lock stops two threads from both creating one.
        if (tool == null) {
            synchronized (HudManagementTool.class) {
                if (tool == null) {
                    tool = new HudManagementTool();
                }
            }
        }

        return tool;
    }

    /**
     * Example: entries with (priority, index) of (3,1), (4,2) and (3,3) come out as (3,1), (3,3),
     * (4,2). Double.compare on the int priorities gives the same order as Integer.compare.
     */
    private Comparator<HudManagementModel> hudComparator() {
        //按优先级从小到大排序
        return (HudManagementModel hudModel1, HudManagementModel hudModel2) ->
        {
            if (hudModel1.priority == hudModel2.priority) {
                //优先级相同时按index从小到大排
                return Integer.compare(hudModel1.index, hudModel2.index);
            } else {
                //优先级从小到大
                return Double.compare(hudModel1.priority, hudModel2.priority);
            }
        };
    }

    private void removeElement() {
        HudManagementModel model = priorityQueue.poll();
        // Records the polled entry, null included, and when it is shown. add reads its showTime to
        // decide whether to restart.
        lastPollModel = model;
        if (model == null) {
            Timber.e("_jamie_ford >>> model = null");
            return;
        }
        // showTime now holds the display time, which add compares against its 2000 ms limit.
        model.showTime = System.currentTimeMillis();
        Timber.e(model.toString());
        // An entry whose showType matches none of the three styles is consumed with nothing shown.
        // No dismiss broadcast follows from it, so the queue waits until a later add finds it
        // older than 2000 ms.
        if (model.showType == HudPriority.SHOW_TYPE_HUD) {
            showHud(model);
        } else if (model.showType == HudPriority.SHOW_TYPE_INFO_VIEW) {
            showNormetixInfoView(model);
        } else if (model.showType == HudPriority.SHOW_TYPE_CREDIT) {
            showCreditInfoView(model);
        }
    }

    private void showCreditInfoView(HudManagementModel model) {
        // Each show method reads the top activity. When there is none, the polled entry is dropped
        // in the same way and display waits for a later add.
        Context context = AppManager.getTopActivity();
        if (context != null) {
            AppManager.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Credit entries use the default view with both the message and the extra
                    // text.
                    new NormetixInfoHUD(context)
                            .show(new NormetixHUDInfoViewModel(model.message, model.extendMessage));
                }
            });
        }
    }

    private void showHud(HudManagementModel model) {
        Context context = AppManager.getTopActivity();
        if (context != null) {
            AppManager.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Timber.e("_jamie_ford >>> " + model.message);
                    // addElementForHUD passes its duration argument in as hudType, so that
                    // duration is the value used here.
                    UIAction.showHUD(context, model.message, model.hudType);
                }
            });
        }
    }

    private void showNormetixInfoView(HudManagementModel model) {
        Context context = AppManager.getTopActivity();
        if (context != null) {
            AppManager.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Info-view entries use the text-only toast view, so only the message is
                    // shown.
                    new NormetixInfoHUD(context, new NormetixToastView(context))
                            .show(new NormetixHUDInfoViewModel(model.message));
                }
            });
        }
    }

    public void addElementForCredit(String infoMessage, String extendMessage) {
        // Credit entries always get the fixed credit priority and a hudType of 0.
        add(infoMessage, extendMessage, 0, HudPriority.PRIORITY_LEV_4_LIKE_CREDIT, HudPriority.SHOW_TYPE_CREDIT);
    }

    /**
     * The caller picks the priority; a smaller value is shown earlier.
     */
    public void addElementForHUD(String message, int duration, int priority) {
        add(message, "", duration, priority, HudPriority.SHOW_TYPE_HUD);
    }

    public void addElementForInfoView(String infoMessage) {
        // Info-view entries always get the fixed info-view priority.
        add(infoMessage, "", 0, HudPriority.PRIORITY_LEV_3_LIKE_NORMETIX_INFO_VIEW, HudPriority.SHOW_TYPE_INFO_VIEW);
    }

    public class DialogDismissReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Each dismiss shows the next entry. hasStart is cleared only once a dismiss finds
                // the queue empty, so nothing is shown any more.
                removeElement();
                Timber.e("_jamie_ford >>> broadcast received");
                if (lastPollModel == null) {
                    hasStart = false;
                }
            }
        }
    }
}
