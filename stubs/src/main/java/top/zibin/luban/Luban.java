// Stand-in for the Luban image compressor: a small working replacement written for this project.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Luban.with(context).load(paths).ignoreBy(kb).setTargetDir(dir).setCompressListener(l).launch():
 * each image is scaled down (longer side at most 1600 px) and saved as a JPEG (quality 60) on a
 * background thread. Images up to ignoreBy KB are handed back as they are.
 */
public class Luban {
    private static final int MAX_SIDE = 1600;
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> paths = new ArrayList<>();
    private File targetDir;
    private int ignoreKb;
    private OnCompressListener listener;

    private Luban(Context context) {
        targetDir = context.getCacheDir();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        ignoreKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = new File(dir);
        return this;
    }

    public Luban setCompressListener(OnCompressListener l) {
        listener = l;
        return this;
    }

    public void launch() {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    try {
                        report(compress(new File(path)), null);
                    } catch (Exception e) {
                        report(null, e);
                    }
                }
            }
        }, "luban").start();
    }

    private void report(final File file, final Throwable error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onSuccess(file);
                } else {
                    listener.onError(error);
                }
            }
        });
    }

    private File compress(File source) throws IOException {
        if (!source.isFile()) {
            throw new FileNotFoundException(source.getPath());
        }
        if (source.length() <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        targetDir.mkdirs();
        File out = new File(targetDir, System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
