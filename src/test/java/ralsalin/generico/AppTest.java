package ralsalin.generico;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.fragment.TabelaPageFragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the tests and the start: the backend replacement runs, the app's own
 * address settings point at it, and what Robolectric doesn't create by itself (the manifest's
 * content providers) is created once before the launcher activity starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String SERVIDOR = "http://localhost:" + System.getProperty("backend.port", "8089");

    protected Context app;
    private ActivityController<MainActivity> tela;

    @Before
    public void prepararHost() throws Exception {
        BackendServer.start();
        System.setProperty("firestore.url", SERVIDOR + "/firestore");
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("url_base", SERVIDOR)
                .putString("url_base_controle", SERVIDOR + "/")
                .commit();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    /** Starts the app as the launcher does and waits for its first load. */
    protected MainActivity iniciarApp() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        tela = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        return tela.get();
    }

    /** Closes the app and drops its static screens and data, as the end of its process would. */
    @After
    public void fecharApp() {
        if (tela == null) return;
        tela.get().finish();
        tela.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TabelaPageFragment.setRodadasList(null);
        TabelaPageFragment.setClassificadosList(null);
        TabelaPageFragment.setArtilheirosList(null);
        TabelaPageFragment.setConfigApp(null);
        TabelaPageFragment.setConfigParam(null);
    }

    /** Runs the main looper, letting the network threads answer, until the condition holds. */
    public static void esperar(BooleanSupplier condicao) {
        long fim = System.currentTimeMillis() + 15000;
        while (!condicao.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < fim);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
