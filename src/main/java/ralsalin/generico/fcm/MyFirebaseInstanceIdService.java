/*
 * Reacts to Firebase token refreshes by subscribing the app to a fixed messaging topic and then
 * deciding whether the new token should be sent to a server. The decision is remembered in the
 * "meu_registro" preference. onTokenRefresh hands the token to registerMyToken, which compares a
 * hashed device id with a string resource and either marks the preference done or calls
 * httpIncluirMeuRegistro. That HTTP request sets the flag only on success, so a failed request
 * leaves the next refresh free to try again.
 */
package ralsalin.generico.fcm;

import androidx.fragment.app.FragmentActivity;
import android.util.Log;

import ralsalin.generico.R;
import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.controler.HttpControleClient;
import ralsalin.generico.util.Arquivo;
import ralsalin.generico.util.Rotinas;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    private static final String TAG = "FCMService";

    private static final String APP_TOPIC =   "brasileirao";

    @Override
    public void onTokenRefresh() {
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, "FCM Token: " + refreshedToken);
        // The topic subscription runs on every refresh, whatever the registration check below
        // decides.
        FirebaseMessaging.getInstance().subscribeToTopic(APP_TOPIC);

        registerMyToken(refreshedToken);
    }

    private void registerMyToken(String token)
    {
        boolean gravouMeuRegistro;

        try
        {
            // When the global app object is not available yet, or reading the preference throws,
            // the flag counts as unset, so registration is attempted rather than skipped.
            if (AppGlobal.getInstance()!=null)
            {gravouMeuRegistro = (boolean)Arquivo.obterPreference(AppGlobal.getInstance(), "meu_registro", false);}
            else
            {gravouMeuRegistro=false;}
        }
        catch(Exception e)
        {
            gravouMeuRegistro = false;
            Log.d(TAG,"Falha preference registerMyToken: "+e.getMessage());
        }


        if (!gravouMeuRegistro)
        {
            String deviceId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // The hash is upper-cased before the exact, case-sensitive comparison with the
            // MY_DEVICE resource below.
            final String meuDevice = Rotinas.md5(deviceId).toUpperCase();

            // Only the developer's own device registers its token on the server
            if (meuDevice.equals(getString(R.string.MY_DEVICE)))
            {
                httpIncluirMeuRegistro(token);

            }
            else
            {
                // Any other device marks itself as registered, so later refreshes skip the device
                // check entirely.
                Arquivo.gravarPreference(MainActivity.getInstance(), "meu_registro", true);
            }

        }
    }

    private void httpIncluirMeuRegistro(final String valor_token)
    {
        FragmentActivity frag = MainActivity.getInstance();
        // Without a live MainActivity no request is sent and the flag stays unset.
        if (frag != null)
        {
            // The URL template is filled with the current cp_atual value first and the token
            // second.
            final String url = String.format(Constantes.url_meuregistro,
                    AppGlobal.getInstance().cp_atual,
                    valor_token);

            HttpControleClient.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    if (MainActivity.getInstance() != null) {
                        // The flag is set only after the server answers successfully.
                        Arquivo.gravarPreference(MainActivity.getInstance(), "meu_registro", true);
                    }
                    Log.d("FCM", "Gravado");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The flag is not set here, so the next token refresh repeats the request.
                    Log.d(TAG, "onFailure httpIncluirMeuRegistro");

                }
            });

        }

    }
}
