/*
 * Drives the drawer's screens, plus some this flavour reaches only by intent, from a started app
 * against the backend replacement. Each check reads rows, dialog messages, toasts, started intents
 * or backend request counts. Small helpers flatten a view tree into text, so lists and dialogs can
 * be compared as strings. The later tests call the app's rules more directly: stored settings read
 * back through AppGlobal, the tarefas reply handed to ClassificadosFragment's private handlers by
 * reflection, and the contact form's checks.
 */
package ralsalin.generico;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.EditTextPreference;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.koushikdutta.async.http.SimpleMiddleware;
import com.koushikdutta.ion.Ion;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;
import ralsalin.generico.activity.AvisoActivity;
import ralsalin.generico.activity.CartolaMaisEscaladosActivity;
import ralsalin.generico.activity.ColorThemaActivity;
import ralsalin.generico.activity.ConfiguracaoActivity;
import ralsalin.generico.activity.ContatoActivity;
import ralsalin.generico.activity.DialogCampeonatoActivity;
import ralsalin.generico.activity.GaleriaActivity;
import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.activity.TwitterGson;
import ralsalin.generico.activity.UrlActivity;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.fragment.ClassificadosFragment;
import ralsalin.generico.model.Campeonato;
import ralsalin.generico.model.GaleriaDetailApp;
import ralsalin.generico.model.Rodadas;
import ralsalin.generico.model.TarefaApp;
import ralsalin.generico.util.Arquivo;
import ralsalin.genericolib.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's jobs (and the screens this flavour hides from it), each from the app's start; then
 * the rules they rest on: stored settings read back, the tarefas reply, the contact checks.
 */
public class DrawerTest extends AppTest {

    /** Taps a drawer item and opens the screen it starts. */
    <T extends Activity> T drawer(MainActivity main, int item, Class<T> tela) {
        // Fires the menu action as a tap would. MainActivity only records the intent, so the
        // target screen is built by hand below.
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        Intent it = shadowOf(main).getNextStartedActivity();
        // Fails unless the tapped item started exactly the expected screen class.
        assertEquals(tela.getName(), it.getComponent().getClassName());
        return abrir(tela, it);
    }

    <T extends Activity> T abrir(Class<T> tela, Intent it) {
        // Passing the started intent keeps any extras the drawer put on it.
        return Robolectric.buildActivity(tela, it).setup().get();
    }

    /** What each row of a list or grid shows, as the user scrolls through it. */
    static List<String> linhas(AdapterView<?> lista) {
        // Renders every adapter position, not only the visible rows. A null adapter gives an empty
        // list.
        List<String> l = new ArrayList<>();
        Adapter a = lista.getAdapter();
        // getView is called with no view to recycle, so each row is inflated fresh and bound to
        // its item.
        for (int i = 0; a != null && i < a.getCount(); i++) l.add(texto(a.getView(i, null, lista)));
        return l;
    }

    /**
     * Flattens a view to text: a TextView, including an EditText, gives its own text, and a
     * ViewGroup joins its children's non-empty texts with " | ". For example, a row with "Ana" and
     * "Gol" gives "Ana | Gol". Any other view, or null, gives "".
     */
    static String texto(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texto(((ViewGroup) v).getChildAt(i));
                // Empty children are skipped, so no stray separators appear.
                if (!t.isEmpty()) sb.append(sb.length() > 0 ? " | " : "").append(t);
            }
        return sb.toString();
    }

    /**
     * Taps the positive button and then runs the looper, so whatever the click posted has
     * happened. Expects an AlertDialog; other dialog types throw ClassCastException.
     */
    static void ok(Dialog d) {
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String mensagem(Dialog d) {
        // Reads the standard message view. A dialog without one yields "", because texto treats
        // null as empty.
        return texto(d.findViewById(android.R.id.message));
    }

    static int pedidos(String path) {
        // Counts every request the backend replacement has recorded for this path so far. Tests
        // take a count before an action and wait for it to grow.
        return BackendServer.received(path).size();
    }

    void semConexao(Context a) {
        // Clearing the active network makes the app see no connection from this context's
        // ConnectivityManager.
        shadowOf((ConnectivityManager) a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void campeonatoEscolhidoRecarregaAsAbasEAvisaUmaVez() {
        MainActivity main = iniciarApp();
        // Waits for the default championship's data so the reload can be told apart from the first
        // load.
        esperar(() -> texto(main.findViewById(R.id.frame_container)).contains("Litoral FC"));
        DialogCampeonatoActivity picker = abrir(DialogCampeonatoActivity.class, new Intent(main, DialogCampeonatoActivity.class));
        ListView lista = picker.findViewById(R.id.listView);
        List<String> l = linhas(lista);
        // Group headings are rows too, so position 0 is the "Brasileirão" group and position 5 the
        // "Copas" group.
        assertEquals("Brasileirão", l.get(0));
        assertEquals("Brasileirão Série A", l.get(1));
        assertEquals("Copas", l.get(5));
        assertTrue(l.contains("Estaduais"));
        int nordeste = l.indexOf("Copa do Nordeste");
        // The current request count is also the index the new request will have in the recorded
        // list.
        int tudo = pedidos("/api/tabela/tudo");
        lista.performItemClick(null, nordeste, 0);

        assertTrue(picker.isFinishing());
        assertEquals("Copa do Nordeste", main.getSupportActionBar().getTitle());
        AlertDialog aviso = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.aviso_temporeal), mensagem(aviso));
        esperar(() -> pedidos("/api/tabela/tudo") > tudo);
        // The reload request must ask for championship 16.
        assertEquals("16", BackendServer.received("/api/tabela/tudo").get(tudo).get("cp"));
        esperar(() -> texto(main.findViewById(R.id.frame_container)).contains("Operário Central"));

        // Dismissed so the next check counts dialogs by their message, not by the one still on
        // screen.
        aviso.dismiss();
        picker = abrir(DialogCampeonatoActivity.class, new Intent(main, DialogCampeonatoActivity.class));
        ((ListView) picker.findViewById(R.id.listView)).performItemClick(null, nordeste, 0);
        // Over all dialogs ever shown, only one carries the notice text, so picking the same
        // championship a second time must not show it again.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> mensagem(d).equals(mensagem(aviso))).count());
    }

    @Test
    public void configuracoesFusoAlteradoRecarregaAoSair() {
        MainActivity main = iniciarApp();
        ConfiguracaoActivity config = drawer(main, R.id.nav_configuracao, ConfiguracaoActivity.class);
        List<String> itens = linhas(config.getListView());
        assertTrue(itens.toString(), itens.contains(main.getString(R.string.receb_notificacao)));
        assertTrue(itens.contains(main.getString(R.string.recebe_som_gol)));
        // Toggled before the count is taken, so only a request made on leaving the screen counts.
        clicar(config, "prefUsarTimeZone");
        int tudo = pedidos("/api/tabela/tudo");
        config.onBackPressed();
        assertTrue(config.isFinishing());
        esperar(() -> pedidos("/api/tabela/tudo") > tudo);
    }

    static void clicar(ConfiguracaoActivity config, String chave) {
        // Finds the list position whose item is the same Preference object as the keyed one, then
        // clicks it. If nothing matches, nothing is clicked.
        ListView lv = config.getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (lv.getAdapter().getItem(i) == config.findPreference(chave)) lv.performItemClick(null, i, 0);
    }

    @Test
    public void temaEscolhidoValeNasProximasTelas() {
        MainActivity main = iniciarApp();
        ColorThemaActivity tema = drawer(main, R.id.nav_thema, ColorThemaActivity.class);
        tema.findViewById(R.id.rb1).performClick();
        assertEquals(main.getString(R.string.thema_reinicie), ShadowToast.getTextOfLatestToast());
        assertTrue(tema.isFinishing());
        AvisoActivity proxima = drawer(main, R.id.nav_aviso, AvisoActivity.class);
        android.util.TypedValue cor = new android.util.TypedValue(), verde = new android.util.TypedValue();
        proxima.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, cor, true);
        // Resolves the reference colour from the style directly, so the check does not depend on a
        // colour value written in the test.
        new android.view.ContextThemeWrapper(app, R.style.AppTheme_Base_Green).getTheme()
                .resolveAttribute(androidx.appcompat.R.attr.colorPrimary, verde, true);
        assertEquals(verde.data, cor.data);
    }

    @Test
    public void contatoEnviaAMensagem() {
        MainActivity main = iniciarApp();
        ContatoActivity contato = drawer(main, R.id.nav_contato, ContatoActivity.class);
        ((EditText) contato.findViewById(R.id.edtNome)).setText("Ana & Bia");
        ((EditText) contato.findViewById(R.id.edtEmail)).setText("ana+bia@example.org");
        ((EditText) contato.findViewById(R.id.edtComentario)).setText("Placar atrasado: 2 & 1 #rodada 5, 100% certo");
        contato.findViewById(R.id.btnEnviar).performClick();
        // Sending is asynchronous, so the test waits for the dialog carrying the success text, not
        // just any dialog.
        esperar(() -> ShadowDialog.getLatestDialog() != null
                && mensagem(ShadowDialog.getLatestDialog()).equals(main.getString(R.string.msg_enviada_sucesso)));
        List<java.util.Map<String, String>> r = BackendServer.received("/api/tabela/contato");
        // The last recorded request is used because earlier tests may have sent contacts too.
        assertEquals("Placar atrasado: 2 & 1 #rodada 5, 100% certo", r.get(r.size() - 1).get("comentario"));
        assertEquals("ana+bia@example.org", r.get(r.size() - 1).get("email"));
        assertEquals("Ana & Bia", r.get(r.size() - 1).get("nome"));
        ok(ShadowDialog.getLatestDialog());
        assertTrue(contato.isFinishing());
    }

    @Test
    public void meusAppsMostraAGradeEAbreALoja() {
        MainActivity main = iniciarApp();
        GaleriaActivity galeria = drawer(main, R.id.nav_meus_apps, GaleriaActivity.class);
        AdapterView<?> grade = galeria.findViewById(R.id.grid);
        esperar(() -> linhas(grade).size() == 3);
        assertEquals("Tabela Série B", linhas(grade).get(0));
        View celula = grade.getAdapter().getView(0, null, grade);
        assertNotNull(((ImageView) celula.findViewById(R.id.grid_image)).getDrawable());
        ((GaleriaDetailApp) grade.getAdapter().getItem(2)).ImagemByte = null; // an app whose image didn't decode
        grade.getAdapter().getView(2, celula, grade);
        // The cleared image must leave the recycled cell with no drawable, not the previous app's
        // picture.
        assertNull(((ImageView) celula.findViewById(R.id.grid_image)).getDrawable());
        grade.performItemClick(null, 1, 0);
        assertEquals("Jogos e grupos da Copa Nacional", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=exemplo.app.copanacional",
                shadowOf(galeria).getNextStartedActivity().getDataString());
    }

    @Test
    public void meusAppsGuardaAListaQuandoARespostaNaoEUmaGaleria() {
        MainActivity main = iniciarApp();
        AdapterView<?> grade = drawer(main, R.id.nav_meus_apps, GaleriaActivity.class).findViewById(R.id.grid);
        esperar(() -> linhas(grade).size() == 3);
        // The format places vs and hash, as the gallery URL would. It points the gallery at the
        // contact endpoint, whose reply is not a gallery.
        Constantes.url_meusapps = SERVIDOR + "/api/tabela/contato?vs=%s&hash=%s";
        int antes = pedidos("/api/tabela/contato");
        AdapterView<?> outra = drawer(main, R.id.nav_meus_apps, GaleriaActivity.class).findViewById(R.id.grid);
        esperar(() -> pedidos("/api/tabela/contato") > antes);
        // Gives the rejected reply a second to be handled before the rows are counted.
        aguardar(1000);
        // Restores the derived endpoints, including the gallery URL, for the tests that follow.
        Constantes.atualizarBaseUrl(SERVIDOR);
        assertEquals(3, linhas(outra).size());
    }

    @Test
    public void avisoDoServidorMostradoEGuardado() {
        // Allows the classifieds startup path to run again in this test; the static flag outlives
        // earlier tests.
        MainActivity.exibiuCreateClassificados = false;
        // Starts with a trailing slash; the assertion below expects SERVIDOR without it
        // afterwards.
        Arquivo.gravarPreference(app, "url_base", SERVIDOR + "/");
        MainActivity main = iniciarApp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        esperar(() -> "Bem-vindo à nova temporada!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Arquivo.obterPreference(app, "aviso", ""));
        assertEquals(20000, Arquivo.obterPreference(app, "tempo_placar_rodada", 0));
        assertEquals(SERVIDOR, Arquivo.obterPreference(app, "url_base", ""));
        AvisoActivity aviso = drawer(main, R.id.nav_aviso, AvisoActivity.class);
        assertEquals("Tabela, jogos e artilharia atualizados a cada rodada.", texto(aviso.findViewById(R.id.tvAviso)));
    }

    @Test
    public void noticiasPaginamEAbremLinks() {
        MainActivity main = iniciarApp();
        TwitterGson noticias = drawer(main, R.id.nav_noticias, TwitterGson.class);
        ListView lista = noticias.findViewById(R.id.list);
        esperar(() -> lista.getAdapter().getCount() == 20);
        assertEquals(View.GONE, noticias.findViewById(R.id.layProgress).getVisibility());
        List<String> pagina1 = linhas(lista);
        esperar(() -> lista.getAdapter().getCount() > 20);
        List<String> todas = linhas(lista);
        // The later page is appended, so the first 20 rows stay unchanged and the 21st is new.
        assertEquals(pagina1, todas.subList(0, 20));
        assertFalse(pagina1.contains(todas.get(20)));
        String fim = null;
        // Keeps the last row that contains a link, which the test expects to carry two links.
        for (String t : todas) if (t.contains("https://")) fim = t;
        assertNotNull(fim);
        TextView tv = (TextView) lista.getAdapter().getView(todas.indexOf(fim), null, lista).findViewById(R.id.tweet);
        ClickableSpan[] links = ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class);
        links[0].onClick(tv);
        assertEquals(fim.substring(fim.indexOf("https://"), fim.indexOf(" e os gols")), shadowOf(noticias).getNextStartedActivity().getDataString());
        links[1].onClick(tv);
        assertEquals(fim.substring(fim.lastIndexOf("https://")), shadowOf(noticias).getNextStartedActivity().getDataString());

        // The connection is cleared on the built screen before setup, so onCreate already sees no
        // network.
        ActivityController<TwitterGson> off = Robolectric.buildActivity(TwitterGson.class);
        semConexao(off.get());
        off.setup();
        assertEquals(main.getString(R.string.conexao_nao_disponivel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticiasComTokenRecusadoEscondemOProgresso() {
        SimpleMiddleware recusa = new SimpleMiddleware() {
            @Override
            public void onRequest(OnRequestData data) {
                // Replaces the credentials only on requests to the token path, so every other
                // request goes through as sent.
                if (data.request.getUri().getPath().endsWith("/oauth2/token")) data.request.setHeader("Authorization", "Basic recusada");
            }
        };
        // Added to Ion's shared default client, which other tests also use, so it is removed in
        // finally even if an assertion fails.
        Ion.getDefault(app).getHttpClient().insertMiddleware(recusa);
        try {
            MainActivity main = iniciarApp();
            TwitterGson noticias = drawer(main, R.id.nav_noticias, TwitterGson.class);
            esperar(() -> noticias.findViewById(R.id.layProgress).getVisibility() == View.GONE);
            assertEquals(0, ((ListView) noticias.findViewById(R.id.list)).getAdapter().getCount());
        } finally {
            Ion.getDefault(app).getHttpClient().getMiddleware().remove(recusa);
        }
    }

    @Test
    public void maisEscaladosListados() {
        MainActivity main = iniciarApp();
        CartolaMaisEscaladosActivity tela = abrir(CartolaMaisEscaladosActivity.class, new Intent(main, CartolaMaisEscaladosActivity.class));
        ListView lista = tela.findViewById(R.id.listView);
        esperar(() -> linhas(lista).size() == 5);
        String primeira = linhas(lista).get(0);
        assertTrue(primeira, primeira.contains("Thiago Rocha") && primeira.contains("Atlético Serrano") && primeira.contains("Atacante"));
        // Non-digits are removed first, so "1.520.340" or "1520340" both match.
        assertTrue(primeira, primeira.replaceAll("\\D", "").contains("1520340"));
    }

    @Test
    public void compartilharEnviaOLinkDaLoja() {
        MainActivity main = iniciarApp();
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent escolha = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    @Test
    public void avaliacaoAposTresDiasDeUso() {
        Calendar ontem = Calendar.getInstance();
        ontem.add(Calendar.DATE, -1);
        // The date is stored as text in day-month-year order.
        Arquivo.gravarPreference(app, "dtUsoGravada", new SimpleDateFormat("dd-MM-yyyy").format(ontem.getTime()));
        Arquivo.gravarPreference(app, "num_usou", 2);
        MainActivity main = iniciarApp();
        esperar(() -> texto(main.findViewById(R.id.frame_container)).contains("Litoral FC"));
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_avaliacao).isVisible());
        menu.performIdentifierAction(R.id.action_avaliacao, 0);
        Dialog avaliacao = ShadowDialog.getLatestDialog();
        avaliacao.findViewById(R.id.lay_avaliacao).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void urlsMostradasEAlteracaoValeNoProximoInicio() {
        MainActivity main = iniciarApp();
        ActivityController<UrlActivity> tela = Robolectric.buildActivity(UrlActivity.class, new Intent(main, UrlActivity.class)).setup();
        UrlActivity url = tela.get();
        assertEquals("Token FCM", texto(url.findViewById(R.id.tvToken)));
        assertEquals(SERVIDOR, texto(url.findViewById(R.id.edtUrl)));
        ((EditText) url.findViewById(R.id.edtUrl)).setText(SERVIDOR + "/novo");
        // Tearing the screen down is what saves the edited address.
        tela.pause().stop().destroy();
        // Clears the statics and open screens as a process end would, so iniciarApp below starts
        // as a fresh launch. The @After call runs again later and skips screens already destroyed.
        fecharApp();
        iniciarApp();
        // The first request under the new base proves the edited URL was used.
        esperar(() -> pedidos("/novo/api/tabela/atualizar") > 0);
        Constantes.atualizarBaseUrl(SERVIDOR);
    }

    @Test
    public void configuracoesGuardadasSaoLidasPeloApp() {
        MainActivity main = iniciarApp();
        ConfiguracaoActivity config = abrir(ConfiguracaoActivity.class, new Intent(main, ConfiguracaoActivity.class));
        clicar(config, "prefCampeonato");
        AlertDialog escolha = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView itens = escolha.getListView();
        List<String> nomes = linhas(itens);
        // Positions are looked up by name so the two picks don't depend on list order. The stored
        // value still comes out as "1;16".
        itens.performItemClick(null, nomes.indexOf("Copa do Nordeste"), 0);
        itens.performItemClick(null, nomes.indexOf("Brasileirão Série A"), 0);
        ok(escolha);
        assertEquals("1;16", Arquivo.obterPreference(app, "prefCampeonato", ""));
        List<Campeonato> favoritos = AppGlobal.getInstance().getCampeonatosFavorito();
        assertEquals(2, favoritos.size());
        // Favourites come in the order of the stored ids: championship 1 in the Brasileirão group,
        // then 16 in Copas with TempoReal 0.
        assertEquals("Brasileirão", favoritos.get(0).Grupo);
        assertEquals("Copas", favoritos.get(1).Grupo);
        assertEquals(0, favoritos.get(1).TempoReal);
        assertTrue(AppGlobal.getInstance().isCampeonatoFavorito(16));
        assertFalse(AppGlobal.getInstance().isCampeonatoFavorito(2));

        assertTrue(AppGlobal.getInstance().permiteNotificacao() && AppGlobal.getInstance().permiteTocarSomGol());
        clicar(config, "prefRecNotificacao");
        clicar(config, "prefTocarSomGol");
        assertFalse(AppGlobal.getInstance().permiteNotificacao() || AppGlobal.getInstance().permiteTocarSomGol());

        clicar(config, "prefUsarTimeZone");
        clicar(config, "prefTimeZone");
        ((EditTextPreference) config.findPreference("prefTimeZone")).getEditText().setText("-2");
        ok(ShadowDialog.getLatestDialog());
        Rodadas jogo = new Rodadas();
        jogo.DataOriginal = "10-05-2024";
        jogo.Hora = "16:00";
        List<Rodadas> jogos = new ArrayList<>();
        jogos.add(jogo);
        AppGlobal.getInstance().converterDataRodadas(jogos);
        // With an offset of -2, 16:00 on 10-05-2024 becomes 14:00 on the same day.
        assertEquals("10-05-2024 14:00", jogo.DataOriginal + " " + jogo.Hora);
    }

    @Test
    public void tarefasAvisoUmaVezPorCodigoDialogoIntervaloEEnderecos() throws Exception {
        // Keeps the startup path from running the classifieds work itself, so only the replies
        // given by tarefa below take effect.
        MainActivity.exibiuCreateClassificados = true;
        Arquivo.gravarPreference(app, "primeira_vez", 1);
        iniciarApp();
        // Clears toasts from startup so the count below includes only the tarefa replies.
        ShadowToast.reset();
        tarefa("{'Msg':['7#Aviso novo']}");
        assertEquals("Aviso novo", ShadowToast.getTextOfLatestToast());
        tarefa("{'Msg':['7#Aviso novo']}");
        // Repeating code 7 must not show a second toast.
        assertEquals(1, ShadowToast.shownToastCount());

        tarefa("{'Msg':['8#Leia com atenção#x','Central nova','5000']}");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Leia com atenção", mensagem(d));
        assertEquals("Central nova", Arquivo.obterPreference(app, "aviso_central", ""));
        assertEquals(5000, Constantes.TEMPO_PLACAR_RODADA);
        // Code 8 again: no new dialog appears, and the 900 it carries is ignored, so the refresh
        // time stays 5000.
        tarefa("{'Msg':['8#Leia com atenção#x','','900']}");
        assertEquals(d, ShadowDialog.getLatestDialog());
        assertEquals(5000, Constantes.TEMPO_PLACAR_RODADA);
        // Resets the static refresh time for later tests.
        Constantes.TEMPO_PLACAR_RODADA = 20000;

        tarefa("{'Msg':['9'],'Srv':['http://outro.example','','']}");
        assertEquals("9", Arquivo.obterPreference(app, "aviso", ""));
        assertTrue(Constantes.url_tudo.startsWith("http://outro.example/api/tabela/tudo"));
        // The empty third Srv field is stored as-is, so the default "x" does not come back.
        assertEquals("", Arquivo.obterPreference(app, "url_base_controle", "x"));
        // Puts back the base URL and the derived endpoints that the Srv reply changed.
        Constantes.URL_BASE = SERVIDOR;
        Constantes.atualizarBaseUrl(SERVIDOR);
    }

    /** Hands a tarefas reply to the handlers that getTarefasApp calls with the server's reply. */
    private static void tarefa(String json) throws Exception {
        // Gson's fromJson reads leniently, so the single-quoted JSON used by the tests parses.
        TarefaApp t = new Gson().fromJson(json, TarefaApp.class);
        // Marks the reply as successful before the handlers run.
        t.Ok = true;
        // The message handler runs before the address handler, the order the test's assertions
        // rely on.
        for (String nome : new String[]{"tratarMsgAviso", "tratarEnderecoServidor"}) {
            Method m = ClassificadosFragment.class.getDeclaredMethod(nome, TarefaApp.class);
            m.setAccessible(true);
            // Invokes the private handlers by reflection on the fragment that newInstance returns.
            m.invoke(ClassificadosFragment.newInstance(), t);
        }
        // Runs what the handlers posted, such as toasts and dialogs, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void contatoSemConexaoOuComCampoVazioNaoEnvia() {
        MainActivity main = iniciarApp();
        ContatoActivity contato = abrir(ContatoActivity.class, new Intent(main, ContatoActivity.class));
        int enviados = pedidos("/api/tabela/contato");
        ((EditText) contato.findViewById(R.id.edtNome)).setText("Ana");
        ((EditText) contato.findViewById(R.id.edtEmail)).setText("ana@example.org");
        // The comment is still empty here, so the form check fails before any network use.
        contato.findViewById(R.id.btnEnviar).performClick();
        assertEquals(main.getString(R.string.informar_campos_contato), mensagem(ShadowDialog.getLatestDialog()));
        ((EditText) contato.findViewById(R.id.edtComentario)).setText("Oi");
        // Clears the network on the application context, which the contact screen is expected to
        // consult.
        semConexao(app);
        contato.findViewById(R.id.btnEnviar).performClick();
        assertEquals(main.getString(R.string.sem_internet), mensagem(ShadowDialog.getLatestDialog()));
        // The backend count is unchanged, so neither attempt reached the server.
        assertEquals(enviados, pedidos("/api/tabela/contato"));
    }
}
