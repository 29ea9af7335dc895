/* Stand-in for the TuSDK image SDK (not served anywhere): an editor screen: shows its image and a Done button; Done writes the image as a JPEG (into the album when asked) and hands the result on. */
package org.lasque.tusdk.impl.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.lasque.tusdk.R;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;

public class TuImageResultFragment extends TuFragment {

    private Bitmap image;
    private ImageSqlInfo imageSqlInfo;
    private String tempFilePath;
    private boolean saveToAlbum;

    public static File albumDirectory() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM");
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setImageSqlInfo(ImageSqlInfo imageSqlInfo) {
        this.imageSqlInfo = imageSqlInfo;
    }

    public void setTempFilePath(String path) {
        this.tempFilePath = path;
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }

    /** The image to edit: the one set, else the temp file, else the album record's file. */
    public Bitmap getInputImage() {
        if (image != null) return image;
        String path = tempFilePath != null ? tempFilePath : imageSqlInfo != null ? imageSqlInfo.path : null;
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tusdk_result_fragment, container, false);
        ((ImageView) view.findViewById(R.id.lsq_image_view)).setImageBitmap(getInputImage());
        view.findViewById(R.id.lsq_done_button).setOnClickListener(v -> handleCompleteButtonAction());
        return view;
    }

    public void handleCompleteButtonAction() {
        TuSdkResult result = new TuSdkResult();
        result.image = getInputImage();
        if (result.image != null) {
            File dir = saveToAlbum ? albumDirectory() : requireContext().getCacheDir();
            File file = new File(dir, "lsq_" + System.nanoTime() + ".jpg");
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                result.image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.imageFile = file;
                result.imageSqlInfo = new ImageSqlInfo();
                result.imageSqlInfo.path = file.getPath();
            } catch (IOException e) {
                TLog.e("Can't save %s: %s", file, e);
            }
        }
        notifyResult(result);
    }

    /** Hands the result to the delegate: its async callback first, then, unless it took it, the edited one. */
    protected void notifyResult(TuSdkResult result) {
    }
}
