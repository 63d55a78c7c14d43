/*
 * Drives MainActivity under Robolectric against the test backend and checks start-up, the
 * standings list, refresh, rotation, the scorers tab, the hash check, the offline fallback and the
 * row-colour rules. Most tests first read the expected data from the server's
 * /api/tabela/tudo?cp=1 endpoint through servidor. They then open the app and wait until the
 * standings list holds that many rows, so each row can be compared field by field with the JSON.
 * The helpers lista and contar return null or 0 while a fragment has no view or adapter, so a wait
 * can be retried instead of throwing. The tests read the live list through
 * ClassificadosFragment.newInstance(), and the rotation test asserts that it reaches the list on
 * screen.
 */
package ralsalin.generico;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.adapter.ClassificadosAdapter;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.fragment.ArtilheirosFragment;
import ralsalin.generico.fragment.ClassificadosFragment;
import ralsalin.generico.fragment.TabelaPageFragment;
import ralsalin.generico.model.Classificados;
import ralsalin.generico.model.ConfigDto;
import ralsalin.genericolib.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (start), 2 (standings) and 6 (scorers) of the main screen, and the rules they rest on. */
public class MainScreenTest extends AppTest {


    /** Starts the app from the launcher. */
    private MainActivity iniciar() {
        // Closing first lets one test call this several times and get a separate launch each time,
        // which the drawer checks in the start-up test count on.
        fecharApp();
        return iniciarApp();
    }

    /** Starts the app and waits until the table shows n rows. */
    private MainActivity abrir(int linhas) {
        MainActivity main = iniciar();
        esperarLinhas(linhas);
        return main;
    }

    private static void esperarLinhas(int linhas) {
        // The condition is re-read on each check; contar gives 0 until the fragment's list has an
        // adapter, so the wait only passes once exactly that many rows are bound.
        esperar(() -> contar(ClassificadosFragment.newInstance()) == linhas);
    }

    private static ListView lista(Fragment f) {
        // Null when there is no fragment or its view is not yet created; callers treat that as an
        // empty list.
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.listView);
    }

    private static int contar(Fragment f) {
        ListView lv = lista(f);
        // Returns 0 instead of throwing when the list or its adapter is missing, so it can sit
        // inside a wait condition.
        return lv == null || lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    private static JsonObject servidor(String caminho) throws Exception {
        // Try-with-resources closes the stream, and the body is read as UTF-8 so accented names
        // such as "União" match the text on screen.
        try (InputStreamReader in = new InputStreamReader(new URL(SERVIDOR + caminho).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int desenho(View v, int id) {
        // Uses the Robolectric shadow to get the resource id the drawable was inflated from, so
        // tests compare R.drawable ids rather than pixels.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int cor(View v, int id) {
        return ((TextView) v.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Keeps the last ProgressDialog among the shown dialogs, or null if none was shown since the
     * last ShadowDialog.reset.
     */
    private static ProgressDialog progresso() {
        ProgressDialog p = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ProgressDialog) p = (ProgressDialog) d;
        return p;
    }

    @Test
    public void inicioMostraTituloVersaoAbasETabelaDoServidor() throws Exception {
        // The club count from the server is the row count the app must reach before anything else
        // is checked.
        int clubes = servidor("/api/tabela/tudo?cp=1").getAsJsonArray("ClassificacaoLista").size();
        MainActivity a = abrir(clubes);
        // On a first run an alert appears after the table loads, and its message must be the
        // championship-menu text.
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(a.getString(R.string.sel_menu_campeonatos), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The first launch must store primeira_vez as 1 in the default shared preferences.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("primeira_vez", 0));

        assertEquals(a.getString(R.string.app_name), a.getSupportActionBar().getTitle());
        // The version label sits in header 0 of the navigation drawer.
        assertEquals("Versão 15", texto(a.navigationView.getHeaderView(0), R.id.tvVersao));
        TabLayout abas = a.findViewById(R.id.tab_layout);
        assertEquals(3, abas.getTabCount());
        assertEquals("Tabela", abas.getTabAt(0).getText());
        assertEquals("Rodadas", abas.getTabAt(1).getText());
        assertEquals("Artilheiros", abas.getTabAt(2).getText());
        assertTrue(ShadowToast.showedToast(a.getString(R.string.seus_dados_atualizados)));
        DrawerLayout gaveta = a.findViewById(R.id.drawer_layout);
        assertFalse(gaveta.isDrawerOpen(GravityCompat.START));

        // On the second launch the drawer must open at the start edge, and on the third it must be
        // closed again.
        gaveta = abrir(clubes).findViewById(R.id.drawer_layout);
        assertTrue(gaveta.isDrawerOpen(GravityCompat.START));
        gaveta = abrir(clubes).findViewById(R.id.drawer_layout);
        assertFalse(gaveta.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void tabelaMostraClubesNaOrdemDoServidorComCoresELegenda() throws Exception {
        JsonObject tudo = servidor("/api/tabela/tudo?cp=1");
        JsonArray clubes = tudo.getAsJsonArray("ClassificacaoLista");
        // JsonVagas is a JSON array carried as a string inside ConfigApp, so it is parsed a second
        // time into slots with Pos1, Pos2, Cor and Descricao.
        JsonArray vagas = JsonParser.parseString(tudo.getAsJsonObject("ConfigApp").get("JsonVagas").getAsString()).getAsJsonArray();
        MainActivity a = abrir(clubes.size());
        ListView lv = lista(ClassificadosFragment.newInstance());

        int[] colunas = {R.id.tvPG, R.id.tvJ, R.id.tvV, R.id.tvE, R.id.tvD, R.id.tvGP, R.id.tvGC, R.id.tvSG, R.id.tvPerc};
        String[] campos = {"PontosGanho", "Jogos", "Vitoria", "Empate", "Derrota", "GolsPro", "GolsContra", "SaldoGols", "Aproveitamento"};
        for (int i = 0; i < clubes.size(); i++) {
            JsonObject c = clubes.get(i).getAsJsonObject();
            // A null convertView makes the adapter build a fresh row, so rows that are not on
            // screen are checked as well.
            View linha = lv.getAdapter().getView(i, null, lv);
            // The rank is the 1-based list position, not a server field.
            assertEquals(String.valueOf(i + 1), texto(linha, R.id.tvRank));
            assertEquals(c.get("Nome").getAsString(), texto(linha, R.id.tvClube));
            // The shield check only requires that the image source returned by RoundsTest.escudo
            // contains the club's UrlEscudo.
            assertTrue(RoundsTest.escudo(linha, R.id.imgBrasao).contains(c.get("UrlEscudo").getAsString()));
            for (int k = 0; k < colunas.length; k++)
                assertEquals(c.get(campos[k]).getAsString(), texto(linha, colunas[k]));
            int variacao = c.get("Variacao").getAsInt();
            // Only the size of Variacao is shown and its sign picks the arrow: -2 shows "2" with
            // time_desceu, and 0 shows "0" with time_manteve.
            assertEquals(String.valueOf(Math.abs(variacao)), texto(linha, R.id.tvVariacao));
            assertEquals(variacao > 0 ? R.drawable.time_subiu : variacao < 0 ? R.drawable.time_desceu : R.drawable.time_manteve,
                    desenho(linha, R.id.imgVariacao));
            // Starts from the default cell colour; every slot whose Pos1..Pos2 covers the 1-based
            // position overrides it in array order, so with slots 1–2 blue and 2–3 green, position
            // 2 ends up green.
            int esperada = a.getColor(R.color.classif_texto_cell);
            for (JsonElement v : vagas) {
                JsonObject vaga = v.getAsJsonObject();
                if (i + 1 >= vaga.get("Pos1").getAsInt() && i + 1 <= vaga.get("Pos2").getAsInt())
                    esperada = Color.parseColor(vaga.get("Cor").getAsString());
            }
            assertEquals(esperada, cor(linha, R.id.tvClube));
            assertEquals(esperada, cor(linha, R.id.tvRank));
        }

        FlexboxLayout legenda = a.findViewById(R.id.layLegenda);
        a.findViewById(R.id.imgLegenda).performClick();
        assertEquals(View.VISIBLE, legenda.getVisibility());
        // The legend expects each distinct description once, in first-seen order, so two slots
        // sharing a description give one legend entry.
        List<String> descricoes = new ArrayList<>();
        for (JsonElement v : vagas) {
            String d = v.getAsJsonObject().get("Descricao").getAsString();
            if (!descricoes.contains(d)) descricoes.add(d);
        }
        assertEquals(descricoes.size(), legenda.getChildCount());
        for (int i = 0; i < descricoes.size(); i++)
            assertEquals(descricoes.get(i), ((TextView) legenda.getChildAt(i)).getText().toString());
        // findViewById returns the first club-name view; tapping it toggles the legend, first to
        // GONE and then back to VISIBLE.
        a.findViewById(R.id.tvClube).performClick();
        assertEquals(View.GONE, legenda.getVisibility());
        a.findViewById(R.id.tvClube).performClick();
        assertEquals(View.VISIBLE, legenda.getVisibility());
    }

    @Test
    public void atualizarRecarregaComProgressoEAvisoEIgnoraToqueDentroDe6s() throws Exception {
        int clubes = servidor("/api/tabela/tudo?cp=1").getAsJsonArray("ClassificacaoLista").size();
        // The server's request count for the table endpoint is taken before starting, so later
        // asserts can measure only the requests this test causes.
        int pedidos = BackendServer.received("/api/tabela/tudo").size();
        MainActivity a = iniciar();
        // A refresh tapped right after start shows no progress dialog, because it falls inside the
        // 6-second window after the last load.
        shadowOf(a).clickMenuItem(R.id.action_updateLista);
        assertNull(progresso());
        esperarLinhas(clubes);
        MenuItem atualizar = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_updateLista);
        assertTrue(atualizar.isVisible());
        assertEquals("Atualizar", atualizar.getTitle());

        // Waiting 6 s moves past that window, so the next tap must really reload.
        aguardar(6000);
        // Clears earlier toasts so the later check sees only the toast from this refresh.
        ShadowToast.reset();
        shadowOf(a).clickMenuItem(R.id.action_updateLista);
        ProgressDialog progresso = progresso();
        assertTrue(progresso.isShowing());
        assertEquals("Atualizando", shadowOf(progresso).getTitle());
        esperar(() -> !progresso.isShowing() && ShadowToast.showedToast(a.getString(R.string.dados_atualizados)));
        // That refresh must cost exactly one more request to the table endpoint.
        assertEquals(pedidos + 1, BackendServer.received("/api/tabela/tudo").size());

        // Clears the shown-dialog record so progresso() returns null unless a new dialog appears;
        // the tap right after the reload is inside the window again, so neither a dialog nor a
        // request may follow.
        ShadowDialog.reset();
        shadowOf(a).clickMenuItem(R.id.action_updateLista);
        assertNull(progresso());
        assertEquals(pedidos + 1, BackendServer.received("/api/tabela/tudo").size());
    }

    @Test
    public void girarATelaMantemUmaTabelaComSuasAbas() throws Exception {
        int clubes = servidor("/api/tabela/tudo?cp=1").getAsJsonArray("ClassificacaoLista").size();
        fecharApp();
        // The controller is kept because recreate(), which simulates a rotation, needs it.
        ActivityController<MainActivity> tela = abrirApp();
        esperarLinhas(clubes);
        MainActivity a = tela.recreate().get();
        esperarLinhas(clubes);
        // After recreation the fragment reached through newInstance() must own the very list view
        // found on screen, not a stale one.
        assertSame(lista(ClassificadosFragment.newInstance()), a.findViewById(R.id.listView));
        Fragment tabela = a.getSupportFragmentManager().findFragmentByTag(TabelaPageFragment.class.getName());
        // Joins the top-level fragments with TabelaPageFragment's child fragments, and among them
        // exactly one ClassificadosFragment may exist after the rotation.
        List<Fragment> paginas = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        paginas.addAll(tabela.getChildFragmentManager().getFragments());
        assertEquals(1, paginas.stream().filter(f -> f instanceof ClassificadosFragment).count());
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The scorers tab must still load rows in the recreated activity.
        esperar(() -> contar(ArtilheirosFragment.artilheirosFragment) > 0);
    }

    @Test
    public void artilheirosMostraJogadorEscudoEGolsNaOrdemDoServidor() throws Exception {
        JsonObject tudo = servidor("/api/tabela/tudo?cp=1");
        JsonArray artilheiros = tudo.getAsJsonArray("ArtilheiroLista");
        MainActivity a = abrir(tudo.getAsJsonArray("ClassificacaoLista").size());
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Waits until the scorers list has as many rows as the server's ArtilheiroLista before
        // comparing them in order.
        esperar(() -> contar(ArtilheirosFragment.artilheirosFragment) == artilheiros.size());

        ListView lv = lista(ArtilheirosFragment.artilheirosFragment);
        for (int i = 0; i < artilheiros.size(); i++) {
            JsonObject j = artilheiros.get(i).getAsJsonObject();
            View linha = lv.getAdapter().getView(i, null, lv);
            assertEquals(j.get("Nome").getAsString(), texto(linha, R.id.tvJogador));
            assertEquals(j.get("Gols").getAsString(), texto(linha, R.id.tvGols));
            assertTrue(RoundsTest.escudo(linha, R.id.imgBrasao).contains(j.get("UrlEscudo").getAsString()));
        }
    }

    @Test
    public void verificacaoDoHashDizJaAtualizadosQuandoOServidorRespondeVazio() {
        // Setting cp_atual before launch makes the app load championship 4, whose table the test
        // expects to have 4 rows.
        AppGlobal.getInstance().cp_atual = 4;
        abrir(4);
        // The first launch downloads the data and must show the updated toast.
        esperar(() -> ShadowToast.showedToast(app.getString(R.string.dados_atualizados)));

        fecharApp();
        ShadowToast.reset();
        // The second launch, with data already stored, must show dados_ja_atualizados and not
        // dados_atualizados.
        abrir(4);
        esperar(() -> ShadowToast.showedToast(app.getString(R.string.dados_ja_atualizados)));
        assertFalse(ShadowToast.showedToast(app.getString(R.string.dados_atualizados)));
    }

    @Test
    public void semServidorMostraDadosGuardadosEAvisoDeConexao() throws Exception {
        JsonArray clubes = servidor("/api/tabela/tudo?cp=1").getAsJsonArray("ClassificacaoLista");
        abrir(clubes.size());
        fecharApp();
        // url_base is pointed at localhost port 1 so server calls are expected to fail; commit
        // writes it at once, before the next launch reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("url_base", "http://localhost:1").commit();
        // The rows must still come from the data stored by the first launch, in the server's
        // order.
        MainActivity a = abrir(clubes.size());
        ListView lv = lista(ClassificadosFragment.newInstance());
        for (int i = 0; i < clubes.size(); i++)
            assertEquals(clubes.get(i).getAsJsonObject().get("Nome").getAsString(),
                    texto(lv.getAdapter().getView(i, null, lv), R.id.tvClube));

        // Past the 6-second window the refresh really runs; it must end with the
        // connection-problem toast, the dialog dismissed and the stored rows kept.
        aguardar(6000);
        shadowOf(a).clickMenuItem(R.id.action_updateLista);
        ProgressDialog progresso = progresso();
        esperar(() -> ShadowToast.showedToast(a.getString(R.string.problema_conexao)));
        assertFalse(progresso.isShowing());
        assertEquals(clubes.size(), contar(ClassificadosFragment.newInstance()));
    }

    @Test
    public void coresDasLinhasSeguemAsVagasOuOsNumerosDeVagas() {
        // Five clubs with only a name are enough, since only the colours are checked.
        List<Classificados> clubes = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Classificados c = new Classificados();
            c.Nome = "Clube " + i;
            clubes.add(c);
        }
        int padrao = app.getColor(R.color.classif_texto_cell);

        // Two overlapping slots, blue for positions 1–2 and green for 2–3: position 1 is blue, 2
        // is green because the later slot wins, 3 is green, and 4 falls back to the default.
        TabelaPageFragment.setConfigApp(new Gson().fromJson("{\"JsonVagas\":\"[{'Pos1':1,'Pos2':2,'Cor':'#0000FF'},"
                + "{'Pos1':2,'Pos2':3,'Cor':'#00FF00'}]\"}", ConfigDto.class));
        ClassificadosAdapter adapter = new ClassificadosAdapter(app, clubes);
        View linha = adapter.getView(0, null, null);
        assertEquals(Color.BLUE, cor(linha, R.id.tvClube));
        assertEquals(Color.GREEN, cor(adapter.getView(1, null, null), R.id.tvClube));
        assertEquals(Color.GREEN, cor(adapter.getView(2, null, null), R.id.tvRank));
        // Passing row 0 as convertView checks that a recycled row drops its blue colour and gets
        // the default.
        assertEquals(padrao, cor(adapter.getView(3, linha, null), R.id.tvClube));

        // With no config the adapter uses Constantes.VAGAS_SUBIR and VAGAS_CAIR; with 5 clubs, 1
        // up and 2 down, position 1 is classified, 2–3 default and 4–5 not classified.
        TabelaPageFragment.setConfigApp(null);
        Constantes.VAGAS_SUBIR = 1;
        Constantes.VAGAS_CAIR = 2;
        adapter = new ClassificadosAdapter(app, clubes);
        int[] esperadas = {app.getColor(R.color.time_classificado), padrao, padrao,
                app.getColor(R.color.time_nao_classificado), app.getColor(R.color.time_nao_classificado)};
        for (int i = 0; i < 5; i++)
            assertEquals(esperadas[i], cor(adapter.getView(i, null, null), R.id.tvClube));
    }
}
