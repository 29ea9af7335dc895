/*
 * Serves as the gallery picker's image engine by sending all four load calls to the shared
 * Universal Image Loader, after turning absolute file paths into file URIs. The loadImage that
 * also takes a long-image view still displays into the plain ImageView. The loader must already be
 * initialised, as the application does at start-up.
 */
package app.helper;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The picker's image engine: loads through Universal Image Loader.
 */
public class ImageLoaderEngine implements ImageEngine {

    private static ImageLoaderEngine instance;

    public static ImageLoaderEngine getInstance() {
        if (instance == null) instance = new ImageLoaderEngine();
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
