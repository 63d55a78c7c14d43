/*
 * Opens the match screen (EventoViewPage) from a game on the Rodadas tab and checks its events,
 * line-ups, fan vote, sharing, the big banner shown on back, and its use of stored events and
 * line-ups. Each test starts the app with abrirRodadas, optionally steps back some rounds, finds a
 * game by its UrlConfronto and clicks its row. It then builds EventoViewPage from the intent
 * MainActivity started. The app's static fragment fields are read directly for the Rodadas list
 * and the events page. Server traffic is measured through BackendServer.received, filtered by each
 * request's url parameter.
 */
package ralsalin.generico;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import ralsalin.generico.activity.BannerGrandeActivity;
import ralsalin.generico.activity.EventoViewPage;
import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.fragment.LancesFragment;
import ralsalin.generico.fragment.RodadasFragment;
import ralsalin.generico.fragment.TabelaPageFragment;
import ralsalin.generico.model.Rodadas;
import ralsalin.generico.util.Arquivo;
import ralsalin.genericolib.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match screen opened from a game tapped on the Rodadas tab: events, line-ups, vote, share. */
public class MatchTest extends AppTest {

    /**
     * Game urls on the test server: AO_VIVO is listed on the round shown first, and RODADA2 is
     * reached one round back, which is why its tests call abrirRodadas(1).
     */
    static final String AO_VIVO = "1-3-uniao-ribeirinha-x-atletico-serrano";
    static final String RODADA2 = "1-2-real-cerrado-x-uniao-ribeirinha";
    static final String TEMPO_REAL = "/api/temporeal/TempoReal";

    /**
     * inicio holds the main screen for the whole test; tela is set by tocarJogo and cleared by
     * fechar, so only one match screen is open at a time.
     */
    private ActivityController<MainActivity> inicio;
    private MainActivity main;
    private ActivityController<EventoViewPage> tela;

    /** Destroys the screens, so the app's static fragments and lifecycle don't reach the next test. */
    private ListView rodadas() {
        // Reads the list through the static fragment field and throws if the view is not created,
        // so callers wait for the view first.
        return RodadasFragment.rodadasFragment.getView().findViewById(R.id.listView);
    }

    private Rodadas jogo(String url) {
        ListAdapter a = rodadas().getAdapter();
        // A missing adapter yields null, so jogo can sit inside a wait until the rounds are
        // loaded.
        for (int i = 0; a != null && i < a.getCount(); i++)
            if (a.getItem(i) instanceof Rodadas && url.equals(((Rodadas) a.getItem(i)).UrlConfronto))
                return (Rodadas) a.getItem(i);
        return null;
    }

    /** Starts the app on the Rodadas tab, some rounds back. */
    private void abrirRodadas(int anteriores) {
        inicio = abrirApp();
        main = inicio.get();
        TabLayout abas = main.findViewById(R.id.tab_layout);
        // The tabs are added after start, so selecting index 1 (Rodadas) has to wait for all
        // three.
        esperar(() -> abas.getTabCount() == 3);
        abas.getTabAt(1).select();
        // Waiting for AO_VIVO to be listed ensures the current round is loaded before any step
        // back.
        esperar(() -> RodadasFragment.rodadasFragment.getView() != null && jogo(AO_VIVO) != null);
        // Each btnRodadaAnt click moves the list one round earlier.
        for (int i = 0; i < anteriores; i++)
            RodadasFragment.rodadasFragment.getView().findViewById(R.id.btnRodadaAnt).performClick();
    }

    private EventoViewPage tocarJogo(String url) {
        ListAdapter a = rodadas().getAdapter();
        // Items are compared by identity with the game jogo finds, so only that game's row is
        // clicked, with a null view.
        for (int i = 0; i < a.getCount(); i++)
            if (a.getItem(i) == jogo(url)) rodadas().performItemClick(null, i, 0);
        // The match screen is built from the intent MainActivity started, so it gets the game's
        // extras, and setup() drives it to resumed.
        tela = Robolectric.buildActivity(EventoViewPage.class, shadowOf(main).getNextStartedActivity()).setup();
        return tela.get();
    }

    private void fechar() {
        // Drives the match screen to destroyed so the next tocarJogo starts a fresh one.
        tela.pause().stop().destroy();
        tela = null;
    }

    private View lances(int id) {
        return LancesFragment.lancesFragment.getView().findViewById(id);
    }

    private String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private List<String> linhas() {
        return RoundsTest.linhas((ListView) lances(R.id.listView));
    }

    private static int pedidos(String caminho, String url) {
        // Counts requests to the path whose url query parameter is this game, so polls for other
        // games are ignored.
        return (int) BackendServer.received(caminho).stream().filter(q -> url.equals(q.get("url"))).count();
    }

    @Test
    public void lancesDoJogoAoVivo() {
        abrirRodadas(0);
        // A 500 ms scoreboard interval makes the repeated polling show up within the test's waits.
        Constantes.TEMPO_PLACAR_RODADA = 500;
        int antes = pedidos(TEMPO_REAL, AO_VIVO);
        tocarJogo(AO_VIVO);
        View v = LancesFragment.lancesFragment.getView();
        assertEquals("União Ribeirinha", texto(v, R.id.tvTime1));
        assertEquals("Atlético Serrano", texto(v, R.id.tvTime2));
        assertEquals("1", texto(v, R.id.tvPlacar1));
        assertEquals("1", texto(v, R.id.tvPlacar2));
        // Events load asynchronously, so the test waits for more than the section headers before
        // reading them.
        esperar(() -> linhas().size() > 3);
        List<String> linhas = linhas();
        // Sections run Gols, Cartões, Substituições, and each event reads as period, minute,
        // player and team, e.g. "1º T 27 Edu União Ribeirinha" under goals.
        assertEquals("Gols", linhas.get(0));
        int cartoes = linhas.indexOf("Cartões"), subst = linhas.indexOf("Substituições");
        assertTrue(linhas.indexOf("1º T 27 Edu União Ribeirinha") < cartoes);
        assertTrue(linhas.contains("1º T 09 Thiago Rocha Atlético Serrano"));
        assertTrue(linhas.indexOf("1º T 21 Matheus União Ribeirinha") > cartoes);
        assertTrue(subst > cartoes);
        // At least three further live polls must happen while the screen is visible.
        esperar(() -> pedidos(TEMPO_REAL, AO_VIVO) >= antes + 3);
        // The count is taken after the stop and a 1 s pause, so the restart check only counts
        // polls made after resume.
        tela.pause().stop();
        aguardar(1000);
        int parado = pedidos(TEMPO_REAL, AO_VIVO);
        tela.restart().resume();
        esperar(() -> pedidos(TEMPO_REAL, AO_VIVO) >= parado + 2);
    }

    @Test
    public void escalacoesDosDoisTimes() {
        abrirRodadas(0);
        EventoViewPage jogo = tocarJogo(AO_VIVO);
        ((ViewPager) jogo.findViewById(R.id.pager)).setCurrentItem(1);
        // The root view contains both teams' fields: the ids ending in 1 are the home side and the
        // B ids the visitors.
        View v = jogo.findViewById(R.id.tvNomeTecnico1).getRootView();
        esperar(() -> texto(v, R.id.tvNomeTecnico1).length() > 0);
        assertEquals("Sérgio Prado", texto(v, R.id.tvNomeTecnico1));
        assertEquals("3-5-2", texto(v, R.id.tvNomeFormacao1));
        assertEquals("Fernando", texto(v, R.id.tvJog1));
        assertEquals("GOL", texto(v, R.id.tvPos1));
        assertEquals("Ronaldo Dias", texto(v, R.id.tvJog11));
        assertEquals("Paulo Mendes", texto(v, R.id.tvNomeTecnico2));
        assertEquals("4-3-3", texto(v, R.id.tvNomeFormacao2));
        assertEquals("Juninho", texto(v, R.id.tvJogB11));
        assertEquals("ATA", texto(v, R.id.tvPosB11));
    }

    @Test
    public void torcidaVotaEMostraPercentuais() {
        abrirRodadas(0);
        tocarJogo(AO_VIVO);
        // Clearing the active network makes a vote fail at once with the no-internet toast; the
        // original network is then restored.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo rede = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        lances(R.id.tvOp1VaiGanhar).performClick();
        assertEquals(main.getString(R.string.sem_internet), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(rede);
        // Option 2 is labelled as the draw.
        assertEquals("Empate", texto(lances(R.id.tvOp2VaiGanhar), R.id.tvOp2VaiGanhar));
        lances(R.id.tvOp1VaiGanhar).performClick();
        esperar(() -> lances(R.id.layTorcerParte2).getVisibility() == View.VISIBLE);
        List<Map<String, String>> votos = BackendServer.received("/api/tabela/torcida");
        // The last vote the server received must carry opcao 1.
        assertEquals("1", votos.get(votos.size() - 1).get("opcao"));
        View v = lances(R.id.layTorcerParte2);
        // Percentages have two decimals with a locale-dependent separator; one vote for the home
        // side gives 100.00% home and 0.00% draw.
        assertTrue(texto(v, R.id.tvTime1Perc).matches("100[.,]00%"));
        assertTrue(texto(v, R.id.tvEmpatePerc).matches("0[.,]00%"));
        assertEquals(100, ((ProgressBar) v.findViewById(R.id.barraTime1Perc)).getProgress());
        assertEquals(main.getString(R.string.total_votos) + " 1", texto(v, R.id.tvTotalVotos));
    }

    /**
     * A share must open a chooser wrapping a JPEG send intent whose stream points to a non-empty
     * file with the given name.
     */
    private void compartilhou(String arquivo) {
        Intent escolha = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", envio.getType());
        String caminho = envio.getParcelableExtra(Intent.EXTRA_STREAM).toString();
        assertTrue(caminho.endsWith("/" + arquivo));
        assertTrue(new File(caminho).length() > 0);
    }

    @Test
    public void compartilharRodadaELance() {
        abrirRodadas(0);
        // Creates the public Pictures folder so the shared images can be written there.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        RodadasFragment.rodadasFragment.getView().findViewById(R.id.fabShareRodada).performClick();
        compartilhou("menu_rodadas.jpg");
        EventoViewPage jogo = tocarJogo(AO_VIVO);
        lances(R.id.fabShareLance).performClick();
        compartilhou("menuLances.jpg");
        ((ViewPager) jogo.findViewById(R.id.pager)).setCurrentItem(1);
        // The line-up share button is taken as the last child of the pager's parent, and it must
        // be visible on page 1.
        ViewGroup raiz = (ViewGroup) jogo.findViewById(R.id.pager).getParent();
        View fab = raiz.getChildAt(raiz.getChildCount() - 1);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        compartilhou("menuEscalacao1.jpg");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the house image it shows is decoded
    public void voltarMostraBannerGrandeConformeIntervalo() {
        abrirRodadas(1);
        // Idling the main looper for 10 s lets the app's configuration load, which the banner
        // decision needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        esperar(() -> !TabelaPageFragment.getConfigParam().isEmpty());
        // Drops earlier started activities so each later check sees only what the back press
        // started.
        shadowOf(main).clearNextStartedActivities();
        // Expected outcomes: the first back from RODADA2 opens the big banner, and an immediate
        // second one does not.
        tocarJogo(RODADA2).onBackPressed();
        assertEquals(BannerGrandeActivity.class.getName(), shadowOf(tela.get()).getNextStartedActivity().getComponent().getClassName());
        fechar();
        tocarJogo(RODADA2).onBackPressed();
        assertNull(shadowOf(tela.get()).getNextStartedActivity());
        fechar();
        RodadasFragment.rodadasFragment.getView().findViewById(R.id.btnRodadaProx).performClick();
        // Sets the last banner time to 7 minutes ago; the back from AO_VIVO must still start
        // nothing, while the next back from RODADA2 must open the banner again.
        Arquivo.gravarPreference(main, "long_ultvez", System.currentTimeMillis() - 7 * 60000);
        tocarJogo(AO_VIVO).onBackPressed();
        assertNull(shadowOf(tela.get()).getNextStartedActivity());
        fechar();
        RodadasFragment.rodadasFragment.getView().findViewById(R.id.btnRodadaAnt).performClick();
        tocarJogo(RODADA2).onBackPressed();
        assertEquals(BannerGrandeActivity.class.getName(), shadowOf(tela.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void percentuaisDaTorcidaJaVotada() throws Exception {
        // Three votes for RODADA2, option 1 once and option 2 twice: home 1/3 = 33.33%, draw 2/3 =
        // 66.67%, away 0.00%.
        for (int opcao : new int[]{1, 2, 2})
            new URL(SERVIDOR + "/api/tabela/torcida?cp=1&vs=15&opcao=" + opcao + "&url=" + RODADA2).openStream().close();
        abrirRodadas(1);
        // Storing 3 under the game's url makes the screen show the results straight away instead
        // of the vote buttons.
        Arquivo.gravarPreference(main, RODADA2, 3);
        tocarJogo(RODADA2);
        View v = lances(R.id.layTorcerParte2);
        esperar(() -> v.getVisibility() == View.VISIBLE);
        assertTrue(texto(v, R.id.tvTime1Perc).matches("33[.,]33%"));
        assertTrue(texto(v, R.id.tvEmpatePerc).matches("66[.,]67%"));
        assertTrue(texto(v, R.id.tvTime2Perc).matches("0[.,]00%"));
        assertEquals(33, ((ProgressBar) v.findViewById(R.id.barraTime1Perc)).getProgress());
        // 66.67% shows as 66 on the bar, so the bar drops the fraction rather than rounding.
        assertEquals(66, ((ProgressBar) v.findViewById(R.id.barraEmpatePerc)).getProgress());
        assertEquals("Real Cerrado", texto(v, R.id.tvTime1Ganhar));
        assertEquals(main.getString(R.string.total_votos) + " 3", texto(v, R.id.tvTotalVotos));
    }

    @Test
    public void lancesGuardadosSoDepoisDeQuatroHoras() throws Exception {
        abrirRodadas(1);
        Rodadas jogo = jogo(RODADA2);
        SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        // Game start is DataOriginal plus Hora with "h" turned into ":", e.g. "20h30" becomes
        // "20:30" for the dd-MM-yyyy HH:mm pattern.
        Date inicioJogo = formato.parse(jogo.DataOriginal + " " + jogo.Hora.replace("h", ":"));
        String guardado = "{\"LanceGolDTO\":[{\"Contra\":false,\"Periodo\":\"2º tempo\",\"Momento\":\"44\","
                + "\"NomeTime\":\"Real Cerrado\",\"Autor\":\"Autor Guardado\"}]}";
        String nome = "_temporeal" + RODADA2;
        // The stored file name is a timestamp, with ":" turned into "h", followed by _temporeal
        // and the url; stamped now, the stored events are shown and no live request may follow.
        Arquivo.SalvarArquivoInterno(main, formato.format(new Date()).replace(":", "h") + nome, guardado);
        int antes = pedidos(TEMPO_REAL, RODADA2);
        tocarJogo(RODADA2);
        assertTrue(linhas().contains("2º T 44 Autor Guardado Real Cerrado"));
        aguardar(1000);
        assertEquals(antes, pedidos(TEMPO_REAL, RODADA2));
        fechar();

        // The stored events are removed before a copy stamped only one hour after kick-off is
        // saved.
        Arquivo.ApagarArquivoInterno(main, nome, false);
        // An hour after kick-off is under four hours, so the stored copy is ignored and the
        // server's events appear instead.
        Date cedo = new Date(inicioJogo.getTime() + 3600000);
        Arquivo.SalvarArquivoInterno(main, formato.format(cedo).replace(":", "h") + nome, guardado);
        tocarJogo(RODADA2);
        esperar(() -> linhas().contains("1º T 15 Luizão Real Cerrado"));
        assertTrue(!linhas().contains("2º T 44 Autor Guardado Real Cerrado"));
    }

    @Test
    public void tecnicoEFormacaoDaEscalacaoGuardadaSemServidor() {
        abrirRodadas(1);
        // Pointing the base url at localhost port 1 cuts off the server, so the line-ups can only
        // come from the stored file.
        Constantes.atualizarBaseUrl("http://localhost:1");
        // The home side has one GOL and two TEC entries; the visitors have a single DEF entry and
        // no coach.
        Arquivo.SalvarArquivoInterno(main, "escalacao" + RODADA2, "{\"Mandante\":["
                + "{\"NomeAtleta\":\"Goleiro\",\"Posicao\":\"GOL\",\"Formacao\":\"4-4-2\"},"
                + "{\"NomeAtleta\":\"Auxiliar\",\"Posicao\":\"TEC\",\"Formacao\":\"3-5-2\"},"
                + "{\"NomeAtleta\":\"Outro\",\"Posicao\":\"TEC\",\"Formacao\":\"3-5-2\"}],"
                + "\"Visitante\":[{\"NomeAtleta\":\"Zagueiro\",\"Posicao\":\"DEF\",\"Formacao\":\"5-4-1\"}]}");
        View v = tocarJogo(RODADA2).findViewById(R.id.tvNomeTecnico1).getRootView();
        // The coach is the first TEC entry, while the formation matches the first entry's 4-4-2,
        // not the coach's 3-5-2.
        assertEquals("Auxiliar", texto(v, R.id.tvNomeTecnico1));
        assertEquals("4-4-2", texto(v, R.id.tvNomeFormacao1));
        assertEquals("Goleiro", texto(v, R.id.tvJog1));
        // Player slots beyond the stored entries stay empty, and a side with no TEC entry gets an
        // empty coach name.
        assertEquals("", texto(v, R.id.tvJog4));
        assertEquals("", texto(v, R.id.tvNomeTecnico2));
        assertEquals("5-4-1", texto(v, R.id.tvNomeFormacao2));
    }
}
