package ralsalin.generico;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.fragment.TabelaPageFragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the tests and the start: the backend replacement runs, the app's own
 * address settings point at it, and what Robolectric doesn't create by itself (the manifest's
 * content providers) is created once before the launcher activity starts.
 */
@RunWith(AppTest.Host.class)
public abstract class AppTest {

    /** Robolectric's runner, keeping the backend replacement out of its sandboxes: one server for the run. */
    public static class Host extends RobolectricTestRunner {

        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("backend.").build();
        }
    }

    public static final String SERVIDOR = "http://localhost:" + System.getProperty("backend.port", "8089");

    protected Context app;
    private final List<Activity> abertas = new ArrayList<>();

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
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { abertas.add(0, a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    /**
     * The app's statics and the process lifecycle outlive a test under Robolectric: the screens a
     * test opened are closed and its static data dropped, as the end of its process would.
     */
    @After
    public void fecharApp() {
        Instrumentation ins = InstrumentationRegistry.getInstrumentation();
        for (Activity a : abertas) {
            if (a.isDestroyed()) continue;
            a.finish();
            ins.callActivityOnPause(a);
            ins.callActivityOnStop(a);
            ins.callActivityOnDestroy(a);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(AppGlobal.getInstance());
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
        TabelaPageFragment.setRodadasList(null);
        TabelaPageFragment.setClassificadosList(null);
        TabelaPageFragment.setArtilheirosList(null);
        TabelaPageFragment.setConfigApp(null);
        TabelaPageFragment.setConfigParam(null);
    }

    /** Starts the app as the launcher does and waits for its first load. */
    protected MainActivity iniciarApp() {
        return abrirApp().get();
    }

    /** Starts the app as the launcher does, keeping the controller that takes its screen through its lifecycle. */
    protected ActivityController<MainActivity> abrirApp() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Runs the main looper, letting the network threads answer, for that many milliseconds. */
    public static void aguardar(long ms) {
        long fim = System.currentTimeMillis() + ms;
        esperar(() -> System.currentTimeMillis() > fim);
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
