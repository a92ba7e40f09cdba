// Stand-in for top.zibin.luban.OnCompressListener of Luban 1.1.x (not served): the compression
// callbacks, called on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
