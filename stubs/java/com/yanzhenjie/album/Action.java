// Stand-in for com.yanzhenjie.album.Action of Album (not served usable): a picker callback.
package com.yanzhenjie.album;

public interface Action<T> {
    void onAction(T result);
}
