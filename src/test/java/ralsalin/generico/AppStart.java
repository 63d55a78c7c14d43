/*
 * Drives one app start under Robolectric with native graphics. iniciarApp, inherited from AppTest,
 * launches MainActivity, and the test waits a wall-clock period. It then prints the action bar
 * title and the visible texts of the window and saves a PNG of the window. imprimir walks the view
 * tree depth first.
 */
package ralsalin.generico;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import ralsalin.generico.activity.MainActivity;

/**
 * The app's start on this machine (README): the launcher opens MainActivity against the backend
 * replacement; it prints what the screen shows and writes target/app-start.png.
 * Run with: mvn test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void iniciar() throws Exception {
        MainActivity activity = iniciarApp();
        // The wait comes from the start.seconds system property in seconds, default 8; for
        // example, -Dstart.seconds=3 waits 3000 ms.
        long fim = System.currentTimeMillis() + Long.getLong("start.seconds", 8) * 1000;
        esperar(() -> System.currentTimeMillis() > fim);
        View tela = activity.getWindow().getDecorView();
        System.out.println("Título: " + activity.getSupportActionBar().getTitle());
        imprimir(tela, "");
        // The bitmap takes the decor view's laid-out size. PNG is lossless, so the quality 100
        // below has no effect.
        Bitmap bitmap = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void imprimir(View view, String recuo) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(recuo + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) view;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                // Indentation grows by two spaces only under groups with several children, so
                // chains of single-child wrappers stay flat.
                imprimir(grupo.getChildAt(i), recuo + (grupo.getChildCount() > 1 ? "  " : ""));
            }
        }
    }
}
