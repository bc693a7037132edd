// Stand-in for Luban (top.zibin.luban): OnCompressListener.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Compression begins (on the main thread). */
    void onStart();

    /** The compressed file (on the main thread). */
    void onSuccess(File file);

    /** Compression failed (on the main thread). */
    void onError(Throwable e);
}
