// Stand-in for Luban's (top.zibin.luban) OnCompressListener, written from the app's callers:
// the results of one compression, delivered on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
