/*
 * Contact form that prefills name and email from saved preferences. On send it checks
 * connectivity, requires all three fields to be non-empty, saves the name and email for next time,
 * and sends them with the comment through HttpControleClient. The result is reported in a dialog,
 * and only the success dialog closes the activity when dismissed.
 */
package ralsalin.generico.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.controler.HttpControleClient;
import ralsalin.generico.util.Arquivo;
import ralsalin.generico.util.Rotinas;
import ralsalin.genericolib.R;

import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class ContatoActivity extends AppCompatActivity {

    private static final String TAG = "Contato";
    private EditText edtNome;
    private EditText edtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with the current theme.
        setTheme(AppGlobal.getInstance().getThemaAtual());
        setContentView(R.layout.activity_contato);
        Button btnEnviar = (Button) findViewById(R.id.btnEnviar);

        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, no request is made and the dialog leaves the user on the form
                // (bSair false).
                boolean internet = Rotinas.isOnline(AppGlobal.getInstance());
                if (!internet){
                    String msg = getString(R.string.sem_internet);
                    String titulo = getString(R.string.informacao);
                    exibeMsgInformacao(msg, titulo, false);
                }else{
                    httpEnviarComentario();
                }
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is set only when an action bar exists.
        if (this.getSupportActionBar() != null)
            this.getSupportActionBar().setTitle(getString(R.string.title_activity_contato));

        edtNome = (EditText)findViewById(R.id.edtNome);
        edtEmail = (EditText)findViewById(R.id.edtEmail);
        // Stored values are cast to String; the "" default covers first use.
        edtNome.setText((String)Arquivo.obterPreference(this, "contato_nome", ""));
        edtEmail.setText((String)Arquivo.obterPreference(this, "contato_email", ""));

    }

    /**
     * Looks the views up again and stops with a dialog if any field is empty; text containing only
     * spaces counts as filled.
     */
    private void httpEnviarComentario(){
        edtNome = (EditText)findViewById(R.id.edtNome);
        edtEmail = (EditText)findViewById(R.id.edtEmail);
        EditText edtComentario = (EditText)findViewById(R.id.edtComentario);

        if(edtNome.getText().toString().isEmpty() || edtComentario.getText().toString().isEmpty() || edtEmail.getText().toString().isEmpty()){
            String msg = getString(R.string.informar_campos_contato);
            String titulo = getString(R.string.informacao);
            exibeMsgInformacao(msg, titulo, false);
            return;
        }

        // Ultimos dados
        Arquivo.gravarPreference(this, "contato_nome", edtNome.getText().toString());
        Arquivo.gravarPreference(this, "contato_email", edtEmail.getText().toString());

        String fcm_token = FirebaseInstanceId.getInstance().getToken();
        // Argument order follows the placeholders in Constantes.url_contato: championship, app
        // version, FCM token. Name, email and comment go as request parameters, each URL-encoded.
        String url = String.format(Constantes.url_contato, AppGlobal.getInstance().cp_atual, AppGlobal.getInstance().getVersion(),
                fcm_token);
        RequestParams params = new RequestParams();
        params.put("nome", edtNome.getText().toString());
        params.put("email", edtEmail.getText().toString());
        params.put("comentario", edtComentario.getText().toString());

        Log.d("Contato", "url: " + url);
        HttpControleClient.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                Log.d("Contato", "onSuccess httpEnviarComentario");
                // The body is decoded with the platform default charset and only logged; success
                // is shown whenever onSuccess fires, whatever the body says.
                String json = new String(responseBody);
                Log.d("Contato", "json " + json);

                String msg = getString(R.string.msg_enviada_sucesso);
                String titulo = getString(R.string.informacao);
                exibeMsgInformacao(msg, titulo, true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                Log.e("Contato", "onFailure httpEnviarComentario statusCode: "
                        + statusCode + " Response: "
                        + (responseBody==null || responseBody.length==0?"":new String(responseBody)), error);
                String msg = getString(R.string.houve_prob_envio);
                // This title is a literal, unlike the resource strings used elsewhere.
                String titulo = "Erro";
                exibeMsgInformacao(msg, titulo, false);
            }

            @Override
            public void onFinish() {
                Log.d("Contato", "onFinish httpEnviarComentario");
            }
        });


    }

    /**
     * With bSair true, pressing OK also finishes the activity; only the success path passes true.
     */
    public void exibeMsgInformacao(String msg, String titulo, final boolean bSair){

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_DialogCampeonato);
        builder.setTitle(titulo);
        builder.setMessage(msg);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (bSair)
                    ContatoActivity.this.finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
