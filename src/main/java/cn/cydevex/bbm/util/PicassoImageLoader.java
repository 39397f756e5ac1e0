/*
 * Adapts Picasso to the image picker's ImageLoader interface for thumbnails and previews. Both
 * display methods choose a URL load or a local file load by the path prefix, resize to the given
 * width and height, and scale with centerInside so the aspect ratio is kept. Thumbnails show the
 * default drawable while loading and on error, while previews show nothing until the image
 * arrives. Any exception, such as a null path or sizes Picasso rejects, is swallowed and the view
 * is left as it was.
 */
package cn.cydevex.bbm.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import cn.cydevex.bbm.R;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Picasso 加载图片
 */

public class PicassoImageLoader implements ImageLoader{

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        LogUtil.log("=Picasso=displayImage=path="+path);
         try {
             // Any path starting with "http", including https, is loaded as a URL. Everything else is
             // treated as a local file path.
             if (path.startsWith("http")) {

                 Picasso.with(activity)
                         .load(path)
                         .placeholder(R.drawable.ic_default_image)
                         .error(R.drawable.ic_default_image)
                         .resize(width, height)
                         .centerInside()
                         .into(imageView);

                 //centerInside 等比
             } else {

                 Picasso.with(activity)
                         .load(Uri.fromFile(new File(path)))
                         .placeholder(R.drawable.ic_default_image)
                         .error(R.drawable.ic_default_image)
                         .resize(width, height)
                         .centerInside()
                         .into(imageView);

             }
         }   catch (Exception e) {
        }

    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        LogUtil.log("=Picasso=displayImagePreview=path="+path);

        try {
            // Same prefix rule as displayImage, but with no placeholder or error drawable, so a
            // failed preview stays blank.
            if (path.startsWith("http")) {

                Picasso.with(activity)
                        .load(path)
                        .resize(width, height)
                        .centerInside()
                        .into(imageView);

                //centerInside 等比
            } else {

                Picasso.with(activity)
                        .load(Uri.fromFile(new File(path)))
                        .resize(width, height)
                        .centerInside()
                        .into(imageView);

            }
        }   catch (Exception e) {
        }

    }

    @Override
    public void clearMemoryCache() {

    }
}
