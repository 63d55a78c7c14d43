/*
 * Renders a view into an ARGB_8888 bitmap and writes bitmaps as JPEG files in the public Pictures
 * directory. Build it from a view or an activity, call snap once the view has been laid out, then
 * pass the bitmap to storeScreenshot.
 */
package ralsalin.generico.controler;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Classe para fazer captura de um activity e gravar em arquivo
 */
public class ScreenShoot {
    private final View view;
    private static final String TAG = "Rodadas";

    public ScreenShoot(View view) {
        this.view = view;
    }

    public ScreenShoot(Activity activity) {
        // Takes the topmost view above the content frame, so the capture covers the whole window
        // hierarchy.
        this.view = activity.findViewById(android.R.id.content).getRootView();
    }

    public Bitmap snap() {
        // A view not yet laid out has width or height 0, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    public static String storeScreenshot(Bitmap bitmap, String filename) {

        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES)
                .toString() + "/" + filename;
        File imageFile = new File(path);

        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(imageFile);
            // Quality 90 on the 0 to 100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
            Log.d(TAG, "Image: " + path);
        } catch (IOException e) {
            Log.e(TAG, "Erro storeScreenshot: " + e.getMessage());
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (Exception e) {
                Log.d(TAG, "Erro finally storeScreenshot: " + e.getMessage());
            }
        }
        // The path is returned whether or not writing succeeded, because an IOException is only
        // logged.
        return path;
    }
}
