/*
 * Robolectric tests drive the app from launch to the Rodadas tab and check its list rows, round
 * arrows, round-picker grid and favourite-team dialog, and how the live game's row changes when
 * scores arrive by push message, by the backend polling task or by the score document. Each test
 * first runs abrirRodadas (or abrirApp plus carregado), which sets the activity field. Static
 * helpers then turn list rows into plain strings, and TodayTest reuses them too. Clicks and pushes
 * idle the main looper before the next read. The live game is found by AO_VIVO in the round list
 * shared through TabelaPageFragment.
 */
package ralsalin.generico;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;
import ralsalin.generico.activity.EventoViewPage;
import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.adapter.CustomBrasaoAdapter;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.fcm.MyFirebaseMessagingService;
import ralsalin.generico.fragment.RodadasFragment;
import ralsalin.generico.fragment.TabelaPageFragment;
import ralsalin.generico.model.Rodadas;
import ralsalin.generico.util.Arquivo;
import ralsalin.genericolib.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3-5: the Rodadas tab, the favourite team and the live scores, from the app's start. */
public class RoundsTest extends AppTest {

    /**
     * UrlConfronto of the game the backend keeps live: aoVivo finds it by this value, and a tap on
     * its row must put it in the "url" extra.
     */
    static final String AO_VIVO = "1-3-uniao-ribeirinha-x-atletico-serrano";
    /**
     * Pattern of the live game's row. The prefix is the first half with a minute, IT (which
     * tempoAceitoDoPlacar reaches with minute 998 of period 1), or the second half with a minute.
     * The two %s take the home and away scores, either "\\d+" or literal numbers.
     */
    static final String LINHA_AO_VIVO = "(1T - \\d+|IT|2T - \\d+) Estádio do Rio União Ribeirinha %s %s Atlético Serrano";

    /**
     * Set by abrirRodadas, or by recreate in the rotation test; menu clicks and started intents
     * are read through it.
     */
    private MainActivity activity;

    @Test
    public void rodadaDeHojeSetasEGrade() {
        abrirRodadas();
        // The screen opens on round 3, the round that holds the live game.
        assertEquals("Rodada 3", texto(botao(R.id.btnRodada)).trim());
        List<String> linhas = linhas();
        // Row 0 is a date header (weekday and dd/MM). Game rows show time, stadium, home team,
        // scores and away team. A game with no score shows no numbers, as the last row does.
        assertTrue(linhas.get(0).matches("\\w{3} \\d\\d/\\d\\d"));
        assertTrue(linhas.get(1).matches("\\w{3} \\d\\d/\\d\\d \\d\\d:\\d\\d Arena Litoral Litoral FC 3 0 Esporte Vale Verde"));
        assertTrue(linhaAoVivo(), linhaAoVivo().matches(String.format(LINHA_AO_VIVO, "\\d+", "\\d+")));
        assertTrue(linhas.get(linhas.size() - 1).matches("\\w{3} \\d\\d/\\d\\d \\d\\d:\\d\\d Estádio do Planalto Sport Planalto Real Cerrado"));

        // Three presses from round 3 would reach 6, but the arrow stops at 5. Five back presses
        // from 5 stop at 1, which four presses already reach.
        for (int i = 0; i < 3; i++) clicar(R.id.btnRodadaProx);
        assertEquals("Rodada 5", texto(botao(R.id.btnRodada)).trim());
        assertTrue(linhas().get(2).endsWith("Real Cerrado Atlético Serrano"));
        for (int i = 0; i < 5; i++) clicar(R.id.btnRodadaAnt);
        assertEquals("Rodada 1", texto(botao(R.id.btnRodada)).trim());
        assertTrue(linhas().get(1).endsWith("Atlético Serrano 2 1 Esporte Vale Verde"));

        clicar(R.id.btnRodada);
        AlertDialog grade = ShadowAlertDialog.getLatestAlertDialog();
        GridView rodadas = grade.findViewById(R.id.grid_view);
        // The grid's items, as strings, are the rounds 1 to 5.
        assertEquals("[1, 2, 3, 4, 5]", textos(rodadas.getAdapter()).toString());
        // Position 1 is the second cell, so round 2 is picked, and picking closes the dialog.
        rodadas.performItemClick(null, 1, 1);
        assertFalse(grade.isShowing());
        assertEquals("Rodada 2", texto(botao(R.id.btnRodada)).trim());
        assertTrue(linhas().get(1).endsWith("Esporte Vale Verde 1 1 Sport Planalto"));
    }

    @Test
    public void timeFavorito() {
        abrirRodadas();
        clicar(R.id.btnMeuTime);
        GridView grade = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.grid_view);
        // A fresh cell for item 0 shows a crest loaded from the server's crest path.
        View celula = grade.getAdapter().getView(0, null, grade);
        assertTrue(escudo(celula, R.id.imgBrasao).contains("/img/escudos/"));
        ((CustomBrasaoAdapter) grade.getAdapter()).getItem(1).UrlEscudo = ""; // a team without a crest
        // The same cell view is rebound to the crestless item, so the previous crest and content
        // description must not stay behind.
        grade.getAdapter().getView(1, celula, grade);
        assertFalse(escudo(celula, R.id.imgBrasao).contains("/img/escudos/"));
        assertNull(celula.findViewById(R.id.imgBrasao).getContentDescription());
        // Choosing a team shows the filter message and replaces the round title with RODADAS. The
        // next arrow is hidden, which texto reads as empty.
        escolherTime("Litoral FC");
        assertEquals(app.getString(R.string.show_msg_time_filtro), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("RODADAS", texto(botao(R.id.btnRodada)).trim());
        assertEquals(View.INVISIBLE, botao(R.id.btnRodadaProx).getVisibility());
        assertEquals(5, jogosCom("Litoral FC"));
        // The date headers are subtracted from the row count, so all five game rows hold the
        // chosen team.
        assertEquals(5, linhas().size() - contar(linhas(), "\\w{3} \\d\\d/\\d\\d"));

        // The button toggles: the second press returns to today's round 3, and the third returns
        // to the team's games.
        clicar(R.id.btnMeuTime);
        assertEquals("Rodada 3", texto(botao(R.id.btnRodada)).trim());
        clicar(R.id.btnMeuTime);
        assertEquals(5, jogosCom("Litoral FC"));

        // The menu opens the same chooser, and a new pick replaces the favourite, leaving one
        // Litoral FC row: the match between the two teams.
        shadowOf(activity).clickMenuItem(R.id.action_meu_time_favorito);
        escolherTime("Real Cerrado");
        assertEquals(5, jogosCom("Real Cerrado"));
        assertEquals(1, jogosCom("Litoral FC"));

        shadowOf(activity).clickMenuItem(R.id.action_meu_time_favorito);
        // Removing the favourite returns to round 3 and stores an empty name, so the button opens
        // the chooser titled time_favorito again.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnRemoveFavorito).performClick();
        assertEquals("Rodada 3", texto(botao(R.id.btnRodada)).trim());
        assertEquals("", AppGlobal.getInstance().getTimeFavorito());
        clicar(R.id.btnMeuTime);
        assertEquals(app.getString(R.string.time_favorito), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void placarPorPush() {
        System.clearProperty("firestore.url");
        abrirRodadas();
        Rodadas jogo = aoVivo();
        int m = jogo.PlacarMandante, v = jogo.PlacarVisitante;
        // First message: home score plus one at minute 50 of period 2. The row shows "2T - 50" and
        // the new score, but no goal toast yet; the goal toast is expected on the second message.
        push("PlacarGcm", placar(m + 1, v, 50, 2));
        esperar(() -> linhaAoVivo().matches(String.format(LINHA_AO_VIVO, m + 1, v)));
        assertTrue(linhaAoVivo().startsWith("2T - 50 "));
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Gooooool"));
        push("PlacarGcm", placar(m + 2, v, 51, 2));
        esperar(() -> "Gooooool do União Ribeirinha !!!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(linhaAoVivo().matches(String.format(LINHA_AO_VIVO, m + 2, v)));
    }

    @Test
    public void placarPeloServidorAposGirarATela() {
        System.clearProperty("firestore.url");
        ActivityController<MainActivity> tela = abrirApp();
        carregado();
        // recreate rebuilds the activity as a rotation does, and the polling must then update the
        // new activity's list.
        activity = tela.recreate().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Turns the app's score-polling task on with a 20000 ms interval. passar(21) moves the
        // looper 21 s, past one interval.
        push("TaskPlacarJogo", "{\"Ativo\":true,\"TempoLeitura\":20000}");
        Rodadas jogo = aoVivo();
        int m = jogo.PlacarMandante, v = jogo.PlacarVisitante;
        // With the copy zeroed, only a read from the server can bring back m and v.
        desatualizar(jogo);
        passar(21);
        esperar(() -> linhaAoVivo().matches(String.format(LINHA_AO_VIVO, m, v)));
        // Turns the task off again, so it does not keep running after the test.
        push("TaskPlacarJogo", "{\"Ativo\":false,\"TempoLeitura\":20000}");
    }

    @Test
    public void placarPeloServidor() {
        System.clearProperty("firestore.url");
        abrirRodadas();
        push("TaskPlacarJogo", "{\"Ativo\":true,\"TempoLeitura\":20000}");
        Rodadas jogo = aoVivo();
        int m = jogo.PlacarMandante, v = jogo.PlacarVisitante;
        desatualizar(jogo);
        // A game with Tempo and P at 0 shows "--:--" and dashes instead of scores.
        assertTrue(linhaAoVivo().endsWith("--:-- Estádio do Rio União Ribeirinha - - Atlético Serrano"));
        passar(21);
        esperar(() -> linhaAoVivo().matches(String.format(LINHA_AO_VIVO, m, v)));
        // Shows that the restored score came from the backend's TempoRodadas endpoint.
        assertFalse(BackendServer.received("/api/temporeal/TempoRodadas").isEmpty());
        // Resets again; on the next read the home score rises from 0, and that rise brings the
        // goal toast.
        desatualizar(jogo);
        passar(21);
        esperar(() -> "Gooooool do União Ribeirinha !!!".equals(ShadowToast.getTextOfLatestToast()));
        push("TaskPlacarJogo", "{\"Ativo\":false,\"TempoLeitura\":20000}");
    }

    @Test
    public void placarPeloFirestore() {
        abrirRodadas();
        passar(13);
        Rodadas jogo = aoVivo();
        int m = jogo.PlacarMandante, v = jogo.PlacarVisitante;
        desatualizar(jogo);
        // the document changes when the game's minute does
        long fim = System.currentTimeMillis() + 75000;
        // passar(0) runs only what is due, then sleeps 50 ms. The loop therefore polls for up to
        // 75 s of real time, longer than one game minute.
        while (!linhaAoVivo().matches(String.format(LINHA_AO_VIVO, m, v)) && System.currentTimeMillis() < fim)
            passar(0);
        // Only the row's shape is checked, with any scores.
        assertTrue(linhaAoVivo().matches(String.format(LINHA_AO_VIVO, "\\d+", "\\d+")));
        assertEquals("Gooooool do Atlético Serrano !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toqueNasLinhasSobCabecalhos() {
        abrirRodadas();
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        ListView lista = lista();
        // Row 0 is a date header and starts nothing.
        lista.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        lista.performItemClick(null, posAoVivo(), 0);
        Intent jogo = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventoViewPage.class.getName(), jogo.getComponent().getClassName());
        assertEquals(AO_VIVO, jogo.getStringExtra("url"));
        lista.performItemClick(null, lista.getCount() - 1, 0);
        // The last row is the last game of round 3, and it sends its own UrlConfronto.
        assertEquals("1-3-sport-planalto-x-real-cerrado", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void rodadaEscolhidaPelaData() {
        abrirRodadas();
        // Games of round 1 (a week ago), round 2 (today) and round 3 (tomorrow) open on round 2.
        // With round 2 moved three days ahead, the screen opens on round 3, tomorrow's. When all
        // games are past (14 and 7 days ago), it opens on the latest, round 4.
        assertEquals("Rodada 2", escolher(jogo(1, -7), jogo(2, 0), jogo(3, 1)));
        assertEquals("Rodada 3", escolher(jogo(1, -7), jogo(2, 3), jogo(3, 1)));
        assertEquals("Rodada 4", escolher(jogo(1, -14), jogo(4, -7)));
        // With TIPO_PROX_RODADA set to "0", the second case opens on round 2 instead of round 3.
        Arquivo.gravarPreference(app, "TIPO_PROX_RODADA", "0");
        assertEquals("Rodada 2", escolher(jogo(1, -7), jogo(2, 3), jogo(3, 1)));
    }

    @Test
    public void tempoAceitoDoPlacar() {
        System.clearProperty("firestore.url");
        abrirRodadas();
        int m = aoVivo().PlacarMandante, v = aoVivo().PlacarVisitante;
        // Minute 998 of period 1 shows the IT label.
        push("PlacarGcm", placar(m, v, 998, 1));
        assertTrue(linhaAoVivo().startsWith("IT "));
        // Neither minute 500 of period 2 nor minute -1 of period 0 changes the row, which stays on
        // IT.
        push("PlacarGcm", placar(m, v, 500, 2));
        push("PlacarGcm", placar(m, v, -1, 0));
        assertTrue(linhaAoVivo().startsWith("IT "));
        // Minute 999 of period 2 turns the row into a date, then FT.
        push("PlacarGcm", placar(m, v, 999, 2));
        assertTrue(linhaAoVivo().matches("\\w{3} \\d\\d/\\d\\d FT .*"));
        // After FT, a normal minute of period 2 is shown again.
        push("PlacarGcm", placar(m, v, 7, 2));
        assertTrue(linhaAoVivo().startsWith("2T - 7 "));
    }

    /** The round the screen opens on when the championship's games are these. */
    private String escolher(Rodadas... jogos) {
        // Replaces the shared round list that the fragment draws from.
        TabelaPageFragment.setRodadasList(new ArrayList<>(Arrays.asList(jogos)));
        // Flips cp_atual between 1 and 2 on each call, so the championship differs from the one
        // the screen last drew.
        AppGlobal.getInstance().cp_atual = AppGlobal.getInstance().cp_atual == 1 ? 2 : 1;
        // newInstance is used here and in botao to reach the fragment on screen.
        RodadasFragment.newInstance().atualizarTelaExterna();
        return texto(botao(R.id.btnRodada)).trim();
    }

    /**
     * Builds a game of the given round, dated that many days from today at 16:00. UrlConfronto is
     * "round/days", so jogo(2, 3) gets "2/3" and each game in one call of escolher is distinct.
     */
    private static Rodadas jogo(int rodada, int dias) {
        Calendar data = Calendar.getInstance();
        data.add(Calendar.DAY_OF_MONTH, dias);
        Rodadas jogo = new Rodadas();
        jogo.Rodada = rodada;
        jogo.DataOriginal = new SimpleDateFormat("dd-MM-yyyy").format(data.getTime());
        jogo.Hora = "16:00";
        jogo.UrlConfronto = rodada + "/" + dias;
        jogo.NomeMandante = "Mandante " + rodada;
        jogo.NomeVisitante = "Visitante " + rodada;
        return jogo;
    }

    /**
     * Launches the app, waits for the data, selects tab 1 (Rodadas) and idles the looper so the
     * fragment draws its list.
     */
    private void abrirRodadas() {
        activity = iniciarApp();
        carregado();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the start-up download to reach the screens. */
    static void carregado() {
        // The toast alone is not enough; the list must also have rows.
        esperar(() -> "Dados atualizados".equals(ShadowToast.getTextOfLatestToast()) && linhas().size() > 0);
    }

    static ListView lista() {
        View tela = RodadasFragment.newInstance().getView();
        // Null before the fragment has a view; linhas then returns an empty list.
        return tela == null ? null : tela.findViewById(R.id.listView);
    }

    /** Each row of the rounds list as the texts it shows, in screen order. */
    static List<String> linhas() {
        return linhas(lista());
    }

    /** Each row of a list as the texts it shows, in screen order. */
    static List<String> linhas(ListView lista) {
        List<String> linhas = new ArrayList<>();
        // Each row is built fresh by the adapter, so it reflects the current data even before the
        // screen redraws. The result is empty when there is no list or adapter.
        for (int i = 0; lista != null && lista.getAdapter() != null && i < lista.getAdapter().getCount(); i++)
            linhas.add(texto(lista.getAdapter().getView(i, null, lista)).trim());
        return linhas;
    }

    /** The live game's row: under its own date header, or under yesterday's game's when it kicked off before midnight. */
    static int posAoVivo() {
        List<String> linhas = linhas();
        // The row is matched by both team names, not by position, so it is found under either
        // header. The result is -1 when the row is absent.
        for (int i = 0; i < linhas.size(); i++)
            if (linhas.get(i).contains("União Ribeirinha") && linhas.get(i).contains("Atlético Serrano")) return i;
        return -1;
    }

    static String linhaAoVivo() {
        int i = posAoVivo();
        // Empty when the live row is absent, so a match fails instead of throwing.
        return i < 0 ? "" : linhas().get(i);
    }

    /**
     * Flattens a view depth first into its visible texts, each followed by a space. Hidden views
     * and empty texts add nothing, so "16:00", a hidden score and "Real Cerrado" give "16:00 Real
     * Cerrado ", which is why callers trim.
     */
    static String texto(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) {
            CharSequence texto = ((TextView) view).getText();
            return texto.length() == 0 ? "" : texto + " ";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            s.append(texto(((ViewGroup) view).getChildAt(i)));
        return s.toString();
    }

    /** The image a crest view was last given, as its Fresco controller names it. */
    static String escudo(View linha, int id) {
        // String.valueOf gives "null" when no controller is set.
        return String.valueOf(((SimpleDraweeView) linha.findViewById(id)).getController());
    }

    static List<String> textos(Adapter adapter) {
        List<String> l = new ArrayList<>();
        // Each item's string form, for example "1" to "5" for the round grid.
        for (int i = 0; i < adapter.getCount(); i++) l.add(String.valueOf(adapter.getItem(i)));
        return l;
    }

    private static int contar(List<String> linhas, String padrao) {
        int n = 0;
        // Each pattern must match the whole row.
        for (String l : linhas) if (l.matches(padrao)) n++;
        return n;
    }

    private int jogosCom(String time) {
        // The \b boundaries make the team name match as whole words anywhere in the row.
        return contar(linhas(), ".*\\b" + time + "\\b.*");
    }

    private View botao(int id) {
        return RodadasFragment.newInstance().getView().findViewById(id);
    }

    private void clicar(int id) {
        RodadasFragment.newInstance().getView().findViewById(id).performClick();
        // Idles so that work posted by the click runs before the next read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void escolherTime(String time) {
        GridView grade = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.grid_view);
        CustomBrasaoAdapter escudos = (CustomBrasaoAdapter) grade.getAdapter();
        int i = 0;
        while (!escudos.getItem(i).Time.equals(time)) i++;
        grade.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Rodadas aoVivo() {
        // Returns the app's own object, so changes made through it change what the screen draws. A
        // missing game fails with the URL as its message.
        for (Rodadas r : TabelaPageFragment.getRodadasList()) if (AO_VIVO.equals(r.UrlConfronto)) return r;
        throw new AssertionError(AO_VIVO);
    }

    /** The app's copy of the game goes back to its kick-off, and the round is drawn again. */
    private void desatualizar(Rodadas jogo) {
        jogo.PlacarMandante = 0;
        jogo.PlacarVisitante = 0;
        jogo.Tempo = 0;
        jogo.P = 0;
        // Needs a later round: at round 5 the next arrow stays put, and the back press would leave
        // round 4 on screen.
        clicar(R.id.btnRodadaProx);
        clicar(R.id.btnRodadaAnt);
    }

    static void passar(int segundos) {
        // Moves the looper's clock by the given seconds, then sleeps 50 ms of real time so
        // background threads can post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static String placar(int p1, int p2, int tempo, int periodo) {
        // A one-element JSON array whose values are all strings; placar(2, 1, 50, 2) carries
        // scores 2 and 1 at minute 50 of period 2.
        return "[{\"Url\":\"" + AO_VIVO + "\",\"Placar1\":\"" + p1 + "\",\"Placar2\":\"" + p2
                + "\",\"Tempo\":\"" + tempo + "\",\"Periodo\":\"" + periodo + "\"}]";
    }

    /** Delivers a data message to the app's messaging service, as FCM does. */
    static void push(String chave, String valor) {
        Bundle dados = new Bundle();
        dados.putString(chave, valor);
        // A new service is built and created for each message, then the looper is idled so the
        // screen shows the result.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(dados));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
