package b.e.a.a.d1;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The picker's image engine: loads through Universal Image Loader.
 */
public class c_2 implements ImageEngine {

    private static c_2 instance;

    public static c_2 a() {
        if (instance == null) instance = new c_2();
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri(url), imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        ImageLoader.getInstance().displayImage(uri(url), imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri(url), imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri(url), imageView);
    }

    /**
     * The picker hands plain paths or content URIs; plain paths get the file scheme.
     */
    private static String uri(String url) {
        return url != null && url.startsWith("/") ? "file://" + url : url;
    }
}
