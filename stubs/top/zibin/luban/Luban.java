// Stand-in for Luban: no compression here; each source file is handed back as it is (get() or the listener).
package top.zibin.luban;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final List<Object> sources = new ArrayList<>();
        private OnNewCompressListener listener;

        public Builder load(File file) {
            sources.add(file);
            return this;
        }

        public Builder load(List<Uri> uris) {
            for (Uri uri : uris) {
                sources.add(uri);
            }
            return this;
        }

        /** Files up to this many KB are left as they are; here every file is. */
        public Builder ignoreBy(int sizeKb) {
            return this;
        }

        public Builder setCompressListener(OnNewCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Synchronous: the source files themselves. */
        public List<File> get() throws IOException {
            List<File> files = new ArrayList<>();
            for (Object source : sources) {
                files.add(toFile(source));
            }
            return files;
        }

        /** Asynchronous: the listener gets each source file back on the main thread. */
        public void launch() {
            if (listener == null) {
                return;
            }
            Handler main = new Handler(Looper.getMainLooper());
            main.post(listener::onStart);
            for (Object source : sources) {
                String name = source instanceof File ? ((File) source).getAbsolutePath() : source.toString();
                try {
                    File file = toFile(source);
                    main.post(() -> listener.onSuccess(name, file));
                } catch (IOException e) {
                    main.post(() -> listener.onError(name, e));
                }
            }
        }

        private static File toFile(Object source) throws IOException {
            File file = null;
            if (source instanceof File) {
                file = (File) source;
            } else if (source instanceof Uri) {
                Uri uri = (Uri) source;
                if ((uri.getScheme() == null || "file".equals(uri.getScheme())) && uri.getPath() != null) {
                    file = new File(uri.getPath());
                }
            }
            if (file == null || !file.isFile()) {
                throw new FileNotFoundException(String.valueOf(source));
            }
            return file;
        }
    }
}
