// Stand-in for Luban's OnNewCompressListener: start, then per source the compressed file or the error.
package top.zibin.luban;

import java.io.File;

public interface OnNewCompressListener {
    void onStart();

    void onSuccess(String source, File compressFile);

    void onError(String source, Throwable e);
}
