/*
 * Robolectric tests of the day's games screen against the backend: picking a date, hiding the
 * odds, sorting by time, stepping between days, missing crests and championship names, and opening
 * a championship from its header. Other tests check how kick-off dates convert between time zones
 * and that the score document is read again after the app returns to the foreground. Rows are read
 * with RoundsTest's helpers. Expected values are fetched straight from the server's
 * /api/tabela/hoje and converted with AppGlobal.converterDataRodadas, the app's own method. Tests
 * that change the default time zone or the static formatter restore them in finally.
 */
package ralsalin.generico;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import backend.BackendServer;

import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.fragment.HojeFragment;
import ralsalin.generico.fragment.TabelaPageFragment;
import ralsalin.generico.model.Rodadas;
import ralsalin.genericolib.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the day's games across championships (the Jogos tab of the other flavours). */
public class TodayTest extends AppTest {

    /**
     * The day screen's view, set in jogosDoDia before escolherDia and linhas use it.
     */
    private View hoje;

    @Test
    public void jogosDoDia() throws IOException {
        // Favourite championships 1 and 5, the same ones horarios keeps.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefCampeonato", "1;5").commit();
        MainActivity activity = iniciarApp();
        RoundsTest.carregado();
        RoundsTest.passar(7);
        esperar(() -> !TabelaPageFragment.getConfigParam().isEmpty());
        HojeFragment fragment = HojeFragment.newInstance();
        // Counts earlier requests, so the two made on opening are found from index pedidos on.
        int pedidos = BackendServer.received("/api/tabela/hoje").size();
        // The first open fetches the day twice (onCreateView and onStart). Holding AppGlobal's lock
        // keeps each reply's conversion waiting until both replies are in, as on a slow device.
        synchronized (AppGlobal.getInstance()) {
            activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment).commitNow();
            hoje = fragment.getView();
            // The extra second keeps the lock held past both requests, not only until the second
            // request is sent.
            long fim = System.currentTimeMillis() + 1000;
            esperar(() -> BackendServer.received("/api/tabela/hoje").size() == pedidos + 2 && System.currentTimeMillis() > fim);
        }
        // The screen must equal one conversion of the day named in the first new request.
        Map<String, String> horarios = horarios(BackendServer.received("/api/tabela/hoje").get(pedidos).get("data"));
        esperar(() -> horarios.equals(horariosNaTela()));

        // Seven days ahead there is one championship header and games showing three odds.
        escolherDia(7);
        esperar(() -> linhas().size() == 3);
        assertEquals("Brasileirão Série A", linhas().get(0));
        assertTrue(linhas().get(1), linhas().get(1).endsWith("Esporte Vale Verde Real Cerrado 2.60 3.00 2.75"));

        // This button hides the odds columns.
        hoje.findViewById(R.id.btnExibe1x2).performClick();
        assertTrue(linhas().get(1), linhas().get(1).endsWith("Esporte Vale Verde Real Cerrado"));

        ((Switch) hoje.findViewById(R.id.btnPorHora)).setChecked(true);
        assertEquals(app.getString(R.string.por_horario), linhas().get(0));
        assertTrue(linhas().get(1), linhas().get(1).startsWith("Brasileirão Série A "));
        ((Switch) hoje.findViewById(R.id.btnPorHora)).setChecked(false);

        // One day later holds a single game under its header.
        hoje.findViewById(R.id.btnJogoProx).performClick();
        esperar(() -> linhas().size() == 2);
        assertTrue(linhas().get(1), linhas().get(1).endsWith("Litoral FC União Ribeirinha"));
        hoje.findViewById(R.id.btnJogoAnt).performClick();
        esperar(() -> linhas().size() == 3);
        escolherDia(-1);
        esperar(() -> linhas().size() >= 4); // the live game kicked off yesterday when the server started after midnight
        assertEquals("Copa do Brasil", linhas().get(0));
        assertTrue(linhas().get(1), linhas().get(1).endsWith("Atlético Serrano 1 0 Esporte Vale Verde"));
        assertEquals("Brasileirão Série A", linhas().get(2));
        ListView lista = hoje.findViewById(R.id.listView);
        // Row 1 is built fresh and shows a server crest.
        View linha = lista.getAdapter().getView(1, null, lista);
        assertTrue(RoundsTest.escudo(linha, R.id.imgBrasao1).contains("/img/escudos/"));
        // Item 3 gets a null home crest and an empty away crest, and the same row view is rebound
        // to it; neither crest may keep the server path.
        Rodadas semEscudos = (Rodadas) lista.getAdapter().getItem(3); // a game whose crests are missing
        semEscudos.UrlEscudoMandante = null;
        semEscudos.UrlEscudoVisitante = "";
        lista.getAdapter().getView(3, linha, lista);
        assertFalse(RoundsTest.escudo(linha, R.id.imgBrasao1).contains("/img/escudos/"));
        assertFalse(RoundsTest.escudo(linha, R.id.imgBrasao2).contains("/img/escudos/"));

        // Tapping the header makes championship 5 current, and its rounds are reloaded: two games,
        // each of championship 5, shown in four rows on the Rodadas list.
        lista.getAdapter().getView(0, null, lista).findViewById(R.id.tvGrupoView).performClick();
        assertEquals("Copa do Brasil", activity.getSupportActionBar().getTitle());
        assertEquals(5, AppGlobal.getInstance().cp_atual);
        esperar(() -> TabelaPageFragment.getRodadasList().size() == 2);
        for (Rodadas r : TabelaPageFragment.getRodadasList()) assertEquals(5, r.CampeonatoId);
        esperar(() -> RoundsTest.linhas().size() == 4);
        assertTrue(RoundsTest.linhas().get(3).endsWith("União Ribeirinha Colonial EC"));
    }

    @Test
    public void jogoSemNomeDeCampeonato() throws IOException {
        MainActivity activity = iniciarApp();
        RoundsTest.carregado();
        // The day's list, cached, holds a game whose championship came without a name.
        List<Rodadas> jogos = jogos(7);
        // The list is cached before the fragment opens. The game with the null name must not stop
        // the rows from being built.
        jogos.get(1).NomeCampeonato = null;
        AppGlobal.getInstance().setHojeRodada(jogos);
        HojeFragment fragment = HojeFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment).commitNow();
        List<String> linhas = RoundsTest.linhas(fragment.getView().findViewById(R.id.listView));
        assertEquals(2, linhas.size());
        assertEquals("Brasileirão Série A", linhas.get(0));
        assertTrue(linhas.get(1), linhas.get(1).contains("Esporte Vale Verde Real Cerrado"));
    }

    @Test
    public void placarAoVivoDepoisDeVoltarAoApp() {
        TimeZone fuso = TimeZone.getDefault();
        try {
            // A phone in the server's zone, where its kick-off times are local; the app's static
            // formatter was made in the zone of the test that loaded it.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:00"));
            ReflectionHelpers.setStaticField(TabelaPageFragment.class, "formatDATA", new SimpleDateFormat("dd-MM-yyyy HH:mm"));
            // Série B's live game: its score document is read by this screen alone.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefCampeonato", "2").commit();
            ActivityController<MainActivity> tela = abrirApp();
            RoundsTest.carregado();
            tela.get().getSupportFragmentManager().beginTransaction().add(R.id.frame_container, HojeFragment.newInstance()).commitNow();
            // Path where the backend records reads of Série B's score document.
            String placar = "/firestore/Campeonatos/Brasileirão Série B/TempoReal/Placar";
            esperar(() -> !BackendServer.received(placar).isEmpty());
            tela.pause().stop();
            // After 2 s in the background the read count is taken; a later rise shows that
            // resuming starts the reads again.
            aguardar(2000);
            int lidos = BackendServer.received(placar).size();
            tela.restart().resume();
            esperar(() -> BackendServer.received(placar).size() > lidos);
        } finally {
            TimeZone.setDefault(fuso);
            // Rebuilt again in the restored zone, so later tests get a formatter in their own
            // zone.
            ReflectionHelpers.setStaticField(TabelaPageFragment.class, "formatDATA", new SimpleDateFormat("dd-MM-yyyy HH:mm"));
        }
    }

    @Test
    public void converterDataRodadas() {
        List<Rodadas> jogos = new ArrayList<>();
        // Three games dated 31-12-2026: two at 22:30 and one without a time.
        for (String hora : new String[]{"22:30", "22:30", ""}) {
            Rodadas jogo = new Rodadas();
            jogo.DataOriginal = "31-12-2026";
            jogo.Hora = hora;
            jogo.Data = "Qui 31/12/2026";
            jogos.add(jogo);
        }
        TimeZone fuso = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:00"));
            // In GMT-03:00 the date and time stay as given, and Data is rewritten with the weekday
            // in the default locale.
            AppGlobal.getInstance().converterDataRodadas(jogos.subList(0, 1));
            assertEquals("31-12-2026 22:30 Thu 31/12/2026", data(jogos.get(0)));
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // In UTC, 22:30 becomes 01:30 the next day, crossing into 01-01-2027. The game without
            // a time keeps its fields.
            AppGlobal.getInstance().converterDataRodadas(jogos.subList(1, 3));
            assertEquals("01-01-2027 01:30 Fri 01/01/2027", data(jogos.get(1)));
            assertEquals("31-12-2026  Qui 31/12/2026", data(jogos.get(2)));
            // With the zone preference on and set to "-2", the 22:30 game shows 20:30 on the same
            // date.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefUsarTimeZone", true).putString("prefTimeZone", "-2").commit();
            AppGlobal.getInstance().converterDataRodadas(jogos.subList(0, 1));
            assertEquals("31-12-2026 20:30 Thu 31/12/2026", data(jogos.get(0)));
        } finally {
            TimeZone.setDefault(fuso);
        }
    }

    private static String data(Rodadas jogo) {
        // Joins three fields with spaces, so an empty Hora leaves two spaces.
        return jogo.DataOriginal + " " + jogo.Hora + " " + jogo.Data;
    }

    /** Picks, in the date picker, the day that is that many days from the server's today. */
    private void escolherDia(int dias) {
        // The day is taken in GMT-03:00; the button label is then checked with the same year,
        // month and day in the device's zone.
        Calendar dia = Calendar.getInstance(TimeZone.getTimeZone("GMT-03:00"));
        dia.add(Calendar.DAY_OF_MONTH, dias);
        hoje.findViewById(R.id.btnJogo).performClick();
        DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
        calendario.updateDate(dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DAY_OF_MONTH));
        calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar local = Calendar.getInstance();
        local.set(dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DAY_OF_MONTH));
        assertEquals(new SimpleDateFormat("EEE dd/MM").format(local.getTime()), ((TextView) hoje.findViewById(R.id.btnJogo)).getText().toString());
    }

    /** The server's games of the day that many days from its today. */
    private static List<Rodadas> jogos(int dias) throws IOException {
        SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");
        formato.setTimeZone(TimeZone.getTimeZone("GMT-03:00"));
        // Adds 86400000 ms per day to now and formats in GMT-03:00, so near midnight the date
        // follows that zone, not the device's.
        return jogos(formato.format(new Date(System.currentTimeMillis() + dias * 86400000L)));
    }

    /** The server's games of that day (dd-MM-yyyy). */
    private static List<Rodadas> jogos(String data) throws IOException {
        // Reads straight from SERVIDOR with Gson, into a list that the caller can change.
        try (Reader resposta = new InputStreamReader(new URL(SERVIDOR + "/api/tabela/hoje?data=" + data).openStream(), StandardCharsets.UTF_8)) {
            return new ArrayList<>(Arrays.asList(new Gson().fromJson(resposta, Rodadas[].class)));
        }
    }

    /** The server's kick-off times of that day in the favourite championships (1 and 5), converted once to the device's time zone, by game. */
    private static Map<String, String> horarios(String data) throws IOException {
        List<Rodadas> jogos = jogos(data);
        AppGlobal.getInstance().converterDataRodadas(jogos);
        Map<String, String> horarios = new HashMap<>();
        for (Rodadas jogo : jogos)
            if (jogo.CampeonatoId == 1 || jogo.CampeonatoId == 5) horarios.put(jogo.UrlConfronto, data(jogo));
        return horarios;
    }

    private Map<String, String> horariosNaTela() {
        ListView lista = hoje.findViewById(R.id.listView);
        Map<String, String> horarios = new HashMap<>();
        for (int i = 0; lista.getAdapter() != null && i < lista.getAdapter().getCount(); i++) {
            Object item = lista.getAdapter().getItem(i);
            // Header items fail the instanceof check and are skipped. Keying by UrlConfronto makes
            // row order irrelevant.
            if (item instanceof Rodadas) horarios.put(((Rodadas) item).UrlConfronto, data((Rodadas) item));
        }
        return horarios;
    }

    private List<String> linhas() {
        // Idles first, so adapter updates posted by clicks or replies are seen.
        shadowOf(Looper.getMainLooper()).idle();
        return RoundsTest.linhas(hoje.findViewById(R.id.listView));
    }
}
