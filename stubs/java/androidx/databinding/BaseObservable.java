// Stand-in for androidx.databinding.BaseObservable of the data-binding runtime (its AAR is not served here).
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: Observable (from the databinding-common jar) with a plain callback list. */
public class BaseObservable implements Observable {
    private transient List<OnPropertyChangedCallback> mCallbacks;

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (mCallbacks == null) mCallbacks = new ArrayList<>();
        if (!mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (mCallbacks != null) mCallbacks.remove(callback);
    }

    public void notifyChange() {
        notifyPropertyChanged(0); // BR._all
    }

    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> copy;
        synchronized (this) {
            if (mCallbacks == null) return;
            copy = new ArrayList<>(mCallbacks);
        }
        for (OnPropertyChangedCallback c : copy) c.onPropertyChanged(this, fieldId);
    }
}
