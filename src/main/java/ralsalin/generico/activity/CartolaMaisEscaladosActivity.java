/*
 * Fetches a JSON list of the most-picked players from a fixed URL through HttpControleClient. Gson
 * parses the response into maisEscaladosList, which is then bound to the ListView through
 * CartolaMaisEscaladosAdapter. If parsing throws, an empty list is bound instead. If the HTTP
 * request fails, the progress layout is hidden and no adapter is set.
 */
package ralsalin.generico.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import ralsalin.generico.adapter.CartolaMaisEscaladosAdapter;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.controler.HttpControleClient;
import ralsalin.generico.model.CartolaMaisEscalados;
import ralsalin.genericolib.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CartolaMaisEscaladosActivity extends AppCompatActivity {

  private static final String TAG = "CartolaMaisEscalados";

  /**
   * Null until the first successful response, and replaced on every response after that.
   */
  private List<CartolaMaisEscalados> maisEscaladosList;
  private ListView listView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTheme(AppGlobal.getInstance().getThemaAtual());
    setContentView(R.layout.activity_cartola_mais_escalados);

    listView = findViewById(R.id.listView);
    // Must run after listView is looked up, because the success callback calls atualizarTela,
    // which uses listView.
    getHttpMaisEscalados();
  }

  private void atualizarTela() {
    Log.d(TAG, "atualizarTela");
    CartolaMaisEscaladosAdapter cartolaAdapter = new CartolaMaisEscaladosAdapter(this, maisEscaladosList);

    listView.setAdapter(cartolaAdapter);
  }

  private void getHttpMaisEscalados() {
    String url = Constantes.url_mais_escalados;

    Log.d(TAG, "url: " + url);

    HttpControleClient.get(url, null, new AsyncHttpResponseHandler() {

      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The bytes are decoded with the platform default charset.
        String json = new String(responseBody);
        JsonToMaisEscalados(json);
        // Runs only after JsonToMaisEscalados has assigned the list, either the parsed one or an
        // empty one when parsing threw.
        atualizarTela();
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The body can be null, for example when no response arrived at all, so it becomes "" for
        // logging.
        String jsonError = responseBody == null ? "" : new String(responseBody);
        showProgress(false);
        Log.d(TAG, "Falha: " + jsonError);
      }
    });
  }

  private void JsonToMaisEscalados(String json) {
    Gson gson = new GsonBuilder().create();
    // The anonymous TypeToken subclass keeps the generic type List<CartolaMaisEscalados>, which
    // erasure would otherwise drop, so Gson builds list elements of the right class.
    Type listType = new TypeToken<List<CartolaMaisEscalados>>() {}.getType();

    try {
      // Malformed JSON throws here and is caught below.
      maisEscaladosList = gson.fromJson(json, listType);
    } catch (final Exception e) {
      Log.d(TAG, "Erro fromJson JsonToMaisEscalados: " + e.getMessage());
      maisEscaladosList = new ArrayList<>();
    }
  }

  // Atualiza barra de progressao
  private void showProgress(final boolean status) {
    final LinearLayout layProgress = findViewById(R.id.layProgress);

    // The layout may lack layProgress, in which case the call does nothing.
    if (layProgress == null) return;

    // Posted to the UI thread so the method can be called from any thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (status) {
          layProgress.setVisibility(View.VISIBLE);
        } else {
          // INVISIBLE still reserves the layout's space, unlike GONE.
          layProgress.setVisibility(View.INVISIBLE);
        }
        // Keeps the progress layout drawn above its siblings.
        layProgress.bringToFront();
      }
    });
  }
}
