// Stand-in for the Luban library's OnCompressListener: a small working replacement written for this project.
package top.zibin.luban;

import java.io.File;

/** Compression callbacks, all on the main thread; onSuccess comes once per image. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
