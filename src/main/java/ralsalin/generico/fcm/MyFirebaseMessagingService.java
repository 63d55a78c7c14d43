/*
 * Handles Firebase Cloud Messaging traffic for the app: data messages are routed by key to update
 * shared settings, push live scores to screens, or show notifications, toasts and dialogs.
 * onMessageReceived refreshes the appGlobal and mHandler fields and then calls sendData, which
 * checks a fixed list of keys in order and acts only on the first one present, returning right
 * after it. UI work is posted through mHandler to the main looper, so ExibirPlacar, DisplayToast
 * and DisplayDialog rely on onMessageReceived having run first. onNewToken subscribes to a topic
 * chosen from the package name.
 */
package ralsalin.generico.fcm;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.fragment.HojeFragment;
import ralsalin.generico.fragment.RodadasFragment;
import ralsalin.generico.fragment.TabelaPageFragment;
import ralsalin.generico.model.GcmConfig;
import ralsalin.generico.model.MensagemGcm;
import ralsalin.generico.model.MensagemGeral;
import ralsalin.generico.model.PlacarGcm;
import ralsalin.generico.model.ServerGcm;
import ralsalin.generico.model.TaskPlacarJogo;
import ralsalin.generico.model.TipoGcm;
import ralsalin.generico.util.Arquivo;
import ralsalin.genericolib.R;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCMMessage";

    /**
     * Handler on the main looper, recreated for each incoming message; it stays null until the
     * first message arrives.
     */
    private Handler mHandler;
    /**
     * Cached AppGlobal singleton, set per message; the AlertaGol, InicioPartida and
     * tratarMensagemGcm paths read it through this field.
     */
    private AppGlobal appGlobal;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "FCM Data Message: " + remoteMessage.getData());

        // Both fields must be set before sendData, because its branches post to mHandler and call
        // appGlobal.
        appGlobal = AppGlobal.getInstance();
        mHandler = new Handler(Looper.getMainLooper());
        sendData(remoteMessage.getData());
    }

    @Override
    public void onNewToken(String token){
        super.onNewToken(token);

        Log.d(TAG, "FCM Token: " + token);
        String topico = "menubrasileirao";

        // The package name is lowercased before matching, so "x.MenuTodos" counts as menutodos and
        // keeps the "menubrasileirao" topic; any package containing neither marker gets
        // "brasileirao" instead.
        if (!MyFirebaseMessagingService.this.getApplication().getPackageName().toLowerCase().contains("menutodos") &&
                !MyFirebaseMessagingService.this.getApplication().getPackageName().toLowerCase().contains("menudebug") )
            topico = "brasileirao";

        FirebaseMessaging.getInstance().subscribeToTopic(topico);
        startService(new Intent(this, MyFirebaseInstanceIdService.class));
    }

    /**
     * Returns the value's toString, or an empty string when the key is missing or maps to null, so
     * callers can rely on a non-null result and only test for emptiness.
     */
    private String getMapData(Map resp, String tag) {
        String strResp = "";
        if (resp.get(tag) != null)
            strResp = Objects.requireNonNull(resp.get(tag)).toString();
        return strResp;
    }

    /**
     * Acts as a dispatcher: the keys are tested in the order written and each matching branch
     * returns, so a message carrying both PlacarGcm and ServerGcm only applies the score list.
     * Nothing runs while AppGlobal has no instance.
     */
    private void sendData(Map data) {
        if (AppGlobal.getInstance() == null)
            return;

        Gson gson = new GsonBuilder().create();
        GcmConfig gcmConfig = new GcmConfig();

        String json = getMapData(data, "PlacarGcm");
        if (json != null && !json.isEmpty()) {

            // The value is a JSON array of PlacarGcm objects; it replaces the shared PlacarGcmList
            // before the screens are refreshed, so the UI and AppGlobal see the same list.
            List<PlacarGcm> listPlacar =
                    gson.fromJson(json, new TypeToken<List<PlacarGcm>>() {
                    }.getType());

            if (listPlacar != null) {
                AppGlobal.getInstance().PlacarGcmList = listPlacar;
                ExibirPlacar(listPlacar);
            }
            return;
        }

        json = getMapData(data, "ServerGcm");
        if (json != null && !json.isEmpty()) {

            List<ServerGcm> listServerGcm =
                    gson.fromJson(json, new TypeToken<List<ServerGcm>>() {
                    }.getType());

            if (listServerGcm != null) {
                Log.i(TAG, "ServerGcm: " + listServerGcm.get(0).UrlBase);
                gcmConfig.ServerGcmList = listServerGcm;
                // Only the first server in the list is used: its UrlBase becomes the global base
                // URL, is saved under "url_base" and then passed to atualizarBaseUrl.
                Constantes.URL_BASE = gcmConfig.ServerGcmList.get(0).UrlBase;
                Arquivo.gravarPreference(this, "url_base", Constantes.URL_BASE);
                Constantes.atualizarBaseUrl(Constantes.URL_BASE);
            }
            return;
        }

        // Same effect as the ServerGcm branch, but the raw value is the URL itself instead of a
        // JSON list.
        json = getMapData(data, "ServerUrlBase");
        if(json != null && !json.isEmpty()){
            Constantes.URL_BASE = json;
            Arquivo.gravarPreference(this, "url_base", Constantes.URL_BASE);
            Constantes.atualizarBaseUrl(Constantes.URL_BASE);
            return;
        }

        json = getMapData(data, "ServerUrlTudo");
        if(json != null && !json.isEmpty()){
            // Values without "http" are ignored, yet the message is still consumed by the return
            // below.
            if (json.contains("http")) {
                Arquivo.gravarPreference(this, "ServerUrlTudo", json);
                Constantes.atualizarBaseUrlTudo(json);
            }
            return;
        }

        json = getMapData(data, "MensagemGcm");
        if (json != null && !json.isEmpty()) {

            // A single MensagemGcm object; its filtering and display happen in tratarMensagemGcm.
            MensagemGcm msg =
                    gson.fromJson(json, new TypeToken<MensagemGcm>() {
                    }.getType());

            if (msg != null) {
                Log.i(TAG, "MensagemGcm: " + msg.Descricao);
                gcmConfig.MensagemControle = msg;
                tratarMensagemGcm(gcmConfig.MensagemControle);
            }
            return;
        }

        json = getMapData(data, "TaskPlacarJogo");
        if (json != null && !json.isEmpty()) {

            TaskPlacarJogo placar =
                    gson.fromJson(json, new TypeToken<TaskPlacarJogo>() {
                    }.getType());

            if (placar != null) {
                Log.i(TAG, "TaskPlacarJogo Ativo: " + placar.Ativo + " - tempo: " + placar.TempoLeitura);
                // Copies the server-side flag and read interval into Constantes, where other code
                // picks them up; nothing is persisted here, so they last only while the process
                // lives.
                Constantes.PLACAR_POR_SERVER = placar.Ativo;
                Constantes.TEMPO_PLACAR_RODADA = placar.TempoLeitura;
            }
            return;
        }

        json = getMapData(data, "TwitterGcm");
        if(json != null && !json.isEmpty()){
            // The raw value replaces the Twitter name held on TabelaPageFragment's static
            // configApp.
            TabelaPageFragment.configApp.NomeTwitter = json;
            return;
        }

        json = getMapData(data, "MensagemToast");
        if(json != null && !json.isEmpty()){
            // Shown only if the Tabela screen is resumed when the posted runnable runs.
            DisplayToast(this, json);
            return;
        }

        json = getMapData(data, "AlertaGol");
        if(json != null && !json.isEmpty()) {
            // Goal alerts are honoured only by packages whose name contains "menutodos" or
            // "menudebug"; unlike onNewToken this match is case-sensitive.
            if (!AppGlobal.getInstance().getPackageName().contains("menutodos") &&
                    !AppGlobal.getInstance().getPackageName().contains("menudebug"))
                return;
            try {
                JSONObject jsonObject = new JSONObject(json);
                String corpoMsg = jsonObject.getString("placar");
                // The championship defaults to the one currently selected in AppGlobal and is
                // overridden by an optional "cp" field.
                Integer cp = AppGlobal.getInstance().cp_atual;
                if (jsonObject.has("cp"))
                    cp = jsonObject.getInt("cp");

                Log.d(TAG, "AlertaGol cp " + cp);
                // "placar" must hold title#teamA@teamB#text; for "Gol#A@B#A 1 x 0 B" the title is
                // "Gol", teams A and B are checked, and "A 1 x 0 B" becomes both body and tag.
                // Fewer than three parts drops the alert, and a team part without "@" throws,
                // which the catch below only logs.
                String[] aStr = corpoMsg.split("#");
                if (aStr.length < 3)
                    return;

                String[] aTime = aStr[1].split("@");
                // Notifying needs permission for either team alone.
                if (appGlobal.permiteAlertaGol(aTime[0], cp) ||
                        appGlobal.permiteAlertaGol(aTime[1], cp)) {
                    String msg = aStr[2];
                    // Using the text as the notification tag lets alerts with different scores
                    // stack, while a repeated identical text replaces the earlier one.
                    sendNotification(msg, aStr[0], msg);
                }
            } catch (Exception e) {
                Log.d(MyFirebaseMessagingService.TAG, "Falha AlertaGol " + e.getMessage());
            }
            return;
        }

        json = getMapData(data, "InicioPartida");
        if(json != null && !json.isEmpty()) {
            if (!AppGlobal.getInstance().getPackageName().contains("menutodos") &&
                    !AppGlobal.getInstance().getPackageName().contains("menudebug"))
                return;
            try {
                JSONObject jsonObject = new JSONObject(json);
                String corpoMsg = jsonObject.getString("inicio");
                Integer cp = AppGlobal.getInstance().cp_atual;
                if (jsonObject.has("cp"))
                    cp = jsonObject.getInt("cp");

                Log.d(TAG, "InicioPartida cp " + cp);

                String[] aStr = corpoMsg.split("#");
                // "inicio" needs at least title#teamA@teamB; the sent title is discarded and
                // replaced by the localized inicio_partida string.
                if (aStr.length < 2)
                    return;

                aStr[0] = getResources().getString(R.string.inicio_partida);
                String[] aTime = aStr[1].split("@");
                if (appGlobal.permiteInicioPartida(aTime[0], cp) ||
                        appGlobal.permiteInicioPartida(aTime[1], cp)) {
                    String msg = String.format("%s x %s", aTime[0],aTime[1]);
                    // The body reads "A x B", and the tag is the raw "A@B" part, so a second start
                    // notice for the same pairing replaces the first.
                    sendNotification(msg, aStr[0], aStr[1]);
                }
            } catch (Exception e) {
                Log.d(MyFirebaseMessagingService.TAG, "Falha InicioPartida " + e.getMessage());
            }
            return;
        }

        json = getMapData(data, "ValorSku");
        if (json != null && !json.isEmpty()) {
            if (AppGlobal.getInstance() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Each SKU field is optional and handled on its own: a present field updates
                    // the static AppGlobal value and is saved under the same key name.
                    if (jsonObject.has("SKU_PREMIUM")) {
                        AppGlobal.SKU_PREMIUM = jsonObject.getString("SKU_PREMIUM");
                        Arquivo.gravarPreference(this, "SKU_PREMIUM", AppGlobal.SKU_PREMIUM);
                    }
                    if (jsonObject.has("SKU_ANUAL")) {
                        AppGlobal.SKU_ANUAL = jsonObject.getString("SKU_ANUAL");
                        Arquivo.gravarPreference(this, "SKU_ANUAL", AppGlobal.SKU_ANUAL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return;
        }

        json = getMapData(data, "MsgDialog");
        if(json != null && !json.isEmpty()){
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("msg")) {
                    String corpoMsg = jsonObject.getString("msg");
                    // A JSON without "msg" is consumed without showing anything; the dialog itself
                    // still depends on the Tabela screen being resumed.
                    DisplayDialog(this, corpoMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }


        // JSON com "cp" (campeonato), "vs" (versao do app) e "msg" opcionais
        json = getMapData(data, "MsgDialogWait");
        if(json != null && !json.isEmpty()){
            try {
                JSONObject jsonObject = new JSONObject(json);
                String cp = "";
                String vs = "";
                String corpoMsg = "";

                if (jsonObject.has("cp"))
                    cp = jsonObject.getString("cp");
                if (jsonObject.has("vs"))
                    vs = jsonObject.getString("vs");

                // When "cp" is given the message is dropped unless that championship is a
                // favourite; when "vs" is given it must equal the installed version string.
                if(!cp.isEmpty()){
                    if(!AppGlobal.getInstance().isCampeonatoFavorito(Integer.valueOf(cp)))
                        return;
                }

                if(!vs.isEmpty() && !vs.equals(AppGlobal.getInstance().getVersion()))
                    return;

                if (jsonObject.has("msg"))
                    corpoMsg = jsonObject.getString("msg");

                // If the Tabela screen is visible the dialog is shown now; otherwise the text is
                // saved under FCM_DIALOGWAIT, a single slot that any later waiting message
                // overwrites.
                if(TabelaPageFragment.newInstance().isResumed()){
                    DisplayDialog(AppGlobal.getInstance(), corpoMsg);
                } else {
                    //Grava mensagem para exibir na volta do app, Tela Tabela
                    Log.d(TAG, "MsgDialogWait gravada " + corpoMsg);
                    Arquivo.gravarPreference(AppGlobal.getInstance(), "FCM_DIALOGWAIT", corpoMsg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // Formato: tipo[:numero da versao do app]
        json = getMapData(data, "TipoProxRodada");
        if(!json.isEmpty()){
            String[] aStr = json.split(":");
            // For "2:57" the type "2" is saved only when getVersionNumber is 57; a plain "2" with
            // no colon is saved for every version.
            if(aStr.length==1 || (aStr.length > 1 && aStr[1].equals(String.valueOf(AppGlobal.getInstance().getVersionNumber()))))
                Arquivo.gravarPreference(this, "TIPO_PROX_RODADA", aStr[0]);
            return;
        }

        json = getMapData(data, "Versao");
        if(!json.isEmpty()){
            // Any version string other than the installed one triggers the outdated-version
            // dialog.
            if(!json.equals(AppGlobal.getInstance().getVersion())) {
                String corpoMsg = getString(R.string.versao_desatu_fcm);
                DisplayDialog(this, corpoMsg);
            }
            return;
        }
        json = getMapData(data, "admob_CopaBrasil");
        if(json != null && !json.isEmpty()){
            // Both admob keys drive the same UsaAdMob flag; only the exact text "true" enables it,
            // and the raw value is saved under the key it arrived with.
            AppGlobal.getInstance().UsaAdMob = json.equals("true");
            Arquivo.gravarPreference(this, "admob_CopaBrasil", json);
            return;
        }
        json = getMapData(data, "admob_MenuTodos");
        if(json != null && !json.isEmpty()){
            AppGlobal.getInstance().UsaAdMob = json.equals("true");
            Arquivo.gravarPreference(this, "admob_MenuTodos", json);
            return;
        }
        // These branches only save the raw value under a key equal to the message key, with no
        // other effect here.
        json = getMapData(data, "url_footer_");
        if(json != null && !json.isEmpty()){
            Arquivo.gravarPreference(this, "url_footer_", json);
            return;
        }

        json = getMapData(data, "url_grande_");
        if(json != null && !json.isEmpty()){
            Arquivo.gravarPreference(this, "url_grande_", json);
            return;
        }
        json = getMapData(data, "MensagemGeral");
        if(json != null && !json.isEmpty()){
            try {
                MensagemGeral msg = gson.fromJson(json, new TypeToken<MensagemGeral>() {
                }.getType());
                if(msg==null)
                    return;

                // Filters run in order and any failure drops the message: notifications must be
                // allowed unless the message is marked Importante, and an empty Msg is never
                // shown.
                if(!AppGlobal.getInstance().permiteNotificacao() && !msg.Importante)
                    return;

                if(msg.Msg.isEmpty())
                    return;

                // Cp is a comma-separated list such as "1,5"; the message passes if at least one
                // listed championship is a favourite.
                if(!msg.cp.isEmpty()) {
                    boolean achou = false;
                    for (String cp : msg.cp.split(",")) {
                        if(AppGlobal.getInstance().isCampeonatoFavorito(Integer.valueOf(cp))){
                            achou = true;
                            break;
                        }
                    }

                    if(!achou)
                        return;
                }

                if(!msg.vs.isEmpty() && !msg.vs.equals(AppGlobal.getInstance().getVersion()))
                    return;

                // A non-empty Token targets a single device and must equal this install's current
                // FirebaseInstanceId token.
                if(!msg.Token.isEmpty()) {
                    if(!msg.Token.equals(FirebaseInstanceId.getInstance().getToken()))
                        return;
                }

                // Aplicacao passes when it contains the package name, ignoring case, so one value
                // can name several packages.
                if(!msg.Aplicacao.isEmpty()) {
                    if(!msg.Aplicacao.toLowerCase().contains(AppGlobal.getInstance().getPackageName().toLowerCase()))
                        return;
                }

                // The favourite-team filter applies only when both the message and the saved team
                // for the current championship are non-empty, compared without case.
                String key = "nome_time" + AppGlobal.getInstance().cp_atual;
                String nomeTime = (String) Arquivo.obterPreference(this, key, "");
                if(!msg.TimeFavorito.isEmpty() && !nomeTime.isEmpty()) {
                    if(!msg.TimeFavorito.toLowerCase().equals(nomeTime.toLowerCase()))
                        return;
                }

                // IsDialog shows at once, subject to DisplayDialog's own resume check;
                // IsDialogWait alone shows only if Tabela is resumed and is otherwise saved under
                // FCM_DIALOGWAIT; with neither flag a notification is sent on the message's own
                // channel.
                if(msg.IsDialog || msg.IsDialogWait){
                    if(msg.IsDialog || TabelaPageFragment.newInstance().isResumed()){
                        DisplayDialog(AppGlobal.getInstance(), msg.Msg);
                    } else {
                        //Grava mensagem para exibir na volta do app, Tela Tabela
                        Log.d(TAG, "MensagemGeral gravada " + msg.Msg);
                        Arquivo.gravarPreference(AppGlobal.getInstance(), "FCM_DIALOGWAIT", msg.Msg);
                    }
                } else {
                    sendNotification(msg.Msg, msg.Titulo, msg.Msg, msg.IdChannel);
                }

            } catch (Exception e) {
                Log.e(TAG, "Falha ", e);
            }
            return;
        }

        json = getMapData(data, "download_img_");
        if(json != null && !json.isEmpty()){
            Arquivo.gravarPreference(this, "download_img_", json);
            return;
        }

        json = getMapData(data, "msg_register_bet");
        if(json != null && !json.isEmpty()){
            Arquivo.gravarPreference(this, "msg_register_bet", json);
            return;
        }

        json = getMapData(data, "parar_firestore");
        if(json != null && !json.isEmpty()){
            Arquivo.gravarPreference(this, "parar_firestore", json);
            return;
        }

        json = getMapData(data, "tempoplacar_ini");
        if(json != null && !json.isEmpty()){
            // The value is parsed and saved as an int, not as text.
            Arquivo.gravarPreference(this, "tempoplacar_ini", Integer.parseInt(json));
            return;
        }

        json = getMapData(data, "update_configparam");
        if(!json.isEmpty()){
            // The refresh is posted to the main thread instead of running on the messaging thread.
            mHandler.post(() -> AppGlobal.getInstance().getConfigParamFromHttp());
            return;
        }

        // Last key in the chain, so it needs no return.
        json = getMapData(data, "update_campeonatos");
        if(!json.isEmpty()){
            mHandler.post(() -> AppGlobal.getInstance().getHttpCampeonato());
        }
    }

    /**
     * Drops the message when notifications are off unless it is Importante; IsToast wins over the
     * tipoGcm cases, and exceptions are only logged.
     */
    private void tratarMensagemGcm(final MensagemGcm mensagem) {
        try {
            if(!appGlobal.permiteNotificacao() && !mensagem.Importante)
                return;

            if(mensagem.IsToast){
                DisplayToast(this, mensagem.Descricao);
            }
            else if (mensagem.tipoGcm == TipoGcm.OUTROS) {
                // A non-empty ApplicationId restricts the message to packages whose name contains
                // it.
                if (mensagem.ApplicationId != null && !mensagem.ApplicationId.isEmpty() &&
                    !AppGlobal.getInstance().getPackageName().contains(mensagem.ApplicationId))
                    return;

                // A cp of -1 sends to everyone; any other value requires that championship to be a
                // favourite.
                if(mensagem.cp == -1)
                    sendNotification(mensagem.Descricao, "", "FCMMessage");
                else if(AppGlobal.getInstance().isCampeonatoFavorito(mensagem.cp))
                    sendNotification(mensagem.Descricao, "", "FCMMessage");
            }
            else if (mensagem.tipoGcm == TipoGcm.AVISO_JOGO && appGlobal.permiteAvisoJogoDia()) {
                String msg = "";
                // Descricao is "count|a|b": for "1|X|Y" the singular jogo_do text is used, and any
                // other count picks jogos_do. The parts a and b are appended as given.
                String [] aMsg = mensagem.Descricao.split("\\|");
                int qtde = Integer.parseInt(aMsg[0]);
                if(qtde == 1){
                    msg = String.format("%s %d %s %s %s", getString(R.string.hoje_tem), qtde, getString(R.string.jogo_do) , aMsg[1], aMsg[2]);
                } else{
                    msg = String.format("%s %d %s %s %s", getString(R.string.hoje_tem), qtde, getString(R.string.jogos_do), aMsg[1], aMsg[2]);
                }
                sendNotification(msg.trim(), "", "FCMMessage");
            }
        } catch (Exception e) {
            Log.d(TAG, "Falha tratarMensagemGcm: " + e.getMessage());
        }
    }

    /**
     * Three-argument form posts on the "padrao" channel.
     */
    private void sendNotification(String msg, String title, String tag) {
        sendNotification(msg, title, tag, "padrao");
    }

    /**
     * Builds and posts a notification that opens MainActivity; the tag and the fixed id 0 identify
     * it, so a new notification with the same tag replaces the earlier one.
     */
    private void sendNotification(String msg, String title, String tag, String idChannel) {

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent resultIntent = new Intent(AppGlobal.getInstance(), MainActivity.class);

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists from API 23, and recent Android versions require a mutability
        // flag. Request code 0 with FLAG_UPDATE_CURRENT means every notification shares and
        // refreshes one PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // An empty title falls back to the app name.
        if(title.isEmpty())
            title = getString(R.string.app_name);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(AppGlobal.getInstance(), idChannel)
                        .setSmallIcon(R.drawable.soccer)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), ralsalin.generico.R.mipmap.ic_launcher))
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentText(msg)
                        .setLights(Color.GREEN, 300, 300)
                        .setVibrate(new long[]{100, 250})
                        .setAutoCancel(true);

        // Sound, lights and vibration on the builder take effect only below API 26; from there the
        // channel settings apply.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        // The channel is created for every notification; on Android, creating a channel whose id
        // already exists keeps its user-chosen settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = ChannelApiHelper.createChannel(idChannel, "Channel RbsLogic " + idChannel,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(tag, 0 /* ID of notification */, notificationBuilder.build());
    }

    // Atualiza as telas de placar na thread principal
    public void ExibirPlacar(final List<PlacarGcm> aPlacarGcm){
        // Each fragment is updated in its own try block, so a failure refreshing Rodadas still
        // lets Hoje be updated.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (RodadasFragment.newInstance() != null) {
                        Log.d(TAG, "FcmService ExibirPlacar Rodadas");
                        RodadasFragment.newInstance().atualizarTelaMomentoJogosPush(aPlacarGcm);
                    }
                } catch (Exception e) {
                    Log.e(TAG,"FcmService error ExibirPlacar RodadasFragment: " + e.getMessage());
                }

                try {
                    if (HojeFragment.newInstance() != null) {
                        Log.d(TAG, "FcmService ExibirPlacar Hoje");
                        HojeFragment.newInstance().atualizarTelaMomentoJogosPush(aPlacarGcm);
                    }
                } catch (Exception e) {
                    Log.e(TAG,"FcmService error ExibirPlacar HojeFragment: " + e.getMessage());
                }
            }
        });
    }

    /**
     * The resume check runs inside the posted runnable, at the moment it executes on the main
     * thread; the toast is skipped when the Tabela screen is not resumed.
     */
    public void DisplayToast(final Context mContext, final String str) {
        Log.d(TAG, "DisplayToast");
        mHandler.post(new Runnable() {
            public void run() {
                try {
                    if(TabelaPageFragment.newInstance().isResumed()) {
                        Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_LONG);
                        toast.show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "GcmService DisplayToast: " + e.getMessage());
                }
            }
        });
    }

    /**
     * The resume check runs on the calling thread before posting, and the dialog is built on
     * MainActivity's instance instead of mContext; any failure while building or showing it is
     * logged.
     */
    public void DisplayDialog(final Context mContext, final String str) {
        if(!TabelaPageFragment.newInstance().isResumed())
            return;

        mHandler.post(new Runnable() {

            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance(), R.style.AppTheme_DialogCampeonato);
                    builder.setTitle(getResources().getString(R.string.informacao));
                    builder.setMessage(str);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                } catch (Exception e) {
                    Log.e(TAG, "GcmService DisplayDialog: " + e.getMessage());
                }
            }
        });
    }
}
