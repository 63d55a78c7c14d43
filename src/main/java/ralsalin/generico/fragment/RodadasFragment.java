/*
 * Shows the matches of one round of the current championship in a list and keeps their live scores
 * and match minutes up to date. The user can step between rounds, jump to one from a grid, or
 * filter to every match of a saved favourite team. All matches live in rodadasListTodas, copied
 * from TabelaPageFragment, and rodadasList is the slice on screen, which atualizarTela draws
 * through one shared RodadasAdapter or, when matches carry several Grupo values, through a
 * sectioned adapter. Live data comes from timer polling, from push lists and from a Firestore
 * snapshot listener, each writing into the shared Rodadas objects before a redraw. onStart and
 * onStop start and stop the timer, and newInstance hands out one static instance.
 */
package ralsalin.generico.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ralsalin.generico.activity.DialogCampeonatoActivity;
import ralsalin.generico.activity.EventoViewPage;
import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.adapter.CustomBrasaoAdapter;
import ralsalin.generico.adapter.RodadaGridAdapter;
import ralsalin.generico.adapter.RodadasAdapter;
import ralsalin.generico.adapter.SecaoAdapter;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.controler.HttpControleClient;
import ralsalin.generico.controler.ScreenShoot;
import ralsalin.generico.model.BrasileiraoTudo;
import ralsalin.generico.model.Campeonato;
import ralsalin.generico.model.MomentoJogos;
import ralsalin.generico.model.PlacarGcm;
import ralsalin.generico.model.Rodadas;
import ralsalin.generico.model.TimeBrasao;
import ralsalin.generico.util.Arquivo;
import ralsalin.genericolib.R;
import ralsalin.genericolib.databinding.FragmentRodadasBinding;

import com.facebook.drawee.view.SimpleDraweeView;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class RodadasFragment extends Fragment {

    /**
     * Single instance returned by newInstance and used by the static atualizarAdapter; its fields
     * persist while views are destroyed and rebuilt.
     */
    public static RodadasFragment rodadasFragment;
    /**
     * Adapter for the ungrouped case; atualizarTela creates it once and afterwards only swaps its
     * list, so it is also reused by any later view.
     */
    private static RodadasAdapter adapterRodada;
    /**
     * Matches currently shown: one round, or every match of the favourite team while filtering.
     */
    private List<Rodadas> rodadasList;
    /**
     * Every match of the championship, taken from TabelaPageFragment; the live update paths edit
     * these objects in place, and getRodadaAtual and getRodadasPorTime slice from it.
     */
    private List<Rodadas> rodadasListTodas;
    /**
     * Crest size in pixels, computed from a dp preference in onCreate and in atualizarAdapter.
     */
    public int tamImagemPx;

    private SecaoAdapter secaoAdapter;
    /**
     * One adapter per group while the grouped view is active, kept so atualizarTela can notify
     * each of them after live changes.
     */
    private List<RodadasAdapter> gruposAdapter;

    private ListView listView;
    private ProgressDialog pDialog;
    private static final String TAG = "Rodadas";
    private ImageButton btnRodadaAnt, btnRodadaProx, btnMeuTime;
    private Button btnRodadaAtual;
    /**
     * True until the first score pass after inicializaVariaveis, so scores applied right after the
     * view is built never raise a goal alert.
     */
    private boolean primeiraVez;
    /**
     * Values kept in btnMeuTime's tag: 1 while the list shows only the favourite team, 2
     * otherwise; every handler reads the tag to know the mode.
     */
    private static final int TIME_FILTRADO = 1;
    private static final int TIME_NAO_FILTRADO = 2;
    /**
     * rodadaAtual is the round being browsed; rodadaOficial is the round chosen by date, passed to
     * the event screen and to the round grid.
     */
    private int rodadaAtual;
    public int rodadaOficial;
    /**
     * Last polled match minutes; atualizarTelaExterna reapplies them, and a push clears them.
     */
    private List<MomentoJogos> momentoJogosList;
    /**
     * Set by the redraw runnables of the score passes so callers skip a second atualizarTela for
     * the same update; cleared at the start of each score pass and at the end of
     * atualizarTelaExterna.
     */
    private boolean atualizouTelaRodadasPlacar;
    /**
     * True only while atualizarTelaExterna runs, which silences the goal sound in
     * atualizarTelaPlacarMomento.
     */
    private boolean isTelaExterna;
    /**
     * Time of the last push or of view creation; timerTempoRodadas switches to server polling once
     * this is more than 120 s old.
     */
    private Date ultimaExecPlacarGcm;
    /**
     * Championship id this fragment was built for; when AppGlobal reports another,
     * atualizarTelaExterna resets state and picks the round again.
     */
    private int cp_atual;
    /**
     * Whether getProximaRodada settled on a round; false makes the next atualizarTelaExterna
     * recompute it.
     */
    private boolean achouRodada;
    /**
     * Match opened from the list; onStart copies back the scores the event screen left in
     * TabelaPageFragment and then clears it.
     */
    private Rodadas rodadaPlacar;
    /**
     * emStop is true from onStop until onStart and ends timer ticks; jaVerificouPlacar turns true
     * 12 s after onCreate, and until then validarGol never reports a goal.
     */
    private boolean emStop, jaVerificouPlacar;
    private FragmentRodadasBinding binding;
    private View rootView;
    /**
     * Firestore listener for the live score document; it is kept across onStop unless the activity
     * is finishing or gone.
     */
    private ListenerRegistration mPlacarRegistration;
    /**
     * Set once the view exists; atualizarTelaExterna does nothing before that.
     */
    boolean criado = false;
    private final Handler handlerTempoRodadas = new Handler();
    /**
     * Timer tick: polls, then reschedules itself every TEMPO_PLACAR_RODADA ms until onStop removes
     * it.
     */
    private final Runnable tempoRodadas = new Runnable() {
        @Override
        public void run() {
            timerTempoRodadas();
            handlerTempoRodadas.postDelayed(this, Constantes.TEMPO_PLACAR_RODADA);
        }
    };

    /**
     * Returns the one static instance, creating it on the first call.
     */
    public static RodadasFragment newInstance() {
        if (rodadasFragment == null) {
            rodadasFragment = new RodadasFragment();
        }
        return rodadasFragment;
    }

    /**
     * Marks push as active and stamps the time, so the timer does not poll for the first 120 s,
     * schedules the time zone check and converts the crest size preference to pixels. A crest
     * preference that is not numeric makes Integer.parseInt throw here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MainActivity.exibiuCreateRodadas stays false while this setup runs and becomes true once
        // it is done.
        MainActivity.exibiuCreateRodadas = false;
        AppGlobal.getInstance().isAtualizandoPorGcm = true;
        ultimaExecPlacarGcm = Calendar.getInstance().getTime();
        cp_atual = AppGlobal.getInstance().cp_atual;
        achouRodada = false;

        final Handler handler = new Handler();
        // The check runs 4 s later; validarFusoHorario returns at once if the fragment has no
        // activity by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                validarFusoHorario();
            }
        }, 4000);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The preference is stored as a string in dp: the default 34 dp gives 68 px on a screen
        // with density 2.0.
        int tamImagem = Integer.parseInt(prefs.getString("prefTamImagemRodada", "34"));
        tamImagemPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tamImagem, getResources().getDisplayMetrics());

        MainActivity.exibiuCreateRodadas = true;

        jaVerificouPlacar = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jaVerificouPlacar = true;
            }
        }, 12000);

    }

    /**
     * Resets per-view state: marks the view as built, rearms the first-pass flag, drops polled
     * minutes, and empties and discards the group adapters so atualizarTela rebuilds them.
     */
    private void inicializaVariaveis(){
        criado = true;
        primeiraVez = true;
        momentoJogosList = new ArrayList<MomentoJogos>();
        atualizouTelaRodadasPlacar = false;
        isTelaExterna = false;

        if(secaoAdapter!=null) secaoAdapter.clear();
        if(gruposAdapter!=null) gruposAdapter.clear();
        gruposAdapter = null;
    }

    /**
     * Picks the round by date and makes it both the browsed and the official round.
     */
    public void inicializaRodada(){
        rodadaAtual = getProximaRodada();
        rodadaOficial = rodadaAtual;
    }

    /**
     * Static redraw entry after a settings change: creates the shared adapter if needed, sets
     * RodadasAdapter.trocarLayout, recomputes the crest size from the preference and redraws the
     * singleton's current list.
     */
    public static void atualizarAdapter(){

        if(adapterRodada == null){
            adapterRodada = new RodadasAdapter(MainActivity.getInstance(), newInstance().rodadasList);
        }
        RodadasAdapter.trocarLayout = true;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.getInstance());
        int tamImagem = Integer.parseInt(prefs.getString("prefTamImagemRodada", "34"));
        newInstance().tamImagemPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tamImagem, MainActivity.getInstance().getResources().getDisplayMetrics());

        newInstance().atualizarTela();
    }

    /**
     * Builds the view, wires the buttons and the list, and draws the round chosen by date when
     * TabelaPageFragment already holds matches. Otherwise the list stays empty until
     * atualizarTelaExterna fills it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        PreferenceManager.getDefaultSharedPreferences(getActivity());

        binding = FragmentRodadasBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();

        listView = (ListView)rootView.findViewById(R.id.listView);

        inicializaVariaveis();

        gruposAdapter = null;

        btnRodadaAnt = (ImageButton)rootView.findViewById(R.id.btnRodadaAnt);
        btnRodadaProx = (ImageButton)rootView.findViewById(R.id.btnRodadaProx);
        btnRodadaAtual = (Button) rootView.findViewById(R.id.btnRodada);
        btnMeuTime = (ImageButton) rootView.findViewById(R.id.btnMeuTime);
        // The view starts unfiltered.
        btnMeuTime.setTag(TIME_NAO_FILTRADO);

        View.OnClickListener listener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btnRodadaAnt) {
                    showRodadaAnterior();
                }
                else if (v.getId() == R.id.btnRodadaProx) {
                    showRodadaProxima();
                }
                else if (v.getId() == R.id.btnRodada) {
                    showRodadaGrid();
                }
                else if (v.getId() == R.id.btnMeuTime) {
                    showMeuTime(true);
                }
            }
        };

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With sections present, the position counts through the sectioned adapter, header
                // rows included; otherwise it indexes rodadasList directly. Any failure reading or
                // casting the item is logged and the click is ignored.
                try{
                    if (secaoAdapter.getCount() > 0) {
                        rodadaPlacar = (Rodadas) secaoAdapter.getItem(position);
                    } else {
                        rodadaPlacar = rodadasList.get(position);
                    }
                }
                catch(Exception ex){
                    Log.d(TAG, "Falha click rodada: " + position);
                    return;
                }

                // Flags for the event screen, all decided by TabelaPageFragment: a game inside the
                // TEMPO_PLACAR_INI..TEMPO_PLACAR_FIM window, a game inside 0..100, a game already
                // played, and a game about to start.
                boolean jogando = TabelaPageFragment.temJogoNaRodada(rodadaPlacar, Constantes.TEMPO_PLACAR_INI, Constantes.TEMPO_PLACAR_FIM);
                boolean jogandoReal = TabelaPageFragment.temJogoNaRodada(rodadaPlacar, 0, 100);
                boolean jaTeveJogo =  TabelaPageFragment.jaTeveJogo(rodadaPlacar, 0, 0);
                boolean jogoVaiIniciar =  TabelaPageFragment.jogoVaiIniciar(rodadaPlacar);

                Intent intent = new Intent(MainActivity.getInstance(), EventoViewPage.class);
                intent.putExtra("time_mandante",rodadaPlacar.NomeMandante);
                intent.putExtra("time_visitante",rodadaPlacar.NomeVisitante);
                intent.putExtra("placar_mandante",rodadaPlacar.PlacarMandante);
                intent.putExtra("placar_visitante",rodadaPlacar.PlacarVisitante);
                intent.putExtra("url",rodadaPlacar.UrlConfronto);
                intent.putExtra("hora", rodadaPlacar.Hora);
                intent.putExtra("dataOriginal", rodadaPlacar.DataOriginal);
                intent.putExtra("rodadaOficial", rodadaOficial);
                intent.putExtra("position", position);
                intent.putExtra("jogando", jogando);
                intent.putExtra("jogandoReal", jogandoReal);
                intent.putExtra("jaTeveJogo", jaTeveJogo);
                intent.putExtra("jogoVaiIniciar", jogoVaiIniciar);
                intent.putExtra("local", rodadaPlacar.LocalJogo);
                intent.putExtra("data", rodadaPlacar.Data);
                intent.putExtra("penalty1", rodadaPlacar.Penalty1);
                intent.putExtra("penalty2", rodadaPlacar.Penalty2);
                intent.putExtra("CampeonatoId", -1);
                intent.putExtra("escudo_mandante", rodadaPlacar.UrlEscudoMandante);
                intent.putExtra("escudo_visitante", rodadaPlacar.UrlEscudoVisitante);
                intent.putExtra("tempo", rodadaPlacar.Tempo);
                intent.putExtra("periodo", rodadaPlacar.P);


                // rodadaPlacar stays set so that onStart can copy the edited score back when this
                // screen returns.
                startActivity(intent);
            }
        });

        atualizaTimeFavorito();

        // Section adapter whose headers are lances_grupo_view rows showing the group caption;
        // atualizarTela fills it when matches belong to several groups.
        secaoAdapter = new SecaoAdapter() {
            @Override
            protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.lances_grupo_view, null);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.tvGrupoView);
                textView.setText(caption);

                return convertView;
            }
        };

        btnRodadaAnt.setOnClickListener(listener);
        btnRodadaProx.setOnClickListener(listener);
        btnRodadaAtual.setOnClickListener(listener);
        btnMeuTime.setOnClickListener(listener);

        rodadasList = new ArrayList<Rodadas>();
        rodadasListTodas = new ArrayList<Rodadas>();
        rodadaPlacar = null;
        ultimaExecPlacarGcm = Calendar.getInstance().getTime();

        // Draws only when the table data is already loaded, and rodadaAtual then comes from
        // today's date.
        if(TabelaPageFragment.getRodadasList().size() > 0){
            rodadasListTodas = TabelaPageFragment.getRodadasList();
            inicializaRodada();
            rodadasList = getRodadaAtual(rodadaAtual);
            atualizarTela();
        }


        emStop = false;

        // The global flag is cleared so that a new listener may register. Only package names
        // containing menutodos or menudebug start it when the view is created, while
        // atualizarTelaExterna attempts it for every package.
        AppGlobal.setEventFirebasePlacar(false);
        if(AppGlobal.getInstance().getPackageName().toLowerCase().contains("menutodos") || AppGlobal.getInstance().getPackageName().toLowerCase().contains("menudebug"))
            addEventFirebasePlacar(rodadasListTodas);


        binding.fabShareRodada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeScreenRodada();
            }
        });

        return rootView;
    }


    /**
     * Captures the layRodadas layout into menu_rodadas.jpg, opens the share flow with the stored
     * path and logs the share event.
     */
    private void takeScreenRodada() {

        RelativeLayout layoutGeral = (RelativeLayout) rootView.findViewById(R.id.layRodadas);

        ScreenShoot screenShoot = new ScreenShoot(layoutGeral);

        String path = ScreenShoot.storeScreenshot(screenShoot.snap(), "menu_rodadas.jpg");

        AppGlobal.getInstance().shareScreen(path);
        AppGlobal.getInstance().saveEvent("takeScreenRodada", "takeScreenRodada", "takeScreen", "");

    }


    /**
     * Resolves a theme attribute to its colour value through the button's theme; used for the
     * favourite button background.
     */
    private int corTema(int attr) {
        TypedValue typedValue = new TypedValue();
        btnMeuTime.getContext().getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /**
     * Shows the favourite team's crest on btnMeuTime when a team is saved and has a crest URL; in
     * every other case it shows the help icon on the dark primary colour with an empty
     * description.
     */
    private void atualizaTimeFavorito(){
        String nomeTime = AppGlobal.getInstance().getTimeFavorito();
        if(!nomeTime.isEmpty()){
            TimeBrasao timeBrasao = AppGlobal.getInstance().getTimeBrasao(nomeTime);
            if(timeBrasao != null && timeBrasao.UrlEscudo != null && !timeBrasao.UrlEscudo.isEmpty()){

                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(MainActivity.getInstance());
                simpleDraweeView.setImageURI(Uri.parse(timeBrasao.UrlEscudo));
                // This view never reaches a window, so it is attached by hand: Fresco only starts
                // loading the crest once its view is attached.
                simpleDraweeView.onFinishTemporaryDetach();

                btnMeuTime.setImageDrawable(simpleDraweeView.getDrawable());
                btnMeuTime.setContentDescription(timeBrasao.Time);
                return;
            }
        }

        btnMeuTime.setImageResource(R.drawable.ic_action_help);
        btnMeuTime.setBackgroundColor(corTema(R.attr.myPrimaryDark));
        btnMeuTime.setContentDescription("");
    }


    /**
     * Replaces any existing items with menu_rodadas and hides the rating item until num_usou
     * reaches 3. The championship picker stays visible only for package names containing
     * menutodos, menudebug or copabrasil.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Log.d(TAG, "Menu rodadas");
        menu.clear();
        menuInflater.inflate(R.menu.menu_rodadas, menu);

        MenuItem itemAvaliacao = menu.findItem(R.id.action_avaliacao);
        int num_usou = (Integer) Arquivo.obterPreference(MainActivity.getInstance(), "num_usou", 0);

        if (itemAvaliacao != null && num_usou < 3)
            itemAvaliacao.setVisible(false);


        MenuItem itemCampeonato = menu.findItem(R.id.action_campeonato);
        if(itemCampeonato != null && (!AppGlobal.getInstance().getPackageName().toLowerCase().contains("menutodos") && !AppGlobal.getInstance().getPackageName().toLowerCase().contains("menudebug") && !AppGlobal.getInstance().getPackageName().toLowerCase().contains("copabrasil"))){
            itemCampeonato.setVisible(false);
        }


        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Refresh finds ClassificadosFragment by simple class name among this manager's fragments and
     * asks it to reload; a failure is logged and the item still counts as handled. Favourite team
     * opens the picker without filtering, rating is passed to TabelaPageFragment, and championship
     * opens DialogCampeonatoActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Fragment fragment;

        if (item.getItemId() == R.id.action_updateLista) {
            try {
                List<Fragment> fragmentList = getFragmentManager().getFragments();
                for (Iterator<Fragment> iterator = fragmentList.iterator(); iterator.hasNext(); ) {
                    fragment = iterator.next();
                    if (fragment != null) {
                        if (fragment.getClass().getSimpleName().equals("ClassificadosFragment")) {
                            ((ClassificadosFragment) fragment).atualizarListaExterna();
                        }
                    }
                }
            }
            catch (Exception ex){
                Log.e(TAG, "onOptionsItemSelected ClassificadosFragment: "+ ex.getMessage());
            }

            return true;

        } else if (item.getItemId() == R.id.action_meu_time_favorito) {
            // The notice key includes the championship id, so each championship shows it once.
            boolean msg = (Boolean) Arquivo.obterPreference(MainActivity.getInstance(), "show_msg_meu_time" + AppGlobal.getInstance().cp_atual, false);
            if(!msg){
                exibeMsgInformacao(MainActivity.getInstance().getString(R.string.show_msg_meu_time), MainActivity.getInstance().getString(R.string.informacao));
                Arquivo.gravarPreference(MainActivity.getInstance(), "show_msg_meu_time" + AppGlobal.getInstance().cp_atual, true);
            }

            showMeuTime(false);
            return true;

        } else if (item.getItemId() == R.id.action_avaliacao) {

            fragment = MainActivity.getInstance().getSupportFragmentManager().findFragmentByTag(TabelaPageFragment.class.getName());
            if (fragment != null)
                ((TabelaPageFragment) fragment).showAvaliacao(MainActivity.getInstance());

            return true;

        } else if (item.getItemId() == R.id.action_campeonato) {
            openDialogCampeonato(getActivity());

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Redraws for rodadaAtual, recomputing it from the date when it is 0; while filtering, the
     * saved team's matches are shown instead of a round.
     */
    private void showRodada(){
        if(rodadaAtual == 0)
            rodadaAtual = getProximaRodada();

        int tipoMeuTime = (Integer) btnMeuTime.getTag();
        if(tipoMeuTime == TIME_FILTRADO){
            String nomeTime = (String) Arquivo.obterPreference(MainActivity.getInstance(), "nome_time" + AppGlobal.getInstance().cp_atual, "");
            rodadasList = getRodadasPorTime(nomeTime);
        }
        else{
            rodadasList = getRodadaAtual(rodadaAtual);
        }

        atualizarTela();
    }

    /**
     * Advances one round unless filtering. At the last round the counter is put back and nothing
     * is redrawn: with 38 rounds, 38 becomes 39, is reset to 38, and the screen stays as it was.
     */
    private void showRodadaProxima(){

        int tipoMeuTime = (Integer) btnMeuTime.getTag();
        if(tipoMeuTime == TIME_FILTRADO)
            return;

        rodadaAtual++;
        if (rodadaAtual > TabelaPageFragment.getConfigApp().getNumRodadas())
            rodadaAtual = TabelaPageFragment.getConfigApp().getNumRodadas();
        else
            showRodada();
    }

    /**
     * Goes back one round unless filtering; from round 1 the counter drops to 0, is reset to 1,
     * and nothing is redrawn.
     */
    private void showRodadaAnterior(){
        int tipoMeuTime = (Integer) btnMeuTime.getTag();
        if(tipoMeuTime == TIME_FILTRADO)
            return;

        rodadaAtual--;

        if (rodadaAtual <= 0) {
            rodadaAtual = 1;
        }
        else{
            showRodada();
        }
    }

    /**
     * Opens a grid of rounds built by RodadaGridAdapter with rodadaOficial; tapping the cell at
     * position p closes the dialog and shows round p + 1, so the first cell is round 1.
     */
    private void showRodadaGrid(){

        AlertDialog alertDialogControl;
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance(), R.style.AppTheme_DialogCampeonato);

        View convertView =  MainActivity.getInstance().getLayoutInflater().inflate(R.layout.custom_grid, null);
        builder.setView(convertView);
        builder.setTitle(getString(R.string.rodadas));
        GridView gridview = (GridView) convertView.findViewById(R.id.grid_view);

        alertDialogControl = builder.create();

        gridview.setAdapter(new RodadaGridAdapter(MainActivity.getInstance(), rodadaOficial));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                alertDialogControl.dismiss();
                rodadaAtual = position + 1;
                showRodada();
            }
        });

        alertDialogControl.show();

    }

    /**
     * When opcaofiltrarTime is set and a team is saved, this toggles the filter directly.
     * Otherwise it opens the crest picker. Removing clears the saved team and leaves filtered mode
     * if it was on. Picking saves the team, shows its crest and, when filtering was on or the
     * caller asked for it, filters by the new team.
     */
    private void showMeuTime(boolean opcaofiltrarTime){

        // One-element array so that the listener can assign the chosen name.
        final String[] nomeTime = {""};

        if(opcaofiltrarTime)
            nomeTime[0] = (String) Arquivo.obterPreference(MainActivity.getInstance(), "nome_time" + AppGlobal.getInstance().cp_atual, "");

        if(nomeTime[0].isEmpty()) {
            AlertDialog alertDialogControl;
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance(), R.style.AppTheme_DialogCampeonato);

            View convertView = MainActivity.getInstance().getLayoutInflater().inflate(R.layout.custom_grid_brasao, null);
            builder.setView(convertView);
            builder.setTitle(MainActivity.getInstance().getString(R.string.time_favorito));
            GridView gridview = (GridView) convertView.findViewById(R.id.grid_view);
            Button btnRemover = (Button) convertView.findViewById(R.id.btnRemoveFavorito);


            alertDialogControl = builder.create();

            CustomBrasaoAdapter customBrasaoAdapter = new CustomBrasaoAdapter(MainActivity.getInstance());

            btnRemover.setOnClickListener(botao -> {

                btnMeuTime.setImageResource(R.drawable.ic_action_help);
                btnMeuTime.setBackgroundColor(corTema(R.attr.myPrimaryDark));
                btnMeuTime.setContentDescription("");

                // An empty saved name is what atualizaTimeFavorito and the filter treat as having
                // no favourite team.
                Arquivo.gravarPreference(MainActivity.getInstance(), "nome_time" + AppGlobal.getInstance().cp_atual, "");
                alertDialogControl.dismiss();

                int tipoMeuTime = (Integer) btnMeuTime.getTag();
                if (tipoMeuTime == TIME_FILTRADO) {
                    filtrarTime("");
                } else {
                    btnMeuTime.setTag(TIME_NAO_FILTRADO);
                }
            });

            gridview.setAdapter(customBrasaoAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // The tapped position is used as an index into AppGlobal.getTimeBrasao(); a
                    // team with an empty name falls back to the unfiltered help icon below.
                    nomeTime[0] = AppGlobal.getInstance().getTimeBrasao().get(position).Time;

                    Arquivo.gravarPreference(MainActivity.getInstance(), "nome_time" + AppGlobal.getInstance().cp_atual, nomeTime[0]);

                    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(MainActivity.getInstance());
                    if (!nomeTime[0].isEmpty()) {
                        simpleDraweeView.setImageURI(Uri.parse(AppGlobal.getInstance().getTimeBrasao().get(position).UrlEscudo));
                        simpleDraweeView.onFinishTemporaryDetach();

                        btnMeuTime.setImageDrawable(simpleDraweeView.getDrawable());
                        btnMeuTime.setBackgroundColor(corTema(R.attr.myPrimary));
                        btnMeuTime.setContentDescription(nomeTime[0]);
                    } else {
                        btnMeuTime.setTag(TIME_NAO_FILTRADO);

                        btnMeuTime.setImageResource(R.drawable.ic_action_help);
                        btnMeuTime.setBackgroundColor(corTema(R.attr.myPrimaryDark));
                        btnMeuTime.setContentDescription("");
                    }

                    AppGlobal.getInstance().saveEvent(nomeTime[0], nomeTime[0], "TimeFavorito", "");


                    if (!nomeTime[0].isEmpty()) {
                        // The tag is set back to unfiltered first because filtrarTime toggles: it
                        // filters only when it finds the unfiltered tag and a name, so this always
                        // ends in filtered mode for the new team.
                        int tipoMeuTime = (Integer) btnMeuTime.getTag();
                        if (tipoMeuTime == TIME_FILTRADO || opcaofiltrarTime) {
                            btnMeuTime.setTag(TIME_NAO_FILTRADO);
                            filtrarTime(nomeTime[0]);
                        }
                    }

                    alertDialogControl.dismiss();
                }
            });


            alertDialogControl.show();
        }

        else{
            filtrarTime(nomeTime[0]);
        }

    }

    /**
     * Information dialog with one OK button that only dismisses it.
     */
    private void exibeMsgInformacao(String txtMensagem, String titulo){

        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance(), R.style.AppTheme_DialogCampeonato);
        builder.setTitle(titulo);
        builder.setMessage(txtMensagem);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * Toggles the filter. Starting unfiltered with a name, it shows a one-time notice per
     * championship, marks the tag filtered and lists that team's matches. In every other case it
     * clears the filter and shows the current round. Both paths redraw.
     */
    private void filtrarTime(String nomeTimeForcado){

        int tipoMeuTime = (Integer) btnMeuTime.getTag();
        if(tipoMeuTime == TIME_NAO_FILTRADO && !nomeTimeForcado.isEmpty()) {
            boolean msg = (Boolean) Arquivo.obterPreference(MainActivity.getInstance(), "show_msg_time_filtro" + AppGlobal.getInstance().cp_atual, false);
            if(!msg){
                exibeMsgInformacao(MainActivity.getInstance().getString(R.string.show_msg_time_filtro), MainActivity.getInstance().getString(R.string.informacao));
                Arquivo.gravarPreference(MainActivity.getInstance(), "show_msg_time_filtro" + AppGlobal.getInstance().cp_atual, true);
            }


            btnMeuTime.setTag(TIME_FILTRADO);
            btnMeuTime.setBackgroundColor(corTema(R.attr.myPrimary));
            rodadasList = getRodadasPorTime(nomeTimeForcado);
        }
        else{
            btnMeuTime.setTag(TIME_NAO_FILTRADO);
            btnMeuTime.setBackgroundColor(corTema(R.attr.myPrimary));
            rodadasList = getRodadaAtual(rodadaAtual);
        }

        atualizarTela();
    }

    /**
     * Full redraw that rebuilds the group adapters.
     */
    private void atualizarTela(){
        atualizarTela(true);
    }
    /**
     * With no Grupo on the first match, or only one group name, the shared RodadasAdapter shows
     * the list and the section adapter is emptied. With two or more groups, each group gets its
     * own RodadasAdapter under a header. inicializar false, used by the Firestore listener, reuses
     * the existing group list and does not reassign the section adapter when it is already set.
     */
    private void atualizarTela(boolean inicializar) {
        Log.d(TAG, "atualizarTela Rodadas 1");

        if(rodadasList == null) return;

        // Grouping is decided from the first match only: if it has no Grupo, getGrupos is not
        // called and the list is shown flat.
        String grupo = "";
        if(rodadasList.size() > 0)
            grupo = rodadasList.get(0).Grupo;
        String[] grupos = null;
        if(grupo != null && !grupo.isEmpty())
            grupos = getGrupos(rodadasList);

        if(grupos == null || grupos.length == 1) {

            secaoAdapter.clear();


            if (adapterRodada == null) {
                adapterRodada = new RodadasAdapter(MainActivity.getInstance(), rodadasList);
                listView.setAdapter(adapterRodada);
            } else {
                // The adapter is reattached only when the list shows another one, for example
                // after leaving grouped mode.
                if (listView.getAdapter() != adapterRodada)
                    listView.setAdapter(adapterRodada);
            }
            adapterRodada.setRodadasList(rodadasList);
            adapterRodada.notifyDataSetChanged();
        }
        else {
            String[] grupos_ = getGrupos(rodadasList);

            if(gruposAdapter != null){
                gruposAdapter.clear();
            }
            if(inicializar)
                gruposAdapter = new ArrayList<RodadasAdapter>();


            secaoAdapter.clear();

            if (secaoAdapter.getCount() == 0) {

                SimpleDateFormat formatoDia = new SimpleDateFormat("EEE dd/MM");
                Calendar calendario = Calendar.getInstance();


                // grupos no formato dd/MM/yyyy viram cabeçalhos com dia da semana
                boolean isData = false;
                String[] grupoData = grupos_[0].split("/");
                if(grupoData.length == 3 && (grupos_[0].length() == 10) )
                    isData = true;

                for (String grupoAux : grupos_) {

                    String grupoDia = grupoAux;

                    // Only the first group's shape is checked, so a later group that is not a date
                    // fails to parse, is logged, and keeps its raw name as header.
                    if(isData){
                        try {
                            grupoData = grupoAux.split("/");
                            // Calendar months start at 0, so the middle field minus 1 is the
                            // month; the weekday text follows the device locale.
                            calendario.set(Integer.parseInt(grupoData[2]), (Integer.parseInt(grupoData[1])-1), Integer.parseInt(grupoData[0]));
                            grupoDia = formatoDia.format(calendario.getTime());

                        } catch (Exception ex) {
                            Log.d(TAG, "falha formatando grupo: " + ex.getMessage());
                        }
                    }

                    RodadasAdapter rodadasAdapter = new RodadasAdapter(MainActivity.getInstance(), getGrupoRodadas(grupoAux, rodadasList));
                    gruposAdapter.add(rodadasAdapter);

                    secaoAdapter.addSection(grupoDia, rodadasAdapter);
                }

                if (listView.getAdapter() != secaoAdapter || inicializar)
                    listView.setAdapter(secaoAdapter);
            }

            // Each group adapter is given its own list again and notified, then the section
            // adapter, so rows redraw with the edited live fields.
            for (RodadasAdapter adapter : gruposAdapter) {
                adapter.setRodadasList(adapter.getRodadasList());
                adapter.notifyDataSetChanged();
            }

            secaoAdapter.notifyDataSetChanged();

        }


        // Filtered mode lists all rounds of one team, so the label becomes RODADAS and stepping
        // between rounds is disabled.
        if ((Integer) btnMeuTime.getTag() == TIME_FILTRADO) {
            btnRodadaAtual.setText(MainActivity.getInstance().getString(R.string.rodadas).toUpperCase());
            btnRodadaAnt.setVisibility(View.INVISIBLE);
            btnRodadaProx.setVisibility(View.INVISIBLE);
            btnRodadaAtual.setEnabled(false);
        } else {
            // With configured round names, round N uses the name at index N - 1, so round 1 reads
            // index 0.
            if (TabelaPageFragment.getConfigApp().NomesRodada == null)
                btnRodadaAtual.setText(MainActivity.getInstance().getString(R.string.rodada) + " " + rodadaAtual);
            else
                btnRodadaAtual.setText(TabelaPageFragment.getConfigApp().getNomeRodada(rodadaAtual -1));
            btnRodadaAnt.setVisibility(View.VISIBLE);
            btnRodadaProx.setVisibility(View.VISIBLE);
            btnRodadaAtual.setEnabled(true);
        }

        Log.d(TAG, "atualizarTela Rodadas 2");
    }

    /**
     * Distinct non-empty group names in order of first appearance: groups A, B, A give [A, B].
     */
    private String[] getGrupos(List<Rodadas> dados) {

        List<String> grupos = new ArrayList<>();

        for (Rodadas rodada : dados) {
            if(rodada.Grupo!=null && !rodada.Grupo.equals(""))
                if (grupos.indexOf(rodada.Grupo) == -1)
                    grupos.add(rodada.Grupo);
        }
        return grupos.toArray(new String[grupos.size()]);

    }

    /**
     * Matches whose Grupo equals the given name, in list order.
     */
    private List<Rodadas> getGrupoRodadas(String grupo, List<Rodadas> rodadas) {
        List<Rodadas> rodadasListAux = new ArrayList<>();

        for (Rodadas rodada : rodadas) {
            if (rodada.Grupo.equals(grupo))
                rodadasListAux.add(rodada);
        }
        return rodadasListAux;
    }

    /**
     * Called by other screens after the match data is refreshed. It rereads all matches and picks
     * the round by date again when the championship changed or no round was found. It falls back
     * to round 1 when the chosen round has no matches, reapplies polled minutes and scores, and
     * redraws unless a score pass already marked a redraw. Then it registers the Firestore
     * listener, and the finally block clears the per-call flags even when something throws.
     */
    public void atualizarTelaExterna() {
        Log.d(TAG, "atualizarTelaExterna Rodadas inicio");

        if(!criado || (MainActivity.getInstance() == null)) return;

        isTelaExterna = true;

        try {
            rodadasListTodas = TabelaPageFragment.getRodadasList();
            if ((cp_atual != AppGlobal.getInstance().cp_atual) || !achouRodada) {
                inicializaVariaveis();
                inicializaRodada();
                achouRodada = true;
                cp_atual = AppGlobal.getInstance().cp_atual;
                Log.d(TAG, "atualizarTelaExterna nao achou rodada");
            }

            Log.d(TAG, "atualizarTelaExterna rodadaAtual1 " + rodadaAtual);
            if (rodadaAtual == 0)
                rodadaAtual = getProximaRodada();
            rodadasList = getRodadaAtual(rodadaAtual);

            if (rodadasList == null || rodadasList.size() == 0) {
                rodadaAtual = 1;
                rodadasList = getRodadaAtual(rodadaAtual);
            }

            // Whatever round ends up shown here also becomes the official round.
            rodadaOficial = rodadaAtual;

            atualizaTimeFavorito();

            // The score pass runs with isTelaExterna set, so no goal sound plays from this path.
            atualizarTelaMomentoJogos(atualizouTelaRodadasPlacar);
            atualizarTelaPlacarMomento(false);

            if (!atualizouTelaRodadasPlacar)
                atualizarTela();

            addEventFirebasePlacar(rodadasListTodas);

        }
        finally{
            atualizouTelaRodadasPlacar = false;
            isTelaExterna = false;
        }

        Log.d(TAG, "atualizarTelaExterna Rodadas fim");

    }



    /**
     * Matches of the given round from the full list, or an empty list when the round has none;
     * while filtering, the round number is ignored and the saved team's matches are returned.
     */
    private List<Rodadas> getRodadaAtual(int rodada) {
        List<Rodadas> rodadasListAux = new ArrayList<>();

        int tipoMeuTime = (Integer) btnMeuTime.getTag();
        if(tipoMeuTime == TIME_FILTRADO){
            String nomeTime = (String) Arquivo.obterPreference(MainActivity.getInstance(), "nome_time" + AppGlobal.getInstance().cp_atual, "");
            return getRodadasPorTime(nomeTime);
        }


        for (Rodadas rodadaAux : rodadasListTodas) {
            if (rodadaAux.Rodada == rodada)
                rodadasListAux.add(rodadaAux);
        }

        return  rodadasListAux;
    }

    /**
     * Chooses the round to open by comparing each match's DataOriginal, parsed as dd-MM-yyyy, with
     * today at midnight. A match today returns its round at once. If the TIPO_PROX_RODADA rule
     * below picks no future round, the last dated round visited is used, or 1 when no match has a
     * date, or 0 for an empty list. Example with the default rule: matches 2 and 5 days ahead in
     * rounds 6 and 7 give round 6.
     */
    private int getProximaRodada() {

        // Formatting today and parsing it back drops the time of day, so a match on the same day
        // compares as equal.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        String date = format.format(new Date());
        Date dataHoje = new Date();
        try {
            dataHoje = format.parse(date);
        } catch (ParseException e) {
            Log.e(TAG, "dataHoje", e);
        }

        int rodadaEscolhida = 0;

        int rodadaAux = 0;
        int rodadaNulo = 0;
        long diffAnterior = 0;
        // "0": primeira rodada futura; outro valor: rodada futura mais próxima
        String tipoProxRodada = (String) Arquivo.obterPreference(AppGlobal.getInstance(), "TIPO_PROX_RODADA", "1");

        try {
            for (Rodadas rodada : rodadasListTodas) {

                try {


                    if(rodada.DataOriginal == null || rodada.DataOriginal.isEmpty()) {
                        rodadaNulo++;
                        continue;
                    }

                    rodadaAux = rodada.Rodada;

                    Date data = format.parse(rodada.DataOriginal);

                    if (data.compareTo(dataHoje) == 0) {
                        achouRodada = true;
                        return rodada.Rodada;
                    }

                    else if (tipoProxRodada.equals("0") && data.after(dataHoje)) {
                        rodadaEscolhida = rodada.Rodada;
                        break;
                    }

                    else if(data.after(dataHoje)) {

                        long diff = Math.abs(data.getTime() - dataHoje.getTime());
                        long diffDias = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                        // diffAnterior of 0 means nothing has been chosen yet, so the first future
                        // match always wins its first comparison.
                        if (diffDias < diffAnterior || diffAnterior == 0) {
                            diffAnterior = diffDias;
                            rodadaEscolhida = rodada.Rodada;
                        }
                    }
                }
                catch(Exception ex){
                    Log.e(TAG, "DataOriginal", ex);
                }
            }
            if(rodadasListTodas.size() == 0) return 0;
            achouRodada = true;
            boolean isNulo = (rodadaNulo == rodadasListTodas.size());
            if(rodadaEscolhida == 0 && rodadaAux > 0 && !isNulo)
                rodadaEscolhida = rodadaAux;

            else if(rodadaEscolhida == 0 && isNulo)
                rodadaEscolhida = 1;

            else if (rodadaEscolhida == 0) {
                // Reached when no future round was chosen and the last dated match visited has
                // round 0 or below; the last configured round is used and achouRodada is cleared
                // so that a later atualizarTelaExterna tries again.
                rodadaEscolhida = TabelaPageFragment.getConfigApp().getNumRodadas();
                achouRodada = false;
                Log.d(TAG, "N\u00c3\u00a3o achou rodada");
            }

            if(rodadaEscolhida > 0)
                return rodadaEscolhida;
        }
        catch (Exception ex ) {
            Log.e(TAG, "getProximaRodada1", ex);
        }

        // Used when the choice above is not positive or the loop throws: the last match's round,
        // or 1 for an empty list.
        try {
            if (rodadasListTodas.size() > 0)
                return rodadasListTodas.get(rodadasListTodas.size() - 1).Rodada;
            else
                return 1;
        }
        catch (Exception ex ) {
            Log.e(TAG, "getProximaRodada2", ex);
        }

        return 1;

    }


    /**
     * Matches where the team plays at home or away, using an exact, case-sensitive name
     * comparison.
     */
    private List<Rodadas> getRodadasPorTime(String nomeTime){

        List<Rodadas> rodadasListAux = new ArrayList<>();

        for(Rodadas rodada: rodadasListTodas){
            if((rodada.NomeMandante!=null && rodada.NomeMandante.equals(nomeTime)) ||
              (rodada.NomeVisitante!=null && rodada.NomeVisitante.equals(nomeTime)) ){
                rodadasListAux.add(rodada);
            }
    }

    return rodadasListAux;
}

	/**
	 * Writes the edited match list back into the cached file, named tudo.json plus the
	 * championship id. It reads the file, replaces RodadaLista with rodadasListTodas, rewrites it
	 * and hands the list to TabelaPageFragment. An empty file is left unwritten, and any read,
	 * parse or write failure is logged and skipped.
	 */
	private void salvarBrasileiraoTudo() {

		Gson gson = new GsonBuilder().create();
		Type tipo = new TypeToken<BrasileiraoTudo>(){}.getType();

		try {
			String result = Arquivo.LerArquivoInterno(MainActivity.getInstance(), "tudo.json" + AppGlobal.getInstance().cp_atual);
			if(result.isEmpty()) return;

			BrasileiraoTudo brasileiraoTudo = gson.fromJson(result, tipo);
			brasileiraoTudo.RodadaLista = rodadasListTodas;

			result = gson.toJson(brasileiraoTudo, tipo);

			Arquivo.SalvarArquivoInterno(MainActivity.getInstance(), "tudo.json" + AppGlobal.getInstance().cp_atual, result);

			TabelaPageFragment.setRodadasList(brasileiraoTudo.RodadaLista);
		}
		catch (Exception ex){
			Log.d(TAG, "Falha salvarBrasileiraoTudo: " + ex.getMessage());
		}
	}

	/**
	 * Run every TEMPO_PLACAR_RODADA ms while the screen is started. It fetches match times from the server only when push has
	 * been quiet (see the 120 s rule) and some round has a game on now.
	 */
	public void timerTempoRodadas() {


		// The same guard is checked again after temJogoAgora below, so a stop in between ends the
		// tick before any request.
		if(emStop || rodadasListTodas==null || MainActivity.getInstance()==null || TabelaPageFragment.tabelaPageFragment==null) return;

		// sem push há mais de 120 s: passa a consultar o servidor
		long diffMillis = Calendar.getInstance().getTimeInMillis() -  ultimaExecPlacarGcm.getTime();
		long diffSegundos = TimeUnit.MILLISECONDS.toSeconds(diffMillis);
		if(diffSegundos > 120)
			Constantes.PLACAR_POR_SERVER = true;

		// While pushes are recent, polling is skipped.
		if(!Constantes.PLACAR_POR_SERVER && AppGlobal.getInstance().isAtualizandoPorGcm) return;


		try {

			// The official round is tried first; only when it has no game in the live window are
			// the rounds of all matches scanned, stopping at the first that has one.
			boolean jogoHoje = TabelaPageFragment.temJogoAgora(rodadaOficial, Constantes.TEMPO_PLACAR_INI, Constantes.TEMPO_PLACAR_FIM);

			if(emStop || rodadasListTodas==null || MainActivity.getInstance()==null || TabelaPageFragment.tabelaPageFragment==null) return;

			if(!jogoHoje) {
                for (Rodadas rodada : rodadasListTodas) {
                    jogoHoje = TabelaPageFragment.temJogoAgora(rodada.Rodada, Constantes.TEMPO_PLACAR_INI, Constantes.TEMPO_PLACAR_FIM);
                    if (jogoHoje)
                        break;
                }
            }


			if (jogoHoje) {
				getTempoRodadas();
			}

		}
		catch(Exception ex){
			Log.d(TAG, "Falha TimerTempoRodadas: " + ex.getMessage());
		}
	}

	/**
	 * Requests the current minute of each match for the championship. A reply that parses is
	 * applied and the list redrawn, while failures are only logged and the previous minutes stay.
	 */
	private void getTempoRodadas() {

		if(MainActivity.getInstance()==null) return;

		String url = String.format(Constantes.url_tempo_rodadas, AppGlobal.getInstance().cp_atual);
		Log.d(TAG, "url: " + url);
		HttpControleClient.get(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.d(TAG, "onSuccess getTempoRodadas");
				String resposta = new String(responseBody);
				boolean isOk = setTempoRodadasFromJson(resposta);
				if(isOk &&  MainActivity.getInstance()!=null) {
					atualizarTelaMomentoJogos(true);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e(TAG, "onFailure getTempoRodadas " + "statusCode: " + statusCode + " Response: " + ((responseBody == null || responseBody.length == 0) ? "" : new String(responseBody)), error);
			}

		});
	}

	/**
	 * Replaces momentoJogosList with the parsed array; null or empty input, or JSON that fails to
	 * parse, returns false and keeps the previous list.
	 */
	private boolean setTempoRodadasFromJson( String resultJSON){

		if(resultJSON==null || resultJSON.isEmpty()) return false;

		Gson gson = new GsonBuilder()
				.create();
		Type tipo = new TypeToken<List<MomentoJogos>>(){}.getType();

		try {


			momentoJogosList = gson.fromJson(resultJSON, tipo);
			return true;
		}
		catch (Exception ex){
			if(ex.getMessage()!=null)
				Log.d(TAG, "Falha setTempoRodadasFromJson: " + ex.getMessage());
		}
		return false;
	}

	/**
	 * Copies polled minute and period into matches by UrlConfronto, each match taking the first
	 * entry with its URL, then runs the score pass. A minute is accepted when it is 990 or more,
	 * or 99 or less with a positive period or a non-negative minute: 45 with period 1 is taken,
	 * 500 is not, and -1 with period 0 is not.
	 */
	private void atualizarTelaMomentoJogos(boolean atualizarVisual){

		if(momentoJogosList==null || momentoJogosList.size()==0) return;
		boolean alterou = false;
		int mom_size = momentoJogosList.size();

		for(Rodadas rodada: rodadasListTodas) {

			if(mom_size == 0) break;

			for(MomentoJogos momentoJogos: momentoJogosList){
				if (rodada.UrlConfronto.equals(momentoJogos.UrlConfronto)) {

					if(momentoJogos.Momento >= 990 || (momentoJogos.Momento >= 990 && momentoJogos.Momento <= 999) || (momentoJogos.Momento <= 99 && (momentoJogos.P > 0 || momentoJogos.Momento >= 0) ) ){
						if (!alterou) {
							rodada.Tempo = momentoJogos.Momento;
							rodada.P = momentoJogos.P;
							alterou = true;
						} else {
							rodada.Tempo = momentoJogos.Momento;
							rodada.P = momentoJogos.P;
						}
					}

					mom_size -= 1;
					break;
				}
			}
		}

		// The score pass saves the file itself whenever it updates a score, so an explicit save is
		// needed only when minutes changed and no score did.
		if(!alterou){
			atualizarTelaPlacarMomento(true);

		}
		else if(!atualizarTelaPlacarMomento(true))
			salvarBrasileiraoTudo();

		// Redraws for the minute change only when asked to and no score redraw was already marked.
		if(alterou && atualizarVisual && !atualizouTelaRodadasPlacar){
			MainActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					atualizarTela();
				}
			});
		}

	}

	/**
	 * Copies polled scores into matches with the same UrlConfronto, rebuilds rodadasList, saves
	 * the file and queues a redraw; with no matching entry it returns false and changes nothing. A
	 * home goal is flagged when the new score is positive and differs from the stored one: stored
	 * 1 and new 2 counts, new 0 does not. After the first pass, a goal plays gol.mp3 and shows a
	 * toast naming the first scoring team, unless sound is turned off.
	 */
	private boolean atualizarTelaPlacarMomento(boolean emitirSom){

		atualizouTelaRodadasPlacar = false;
		if(momentoJogosList==null || momentoJogosList.size()==0) return false;

		boolean atualizou = false, temGol1 = false, temGol2 = false, houveGol = false;
		int mom_size = momentoJogosList.size();
		String msgGol = "";

		// Updates coming from atualizarTelaExterna never play the sound.
		if(isTelaExterna) emitirSom = false;

		for(Rodadas rodada: rodadasListTodas) {

			if(mom_size == 0) break;

			for(MomentoJogos momentoJogos: momentoJogosList){
				if (rodada.UrlConfronto.equals(momentoJogos.UrlConfronto)) {


					// uma vez detectado, o gol permanece marcado para os jogos seguintes
					temGol1 = temGol1 || !(rodada.PlacarMandante == momentoJogos.PlacarMandante || momentoJogos.PlacarMandante <= 0);
					temGol2 = temGol2 || !(rodada.PlacarVisitante == momentoJogos.PlacarVisitante || momentoJogos.PlacarVisitante <= 0);
					houveGol =  houveGol || temGol1 || temGol2;

					if(temGol1 && msgGol.isEmpty())msgGol = rodada.NomeMandante;
					if(temGol2 && msgGol.isEmpty())msgGol = rodada.NomeVisitante;

					rodada.PlacarMandante = momentoJogos.PlacarMandante;
					rodada.PlacarVisitante = momentoJogos.PlacarVisitante;
					atualizou = true;

					mom_size -= 1;
					break;
				}
			}
		}

		if(!atualizou){
			return false;
		}
		else
			rodadasList = getRodadaAtual(rodadaAtual);


		salvarBrasileiraoTudo();

		// Skips the goal alert on the first pass after the view is built.
		if(houveGol && !primeiraVez){
			Log.d(TAG, "Som3 " + emitirSom);

			if(emitirSom)
				Arquivo.tocarSom(MainActivity.getInstance(), "gol.mp3");

			final boolean finalEmitirSom = emitirSom;
			final String finalMsgGol = msgGol;
			MainActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if(finalEmitirSom)
						Toast.makeText(MainActivity.getInstance(), "Gooooool do " + finalMsgGol + " !!!", Toast.LENGTH_SHORT).show();

					atualizouTelaRodadasPlacar = true;
					atualizarTela();
				}
			});

		}

		primeiraVez = false;
		// On the UI thread runOnUiThread runs the goal block at once, which sets the flag and
		// skips this second redraw; called from another thread, both redraws may be queued.
		if(!atualizouTelaRodadasPlacar)
		{
			MainActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					atualizouTelaRodadasPlacar = true;
					atualizarTela();
				}
			});
		}
		return true;
	}


	/**
	 * Returns the scoring team's name for a Firestore update. It returns empty when sound is
	 * disabled, the table screen is not resumed, or fewer than 12 s have passed since onCreate. It
	 * compares against the stored scores, so it must run before they are overwritten; when both
	 * sides increased, the away team is reported.
	 */
	private String validarGol(Rodadas rodada, int golMandante, int golVisitante){
		boolean permiteSom = AppGlobal.getInstance().permiteTocarSomGol();
		String time = "";
		if(!permiteSom || !TabelaPageFragment.newInstance().isResumed() || !jaVerificouPlacar)return time;
		boolean temGol1 = golMandante > rodada.PlacarMandante;
		boolean temGol2 = golVisitante > rodada.PlacarVisitante;

		if(temGol1)
			time = rodada.NomeMandante;
		if(temGol2)
			time = rodada.NomeVisitante;

		return time;
	}

	/**
	 * Applies a pushed list of minutes and scores. Clearing momentoJogosList keeps later external
	 * refreshes from reapplying older polled minutes. Stamping the push time and setting
	 * PLACAR_POR_SERVER to false suspends polling until 120 s pass without a push, and a null or
	 * empty list returns after that. Tempo and Periodo are strings parsed as integers, so a
	 * non-numeric value throws NumberFormatException out of this method; minutes are accepted by
	 * the same rule as in the polling path.
	 */
	public void atualizarTelaMomentoJogosPush(List<PlacarGcm> placarGcmList){


		momentoJogosList = null;
		AppGlobal.getInstance().isAtualizandoPorGcm = true;
		ultimaExecPlacarGcm = Calendar.getInstance().getTime();

		if(placarGcmList==null || placarGcmList.size()==0 || rodadasListTodas==null) return;


		Constantes.PLACAR_POR_SERVER = false;

		int mom_size = placarGcmList.size();
		boolean alterou = false;


		for(Rodadas rodada: rodadasListTodas) {

			if(mom_size == 0) break;

			for(PlacarGcm placarGcm: placarGcmList){
				if (rodada.UrlConfronto.equals(placarGcm.Url)) {

					if(Integer.valueOf(placarGcm.Tempo) >= 990 || (Integer.valueOf(placarGcm.Tempo) >= 990 && Integer.valueOf(placarGcm.Tempo) <= 999) || (Integer.valueOf(placarGcm.Tempo) <= 99 && (Integer.valueOf(placarGcm.Periodo) > 0 || Integer.valueOf(placarGcm.Tempo) >= 0) ) ){
						if (!alterou) {
							rodada.Tempo = Integer.valueOf(placarGcm.Tempo);
							rodada.P = Integer.valueOf(placarGcm.Periodo);
							alterou = true;
						} else {
							rodada.Tempo = Integer.valueOf(placarGcm.Tempo);
							rodada.P = Integer.valueOf(placarGcm.Periodo);
						}
					}

					mom_size -= 1;
					break;
				}
			}
		}

		// As in the polling path, the explicit save is needed only when minutes changed and the
		// score pass updated nothing.
		if(!alterou){
			atualizarTelaPlacarMomentoPush(placarGcmList, true);

		}
		else if(!atualizarTelaPlacarMomentoPush(placarGcmList, true))
			salvarBrasileiraoTudo();

		if(alterou){
			MainActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					atualizarTela();
				}
			});

		}


	}


	/**
	 * Push counterpart of atualizarTelaPlacarMomento, reading the Placar1 and Placar2 strings.
	 * Here a goal needs a positive score above the stored one: stored 1 and new 2 flags it, while
	 * stored 2 and new 1 does not. There is no isTelaExterna check, so emitirSom is used as given.
	 */
	private boolean atualizarTelaPlacarMomentoPush(List<PlacarGcm> placarGcmList, boolean emitirSom){
		atualizouTelaRodadasPlacar = false;
		if(placarGcmList==null || placarGcmList.size()==0) return false;

		boolean atualizou = false, temGol1 = false, temGol2 = false, houveGol = false;
		int mom_size = placarGcmList.size();
		String msgGol = "";
		for(Rodadas rodada: rodadasListTodas) {

			if(mom_size == 0) break;

			for(PlacarGcm placarGcm: placarGcmList){
				if (rodada.UrlConfronto.equals(placarGcm.Url)) {



					// uma vez detectado, o gol permanece marcado para os jogos seguintes
					temGol1 = temGol1 || (rodada.PlacarMandante == Integer.valueOf(placarGcm.Placar1)|| Integer.valueOf(placarGcm.Placar1)<=0 ? false : Integer.valueOf(placarGcm.Placar1)>rodada.PlacarMandante);
					temGol2 = temGol2 || (rodada.PlacarVisitante == Integer.valueOf(placarGcm.Placar2)|| Integer.valueOf(placarGcm.Placar2)<=0 ?false : Integer.valueOf(placarGcm.Placar2)>rodada.PlacarVisitante);


					houveGol =  houveGol || temGol1 || temGol2;


					if(temGol1 && msgGol.isEmpty())msgGol = rodada.NomeMandante;
					if(temGol2 && msgGol.isEmpty())msgGol = rodada.NomeVisitante;

					rodada.PlacarMandante = Integer.valueOf(placarGcm.Placar1);
					rodada.PlacarVisitante = Integer.valueOf(placarGcm.Placar2);
					atualizou = true;



					mom_size -= 1;
					break;
				}
			}
		}

		if(!atualizou){
			return false;
		}
		else
			rodadasList = getRodadaAtual(rodadaAtual);

		salvarBrasileiraoTudo();


		if(houveGol && !primeiraVez){

			if(emitirSom)
				Arquivo.tocarSom(MainActivity.getInstance(), "gol.mp3");

			final String finalMsgGol = msgGol;
			MainActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if(emitirSom)
						Toast.makeText(MainActivity.getInstance(), "Gooooool do " + finalMsgGol + " !!!", Toast.LENGTH_SHORT).show();

					atualizouTelaRodadasPlacar = true;
					atualizarTela();
				}
			});

		}

		primeiraVez = false;
		if(!atualizouTelaRodadasPlacar)
		{
			MainActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					atualizouTelaRodadasPlacar = true;
					atualizarTela();
				}
			});
		}
		return true;
	}


	/**
	 * Asks which side the user supports; OK sends 1 or 2 with an empty user, and with neither
	 * button checked it shows a toast and sends nothing.
	 */
	private void showTorcida(String msg){

		AlertDialog.Builder builder;
		LayoutInflater inflater = MainActivity.getInstance().getLayoutInflater();
		View convertView = inflater.inflate(R.layout.dialog_torcida, null);

		final RadioButton rdbTime1 = (RadioButton) convertView.findViewById(R.id.rdbTime1);
		final RadioButton rdbTime2 = (RadioButton) convertView.findViewById(R.id.rdbTime2);

		builder = new AlertDialog.Builder(MainActivity.getInstance(), R.style.AppTheme_DialogCampeonato);
		builder.setView(convertView);
		builder.setTitle(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				if(rdbTime1.isChecked())
					enviarTorcida(1 ,"");
				else if(rdbTime2.isChecked())
					enviarTorcida(2, "");
				else
					Toast.makeText(MainActivity.getInstance(), "Nenhum time foi selecionado", Toast.LENGTH_LONG).show();
			}
		});
		builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Shows a progress dialog and sends the choice by GET to url_torcida, formatted with
	 * championship, side and user. onFinish runs after either success or failure, closes the
	 * dialog on the UI thread and shows the torcida_enviada toast.
	 */
	private void enviarTorcida(int time, String usuario){

		if(MainActivity.getInstance()==null) return;

		showProgress();

		String url = String.format(Constantes.url_torcida, AppGlobal.getInstance().cp_atual, time, usuario);
		HttpControleClient.get(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.d(TAG, "onSuccess enviarTorcida");

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e(TAG, "onFailure enviarTorcida " + "statusCode: " + statusCode + " Response: " + ((responseBody == null || responseBody.length == 0) ? "" : new String(responseBody)), error);
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish enviarTorcida");
				FragmentActivity contextFrag = MainActivity.getInstance();
				if(contextFrag==null) return;

				contextFrag.runOnUiThread(new Runnable() {
					public void run() {
						if (pDialog != null)
							pDialog.dismiss();
						pDialog = null;

						Toast.makeText(contextFrag, contextFrag.getString(R.string.torcida_enviada), Toast.LENGTH_SHORT).show();

					}
				});
			}

		});
	}

	/**
	 * Indeterminate, cancelable dialog kept in pDialog so that enviarTorcida can close it.
	 */
	private void showProgress(){

		Log.d(TAG, "showProgress");
		pDialog = new ProgressDialog(MainActivity.getInstance());
		pDialog.setTitle(MainActivity.getInstance().getString(R.string.atualizando));
		pDialog.setMessage(MainActivity.getInstance().getString(R.string.aguarde_sem_ponto));
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(true);
		pDialog.show();
	}

	/**
	 * Runs once per install: fuso_verificado is written before the check, so the warning never
	 * repeats. The raw offset leaves out daylight saving and is cut to whole hours: -10800000 ms
	 * gives -3 and passes, while -7200000 ms gives -2 and warns.
	 */
	private void validarFusoHorario(){

		if(getActivity()==null) return;
		boolean validado = (Boolean) Arquivo.obterPreference(MainActivity.getInstance(), "fuso_verificado", false);
		if(validado) return;
		Arquivo.gravarPreference(MainActivity.getInstance(), "fuso_verificado", true);


		if(getActivity()==null) return;
		String pais = getResources().getConfiguration().locale.getCountry();
		TimeZone tz = TimeZone.getDefault();
		int offsetMillis = tz.getRawOffset();
		long horario = TimeUnit.HOURS.convert(offsetMillis , TimeUnit.MILLISECONDS);

		// no Brasil espera-se fuso de -3 horas
		if(pais!=null && pais.equals("BR") && horario!=-3){
			AppGlobal.getInstance().dialogMensagem(getString(R.string.aviso_maiusc), getString(R.string.aviso_fusohorario_errado));

		}
	}

	private void openDialogCampeonato(Context context) {

		startActivity(new Intent(context, DialogCampeonatoActivity.class));
	}


    /**
     * Registers one Firestore listener on Campeonatos/<championship name>/TempoReal/Placar when
     * some given match is within 0..120 of its game time, as judged by TabelaPageFragment. Each
     * snapshot key is matched to a UrlConfronto in rodadasListTodas, and that match takes Placar1,
     * Placar2, Periodo and Tempo. The match is then copied into TabelaPageFragment's list, and the
     * screen redraws without rebuilding group adapters.
     */
    private void addEventFirebasePlacar(final List<Rodadas> rodadasList){

    	if(rodadasList==null) return;
        for(Rodadas rodada: rodadasList) {
			boolean jogoHoje = TabelaPageFragment.temJogoNaRodada(rodada, 0, 120);

            if (jogoHoje) {


	            // The global flag allows one registration until it is cleared; it is set before
	            // the name lookup, so an unknown championship id also blocks later attempts.
	            if(AppGlobal.getEventFirebasePlacar()) return;

				AppGlobal.setEventFirebasePlacar(true);

	            FirebaseFirestore db = FirebaseFirestore.getInstance();

	            String nomeCampeonato = "";
	            String campeonatos = AppGlobal.getInstance().getCampeonatos();
	            for(Campeonato campeonato : AppGlobal.getInstance().loadCampeonato(campeonatos)){
	                if(campeonato.Id == cp_atual){
		                nomeCampeonato = campeonato.Nome;
		                break;
	                }
	            }
	            if(nomeCampeonato.isEmpty()) return;

	            DocumentReference docPlacar = null ;

				try {
					docPlacar = db.collection("Campeonatos").document(nomeCampeonato).collection("TempoReal")
							.document("Placar");
				}
				catch(Exception ex) {
					Log.d(TAG, "Falha read docPlacar: " + ex.getMessage());
					AppGlobal.getInstance().saveEvent("erro_docPlacar", "Firebase_Placar", "Firebase", ex.getMessage());
					return;

				}

		        Log.d(TAG, "Path: " + docPlacar.getPath());


				// Any earlier registration is removed first so that only one listener updates the
				// matches.
				if(mPlacarRegistration!=null){
					mPlacarRegistration.remove();
					mPlacarRegistration = null;
				}

				mPlacarRegistration = docPlacar.addSnapshotListener(new EventListener<DocumentSnapshot>() {

							@SuppressWarnings({"ConstantConditions", "unchecked"})
							@Override
							public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
								if (e != null) {
									Log.d(TAG, "FirebaseEvent Falha event snapshot", e);
									return;
								}

								boolean atualizouAlguem = false, tocouSom = false;
								try {

									if (snapshot != null && snapshot.exists()) {

										Map mapData = snapshot.getData();
										if (mapData != null) {
											Log.d(TAG, "FirebaseEvent mapData: " + mapData);
											for (Object aEntrySet : mapData.entrySet()) {
												Map.Entry mapEntry = (Map.Entry) aEntrySet;
												String chave = (String) mapEntry.getKey();

												for (Rodadas rodada : rodadasListTodas) {
													if (chave.equals(rodada.UrlConfronto)) {

														try {
															JSONObject jsonMapData = new JSONObject(mapData);
															JSONObject jsonObject = jsonMapData.getJSONObject(rodada.UrlConfronto);
															int placar2 = jsonObject.getInt("Placar2");
															// validarGol reads the stored scores, so it is
															// called before they are overwritten.
															String timeGol = validarGol(rodada, jsonObject.getInt("Placar1"), placar2);

															rodada.PlacarMandante = jsonObject.getInt("Placar1");
															rodada.PlacarVisitante = placar2;
															rodada.P = jsonObject.getInt("Periodo");
															rodada.Tempo = jsonObject.getInt("Tempo");
															atualizouAlguem = true;
															atualizarRodadaListExterna(rodada);
															// At most one goal sound plays per snapshot, for the
															// first scoring team found.
															if (!tocouSom && !timeGol.isEmpty()) {
																AppGlobal.getInstance().tocarSom(timeGol);
																tocouSom = true;
															}

															break;
														} catch (JSONException ex) {
															Log.d(TAG, "Falha Jsonobject", ex);
														}

													}
												}
											}

											if (atualizouAlguem)
												atualizarTela(false);
										}
									} else {
										Log.d(TAG, "FirebaseEvent Falha firebase data doc null");


										}
								} catch (Exception ex) {
									Log.d(TAG, "FirebaseEvent falha geral lendo placar", ex);
								}
							}
						});
                // Only the first match in the live window triggers registration; the listener then
                // covers every match in the document.
                break;
            }
        }
    }


	/**
	 * Copies live score, period and minute to the first entry in TabelaPageFragment's list with
	 * the same UrlConfronto, skipping entries without one.
	 */
	private void atualizarRodadaListExterna(Rodadas rodadaUp) {
    	if(TabelaPageFragment.getRodadasList()==null) return;
		for(Rodadas rodada: TabelaPageFragment.getRodadasList()){
			if(rodada.UrlConfronto==null) continue;
			if(rodada.UrlConfronto.equals(rodadaUp.UrlConfronto)){
				rodada.PlacarMandante = rodadaUp.PlacarMandante;
				rodada.PlacarVisitante = rodadaUp.PlacarVisitante;
				rodada.P = rodadaUp.P;
				rodada.Tempo = rodadaUp.Tempo;
				break;
			}
		}
	}

	/**
	 * Restarts the timer, reloads crests on a background thread, and copies back any scores or
	 * penalties the event screen left for the last opened match, redrawing when one changed. It
	 * then applies a push list that arrived while the screen was away and clears it so it is
	 * applied once.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "Rodadas start");
		emStop = false;
		new Thread(loadBrasoes).start();
		handlerTempoRodadas.postDelayed(tempoRodadas, Constantes.TEMPO_PLACAR_RODADA);

		boolean atualizouRodadaPlacar = false;
		if(rodadaPlacar!=null){
			Object placar_mandante = TabelaPageFragment.getObject("placar_mandante");
			if(placar_mandante!=null){
				rodadaPlacar.PlacarMandante = (int) placar_mandante;
				atualizouRodadaPlacar = true;
			}

			Object placar_visitante = TabelaPageFragment.getObject("placar_visitante");
			if(placar_visitante!=null){
				rodadaPlacar.PlacarVisitante = (int) placar_visitante;
				atualizouRodadaPlacar = true;
			}

			Object penalty1 = TabelaPageFragment.getObject("penalty1");
			if(penalty1!=null){
				rodadaPlacar.Penalty1 = (int) penalty1;
				atualizouRodadaPlacar = true;
			}

			Object penalty2 = TabelaPageFragment.getObject("penalty2");
			if(penalty2!=null){
				rodadaPlacar.Penalty2 = (int) penalty2;
				atualizarTela();
			} else if(atualizouRodadaPlacar)
				atualizarTela();

			rodadaPlacar = null;
		}

		if(AppGlobal.getInstance().PlacarGcmList!=null){
			atualizarTelaPlacarMomentoPush(AppGlobal.getInstance().PlacarGcmList, true);
			AppGlobal.getInstance().PlacarGcmList = null;
		}

		if(rodadaAtual > 0) {
			getRodadaAtual(rodadaAtual);
		}
	}

	/**
	 * Clears and reloads AppGlobal's crest list off the main thread.
	 */
	private Runnable loadBrasoes = new Runnable() {
		@Override
		public void run() {
			AppGlobal.getInstance().limparTimeBrasao();
			AppGlobal.getInstance().getTimeBrasao();
		}
	};

	/**
	 * Ends timer ticks and forgets the opened match. The Firestore listener keeps updating scores
	 * while the activity lives and is removed only when the activity is gone or finishing.
	 */
	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "Rodadas stop");
		emStop = true;
		handlerTempoRodadas.removeCallbacks(tempoRodadas);
		rodadaPlacar = null;

		if(mPlacarRegistration!=null) {
			FragmentActivity activity = getActivity();
            if(activity==null || activity.isFinishing()) {
	            mPlacarRegistration.remove();
				mPlacarRegistration = null;
            }
		}
	}

}
