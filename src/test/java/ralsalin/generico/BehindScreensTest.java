/*
 * Exercises the app's background work under Robolectric, checking each job through what the user
 * or the backend replacement sees afterwards. Pushes go to the messaging service on a worker
 * thread, and then the main looper runs, so notifications, toasts, dialogs, stored settings and
 * backend requests can be asserted at once. Billing is switched by replacing the static store with
 * a fake that answers fixed purchase lists, and the store captured at class load is put back after
 * every test. Screens open through abrir, which records their controllers so a test can later take
 * one through pause, stop, restart or destroy.
 */
package ralsalin.generico;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;


import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.activity.VendaActivity;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.fcm.MyFirebaseInstanceIdService;
import ralsalin.generico.fcm.MyFirebaseMessagingService;
import ralsalin.generico.fragment.TabelaPageFragment;
import ralsalin.generico.model.Rodadas;
import ralsalin.genericolib.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs the hosts start behind the screens: pushes, token, store, ads and config. */
public class BehindScreensTest extends AppTest {

    /**
     * Captured once when the class loads, before any test replaces the static store, so sair can
     * restore the app's own store after each test.
     */
    private static final InAppBillingService.Store LOJA = InAppBillingService.store;
    /**
     * Controllers of the screens a test opened, in opening order;
     * dialogoDeEsperaAparecePelaTabelaDepois takes the first one out to destroy it.
     */
    private final List<ActivityController<?>> telas = new ArrayList<>();

    /** Leaves as the user does (the process lifecycle is shared by the next tests) and restores the store. */
    @After
    public void sair() {
        // Tests that install a fake store through lojaCom would otherwise leave it in place for
        // the tests that follow.
        InAppBillingService.store = LOJA;
    }

    /**
     * Opens the launcher screen through AppTest and keeps its controller, so the test can later
     * drive that screen's lifecycle.
     */
    private ActivityController<MainActivity> abrir() {
        ActivityController<MainActivity> tela = abrirApp();
        telas.add(tela);
        return tela;
    }

    // ---------- pushes (job 19) ----------

    private void push(String... chaveValor) {
        // A fresh service per push, created through its lifecycle so it has a context.
        MyFirebaseMessagingService servico = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The recipient is fixed. Only the data pairs added below matter to the assertions.
        RemoteMessage.Builder msg = new RemoteMessage.Builder("1234@gcm.googleapis.com");
        // Reads the arguments as key, value pairs, so it expects an even count; an odd count makes
        // chaveValor[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < chaveValor.length; i += 2)
            msg.addData(chaveValor[i], chaveValor[i + 1]);
        // FCM delivers on a worker thread; what the service posts then runs on the main looper.
        Thread entrega = new Thread(() -> servico.onMessageReceived(msg.build()));
        // Starting and then joining makes delivery synchronous for the test while
        // onMessageReceived still runs off the main thread.
        entrega.start();
        try {
            // After join returns, the service has finished its own work; anything it posted waits
            // on the main looper.
            entrega.join();
        } catch (InterruptedException e) {
            // Wrapped so push needs no checked exception in its signature.
            throw new RuntimeException(e);
        }
        // Runs what the service posted, such as toasts, dialogs and score updates, so the caller
        // can assert right after push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up a posted notification by tag and id 0 in the shadow manager; with no match the
     * shadow gives null.
     */
    private Notification notificacao(String tag) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag must equal the tag the app posted under, which the first test shows is the
        // message text for MensagemGeral and "FCMMessage" for MensagemGcm.
        return shadowOf(nm).getNotification(tag, 0);
    }

    /**
     * Returns the text of the latest alert dialog only while it is showing, so a dialog that was
     * dismissed counts as none.
     */
    private String dialogo() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null both when no alert dialog was ever created and when the latest one is hidden.
        return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
    }

    /**
     * Opens the app and waits until the table page is resumed and its rounds have loaded, so
     * pushes that update scores have a game to find.
     */
    private MainActivity tabelaNaTela() {
        MainActivity main = abrir().get();
        // Checks the instance newInstance hands back together with the static rounds list. The
        // wait ends only when both hold, or fails after AppTest.esperar's timeout.
        esperar(() -> TabelaPageFragment.newInstance().isResumed() && !TabelaPageFragment.getRodadasList().isEmpty());
        return main;
    }

    /**
     * Each push key leads to its own result: a notification with the channel and title the message
     * names, a notification with the default channel and app title, a toast, a dialog, and a score
     * change on the loaded round.
     */
    @Test
    public void pushNotificaMostraEAtualizaPlacar() {
        // The table must be loaded first, because the last push finds its game through
        // TabelaPageFragment's rounds list.
        tabelaNaTela();
        push("MensagemGeral", "{\"Msg\":\"Rodada adiada\",\"Titulo\":\"Aviso\",\"IdChannel\":\"avisos\"}");
        Notification n = notificacao("Rodada adiada");
        assertEquals("avisos", n.getChannelId());
        assertEquals("Aviso", n.extras.getString(Notification.EXTRA_TITLE));

        push("MensagemGcm", "{\"Descricao\":\"Jogo extra\",\"tipoGcm\":\"OUTROS\",\"ApplicationId\":\"\",\"cp\":-1}");
        n = notificacao("FCMMessage");
        assertEquals("padrao", n.getChannelId());
        assertEquals("Futebol Série A", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Jogo extra", n.extras.getString(Notification.EXTRA_TEXT));

        push("MensagemToast", "Gol contra!");
        assertEquals("Gol contra!", ShadowToast.getTextOfLatestToast());
        push("MsgDialog", "{\"msg\":\"Manutenção às 22h\"}");
        assertEquals("Manutenção às 22h", dialogo());

        // Uses the first loaded game and its own confronto URL, so the score push targets a game
        // that really is in the list.
        Rodadas jogo = TabelaPageFragment.getRodadasList().get(0);
        int placar = jogo.PlacarMandante;
        // For example, with a home score of 2 the payload carries Placar1 "3" and the away score
        // unchanged, and the game object must then read 3 and a time of 30.
        push("PlacarGcm", "[{\"Url\":\"" + jogo.UrlConfronto + "\",\"Placar1\":\"" + (placar + 1)
                + "\",\"Placar2\":\"" + jogo.PlacarVisitante + "\",\"Tempo\":\"30\",\"Periodo\":\"1\"}]");
        assertEquals(placar + 1, jogo.PlacarMandante);
        assertEquals(30, jogo.Tempo);
    }

    /**
     * MensagemGeral must pass every filter to post a notification: receiving allowed or
     * Importante, championship, version, device token, application, favourite team and a non-empty
     * message.
     */
    @Test
    public void mensagemGeralSoPassaPelosFiltros() {
        // Sets the saved championship to 1, a favourite team for the current championship, and
        // notifications off. Only messages marked Importante can then get through.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("prefCampeonato", "1").putString("nome_time" + AppGlobal.getInstance().cp_atual, "Litoral FC")
                .putBoolean("prefRecNotificacao", false).commit();
        // Each barred message fails exactly one check: no Importante flag while notifications are
        // off, a championship list without 1, another version, another token, another application,
        // another team, or an empty text.
        String[] barradas = {
                "\"Msg\":\"sem permissao\"",
                "\"Msg\":\"outro campeonato\",\"cp\":\"7,8\",\"Importante\":true",
                "\"Msg\":\"outra versao\",\"vs\":\"14.CPA\",\"Importante\":true",
                "\"Msg\":\"outro aparelho\",\"Token\":\"abc\",\"Importante\":true",
                "\"Msg\":\"outro app\",\"Aplicacao\":\"ralsalin.copabrasil\",\"Importante\":true",
                "\"Msg\":\"outro time\",\"TimeFavorito\":\"Real Cerrado\",\"Importante\":true",
                "\"Msg\":\"\",\"Importante\":true"};
        // Sent with no screen open; the test only counts notifications, so nothing here needs the
        // table.
        for (String m : barradas)
            push("MensagemGeral", "{" + m + "}");
        // Passes because its championship list contains 1, and it is expected to match even though
        // the application and team differ in letter case from the stored values.
        push("MensagemGeral", "{\"Msg\":\"passou\",\"cp\":\"9,1\",\"vs\":\"15.CPA\",\"Aplicacao\":\"RALSALIN.FUTEBOLBRASILEIRAOA\","
                + "\"TimeFavorito\":\"litoral fc\",\"Importante\":true}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification overall proves all seven barred messages were dropped, not only
        // that the last one arrived.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertNotNull(notificacao("passou"));
    }

    /**
     * Each push carries two keys. The test expects only the first key to be handled, so a valid
     * MensagemToast, MsgDialog or MensagemGeral in second place must have no effect.
     */
    @Test
    public void soAPrimeiraChaveDaMensagemConta() {
        tabelaNaTela();
        // A server URL change comes first here; the toast after it must not appear.
        push("ServerUrlTudo", "ftp://x", "MensagemToast", "ignorado");
        assertFalse(ShadowToast.showedToast("ignorado"));
        push("AlertaGol", "{\"placar\":\"Gol!#Litoral FC@Real Cerrado#1 x 0\"}", "MsgDialog", "{\"msg\":\"ignorado\"}");
        push("InicioPartida", "{\"inicio\":\"x#Litoral FC@Real Cerrado\"}", "MensagemGeral", "{\"Msg\":\"ignorado\"}");
        // Both keys are valid, so only their order decides: the toast shows and the dialog with
        // "segundo" must not.
        push("MensagemToast", "primeiro", "MsgDialog", "{\"msg\":\"segundo\"}");
        assertEquals("primeiro", ShadowToast.getTextOfLatestToast());
        // Scans every dialog ever shown, not just the latest, since a dialog from an earlier push
        // could have been replaced since.
        assertFalse(ShadowAlertDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && Arrays.asList("ignorado", "segundo").contains(shadowOf((AlertDialog) d).getMessage().toString())));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    /**
     * Server-changing pushes rewrite the stored base URL and the derived endpoint constants.
     * Setting pushes store some values and skip others, and refresh pushes trigger requests to the
     * backend.
     */
    @Test
    public void pushMudaServidorGuardaAjustesEAtualiza() {
        // The array form sets the stored url_base, and the test expects url_tudo to be rebuilt
        // from that base.
        push("ServerGcm", "[{\"UrlBase\":\"http://outro.example:81\"}]");
        assertEquals("http://outro.example:81", PreferenceManager.getDefaultSharedPreferences(app).getString("url_base", ""));
        assertTrue(Constantes.url_tudo.startsWith("http://outro.example:81/api/tabela/tudo"));
        // Points the app back at the backend replacement, so the refresh pushes further down reach
        // a server that can answer.
        push("ServerUrlBase", SERVIDOR);
        assertTrue(Constantes.url_config_param.startsWith(SERVIDOR + "/api/tabela/GetConfigParam"));
        // Changes only the tudo endpoint; the config-param URL keeps the SERVIDOR base set just
        // above.
        push("ServerUrlTudo", "http://tudo.example");
        assertTrue(Constantes.url_tudo.startsWith("http://tudo.example/api/tabela/tudo"));
        push("ValorSku", "{\"SKU_PREMIUM\":\"premium_04\"}");
        // The test expects this value to be dropped, so TIPO_PROX_RODADA stays absent from the
        // preferences.
        push("TipoProxRodada", "2:99");
        push("tempoplacar_ini", "-45");
        Map<String, ?> prefs = PreferenceManager.getDefaultSharedPreferences(app).getAll();
        assertEquals("premium_04", prefs.get("SKU_PREMIUM"));
        assertFalse(prefs.containsKey("TIPO_PROX_RODADA"));
        // Stored as an int, not the string the push carried, so the assertion compares against the
        // number -45.
        assertEquals(-45, prefs.get("tempoplacar_ini"));
        push("update_configparam", "S");
        push("update_campeonatos", "S");
        // Config-param refresh is asynchronous: first the request must reach the backend, then the
        // reply must fill TabelaPageFragment's config list.
        esperar(() -> !BackendServer.received("/api/tabela/GetConfigParam").isEmpty());
        esperar(() -> !TabelaPageFragment.getConfigParam().isEmpty());
        // update_campeonatos is expected to leave the championship endpoint untouched during this
        // run.
        assertTrue(BackendServer.received("/api/tabela/camp").isEmpty());
    }

    /**
     * A MsgDialogWait push that arrives with no screen open is kept in preferences and shown as a
     * dialog that cannot be cancelled once the table screen is back.
     */
    @Test
    public void dialogoDeEsperaAparecePelaTabelaDepois() {
        tabelaNaTela();
        // Takes the only open screen through its full teardown, so the push arrives while no
        // activity is showing.
        telas.remove(0).pause().stop().destroy();
        // The championship is the current one and the version is 15.CPA, as the app is expected to
        // accept.
        push("MsgDialogWait", "{\"cp\":\"" + AppGlobal.getInstance().cp_atual + "\",\"vs\":\"15.CPA\",\"msg\":\"Volte às 20h\"}");
        assertEquals("Volte às 20h", PreferenceManager.getDefaultSharedPreferences(app).getString("FCM_DIALOGWAIT", ""));
        tabelaNaTela();
        // Advances the main looper's clock by 7 seconds, so a delayed display of the waiting
        // message has run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("Volte às 20h", dialogo());
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
    }

    // ---------- token (job 20) ----------

    @Test
    public void tokenAssinaTopicoERegistraSoOAparelhoDoDesenvolvedor() {
        // A screen is opened first so the app has started and the current championship is set when
        // the token arrives.
        abrir();
        // The same token flow runs on two device ids. Only "android-id-teste" is expected to send
        // a MeuRegistro request, so the count goes from 0 to 1.
        for (String aparelho : new String[]{"outro-aparelho", "android-id-teste"}) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, aparelho);
            // Clears the registration flag so each round of the loop starts unregistered and the
            // wait below sees this round's result.
            PreferenceManager.getDefaultSharedPreferences(app).edit().remove("meu_registro").commit();
            MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
            fcm.onNewToken("token-novo");
            // onNewToken does not register directly; it starts MyFirebaseInstanceIdService, which
            // the next line runs by hand with the same intent.
            Intent iniciado = shadowOf(fcm).getNextStartedService();
            assertEquals(MyFirebaseInstanceIdService.class.getName(), iniciado.getComponent().getClassName());
            Robolectric.buildService(MyFirebaseInstanceIdService.class, iniciado).create().startCommand(0, 1);
            // The flag is set in both rounds, even when no request goes out, so it marks that the
            // service finished.
            esperar(() -> PreferenceManager.getDefaultSharedPreferences(app).getBoolean("meu_registro", false));
            assertEquals(aparelho.equals("android-id-teste") ? 1 : 0, BackendServer.received("/api/tabela/MeuRegistro").size());
        }
        // The only recorded request, from the second round, must carry the current championship
        // and the Firebase token.
        Map<String, String> q = BackendServer.received("/api/tabela/MeuRegistro").get(0);
        assertEquals(String.valueOf(AppGlobal.getInstance().cp_atual), q.get("cp"));
        assertEquals(String.valueOf(FirebaseInstanceId.getInstance().getToken()), q.get("id"));
        // The Firebase topic queue, kept in that library's own preferences, must hold the expected
        // topic entry after the token flow.
        assertTrue(FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "")
                .contains("S!brasileirao"));
    }

    // ---------- purchases (job 21) ----------

    private static InAppBillingService.Store lojaCom(String inapp, String subs) {
        // Fake store: billing always supported (code 0), purchases answered per type from the two
        // given JSON strings, and no purchase intent.
        return new InAppBillingService.Store() {
            public int isBillingSupported(String pacote, String tipo) {
                return 0;
            }

            public List<String> getPurchases(String pacote, String tipo) {
                // Any type other than "inapp" is treated as a subscription, so the subs string
                // answers that case.
                String compra = tipo.equals("inapp") ? inapp : subs;
                // A null purchase string gives an empty list, which reads as nothing bought of
                // that type.
                return compra == null ? new ArrayList<>() : Arrays.asList(compra);
            }

            public Intent purchase(String pacote, String sku, String tipo, String payload) {
                // With no intent to start, the test expects the app to report the purchase as
                // cancelled by the user.
                return null;
            }
        };
    }

    /**
     * True only when the ad container is visible and holds exactly one child that is an AdView.
     */
    private boolean anuncioNaTela(MainActivity main) {
        ViewGroup caixa = main.findViewById(R.id.ad_view_container);
        return caixa.isShown() && caixa.getChildCount() == 1 && caixa.getChildAt(0) instanceof AdView;
    }

    /**
     * Waits for the "premium" preference to appear, which marks the end of the store check. With
     * nothing bought, ads show, and both sale buttons end in the cancelled-by-user dialog.
     */
    @Test
    public void lojaNaoPagaMantemAnunciosEVendaTerminaSemPagamento() {
        MainActivity main = abrir().get();
        esperar(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("premium"));
        assertFalse(AppGlobal.getInstance().getPremium() || AppGlobal.getInstance().getAnual());
        assertTrue(anuncioNaTela(main));

        ActivityController<VendaActivity> tela = Robolectric.buildActivity(VendaActivity.class).setup();
        telas.add(tela);
        VendaActivity venda = tela.get();
        // Lets the sale screen finish its own startup work before the buttons are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View premium = venda.findViewById(R.id.tvPremium1);
        View ouro = venda.findViewById(R.id.tvOuro1);
        assertTrue(premium.isShown() && ouro.isShown());
        premium.performClick();
        assertEquals(venda.getString(R.string.compra_canc_user), dialogo());
        ouro.performClick();
        assertEquals(venda.getString(R.string.compra_canc_user), dialogo());
        // The cancelled purchases must leave both flags false.
        assertFalse(AppGlobal.getInstance().getPremium() || AppGlobal.getInstance().getAnual());
    }

    /**
     * Each case row holds the inapp purchase, the subscription purchase, and the expected premium
     * and annual flags. For example, an annual subscription with autoRenewing false gives false
     * for both flags.
     */
    @Test
    public void inventarioPremiumEAnualDecidemOsAnuncios() {
        String premium = "{\"productId\":\"premium_03\"}";
        String anual = "{\"productId\":\"anual_03\",\"autoRenewing\":true}";
        String anualCancelada = "{\"productId\":\"anual_03\",\"autoRenewing\":false}";
        // The last row buys an unrelated product, which must count as neither premium nor annual.
        String[][] casos = {{premium, null, "true", "false"}, {null, anualCancelada, "false", "false"},
                {null, anual, "false", "true"}, {"{\"productId\":\"moedas\"}", null, "false", "false"}};
        for (String[] caso : casos) {
            InAppBillingService.store = lojaCom(caso[0], caso[1]);
            // Re-runs the store check against the fake store installed just above; idle then
            // delivers its results.
            AppGlobal.getInstance().initIabHelper();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Boolean.parseBoolean(caso[2]), AppGlobal.getInstance().getPremium());
            assertEquals(Boolean.parseBoolean(caso[3]), AppGlobal.getInstance().getAnual());
        }
        InAppBillingService.store = lojaCom(null, anual);
        // The first screen still shows ads, because the annual flag is only checked as true after
        // this screen has opened.
        assertTrue(anuncioNaTela(abrir().get()));
        esperar(() -> AppGlobal.getInstance().getAnual());
        // A screen opened after the flag is true hides both the ad container and the extra image.
        MainActivity depois = abrir().get();
        assertFalse(depois.findViewById(R.id.ad_view_container).isShown());
        assertFalse(depois.findViewById(R.id.imgExtra).isShown());
    }

    // ---------- ads, house banners and config (jobs 23, 24) ----------

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerDaCasaBaixadoDoServidorMostradoEAbreSeuLink() {
        // Native graphics mode lets the downloaded image decode into a real drawable. URL_IMAGE is
        // pointed at the image host, whose port comes from the backend.imagePort property.
        Constantes.URL_IMAGE = "http://server-two.example:" + System.getProperty("backend.imagePort", "80");
        // First launch: no banner is stored yet, so the AdView fills the container.
        MainActivity main = abrir().get();
        assertTrue(anuncioNaTela(main));
        // Advances 6 seconds of main-looper time so delayed config loading runs, then waits for
        // the image-file parameter to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        esperar(() -> !AppGlobal.getInstance().getValueParam("arquivo_img_main_futebolbrasileiraoa").isEmpty());
        // Second launch: with the parameter known, the app is expected to download the banner into
        // its files directory.
        abrir();
        File imagem = new File(app.getFilesDir(), "banner_principal.png");
        // A non-empty file means the download has finished writing.
        esperar(() -> imagem.length() > 0);
        // Third launch: the stored banner takes the place of the ad, and tapping it opens its link
        // with ACTION_VIEW.
        main = abrir().get();
        ImageView banner = main.findViewById(R.id.imgExtra);
        assertTrue(banner.isShown());
        assertNotNull(banner.getDrawable());
        assertFalse(anuncioNaTela(main));
        banner.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/promocao", link.getDataString());
    }

    /**
     * Config comes from GetConfigParam, which must carry version 15.CPA. A missing key reads as an
     * empty string, and the ad intervals and the opening-banner flag come from the remote
     * defaults.
     */
    @Test
    public void configVemDoServidorEDosPadroesRemotos() {
        abrir();
        // Advances 6 seconds so delayed config work is started before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        esperar(() -> !AppGlobal.getInstance().getValueParam("exibir_aposta").isEmpty());
        assertEquals("15.CPA", BackendServer.received("/api/tabela/GetConfigParam").get(0).get("vs"));
        assertEquals("S", AppGlobal.getInstance().getValueParam("exibir_aposta"));
        assertEquals("", AppGlobal.getInstance().getValueParam("sem_chave"));
        assertEquals(5, AppGlobal.getInstance().getIntervaloAnuncioMinuto());
        assertEquals(10, AppGlobal.getInstance().getIntervaloAnuncioMinutoComJogo());
        assertEquals("S", AppGlobal.getInstance().getRemoteConfig().getString("exibir_banner_abertura"));
    }

    /**
     * Sends the screen to the background for one second of looper time and brings it back, then
     * returns the stored time of the last opening ad, or 0 if none was shown.
     */
    private long ultimoAnuncioAbertura(ActivityController<MainActivity> tela) {
        tela.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Restart and resume count as a return to the app, which is what the opening-ad logic
        // reacts to.
        tela.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return PreferenceManager.getDefaultSharedPreferences(app).getLong("ultimo_banner_abertura", 0);
    }

    @Test
    public void anuncioDeAberturaSoAposContagemEIntervalo() {
        ActivityController<MainActivity> tela = abrir();
        long fim = System.currentTimeMillis() + 1000;
        // the start counts itself twice (the process start, then MainActivity's launch counter on a worker thread)
        esperar(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("premium") && System.currentTimeMillis() > fim
                && PreferenceManager.getDefaultSharedPreferences(app).getInt("primeira_vez", 0) > 1);
        // past the 6th return the first try loads the ad and the next shows it
        for (int vezes = PreferenceManager.getDefaultSharedPreferences(app).getInt("primeira_vez", 0) + 1; vezes <= 7; vezes++)
            assertEquals(0, ultimoAnuncioAbertura(tela));
        // The 8th return shows the ad and stores a timestamp greater than 0.
        long exibido = ultimoAnuncioAbertura(tela);
        assertTrue(exibido > 0);
        // An immediate further return is inside the interval, so the stored time stays the same.
        assertEquals(exibido, ultimoAnuncioAbertura(tela));
        // 61 minutes before the last showing, so the next return is outside the interval.
        long antes = exibido - 61 * 60000L;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("ultimo_banner_abertura", antes).commit();
        assertTrue(ultimoAnuncioAbertura(tela) > antes);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("ultimo_banner_abertura", antes).commit();
        // With premium on, the return must leave the backdated timestamp exactly as written.
        AppGlobal.getInstance().setPremium(true);
        assertEquals(antes, ultimoAnuncioAbertura(tela));
    }
}
