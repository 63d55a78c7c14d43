/*
 * Shows a grid of apps read from a JSON gallery and opens an app's store page when an item is
 * tapped. It starts from the stored "meusapps.json" in internal storage, falling back to the
 * bundled asset of the same name. It then always asks the server for a fresh copy, sending the app
 * version and the last stored hash. Only a reply that parses as a gallery replaces the list, the
 * stored file and the hash. The grid is rebuilt when the request finishes, whether it succeeded or
 * failed.
 */
package ralsalin.generico.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ralsalin.generico.adapter.AppGridAdapter;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.controler.HttpControleClient;
import ralsalin.generico.model.Galeria;
import ralsalin.generico.model.GaleriaDetailApp;
import ralsalin.generico.util.Arquivo;
import ralsalin.generico.util.JsonParse;
import ralsalin.genericolib.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;

public class GaleriaActivity extends AppCompatActivity {
    public static final String TAG = "GaleriaActivity";
    private GridView grid;
    /**
     * Replaced as a whole by each successful parse; the click listener and the grid adapter both
     * index its GaleriaDetail list.
     */
    private Galeria galeria;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(AppGlobal.getInstance().getThemaAtual());

        setContentView(R.layout.galeria_fragment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.meus_apps));
        }

        grid = (GridView) findViewById(R.id.grid);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // The position indexes the same GaleriaDetail list that was handed to the adapter,
                // so the toast and the package match the tapped cell.
                Toast.makeText(getApplicationContext(),galeria.GaleriaDetail.get(position).Descricao, Toast.LENGTH_SHORT).show();

                showApp(galeria.GaleriaDetail.get(position).Package);
            }
        });

        galeria = new Galeria();

        String strResultado = Arquivo.LerArquivoInterno(this,"meusapps.json");

        // An empty stored file means no earlier download succeeded, so the bundled asset is used.
        if (strResultado.isEmpty())
            strResultado = JsonParse.loadAssetTextAsString(this, "meusapps.json");

        if (strResultado != null && !strResultado.isEmpty()) {
            JsonToGaleria(strResultado);
            atualizarTela();
        }

        // The request runs even when a local copy was loaded, so the grid may be shown twice.
        baixarGaleria();

    }

    private void atualizarTela()
    {
        if (getApplicationContext() != null) {
            AppGridAdapter adapter = new AppGridAdapter(getApplicationContext(),galeria.GaleriaDetail);
            grid.setAdapter(adapter);
        }
    }

    private void baixarGaleria() {
        // The hash is empty until a downloaded gallery has been saved; the format fills in the
        // version first, then the hash.
        String hashGaleria = (String)Arquivo.obterPreference(this,"hash_apps","");

        String url = String.format(Constantes.url_meusapps, AppGlobal.getInstance().getVersion(), hashGaleria);
        Log.d(TAG, "url: " + url);
        HttpControleClient.get(url, null, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response)
            {
                // The bytes are decoded with the platform default charset.
                String resultado = new String(response);
                // Only a response that reads as a gallery replaces the list, the stored copy and
                // the stored hash; anything else keeps all three.
                boolean lida = JsonToGaleria(resultado);
                Context context = getApplicationContext();
                if (context != null) {
                    if (lida) {
                        Arquivo.SalvarArquivoInterno(context, "meusapps.json", resultado);
                        if (galeria != null) {
                            // A gallery without a Hash stores an empty string, so the next request
                            // carries an empty hash.
                            String hashGaleria = (galeria.Hash == null ? "" : galeria.Hash);
                            Arquivo.gravarPreference(context, "hash_apps", hashGaleria);
                        }
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response, Throwable error)
            {
                String resultado = (response == null ? "" : new String(response));
                Log.d("Galeria", "Falha: " + resultado);
            }
            // This runs after both success and failure, so the grid is rebuilt from whatever
            // galeria holds at that point.
            public void onFinish()
            {
                super.onFinish();
                atualizarTela();
            }
        });

    }

    /** Returns whether the text was read as a gallery; when not, galeria keeps its contents. */
    private boolean JsonToGaleria(String strResultado) {
        if (strResultado == null || strResultado.isEmpty())
            return false;

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        Type galeriaType = new TypeToken<Galeria>() {
        }.getType();

        try {
            // Only text containing "Hash" is parsed; anything else is not a gallery.
            if (strResultado.contains("Hash"))
                galeria = gson.fromJson(strResultado, galeriaType);
            else
                return false;

        } catch (Exception ex) {
            // A parse error returns before any assignment, so the previous gallery stays in place.
            Log.d(TAG,"Erro fromJson JsonToGaleria: " + ex.getMessage());
            return false;
        }

        // Each app's Base64 image is decoded into bytes. A bad entry is logged and keeps no bytes,
        // while the rest continue. An empty list still counts as read.
        if (galeria != null && galeria.GaleriaDetail != null && !galeria.GaleriaDetail.isEmpty()) {
            for (GaleriaDetailApp app : galeria.GaleriaDetail) {
                try {
                    app.ImagemByte = Base64.decode(app.Imagem, Base64.DEFAULT);
                } catch (Exception ex) {
                    Log.d(TAG,"Erro JsonToGaleria Base64: "+ ex.getMessage());
                }
            }
        }
        return true;
    }

    public void showApp(String package_name) {
        // The market: scheme is tried first. If no activity handles it, the web store URL is
        // tried, and a toast appears only if that fails too.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + package_name));
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
            }catch (Exception error) {
                Toast.makeText(getApplicationContext(),"Google Play não encontrado",Toast.LENGTH_LONG).show();
            }
        }
    }
}
