// Stand-in for the Firebase Firestore SDK (not served here): a document that is read over HTTP
// from System.getProperty("firestore.url") + "/" + path (JSON object of fields, 404 = no
// document), polled on a daemon thread; listeners are called on the main thread on the first
// read and on every change, until remove(). Without the property, listeners get nothing.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class DocumentReference {

    private static final String TAG = "FirestoreStub";
    private static final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String nome) {
        return new CollectionReference(path + "/" + nome);
    }

    /**
     * Unlike Firestore, which streams changes and passes failures to the listener as
     * FirebaseFirestoreException, this stub polls every 1.5 seconds, only logs read failures and
     * always passes a null error.
     */
    public ListenerRegistration addSnapshotListener(final EventListener<DocumentSnapshot> listener) {
        final String base = System.getProperty("firestore.url");
        final AtomicBoolean removido = new AtomicBoolean();
        if (base != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            Thread thread = new Thread(() -> {
                boolean lido = false;
                Map<String, Object> anterior = null;
                while (!removido.get()) {
                    try {
                        Map<String, Object> dados = ler(base);
                        if (!lido || !Objects.equals(dados, anterior)) {
                            lido = true;
                            anterior = dados;
                            final DocumentSnapshot snapshot = new DocumentSnapshot(dados);
                            handler.post(() -> {
                                if (!removido.get())
                                    listener.onEvent(snapshot, null);
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "Falha ao ler " + path + ": " + e);
                    }
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "firestore-" + path);
            thread.setDaemon(true);
            thread.start();
        }
        // remove() only sets the flag: the poller stops after its current sleep, and callbacks
        // already posted to the main thread check the flag and are dropped.
        return () -> removido.set(true);
    }

    private Map<String, Object> ler(String base) throws Exception {
        StringBuilder url = new StringBuilder(base);
        for (String parte : path.split("/"))
            url.append('/').append(URLEncoder.encode(parte, "UTF-8").replace("+", "%20"));
        HttpURLConnection con = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            int codigo = con.getResponseCode();
            if (codigo == 404)
                return null;
            if (codigo != 200)
                throw new Exception("HTTP " + codigo);
            try (Reader reader = new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8)) {
                return gson.fromJson(reader, new TypeToken<Map<String, Object>>() {}.getType());
            }
        } finally {
            con.disconnect();
        }
    }
}
