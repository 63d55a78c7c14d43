/*
 * Shows a full-screen banner for the current app group. The image file name and the click URL are
 * read from AppGlobal params keyed by "arquivo_img_grande_" and "url_grande_" plus the group. A
 * copy cached in the app's files directory is displayed. If there is no cached copy, a download
 * starts and the view stays blank this time. View and click events are recorded, and close_banner
 * finishes the activity.
 */
package ralsalin.generico.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.genericolib.R;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class BannerGrandeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(AppGlobal.getInstance().getThemaAtual());
        setContentView(R.layout.activity_banner_grande);

        String appGrupo = AppGlobal.getInstance().getAppGrupo();
        String arquivoImg = AppGlobal.getInstance().getValueParam("arquivo_img_grande_" + appGrupo);
        ImageView imgExtraGrande = findViewById(R.id.imgExtraGrande);

        // With an empty file name nothing is shown, no event is logged and no click listener is
        // set.
        if (!arquivoImg.isEmpty()) {
            File file = new File(getFilesDir(), arquivoImg);
            if (!file.exists()) {
                // Image not cached yet: download it for a later view
                AppGlobal.getInstance().httpDownloadImage(Constantes.URL_IMAGE + "/" + arquivoImg, arquivoImg);
            } else {
                try {
                    // Any name containing ".gif" anywhere is decoded as an animated GIF. An
                    // IOException is only printed, which leaves the view blank.
                    if (arquivoImg.contains(".gif")) {
                        imgExtraGrande.setImageDrawable(new GifDrawable(file));
                    } else {
                        imgExtraGrande.setImageURI(Uri.fromFile(file));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            String grupoExtra = AppGlobal.getInstance().getValueParam("grupo_extra");
            // The view event is logged even when the image is still downloading and nothing is
            // displayed.
            AppGlobal.getInstance().saveEvent("img_grande_view", "img_grande_view", grupoExtra, "view banner grande");

            String urlGrande = AppGlobal.getInstance().getValueParam("url_grande_" + appGrupo);
            // The URL is read once, at creation. A click opens it with ACTION_VIEW, so whichever
            // app handles its scheme receives it.
            imgExtraGrande.setOnClickListener(v -> {
                AppGlobal.getInstance()
                        .saveEvent("img_grande_click", "img_grande_click", grupoExtra, "click banner grande");
                Log.d("BannerImgGrande", "url: " + urlGrande);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlGrande)));
            });
        }
    }

    /**
     * Takes a View so it can serve as a click callback, and closes the banner by finishing the
     * activity.
     */
    public void close_banner(View view) {
        finish();
    }
}
