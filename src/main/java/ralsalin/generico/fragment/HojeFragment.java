/*
 * Shows the football matches for one day in a list, either grouped by championship or as one list
 * sorted by hour, for a date the user moves with previous/next buttons or a date picker. Rounds
 * come from the cache in AppGlobal or from an HTTP fetch whose JSON reply Gson parses into
 * rodadasList; the list is then cut to the favourite championships and drawn through a
 * SecaoAdapter that holds one HojeAdapter per section. Live scores reach the same Rodadas objects
 * in place from two sources, Firestore snapshot listeners and push payloads passed to
 * atualizarTelaMomentoJogosPush, and each source then redraws without rebuilding sections. onStart
 * refetches the shown date, and onStop removes the Firestore listeners and resets the shared flag
 * so the next fetch can register them again. One shared instance is kept in hojeFragment and
 * cleared in onDestroy.
 */
package ralsalin.generico.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ralsalin.generico.activity.EventoViewPage;
import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.adapter.HojeAdapter;
import ralsalin.generico.adapter.SecaoAdapter;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.controler.HttpControleClient;
import ralsalin.generico.model.Campeonato;
import ralsalin.generico.model.EnumTela;
import ralsalin.generico.model.PlacarGcm;
import ralsalin.generico.model.Rodadas;
import ralsalin.generico.util.Arquivo;
import ralsalin.genericolib.R;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class HojeFragment extends Fragment {

    private final static String TAG = "Hoje";
    /**
     * Shared instance handed out by newInstance; onDestroy sets it back to null, so the next
     * newInstance call builds a new fragment.
     */
    public static HojeFragment hojeFragment;
    private View rootView;
    /**
     * Set to true when the user changes the date. onSuccess reads it to decide whether to log the
     * odds event, and onFinish and inicializaVariaveis reset it.
     */
    private boolean clickBotaoData;
    private ListView listView;
    private SecaoAdapter secaoAdapter;
    /**
     * One HojeAdapter for each section currently added to secaoAdapter; it is always cleared
     * together with secaoAdapter.
     */
    private List<HojeAdapter> gruposAdapter;
    private Button btnJogo;
    private Calendar myCalendar;
    /**
     * Header view last returned by getHeaderView; atualizarTela hides it in by-hour mode and shows
     * it again in grouped mode.
     */
    private View viewSecaoAdapter;
    private Switch btnPorHora;
    /**
     * Mirrors the btnPorHora switch: true shows every round in one unsectioned list sorted by
     * Hora.
     */
    private boolean checkHora;
    private Rodadas rodadaPlacar;
    /**
     * List currently on screen. Each HTTP reply replaces it, while score updates from push or
     * Firestore change its Rodadas objects in place.
     */
    private List<Rodadas> rodadasList;
    /**
     * Handles of every Firestore score listener registered by this fragment, removed and cleared
     * in onStop.
     */
    private List<ListenerRegistration> listPlacarRegistration;
    private ListenerRegistration mPlacarRegistration;
    /**
     * True when onCreateView found no cached rounds and had to fetch them; onSuccess then runs
     * existeOdds on the fetched list.
     */
    private boolean isRodadaVazia;
    private boolean exibir1x2;
    /**
     * Last value passed to setMenuVisibility; existeOdds logs its event only while this is true.
     */
    private boolean _menuVisible;

    /**
     * Creates the instance on the first call, or after onDestroy cleared it; any other call
     * returns the same object.
     */
    public static HojeFragment newInstance() {
        if (hojeFragment == null)
            hojeFragment = new HojeFragment();
        return hojeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "hoje onCreate");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected below would never be
        // called for this fragment.
        setHasOptionsMenu(true);

        Log.d(TAG, "hoje onCreateView");

        rootView = inflater.inflate(R.layout.fragment_hoje, container, false);

        listView = (ListView) rootView.findViewById(R.id.listView);

        // On a first view the adapters are still null, so this only resets clickBotaoData. On a
        // recreated view it clears the previous view's sections. It sets gruposAdapter to null,
        // and the new list a few lines down replaces it.
        inicializaVariaveis();

        btnJogo = (Button) rootView.findViewById(R.id.btnJogo);
        ImageButton btnJogoAnt = (ImageButton) rootView.findViewById(R.id.btnJogoAnt);
        ImageButton btnJogoProx = (ImageButton) rootView.findViewById(R.id.btnJogoProx);
        btnPorHora = (Switch) rootView.findViewById(R.id.btnPorHora);
        checkHora = false;

        // Starts at the current date and time. The buttons and the picker move it, and every fetch
        // formats its date.
        myCalendar = Calendar.getInstance();

        // Must run after btnJogo and myCalendar are assigned, because it writes the calendar's
        // date onto that button.
        updateLabel();

        gruposAdapter = new ArrayList<>();

        secaoAdapter = new SecaoAdapter() {

            @Override
            protected View getHeaderView(String caption, final int index, View convertView, ViewGroup parent) {

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.hoje_header, null);
                }

                viewSecaoAdapter = convertView;

                final TextView tvGrupo = (TextView) convertView.findViewById(R.id.tvGrupoView);

                final ImageButton imgCamp = (ImageButton) convertView.findViewById(R.id.imgViewCamp);

                tvGrupo.setText(caption);

                // Makes the tapped section's championship the current one: it saves the id and the
                // trimmed name as preferences, sets the action bar title, and asks
                // ClassificadosFragment to load its rounds.
                final View.OnClickListener clickCamp = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // index is the section position captured when this header was built, so
                        // the click reads the rounds of that section.
                        HojeAdapter grupoAtual = (HojeAdapter) secaoAdapter.getAdapter(index);

                        if (grupoAtual == null)
                            return;

                        // Nome do campeonato sem o sufixo após o último "-"
                        String campNome = grupoAtual.getItem(0).NomeCampeonato;
                        // substring stops at ate - 1, so the character just before the dash is
                        // dropped as well: for "Liga A - Fase 2" the dash is at 7 and the result
                        // is "Liga A".
                        if (campNome.length() > 0 && campNome.contains("-")) {
                            int ate = campNome.lastIndexOf("-");
                            campNome = campNome.substring(0, (ate - 1));
                        }

                        AppGlobal.getInstance().cp_atual = grupoAtual.getItem(0).CampeonatoId;

                        if (MainActivity.getInstance().getSupportActionBar() != null)
                            MainActivity.getInstance().getSupportActionBar().setTitle(campNome);

                        Arquivo.gravarPreference(AppGlobal.getInstance(), "cp_atual", grupoAtual.getItem(0).CampeonatoId);
                        Arquivo.gravarPreference(AppGlobal.getInstance(), "campeonatoMenu", campNome);

                        // Empties TabelaPageFragment's rounds before the reload, so the rounds of
                        // the previous championship are not shown.
                        TabelaPageFragment.setRodadasList(new ArrayList<Rodadas>());

                        ClassificadosFragment.newInstance().getTudoExterno(EnumTela.Rodada, true);
                    }
                };

                // By-hour mode has a single section labelled por_horario, so the championship icon
                // is hidden and no click listener is attached.
                if (checkHora) {
                    tvGrupo.setText(R.string.por_horario);
                    imgCamp.setVisibility(View.GONE);
                } else {
                    imgCamp.setOnClickListener(clickCamp);

                    tvGrupo.setOnClickListener(clickCamp);
                }

                return convertView;

            }

        };

        // Clears the list first so the old day's rounds vanish while the request runs, then moves
        // back one day, fetches it and refreshes the label.
        btnJogoAnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAdapter();
                myCalendar.add(Calendar.DAY_OF_MONTH, -1);
                clickBotaoData = true;
                getHttpHoje(myCalendar.getTime());
                updateLabel();
            }
        });

        // Same as the previous-day button, but moves forward one day.
        btnJogoProx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAdapter();
                myCalendar.add(Calendar.DAY_OF_MONTH, 1);
                clickBotaoData = true;
                getHttpHoje(myCalendar.getTime());
                updateLabel();
            }
        });

        prepararButtonJogo();

        // Opens EventoViewPage for the tapped round, passing its teams, scores, times, links and
        // status flags as extras.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {

                    // When secaoAdapter has rows the round comes from it. Otherwise the same
                    // position is looked up in rodadasList, and any exception ends the click
                    // without opening anything.
                    if (secaoAdapter.getCount() > 0)
                        rodadaPlacar = (Rodadas) secaoAdapter.getItem(position);
                    else
                        rodadaPlacar = rodadasList.get(position);

                } catch (Exception ex) {
                    Log.d(TAG, "Falha click rodada: " + position);
                    return;
                }

                // Three status flags come from TabelaPageFragment helpers called with different
                // bounds and are passed as extras alongside jogoVaiIniciar.
                boolean jogando =  TabelaPageFragment.temJogoNaRodada(rodadaPlacar, Constantes.TEMPO_PLACAR_INI, Constantes.TEMPO_PLACAR_FIM);
                boolean jogandoReal =  TabelaPageFragment.temJogoNaRodada(rodadaPlacar, 0, 100);
                boolean jaTeveJogo =  TabelaPageFragment.jaTeveJogo(rodadaPlacar,0, 0);

                boolean jogoVaiIniciar = TabelaPageFragment.jogoVaiIniciar(rodadaPlacar);

                final Intent it = new Intent(MainActivity.getInstance(), EventoViewPage.class);

                it.putExtra("time_mandante", rodadaPlacar.NomeMandante);
                it.putExtra("time_visitante", rodadaPlacar.NomeVisitante);
                it.putExtra("placar_mandante", rodadaPlacar.PlacarMandante);
                it.putExtra("placar_visitante", rodadaPlacar.PlacarVisitante);
                it.putExtra("url", rodadaPlacar.UrlConfronto);
                it.putExtra("hora", rodadaPlacar.Hora);
                it.putExtra("dataOriginal", rodadaPlacar.DataOriginal);
                // Read from the shared RodadasFragment instance, not from the tapped round.
                it.putExtra("rodadaOficial", RodadasFragment.newInstance().rodadaOficial);
                it.putExtra("position", position);
                it.putExtra("jogando", jogando);
                it.putExtra("jogandoReal", jogandoReal);
                it.putExtra("jaTeveJogo", jaTeveJogo);
                it.putExtra("jogoVaiIniciar", jogoVaiIniciar);
                it.putExtra("local", rodadaPlacar.LocalJogo);
                it.putExtra("data", rodadaPlacar.Data);
                it.putExtra("penalty1", rodadaPlacar.Penalty1);
                it.putExtra("penalty2", rodadaPlacar.Penalty2);
                it.putExtra("CampeonatoId", rodadaPlacar.CampeonatoId);
                it.putExtra("escudo_mandante", rodadaPlacar.UrlEscudoMandante);
                it.putExtra("escudo_visitante", rodadaPlacar.UrlEscudoVisitante);
                it.putExtra("tempo", rodadaPlacar.Tempo);
                it.putExtra("periodo", rodadaPlacar.P);

                startActivity(it);
            }
        });

        rodadaPlacar = null;

        // Fresh list for each created view; onStop removes what was added to it.
        listPlacarRegistration = new ArrayList<>();

        // Reset so addEventFirebasePlacar below can register listeners for this new view.
        AppGlobal.setEventFirebasePlacarHoje(false);

        exibir1x2 = false;

        // segunda_vez defaults to 1. Values of 1 or 2 force odds on and save that choice. From 3
        // upward the saved exibir_odds value is used, which defaults to false.
        int segunda_vez = (int) Arquivo.obterPreference(getContext(), "segunda_vez", 1);

        if (segunda_vez <= 2) {
            exibir1x2 = true;
            Arquivo.gravarPreference(getContext(), "exibir_odds", true);
        } else {
            exibir1x2 = (Boolean)Arquivo.obterPreference(getContext(), "exibir_odds", false);
        }

        final Button btnExibeOdds = (Button) rootView.findViewById(R.id.btnExibe1x2);

        if (exibir1x2)
            btnExibeOdds.setBackgroundResource(R.drawable.odds_button_on);
        else
            btnExibeOdds.setBackgroundResource(R.drawable.odds_button_off);

        isRodadaVazia = false;

        // AppGlobal holds this cache only when a fetch was for the current day, so another date is
        // always fetched.
        rodadasList = AppGlobal.getInstance().getHojeRodada();

        // With no cached rounds, a fetch fills the screen when it returns. With cached rounds they
        // are sorted if the switch is on, drawn at once, and get score listeners.
        if (rodadasList == null || rodadasList.size() == 0) {
            isRodadaVazia = true;
            getHttpHoje(myCalendar.getTime());
            Log.d(TAG, "get hoje");
        } else {
            Log.d(TAG, "atualiza tela1");
            ordenarRodadaPorHora(rodadasList);
            atualizarTela(true);
            addEventFirebasePlacar(rodadasList);
        }

        // The list may still be null here while the fetch runs; existeOdds returns at once for
        // null.
        existeOdds(rodadasList);

        if (exibir1x2)
            AppGlobal.getInstance().saveEvent("exibe1x2 on", "exibe1x2 on", "Odds", "exibe1x2 on");
        else
            AppGlobal.getInstance().saveEvent("exibe1x2 off", "exibe1x2 off", "Odds", "exibe1x2 off");

        // Flips the odds display, saves the choice, and redraws rows without rebuilding sections
        // so the adapters can show or hide the odds.
        btnExibeOdds.setOnClickListener(v -> {

            exibir1x2 = !exibir1x2;

            if (exibir1x2) {
                btnExibeOdds.setBackgroundResource(R.drawable.odds_button_on);
                AppGlobal.getInstance().saveEvent("exibe1x2 click on", "exibe1x2 click on", "Odds", "exibe1x2 click on");
            }
            else {
                btnExibeOdds.setBackgroundResource(R.drawable.odds_button_off);
                AppGlobal.getInstance().saveEvent("exibe1x2 click off", "exibe1x2 click off", "Odds", "exibe1x2 click off");
            }

            Arquivo.gravarPreference(AppGlobal.getInstance(), "exibir_odds", exibir1x2);

            atualizarTela(false);
            existeOdds(rodadasList);
        });

        preparaBotaoHora();

        return rootView;
    }

    /**
     * Each switch change stores the new mode, sorts the list (only when switched on) and rebuilds
     * the sections.
     */
    private void preparaBotaoHora() {
        btnPorHora.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isChecked) {

                Log.d(TAG, "switch2: " + btnPorHora.getSplitTrack());

                checkHora = isChecked;

                ordenarRodadaPorHora(rodadasList);

                atualizarTela(true);
            }
        });
    }

    /**
     * Sorts the given list in place by Hora, only while the switch is on. Turning the switch off does
     * not restore the server order, so grouped sections keep this order.
     */
    private void ordenarRodadaPorHora(List<Rodadas> lista) {

        if (!checkHora)
            return;

        // Same monitor as the background task in getHttpHoje, so an in-place sort never overlaps
        // that task's work on a list.
        synchronized (this) {
            if (lista == null)
                return;

            Collections.sort(lista, new Comparator<Rodadas>() {
                @Override
                public int compare(Rodadas r, Rodadas t1) {
                    return r.Hora.compareTo(t1.Hora);
                }
            });
        }
    }

    /**
     * Rebuilds the menu from menu_classificados each time, hides the update item and shows the
     * rating item only once num_usou reaches 3; for example, num_usou 2 keeps it hidden.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_classificados, menu);

        MenuItem item = menu.findItem(R.id.action_updateLista);

        if (item != null)
            item.setVisible(false);

        MenuItem itemAvaliacao = menu.findItem(R.id.action_avaliacao);

        int num_usou = (int) Arquivo.obterPreference(MainActivity.getInstance(), "num_usou", 0);

        if (itemAvaliacao != null)
            if (num_usou < 3)
                itemAvaliacao.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The update item is hidden in onCreateOptionsMenu, but if it is selected it is passed to
        // every ClassificadosFragment found by simple class name; failures are only logged.
        if (item.getItemId() == R.id.action_updateLista) {

            try {
                for (Fragment frg : getFragmentManager().getFragments()) {
                    if (frg != null && frg.getClass().getSimpleName().equals("ClassificadosFragment")) {
                        ((ClassificadosFragment) frg).atualizarListaExterna();
                    }
                }
            } catch (Exception ex) {
                Log.e(TAG, "onOptionsItemSelected ClassificadosFragment: " + ex.getMessage());
            }
            return true;
        }

        if (item.getItemId() == R.id.action_avaliacao) {

            // The fragment is looked up by the tag equal to its class name; without it nothing is
            // shown, but the item still counts as handled.
            TabelaPageFragment tab = (TabelaPageFragment) MainActivity.getInstance().getSupportFragmentManager().findFragmentByTag(TabelaPageFragment.class.getName());

            if (tab != null)
                tab.showAvaliacao(MainActivity.getInstance());

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void inicializaVariaveis() {
        if (secaoAdapter != null)
            secaoAdapter.clear();

        if (gruposAdapter != null)
            gruposAdapter.clear();

        gruposAdapter = null;

        clickBotaoData = false;
    }

    /**
     * With atualizarGrupo true the sections are rebuilt from rodadasList. With false only
     * notifyDataSetChanged runs, which suits in-place changes such as scores or the odds toggle.
     * The progress area is then updated from the list size.
     */
    private void atualizarTela(boolean atualizarGrupo) {

        if (rodadasList == null)
            return;

        String grupos[] = getGrupos(rodadasList);

        if (atualizarGrupo) {
            gruposAdapter.clear();
            secaoAdapter.clear();

            HojeAdapter grupoAdapter;

            if (!checkHora) {

                if (viewSecaoAdapter != null)
                    viewSecaoAdapter.setVisibility(View.VISIBLE);

                // Sections are added only when secaoAdapter reports no rows after the clear above.
                if (secaoAdapter.getCount() == 0) {
                    // Each distinct championship name becomes one section in first-seen order;
                    // rounds with a null or empty name are in no section.
                    for (String grupo : grupos) {
                        grupoAdapter = new HojeAdapter(MainActivity.getInstance(), getGrupoRodadas(grupo, rodadasList), checkHora);
                        gruposAdapter.add(grupoAdapter);
                        secaoAdapter.addSection(grupo, grupoAdapter);
                    }

                    listView.setAdapter(secaoAdapter);
                }
            } else {
                if (viewSecaoAdapter != null)
                    viewSecaoAdapter.setVisibility(View.GONE);

                // By-hour mode puts the whole list into one section with an empty caption.
                grupoAdapter = new HojeAdapter(MainActivity.getInstance(), rodadasList, checkHora);
                gruposAdapter.add(grupoAdapter);
                secaoAdapter.addSection("", grupoAdapter);
                listView.setAdapter(secaoAdapter);

                for (HojeAdapter grup : gruposAdapter) {
                    grup.setRodadasList(grup.getRodadasList());
                    grup.notifyDataSetChanged();
                }
            }
        }

        if (secaoAdapter != null)
            secaoAdapter.notifyDataSetChanged();

        // An empty list shows the sem_jogos message; otherwise the progress area is hidden.
        showProgress(false, rodadasList.size() == 0);
    }

    /**
     * Collects distinct non-empty championship names in order of first appearance; for names A, B,
     * A and "" the result is [A, B].
     */
    private String[] getGrupos(List<Rodadas> rodadasList) {
        List<String> grupos = new ArrayList<>();

        if (rodadasList != null) {
            for (Rodadas rodada : rodadasList) {
                if (rodada.NomeCampeonato != null && !rodada.NomeCampeonato.equals("")) {
                    if (!grupos.contains(rodada.NomeCampeonato)) {
                        grupos.add(rodada.NomeCampeonato);
                    }
                }
            }
        }

        return grupos.toArray(new String[grupos.size()]);
    }

    /**
     * Keeps, in list order, the rounds whose NomeCampeonato equals grupo exactly.
     */
    private List<Rodadas> getGrupoRodadas(String grupo, List<Rodadas> rodadasList) {
        List<Rodadas> rodadas = new ArrayList<>();

        for (Rodadas rodada : rodadasList) {
            if (grupo.equals(rodada.NomeCampeonato)) {
                rodadas.add(rodada);
            }
        }

        return rodadas;
    }

    private void getHttpHoje(Date date) {

        // Day, month and year with two-digit day and month, joined by dashes, in the device
        // locale. The same formatter builds the request and, in the background task, the cache
        // comparison.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        final String dataJogoParam = sdf.format(date);

        // Constantes.url_hoje receives the app version and the formatted date as its two format
        // arguments.
        String url = String.format(Constantes.url_hoje, AppGlobal.getInstance().getVersion(), dataJogoParam);

        Log.d(TAG, "url: " + url);

        // The spinner shows until onSuccess redraws or onFailure shows the empty message.
        showProgress(true, false);

        HttpControleClient.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String resposta = "";

                    // A null or empty body leaves resposta empty, which JsonToHoje turns into an
                    // empty list and so the sem_jogos message.
                    if (responseBody != null && responseBody.length > 0)
                        resposta = new String(responseBody);

                    // Replaces rodadasList before the redraw, so the screen always reflects the
                    // latest reply to arrive.
                    JsonToHoje(resposta);
                    final List<Rodadas> lista = rodadasList;

                    atualizarTela(true);

                // Registers Firestore listeners only if some match is in progress and none are
                // registered yet.
                addEventFirebasePlacar(rodadasList);

                // The odds event is logged only for a fetch started by a date change or by an
                // empty cache in onCreateView.
                if (clickBotaoData || isRodadaVazia)
                    existeOdds(rodadasList);

                // Runs after the list is already on screen. Brasões, converted dates and the
                // by-hour order therefore appear only on the next redraw. It works on this reply's
                // list, which a later reply may already have replaced in rodadasList.
                Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            // Holds the same monitor as ordenarRodadaPorHora, which this task also
                            // calls.
                            synchronized (HojeFragment.this) {
                                AppGlobal.getInstance().addTimeBrasao(lista);
                                AppGlobal.getInstance().converterDataRodadas(lista);
                                String hoje = sdf.format(new Date());

                                // Só guarda em cache quando a data consultada é a de hoje
                                if (hoje.equals(dataJogoParam))
                                    AppGlobal.getInstance().setHojeRodada(lista);

                                ordenarRodadaPorHora(lista);
                            }
                        }
                    };
                new Thread(task).start();

            }

            @Override
            public void onFinish() {
                // Runs after either success or failure, so the date-change flag covers only one
                // request.
                clickBotaoData = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                String msg = "";

                if (responseBody != null)
                    msg = new String(responseBody);

                // A failed request shows the sem_jogos message with the spinner hidden.
                showProgress(false, true);

                Log.d(TAG, "Falha: " + msg);
            }
        });
    }

    /**
     * Ends with rodadasList set: an empty list for an empty reply or a parse error, otherwise the
     * parsed rounds cut to the favourite championships.
     */
    private void JsonToHoje(String responseJson) {

        if (responseJson.isEmpty()) {
            rodadasList = new ArrayList<>();
            return;
        }

        Gson gson = new GsonBuilder()
                .create();
        // The TypeToken carries the generic List<Rodadas> type that Gson needs to build Rodadas
        // elements.
        Type tipo = new TypeToken<List<Rodadas>>() {
        }.getType();

        try {
            rodadasList = gson.fromJson(responseJson, tipo);

            filtrarCampeonatoFavorito();

        } catch (Exception ex) {
            Log.d(TAG, "Erro fromJson JsonToHoje: " + ex.getMessage());
            rodadasList = new ArrayList<>();
        }
    }

    /**
     * Keeps only rounds of the championships saved in prefCampeonato, changing rodadasList in
     * place through its iterator.
     */
    private void filtrarCampeonatoFavorito() {
        if (rodadasList == null)
            return;

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        String valueIdCampeonatos = sharedPref.getString("prefCampeonato", "");

        // Every non-digit becomes ";", so "[3, 17]" turns into ";3;;17;" and split yields "", "3",
        // "", "17", giving ids 3 and 17.
        valueIdCampeonatos = valueIdCampeonatos.replaceAll("[^\\d]", ";");

        String ids[] = valueIdCampeonatos.split(";");

        // An empty preference still splits into one empty string, so the isEmpty check is what
        // keeps every round when no favourites are saved.
        if (ids.length == 0 || valueIdCampeonatos.isEmpty())
            return;

        List<Integer> idList = new ArrayList<>();

        for (String id : ids) {
            if (!id.equals(""))
                idList.add(Integer.valueOf(id));
        }

        if (idList.size() == 0)
            return;

        try {
            Iterator<Rodadas> iterator = rodadasList.iterator();

            while (iterator.hasNext()) {
                Rodadas rodadas = iterator.next();

                boolean achou = false;

                for (Integer id : idList) {
                    if (rodadas.CampeonatoId == id) {
                        achou = true;
                    } else {
                        achou = false;
                    }

                    if (achou)
                        break;
                }

                // A round matching no saved id is removed; with ids 3 and 17 a round of
                // championship 5 is dropped.
                if (!achou) {
                    iterator.remove();
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, "Falha filtrarCampeonatoFavorito " + ex.getMessage());
        }
    }

    /**
     * Applies a push of live match states to the shown rounds, matching push entries to rounds by
     * UrlConfronto.
     */
    public void atualizarTelaMomentoJogosPush(List<PlacarGcm> placarGcmList) {

        // Set before the checks below, so even an empty push marks the update as coming from a
        // push.
        AppGlobal.getInstance().isAtualizandoPorGcm = true;

        if (placarGcmList == null || placarGcmList.size() == 0)
            return;

        if (rodadasList == null)
            return;

        // Counts push entries still unmatched, so the outer loop stops once every entry has found
        // its round.
        int num_jogos_ocorrendo = placarGcmList.size();
        boolean atualizarTodaTela = false;

        for (Rodadas rodadas : rodadasList) {

            if (num_jogos_ocorrendo == 0)
                break;

            for (PlacarGcm placarGcm : placarGcmList) {
                if (rodadas.UrlConfronto.equals(placarGcm.Url)) {

                    // Accepts Tempo 990 or more, or Tempo up to 99 when Periodo is positive or
                    // Tempo is not negative: Tempo "45" passes, "500" does not, and "-1" passes
                    // only with Periodo above 0.
                    if ((Integer.parseInt(placarGcm.Tempo) >= 990) ||
                            (Integer.parseInt(placarGcm.Tempo) >= 990 && Integer.parseInt(placarGcm.Tempo) <= 999) ||
                            (Integer.parseInt(placarGcm.Tempo) <= 99 && (Integer.parseInt(placarGcm.Periodo) > 0 ||
                            Integer.parseInt(placarGcm.Tempo) >= 0))) {
                        rodadas.Tempo = Integer.parseInt(placarGcm.Tempo);
                        rodadas.P = Integer.parseInt(placarGcm.Periodo);

                        atualizarTodaTela = true;

                        // Copies the round's scores, period and time into TabelaPageFragment's
                        // list entry with the same URL, so both screens agree.
                        for (Rodadas rod : TabelaPageFragment.getRodadasList()) {
                            if (rod.UrlConfronto != null && rod.UrlConfronto.equals(rodadas.UrlConfronto)) {
                                rod.PlacarMandante = rodadas.PlacarMandante;
                                rod.PlacarVisitante = rodadas.PlacarVisitante;
                                rod.P = rodadas.P;
                                rod.Tempo = rodadas.Tempo;
                                break;
                            }
                        }
                    }

                    // Counted for every URL match, whether or not Tempo was accepted.
                    num_jogos_ocorrendo--;

                    break;
                }
            }
        }

        // Scores are applied in a second pass, which also decides whether to redraw.
        atualizarTelaPlacarMomentoPush(placarGcmList, atualizarTodaTela);
    }

    /**
     * Sets Placar1 and Placar2 on every round whose URL matches, whatever Tempo was. Returns true
     * when a redraw is posted; that happens when any score was set or atualizarTudo is true.
     */
    private boolean atualizarTelaPlacarMomentoPush(List<PlacarGcm> placarGcmList, boolean atualizarTudo) {

        if (placarGcmList == null || placarGcmList.size() == 0)
            return false;

        boolean atualizou = false;
        int num_jogos_ocorrendo = placarGcmList.size();

        for (Rodadas rodadas : rodadasList) {

            if (num_jogos_ocorrendo == 0)
                break;

            for (PlacarGcm placarGcm : placarGcmList) {

                if (rodadas.UrlConfronto.equals(placarGcm.Url)) {

                    rodadas.PlacarMandante = Integer.parseInt(placarGcm.Placar1);
                    rodadas.PlacarVisitante = Integer.parseInt(placarGcm.Placar2);

                    num_jogos_ocorrendo--;
                    atualizou = true;
                    break;
                }
            }
        }

        if (!atualizou && !atualizarTudo)
            return false;

        // Posted through MainActivity's runOnUiThread so atualizarTela touches the views on the UI
        // thread.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                atualizarTela(false);
            }
        });

        return true;
    }

    /**
     * Three states: loading shows the spinner with an empty message; finished with no rounds hides
     * the spinner and shows sem_jogos; finished with rounds hides the whole area. Nothing changes
     * when no activity is attached.
     */
    private void showProgress(final boolean show, final boolean resultVazio) {

        final LinearLayout progress = (LinearLayout) rootView.findViewById(R.id.layProgress);

        FragmentActivity fragmentActivity = getActivity();

        final TextView message = (TextView) rootView.findViewById(R.id.tvMsg);

        final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        if (fragmentActivity != null) {
            fragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (show) {
                        message.setText("");
                        progressBar.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.VISIBLE);
                    } else {
                        if (resultVazio) {
                            progressBar.setVisibility(View.INVISIBLE);
                            message.setText(R.string.sem_jogos);
                            progress.setVisibility(View.VISIBLE);
                        } else {
                            progress.setVisibility(View.INVISIBLE);
                        }
                    }

                    // Keeps the progress area drawn above the list.
                    progress.bringToFront();

                }
            });

        }
    }

    private void prepararButtonJogo() {

        // Picking a date moves myCalendar, refreshes the label, clears the list and fetches the
        // new day.
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // DatePicker gives a zero-based month, which is what Calendar.set expects; the
                // time of day is kept.
                myCalendar.set(year, monthOfYear, dayOfMonth);

                updateLabel();

                clearAdapter();

                clickBotaoData = true;

                getHttpHoje(myCalendar.getTime());
            }
        };

        btnJogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on the date currently held by myCalendar.
                DatePickerDialog dialog = new DatePickerDialog(MainActivity.getInstance(), dateSetListener,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

    }

    private void updateLabel() {

        // Abbreviated weekday followed by day/month, in the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE dd/MM", Locale.getDefault());

        btnJogo.setText(sdf.format(myCalendar.getTime()));
    }

    private void clearAdapter() {
        gruposAdapter.clear();

        secaoAdapter.clear();

        // Setting the emptied adapter again makes the list redraw empty at once.
        listView.setAdapter(secaoAdapter);
    }

    /**
     * Registers one Firestore score listener per championship in the list, but only when some
     * round is in progress according to temJogoNaRodada with bounds 0 and 120.
     */
    private void addEventFirebasePlacar(List<Rodadas> rodadasList) {
        if (rodadasList == null)
            return;

        boolean jogando = false;

        for (Rodadas rodadas : rodadasList) {
            if (TabelaPageFragment.temJogoNaRodada(rodadas, 0, 120)) {
                jogando = true;
                break;
            }
        }

        if (!jogando)
            return;

        // Os listeners de placar são registrados uma única vez
        if (AppGlobal.getEventFirebasePlacarHoje()) {
            return;
        }
        else {
            // The flag lives in AppGlobal, so it spans fragment instances. onCreateView and onStop
            // set it back to false.
            AppGlobal.setEventFirebasePlacarHoje(true);
        }

        final FirebaseFirestore db = FirebaseFirestore.getInstance();

        String idsCampeonatos = AppGlobal.getInstance().getCampeonatos();

        List<Campeonato> campeonatosList = AppGlobal.getInstance().loadCampeonato(idsCampeonatos);

        List<String> docRefs = new ArrayList<>();

        // -1 is a starting value no championship id matches. Rounds with ids 5, 5, 8, 5 search the
        // loaded championships for 5, skip the second 5, search for 8 and 5 again, and contains()
        // stops a duplicate name.
        int campId = -1;
        for (Rodadas rodadas : rodadasList) {

            if (campId == rodadas.CampeonatoId)
                continue;

            // A round whose championship is not in the list loaded from AppGlobal gets no
            // listener.
            for (Campeonato campeonato : campeonatosList) {
                if (campeonato.Id == rodadas.CampeonatoId) {
                    if (!docRefs.contains(campeonato.Nome)) {
                        docRefs.add(campeonato.Nome);
                    }
                    break;
                }
            }

            campId = rodadas.CampeonatoId;
        }

        for (String docName : docRefs) {
            try {
                // Each listener watches the document Campeonatos/{championship
                // name}/TempoReal/Placar.
                final DocumentReference docPlacar = db.collection("Campeonatos").document(docName).collection("TempoReal").document("Placar");

                Log.d(TAG, "PathHoje: " + docPlacar.getPath());

                ListenerRegistration registration = registerEventPlacar(docPlacar);

                listPlacarRegistration.add(registration);

            } catch (Exception ex) {
                Log.d(TAG, "Falha read docPlacar: " + ex.getMessage());
                AppGlobal.getInstance().saveEvent("erro_docPlacar", "Firebase_Placar", "Firebase", ex.getMessage());
            }
        }
    }

    /**
     * Each key of the watched document is treated as a match URL; the matching round gets its
     * scores, period and time from the nested object, and one redraw follows if any round changed.
     * The registration is also kept in mPlacarRegistration.
     */
    private ListenerRegistration registerEventPlacar(DocumentReference docPlacar) {
        return mPlacarRegistration = docPlacar.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot snapshot,
                                        @Nullable FirebaseFirestoreException e) {
                        if (e != null) {
                            Log.d(TAG, "FirebaseEvent Hoje Falha event snapshot", e);
                            return;
                        }

                        try {
                            if (snapshot != null && snapshot.exists()) {

                                Map<String, Object> map = snapshot.getData();

                                if (map != null) {
                                    Log.d(TAG, "FirebaseEvent mapDataHoje: " + map);

                                    Iterator it = map.entrySet().iterator();

                                    boolean atualizarTudo = false;

                                    while (it.hasNext()) {

                                        Map.Entry pair = (Map.Entry) it.next();

                                        String key = (String) pair.getKey();

                                        for (Rodadas rodadas : rodadasList) {

                                            if (key.equals(rodadas.UrlConfronto)) {

                                                try {
                                                    // A key whose value is not an object, or lacks one
                                                    // of the four fields, throws JSONException; it is
                                                    // logged and the remaining keys still apply.
                                                    JSONObject json = new JSONObject(map).getJSONObject(rodadas.UrlConfronto);

                                                    rodadas.PlacarMandante = json.getInt("Placar1");
                                                    rodadas.PlacarVisitante = json.getInt("Placar2");
                                                    rodadas.P = json.getInt("Periodo");
                                                    rodadas.Tempo = json.getInt("Tempo");

                                                    atualizarTudo = true;

                                                    // Stops searching rounds once this key has updated
                                                    // one.
                                                    break;

                                                } catch (JSONException jex) {
                                                    Log.d(TAG, "Falha Jsonobject", jex);
                                                    continue;
                                                }
                                            }
                                        }
                                    }

                                    // Redraws without rebuilding sections; Firestore delivers
                                    // snapshot events on the main thread by default.
                                    if (atualizarTudo)
                                        atualizarTela(false);
                                }
                            } else {
                                Log.d(TAG, "FirebaseEvent Hoje Falha firebase data doc null");
                            }

                        } catch (Exception ex) {
                            Log.d(TAG, "FirebaseEvent Hoje falha geral lendo placar", ex);
                        }
                    }
                });
    }

    /**
     * Logs one analytics event per call when odds are enabled, the fragment's menu is visible and
     * at least one round has Odds with Cotas.
     */
    private void existeOdds(List<Rodadas> list) {
        Log.d(TAG, "existe odds 1");

        if (list == null)
            return;

        if (!exibir1x2)
            return;

        if (!_menuVisible)
            return;

        Log.d(TAG, "existe odds 2");

        for (Rodadas rodada : list) {
            if (rodada.Odds != null && rodada.Odds.Cotas != null) {
                Log.d("HojeAdapter", "hoje existe odds");

                String extra = AppGlobal.getInstance().getValueParam("grupo_extra");

                AppGlobal.getInstance().saveEvent("odds hoje view", "odds hoje view", extra, "msg odds");

                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "hoje start");

        // Clears AppGlobal's brasão data before the fetch below, whose background task calls
        // addTimeBrasao.
        AppGlobal.getInstance().limparTimeBrasao();

        // myCalendar is null until onCreateView has run, so there is no date to fetch yet.
        if (myCalendar == null)
            return;

        try {
            getHttpHoje(myCalendar.getTime());
        } catch (Exception ex) {
            Log.d(TAG, "Falha start getHttpHoje", ex);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.d(TAG, "hoje stop");

        // Removes every listener registered while the fragment was started.
        if (listPlacarRegistration != null) {
            for (ListenerRegistration listener : listPlacarRegistration)
                listener.remove();
            // The listeners are gone, so onStart's fetch registers them again.
            listPlacarRegistration.clear();
            AppGlobal.setEventFirebasePlacarHoje(false);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        Log.d(TAG, "hoje setMenuVisibility " + menuVisible);

        // Recorded first because existeOdds at the end of this method reads it.
        _menuVisible = menuVisible;

        // The p_vez_hoje preference is set to false before the dialog is scheduled, so the hint is
        // offered only on the first visible call.
        boolean primeira_vez_hoje = (boolean)(Arquivo.obterPreference(AppGlobal.getInstance(), "p_vez_hoje", true));

        if (primeira_vez_hoje && menuVisible) {
            Arquivo.gravarPreference(AppGlobal.getInstance(), "p_vez_hoje", false);

            // Handler() binds to the looper of the calling thread; the message dialog opens 1500
            // ms later.
            final Handler handler = new Handler();

            Runnable r = new Runnable() {
                public void run() {
                    AppGlobal.getInstance().dialogMensagem("Apostas 1x2 Odds", getString(R.string.clique_botao1x2));
                }
            };

            handler.postDelayed(r, 1500);
        }

        existeOdds(rodadasList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "hoje destroy");

        rodadaPlacar = null;
        // Clearing the shared instance makes the next newInstance build a new fragment instead of
        // returning this destroyed one.
        hojeFragment = null;
    }
}
