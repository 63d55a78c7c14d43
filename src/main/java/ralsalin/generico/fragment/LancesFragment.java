/*
 * Shows one football match's details: a score header built from the arguments bundle, a sectioned
 * list of goals, cards and substitutions, optional betting odds, and a fan poll on who will win.
 * Event data comes from the copy held in AppGlobal, from the latest snapshot saved in internal
 * storage, or from the live-feed URL, which TimerLanceTask polls through getTempoReal. Each HTTP
 * response is saved as a timestamped file, parsed by atualizarListaMainPage off the UI thread, and
 * then drawn by atualizarTela on the UI thread. The poll keeps the last fetched totals and the
 * user's choice per match in preferences, and onStop cancels polling while onStart restarts it.
 */
package ralsalin.generico.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ralsalin.generico.activity.EventoViewPage;
import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.adapter.CartaoAdapter;
import ralsalin.generico.adapter.GolAdapter;
import ralsalin.generico.adapter.SecaoAdapter;
import ralsalin.generico.adapter.SubstituicaoAdapter;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.controler.HttpControleClient;
import ralsalin.generico.controler.ScreenShoot;
import ralsalin.generico.model.Lances;
import ralsalin.generico.model.OddsCota;
import ralsalin.generico.model.Torcida;
import ralsalin.generico.util.Arquivo;
import ralsalin.generico.util.JsonParse;
import ralsalin.generico.util.Rotinas;
import ralsalin.genericolib.R;
import ralsalin.genericolib.databinding.FragmentLancesBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LancesFragment extends Fragment {

    private static final String TAG = "Lances";
    /**
     * Joined with url_confronto to name, look up and delete one match's saved snapshots;
     * getNomeArquivoSalvo puts a timestamp in front of it.
     */
    private static final String ARQ_LANCE = "_temporeal";
    private String time_mandante, time_visitante;
    /**
     * Match id with any "/" turned into "-", so it can be part of a file name; it is also the
     * preference key for the user's vote and the last part of the feed and poll URLs.
     */
    private String url_confronto;
    private int placar_mandante, placar_visitante;
    private Lances lances;
    private Timer timer;
    private GolAdapter golAdapter;
    private CartaoAdapter cartaoAdapter;
    private SubstituicaoAdapter substituicaoAdapter;
    private SecaoAdapter secaoAdapter;
    private String[] arrGroupElements;
    private ListView listView;
    /**
     * isJogoRolando makes the timer fetch on every tick; isJogoRolandoReal, together with tempo
     * and periodo both 0, shows the "no information" layout.
     */
    private boolean isJogoRolando, isJogoRolandoReal;
    private ProgressDialog pDialog;
    /**
     * Set by onStop and cleared by onStart; TimerLanceTask reads it from the timer thread and
     * skips its run while it is set.
     */
    private boolean emStop;
    private Boolean exibirAposta;
    /**
     * Reset in onCreateView, so a match that is not live and has no events is fetched once per
     * view creation, not on every tick.
     */
    private boolean jaBuscouJogoAntigo;
    /**
     * Kickoff time parsed from dataOriginal and sHora. If parsing fails it keeps the current time,
     * and the two-hour odds cutoff is then counted from view creation.
     */
    private Date dtJogoInicial;
    private LinearLayout laySemInformacao;
    /**
     * Holds the one instance that newInstance hands out, so every caller shares the same fragment
     * and its fields.
     */
    public static LancesFragment lancesFragment;
    private FragmentLancesBinding binding;
    private View rootView;
    private DateFormat formatDATA;
    private int tempo, periodo;
    /**
     * -1 means "use AppGlobal's current championship" when getTempoReal builds the URL.
     */
    private int campeonatoId = -1;
    private boolean isJaTeveJogo;

    /**
     * Lazily creates the shared instance and returns it on every later call. Its arguments bundle
     * must be set before onCreateView runs, because that method reads the bundle without a null
     * check.
     */
    public static LancesFragment newInstance() {
        if(lancesFragment == null)
            lancesFragment = new LancesFragment();
        return lancesFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the match data from the arguments, fills the header, and decides where the first event
     * list comes from: the AppGlobal copy if it has any event, otherwise a saved snapshot. It then
     * wires the share and vote buttons and starts the polling timer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        binding = FragmentLancesBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();

        SimpleDraweeView imgBrasao1 = rootView.findViewById(R.id.imgBrasao1);
        SimpleDraweeView imgBrasao2 = rootView.findViewById(R.id.imgBrasao2);
        TextView tvTime1 = rootView.findViewById(R.id.tvTime1);
        TextView tvTime2 = rootView.findViewById(R.id.tvTime2);
        TextView tvPenalty1 = rootView.findViewById(R.id.tvPenalty1);
        TextView tvPenalty2 = rootView.findViewById(R.id.tvPenalty2);
        TextView tvPlacar1 = rootView.findViewById(R.id.tvPlacar1);
        TextView tvPlacar2 = rootView.findViewById(R.id.tvPlacar2);
        listView = rootView.findViewById(R.id.listView);
        laySemInformacao = rootView.findViewById(R.id.laySemInformacao);
        laySemInformacao.setVisibility(View.GONE);
        TextView tvOp1 = rootView.findViewById(R.id.tvOp1VaiGanhar);
        TextView tvOp2 = rootView.findViewById(R.id.tvOp2VaiGanhar);
        TextView tvOp3 = rootView.findViewById(R.id.tvOp3VaiGanhar);
        layLocalJogo = rootView.findViewById(R.id.layLocalJogo);

        Bundle bundle = getArguments();
        time_mandante = bundle.getString("time_mandante");
        time_visitante = bundle.getString("time_visitante");
        placar_mandante = bundle.getInt("placar_mandante", 0);
        placar_visitante = bundle.getInt("placar_visitante", 0);
        url_confronto = bundle.getString("url");
        String sHora = bundle.getString("hora");
        String dataOriginal = bundle.getString("dataOriginal");
        int penalty1 = bundle.getInt("penalty1", 0);
        int penalty2 = bundle.getInt("penalty2", 0);
        campeonatoId = bundle.getInt("CampeonatoId");

        isJogoRolando = bundle.getBoolean("jogando");
        isJogoRolandoReal = bundle.getBoolean("jogandoReal");
        isJaTeveJogo = bundle.getBoolean("jaTeveJogo");

        boolean jogoVaiIniciar = bundle.getBoolean("jogoVaiIniciar");

        String urlEscudoMandante = bundle.getString("escudo_mandante");
        String urlEscudoVisitante = bundle.getString("escudo_visitante");

        tempo = bundle.getInt("tempo", 0);
        periodo = bundle.getInt("periodo", 0);

        // Publishes the score and penalties through TabelaPageFragment's shared object store so
        // that code outside this fragment can read them.
        TabelaPageFragment.setObject("placar_mandante", placar_mandante);
        TabelaPageFragment.setObject("placar_visitante", placar_visitante);
        TabelaPageFragment.setObject("penalty1", penalty1);
        TabelaPageFragment.setObject("penalty2", penalty2);

        time_mandante = JsonParse.setEmptyIfNull(time_mandante);
        time_visitante = JsonParse.setEmptyIfNull(time_visitante);
        // A "/" would act as a path separator in the snapshot file names built from this id.
        url_confronto = JsonParse.setEmptyIfNull(url_confronto).replace("/", "-");
        // Turns a time such as "16h00" into "16:00", which matches the HH:mm part of formatDATA
        // used to parse kickoff below.
        sHora = JsonParse.setEmptyIfNull(sHora).replace("h", ":");

        // One pattern serves two jobs: parsing kickoff, and writing and reading the timestamp at
        // the start of snapshot file names, where ':' is swapped for 'h'.
        formatDATA = new SimpleDateFormat("dd-MM-yyyy HH:mm");

        tvTime1.setText(time_mandante);
        tvTime2.setText(time_visitante);

        // The score is shown only once the match has been played; otherwise the score fields stay
        // blank.
        if(isJaTeveJogo){
            tvPlacar1.setText(String.valueOf(placar_mandante));
            tvPlacar2.setText(String.valueOf(placar_visitante));
        }else{
            tvPlacar1.setText("");
            tvPlacar2.setText("");
        }

        // The penalty shoot-out score appears only when either side scored one. INVISIBLE keeps
        // the views' space so the layout does not shift.
        if(penalty1 > 0 || penalty2 > 0) {
            tvPenalty1.setVisibility(View.VISIBLE);
            tvPenalty2.setVisibility(View.VISIBLE);
            tvPenalty1.setText(String.valueOf(penalty1));
            tvPenalty2.setText(String.valueOf(penalty2));
        }else{
            tvPenalty1.setVisibility(View.INVISIBLE);
            tvPenalty2.setVisibility(View.INVISIBLE);
            tvPenalty1.setText("");
            tvPenalty2.setText("");
        }

        imgBrasao1.setImageURI(Uri.parse(urlEscudoMandante));
        imgBrasao2.setImageURI(Uri.parse(urlEscudoVisitante));

        TextView tvLocal = rootView.findViewById(R.id.tvLocal);
        TextView tvHorario = rootView.findViewById(R.id.tvHorario);

        String localDoJogo = bundle.getString("local");
        final String dataJogo = JsonParse.setEmptyIfNull(bundle.getString("data"));
        // Keeps at most the first nine characters of the date; a shorter string passes through
        // unchanged.
        final String data = dataJogo.length() >= 9 ? dataJogo.substring(0, 9) : dataJogo;

        tvLocal.setText(localDoJogo);
        tvHorario.setText(data + " " + sHora);

        if(jogoVaiIniciar)
            this.listView.setVisibility(View.GONE);
        else
            this.listView.setVisibility(View.VISIBLE);

        // Section captions in the order atualizarTela adds the sections: index 0 goals, 1 cards, 2
        // substitutions.
        arrGroupElements = new String[] { getActivity().getString(R.string.grupo_gols),
                getActivity().getString(R.string.grupo_cartao),
                getActivity().getString(R.string.grupo_subst)
        };

        // Supplies the header row for each section and reuses convertView when the list recycles
        // one.
        secaoAdapter = new SecaoAdapter() {
            @Override
            protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {
                if(convertView == null)
                    convertView = inflater.inflate(R.layout.lances_grupo_view, null);
                ((TextView) convertView.findViewById(R.id.tvGrupoView)).setText(caption);
                return convertView;
            }
        };

        boolean showApostar = "S".equals(AppGlobal.getInstance().getValueParam("exibir_aposta"));
        boolean exibir_odds = (boolean)Arquivo.obterPreference(getContext(), "exibir_odds", false);
        // Odds can show only when all three hold: the package name contains one of the three
        // substrings, the remote parameter "exibir_aposta" is "S", and the user's "exibir_odds"
        // preference is on. atualizarOdds checks the result.
        exibirAposta = (AppGlobal.getInstance().getPackageName().toLowerCase().contains("menutodos") || (AppGlobal.getInstance().getPackageName().toLowerCase().contains("menudebug"))
            || (AppGlobal.getInstance().getPackageName().toLowerCase().contains("copabrasil"))) && showApostar && exibir_odds;

        jaBuscouJogoAntigo = false;
        // Publishes the live state through a static field on EventoViewPage for code outside this
        // fragment.
        EventoViewPage.isJogoRolando = isJogoRolando;

        Calendar dataJogoInicio = Calendar.getInstance();

        try {
            // On a parse failure the Calendar keeps the current time, and the catch only logs the
            // error.
            dataJogoInicio.setTime(formatDATA.parse(dataOriginal + " " + sHora));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Captured before the four-hour add further down, because that call changes dataJogoInicio
        // in place.
        dtJogoInicial = dataJogoInicio.getTime();

        lances = AppGlobal.getInstance().getLances();
        // The AppGlobal copy is reused only when it has at least one card, goal or substitution;
        // an empty or missing copy falls back to the newest saved snapshot for this match.
        if(lances == null || !((lances.LanceCartaoDTO != null && lances.LanceCartaoDTO.size() > 0)
                || (lances.LanceGolDTO != null && lances.LanceGolDTO.size() > 0)
                || (lances.LanceSubstituicaoDTO != null && lances.LanceSubstituicaoDTO.size() > 0)
        )) {
            String nomeArquivo = "";

            if (!url_confronto.isEmpty())
                nomeArquivo = Arquivo.getNomeUltimoArquivoInterno(getActivity(), ARQ_LANCE + url_confronto);

            String fileContent = "";
            if (!nomeArquivo.isEmpty())
                fileContent = Arquivo.LerArquivoInterno(getActivity(), nomeArquivo);

            if (!fileContent.isEmpty()) {
                try {
                    Date dtHoraAtual = new Date();
                    // A snapshot is trusted only when both the current time and the snapshot's
                    // timestamp fall more than four hours after kickoff. For example, with kickoff
                    // at 16:00 the cutoff is 20:00: a file stamped 21h10 is used at 22:00, but one
                    // stamped 18h30 is ignored and the timer fetches fresh data.
                    dataJogoInicio.add(Calendar.HOUR, 4);
                    // Part 0 of the split is the timestamp written by getNomeArquivoSalvo, because
                    // ARQ_LANCE begins with "_"; an underscore inside the match id does not move
                    // it.
                    String[] arrNomeArquivo = nomeArquivo.split("_");

                    String sDataNomeArquivo = arrNomeArquivo[0].replace("h", ":");
                    Date dtNomeArquivo = formatDATA.parse(sDataNomeArquivo);

                    if (dtHoraAtual.after(dataJogoInicio.getTime()) && dtNomeArquivo.after(dataJogoInicio.getTime())) {
                        atualizarListaMainPage(fileContent);
                        atualizarTela();
                    }
                } catch (Exception e) {
                    // A failed split or parse only leaves the list empty until the timer fetches.
                    Log.d(TAG, "Falha com data CreateView: " + e.getMessage());
                }
            }
        }else{
            atualizarTela();
        }

        binding.fabShareLance.setOnClickListener(v -> takeScreen());
        binding.fabShareLance2.setOnClickListener(v -> takeScreen());

        // Shows the poll or its results and, through enviarTorcida(0, ...), refreshes the cached
        // totals. The three buttons send vote 1 (home win), 2 (draw) or 3 (away win), matching the
        // bars in showQuemGanhaTorcida.
        showQuemVaiGanhar();
        tvOp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enviarTorcida(1, url_confronto);
            }
        });
        tvOp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enviarTorcida(2, url_confronto);
            }
        });
        tvOp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enviarTorcida(3, url_confronto);
            }
        });

        emStop = false;

        // Define o timer de atualizacao do placar
        timer = new Timer();
        TimerLanceTask task = new TimerLanceTask();
        // First run after 100 ms, then every TEMPO_PLACAR_RODADA milliseconds, on the Timer's own
        // background thread.
        timer.schedule(task, 100, Constantes.TEMPO_PLACAR_RODADA);

        TextView tvVaiGanhar = binding.tvVaiGanhar;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pisca);
        animation.reset();
        tvVaiGanhar.clearAnimation();
        // Restarts the blinking animation on the "who will win" label each time the view is
        // created.
        tvVaiGanhar.startAnimation(animation);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops the items the host activity added, so this screen shows no inherited menu entries.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning true marks the refresh item as handled here, so it is not passed on.
        if(id == R.id.action_updateLista){
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns a JSON response or snapshot into a Lances object and stores it here and in AppGlobal.
     * On empty input or a parse error it returns early and keeps the current data. repararLance
     * runs first, so lances is never null after an early return.
     */
    private void atualizarListaMainPage(String result) {

        Gson gson = (new GsonBuilder()).create();
        repararLance();

        if(result == null || result.isEmpty())
            return;
        Type type = new TypeToken<Lances>() {
        }.getType();

        // Parsed and trimmed in a local first: this runs on the HTTP thread while the UI thread
        // draws the current lances, so only the finished object replaces it.
        Lances novo;
        try {
            novo = gson.fromJson(result, type);
            Date dtHoraAtual = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(dtJogoInicial);
            // Kickoff plus two hours; past that time any odds in the new data are dropped, so
            // atualizarOdds hides the odds row.
            c.add(Calendar.HOUR, 2);

            //remover odds 2 horas depois do inicio
            if (dtHoraAtual.after(c.getTime())) {
                if (novo != null && novo.Odds != null && novo.Odds.Cotas != null) {
                    novo.Odds.Cotas.clear();
                }
            }
        }catch(Exception e){
            Log.d(TAG, "atualizarListaMainPage: " + e.getMessage());
            return;
        }
        // A null result from Gson replaces lances here but is not stored in AppGlobal; the next
        // repararLance rebuilds empty lists.
        lances = novo;

        if(lances != null)
            AppGlobal.getInstance().setLances(lances);
    }

    /**
     * Redraws the event lists and the odds from lances. It must run on the UI thread and does
     * nothing once the fragment has no activity. repararLance guarantees the three lists are
     * non-null before the adapters receive them.
     */
    private void atualizarTela(){
        Log.d(TAG, "atualizarTela");

        if(getActivity() == null)
            return;

        repararLance();

        if(isJogoRolandoReal && this.tempo == 0 && this.periodo == 0 )
            laySemInformacao.setVisibility(View.VISIBLE);
        else
            laySemInformacao.setVisibility(View.GONE);

        Bundle bundle = getArguments();
        // Writes the current score back into the arguments bundle, so later readers of the
        // arguments see it.
        bundle.putInt("placar_mandante", placar_mandante);
        bundle.putInt("placar_visitante", placar_visitante);

        // The three section adapters are created and attached only the first time, when the
        // section adapter reports no rows; later calls just swap in the new lists.
        if(secaoAdapter.getCount() == 0){
            golAdapter = new GolAdapter(getActivity(), lances.LanceGolDTO);
            cartaoAdapter = new CartaoAdapter(getActivity(), lances.LanceCartaoDTO);
            substituicaoAdapter = new SubstituicaoAdapter(getActivity(), lances.LanceSubstituicaoDTO);

            secaoAdapter.addSection(arrGroupElements[0], golAdapter);
            secaoAdapter.addSection(arrGroupElements[1], cartaoAdapter);
            secaoAdapter.addSection(arrGroupElements[2], substituicaoAdapter);

            listView.setAdapter(secaoAdapter);
        }

        golAdapter.setLista(lances.LanceGolDTO);
        cartaoAdapter.setLista(lances.LanceCartaoDTO);
        substituicaoAdapter.setLista(lances.LanceSubstituicaoDTO);
        secaoAdapter.notifyDataSetChanged();
        atualizarOdds();
    }

    /**
     * Ensures lances and its three event lists are non-null by putting empty objects in place of
     * nulls, so adapters and size checks never meet a null.
     */
    private void repararLance(){
        if(lances == null)
            lances = new Lances();

        if(lances.LanceCartaoDTO == null)
            lances.LanceCartaoDTO = new ArrayList<>();

        if(lances.LanceGolDTO == null)
            lances.LanceGolDTO = new ArrayList<>();

        if(lances.LanceSubstituicaoDTO == null)
            lances.LanceSubstituicaoDTO = new ArrayList<>();
    }

    /**
     * Builds a snapshot name from the current time in formatDATA with ':' turned into 'h', so
     * 18:30 becomes 18h30, followed by ARQ_LANCE and the match id. The constructor's split on "_"
     * reverses this.
     */
    private String getNomeArquivoSalvo(){
        String nomeArquivo = formatDATA.format(new Date()).replace(":", "h");
        nomeArquivo = nomeArquivo + ARQ_LANCE + url_confronto;

        return nomeArquivo;
    }

    /**
     * Called from the timer thread. It shows the progress layout, fetches the live feed and leaves
     * the lances for onFinish to draw. It does nothing before the view exists or once the fragment
     * is detached.
     */
    private void getTempoReal(){
        if(rootView == null)
            return;
        final LinearLayout layProgress = rootView.findViewById(R.id.layProgress);

        final FragmentActivity activity = getActivity();
        if(activity == null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layProgress.setVisibility(View.VISIBLE);
                layProgress.bringToFront();
            }
        });

        int campeonatoId = this.campeonatoId == -1 ? AppGlobal.getInstance().cp_atual : this.campeonatoId;
        // The feed URL is filled in with the championship id and then the match id, in that order.
        final String url = String.format(Constantes.url_temporeal, campeonatoId, url_confronto);

        Log.d(TAG, "url: " + url);

        // The true argument makes the library run these callbacks on its pool thread, which is why
        // onFinish posts its UI work with runOnUiThread.
        HttpControleClient.get(url, null, new AsyncHttpResponseHandler(true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d(TAG, "onSuccess getTempoReal");

                String result = new String(responseBody);
                // Removes the match's earlier snapshot entries before saving the new one, so the
                // newest-file lookup finds this response.
                Arquivo.ApagarArquivoInterno(getActivity(), ARQ_LANCE + url_confronto, false);
                Arquivo.SalvarArquivoInterno(getActivity(), getNomeArquivoSalvo(), result);
                atualizarListaMainPage(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String responseString = "";
                if (responseBody != null && responseBody.length != 0)
                    responseString = new String(responseBody);
                Log.e(TAG, "onFailure getTempoReal statusCode: " + statusCode + " Response: " + responseString, error);
                // When the request fails, the newest saved snapshot for the match, if there is
                // one, is parsed instead.
                String nomeArquivo = "";
                if (!url_confronto.isEmpty())
                    nomeArquivo = Arquivo.getNomeUltimoArquivoInterno(getActivity(), ARQ_LANCE + url_confronto);
                String fileContent = "";
                if (!nomeArquivo.isEmpty())
                    fileContent = Arquivo.LerArquivoInterno(getActivity(), nomeArquivo);
                if (!fileContent.isEmpty())
                    atualizarListaMainPage(fileContent);
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish getTempoReal");

                final FragmentActivity activityAtual = getActivity();
                if(activityAtual == null)
                    return;

                activityAtual.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layProgress.setVisibility(View.INVISIBLE);
                        atualizarTela();
                    }
                });
            }
        });
    }

    /**
     * Shows the 1/X/2 odds row only when exibirAposta is set and the current lances carry at least
     * one quota; otherwise it hides the row and returns. Each quota is matched by its Param, and
     * the quota object is stored as the view's tag for clickApostaOdds.
     */
    private void atualizarOdds() {
        View linhaVaiGanhar = rootView.findViewById(R.id.linhaVaiGanhar);
        LinearLayout layIncludeOdds = rootView.findViewById(R.id.includeOddsVaiGanhar);

        if(exibirAposta && lances != null && lances.Odds != null && lances.Odds.Cotas != null && lances.Odds.Cotas.size() != 0){
            linhaVaiGanhar.setVisibility(View.VISIBLE);
            layIncludeOdds.setVisibility(View.VISIBLE);
        }else{
            linhaVaiGanhar.setVisibility(View.GONE);
            layIncludeOdds.setVisibility(View.GONE);
            return;
        }

        // An empty "casa_aposta" parameter leaves the betting-house image without an image or
        // click handler.
        String id_img = AppGlobal.getInstance().getValueParam("casa_aposta");
        if(!id_img.isEmpty()){
            SimpleDraweeView imgCasaAposta = rootView.findViewById(R.id.imgCasaAposta);
            String urlImg = Constantes.URL_IMAGE + "/" + id_img;
            Log.d(TAG + "url: ", urlImg);
            imgCasaAposta.setImageURI(Uri.parse(urlImg));
            imgCasaAposta.setOnClickListener(clickApostaBanner);
        }

        layIncludeOdds.setOnClickListener(clickApostaBanner);

        final TextView tvAposta1 = rootView.findViewById(R.id.tvAposta1);
        final TextView tvApostaX = rootView.findViewById(R.id.tvApostaX);
        final TextView tvAposta2 = rootView.findViewById(R.id.tvAposta2);

        // Cleared first, so an outcome missing from the new quotas does not keep an old value.
        tvAposta1.setText("");
        tvApostaX.setText("");
        tvAposta2.setText("");

        tvAposta1.setOnClickListener(clickApostaOdds);
        tvApostaX.setOnClickListener(clickApostaOdds);
        tvAposta2.setOnClickListener(clickApostaOdds);

        String grupo = AppGlobal.getInstance().getValueParam("grupo_extra");
        // Logs an analytics event on every redraw that shows odds, which includes each poll while
        // the odds row is visible.
        AppGlobal.getInstance().saveEvent("odds view", "odds view", grupo, "view odds");
        Log.d(TAG, "odds view");

        for(OddsCota cota : lances.Odds.Cotas){

            if(cota.Param != null && cota.Param.equals("1")) {
                tvAposta1.setText(cota.Cota);
                tvAposta1.setTag(cota);
            }

            if(cota.Param != null && cota.Param.equals("X")) {
                tvApostaX.setText(cota.Cota);
                tvApostaX.setTag(cota);
            }

            if(cota.Param != null && cota.Param.equals("2")) {
                tvAposta2.setText(cota.Cota);
                tvAposta2.setTag(cota);
            }
        }
    }

    /**
     * Opens the betting URL for the tapped outcome. The "url_apostar_" parameter for the app group
     * is a format template filled with ResultId, the quota and the Stake, in that order. Only the
     * three quota views carry an OddsCota tag; any other view, or an empty template, returns
     * without navigating.
     */
    View.OnClickListener clickApostaOdds = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if(lances == null || lances.Odds == null || lances.Odds.Cotas == null){
                if(lances == null)
                    Log.d(TAG, "lances nulo");
                else if(lances.Odds == null)
                    Log.d(TAG, "lances.Odds nulo");
                else if(lances.Odds.Cotas == null)
                    Log.d(TAG, "lances.Odds.Cotas nulo");
                return;
            }

            OddsCota cota = null;
            final String grupoExtra = AppGlobal.getInstance().getAppGrupo();
            String url = AppGlobal.getInstance().getValueParam("url_apostar_" + grupoExtra);
            Log.d(TAG, "id " + view.getId() + " url: " + url);

            if(view.getId() == R.id.tvAposta1 || view.getId() == R.id.tvApostaX || view.getId() == R.id.tvAposta2){
                cota = (OddsCota)view.getTag();
            }

            if(cota == null || url.isEmpty()){
                return;
            }

            url = String.format(url, cota.ResultId, cota.Cota, lances.Odds.Stake);
            Intent navigate = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(navigate);

            String grupo = AppGlobal.getInstance().getValueParam("grupo_extra");
            AppGlobal.getInstance().saveEvent("odds aposta", "odds aposta", grupo, "msg odds");
        }
    };

    /**
     * Opens the group's betting URL as it is stored, without formatting, and logs the event; an
     * empty parameter does nothing.
     */
    View.OnClickListener clickApostaBanner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final String grupoExtra = AppGlobal.getInstance().getAppGrupo();
            String grupo = AppGlobal.getInstance().getValueParam("grupo_extra");
            String url = AppGlobal.getInstance().getValueParam("url_apostar_" + grupoExtra);

            Log.d(TAG, "apostar url: " + url);

            if(url.isEmpty()){
                return;
            }

            Intent navigate = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(navigate);

            AppGlobal.getInstance().saveEvent("apostar", "apostar", grupo, "msg apostar");
        }
    };

    /**
     * Shows a cancelable spinner dialog tied to MainActivity's instance; enviarTorcida's onFinish
     * dismisses it and clears pDialog.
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
     * With torcida 0 it only fetches the current poll totals: no offline check, no spinner and no
     * failure toast for an empty reply. With 1 to 3 it casts that vote. Both cases store a
     * non-empty reply as the "torcida" preference read by getTorcida.
     */
    private void enviarTorcida(int torcida, final String url_confronto){
        if(MainActivity.getInstance() == null)
            return;

        if(!Rotinas.isOnline(MainActivity.getInstance()) && torcida > 0){
            Toast.makeText(getContext(), getString(R.string.sem_internet), Toast.LENGTH_SHORT).show();
            return;
        }

        if(torcida > 0){
            showProgress();
        }

        try {
            // The poll URL is filled with the current championship, the app version, the vote (0
            // means no vote) and the match id, in that order.
            final String url = String.format(Constantes.url_torcida, AppGlobal.getInstance().cp_atual, AppGlobal.getInstance().getVersion(), torcida, url_confronto);
            Log.d(TAG, "url: " + url);

            HttpControleClient.get(url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.d(TAG, "onSuccess enviarTorcida");
                    if (MainActivity.getInstance() == null)
                        return;

                    String result = "";
                    if (responseBody != null && responseBody.length != 0)
                        result = new String(responseBody);

                    try {
                        if (!result.isEmpty())
                            Arquivo.gravarPreference(MainActivity.getInstance(), "torcida", result);
                        else if (torcida > 0)
                            Toast.makeText(MainActivity.getInstance(), "Falha no envio, tente mais tarde", Toast.LENGTH_SHORT).show();

                        if (torcida > 0 && !result.isEmpty()) {
                            // The user's option is stored under the match id, which is how
                            // showQuemVaiGanhar later knows this match was already voted on.
                            Arquivo.gravarPreference(MainActivity.getInstance(), url_confronto, torcida);
                            showQuemGanhaTorcida(torcida, time_mandante, time_visitante, getTorcida());
                        } else {
                            // For a refresh or an empty reply, results are still shown if an
                            // earlier vote for this match is stored.
                            int opcao = (int) Arquivo.obterPreference(MainActivity.getInstance(), LancesFragment.this.url_confronto, 0);
                            if (opcao > 0)
                                showQuemGanhaTorcida(opcao, time_mandante, time_visitante, getTorcida());
                        }
                    } catch (Exception e) {
                        if (e.getMessage() != null)
                            Log.d(TAG, "Falha enviarTorcida converte: " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String responseString = "";
                    if (responseBody != null && responseBody.length != 0)
                        responseString = new String(responseBody);
                    Log.e(TAG, "onFailure enviarTorcida statusCode: " + statusCode + " Response: " + responseString, error);

                    Context context = getContext();
                    // The toast is skipped when the fragment is no longer attached.
                    if(context == null)
                        return;

                    Toast.makeText(context, getString(R.string.problema_conexao), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "onFinish enviarTorcida");

                    final FragmentActivity activity = MainActivity.getInstance();

                    if(activity == null)
                        return;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(pDialog != null)
                                pDialog.dismiss();
                            pDialog = null;
                        }
                    });
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Erro enviatTorcida web", e);
        }
    }

    /**
     * Chooses between the voting buttons and the results. Results need both a stored vote for this
     * match and cached totals. The "torcida" key is shared by all matches, so until the refresh
     * started here returns, it holds whatever totals were fetched last.
     */
    private void showQuemVaiGanhar(){
        int opcao = (int)Arquivo.obterPreference(MainActivity.getInstance(), this.url_confronto, 0);
        Torcida torcida = getTorcida();

        LinearLayout layParte1 = rootView.findViewById(R.id.layTorcerParte1);
        LinearLayout layParte2 = rootView.findViewById(R.id.layTorcerParte2);

        enviarTorcida(0, this.url_confronto);

        if(opcao > 0 && torcida != null) {

            layParte1.setVisibility(View.GONE);
            layParte2.setVisibility(View.VISIBLE);

            showQuemGanhaTorcida(opcao, time_mandante, time_visitante, torcida);
        }else{

            layParte1.setVisibility(View.VISIBLE);
            layParte2.setVisibility(View.GONE);

            TextView tvTime1 = rootView.findViewById(R.id.tvTime1VaiGanhar);
            TextView tvTime2 = rootView.findViewById(R.id.tvTime2VaiGanhar);

            tvTime1.setText(time_mandante);
            tvTime2.setText(time_visitante);
        }
    }

    private GridLayout layLocalJogo;

    /**
     * Fills the results view with one bar and one percentage each for home win, draw and away win,
     * and colours the bar of the user's option with the theme's myPrimary colour. It returns
     * without changes when there are no totals or the total is 0.
     */
    private void showQuemGanhaTorcida(int opcao, String time1Nome, String time2Nome, Torcida torcida){

        if(torcida == null || torcida.TotalGeral == 0)
            return;

        LinearLayout layParte1 = rootView.findViewById(R.id.layTorcerParte1);
        LinearLayout layParte2 = rootView.findViewById(R.id.layTorcerParte2);

        layParte1.setVisibility(View.GONE);
        layParte2.setVisibility(View.VISIBLE);

        TextView tvTime1Nome = rootView.findViewById(R.id.tvTime1Ganhar);
        TextView tvTime2Nome = rootView.findViewById(R.id.tvTime2Ganhar);

        TextView tvTime1Perc = rootView.findViewById(R.id.tvTime1Perc);
        TextView tvTime2Perc = rootView.findViewById(R.id.tvTime2Perc);
        TextView tvEmpatePerc = rootView.findViewById(R.id.tvEmpatePerc);

        TextView tvTotalVotos = rootView.findViewById(R.id.tvTotalVotos);

        ProgressBar barraTime1 = rootView.findViewById(R.id.barraTime1Perc);
        ProgressBar barraTime2 = rootView.findViewById(R.id.barraTime2Perc);
        ProgressBar barraEmpate = rootView.findViewById(R.id.barraEmpatePerc);

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = requireContext().getTheme();
        theme.resolveAttribute(R.attr.myPrimary, typedValue, true);

        switch (opcao){
            case 1:
                barraTime1.getProgressDrawable().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN);
                break;
            case 2:
                barraEmpate.getProgressDrawable().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN);
                break;
            case 3:
                barraTime2.getProgressDrawable().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN);
                break;
            default:
                break;
        }

        if(torcida.TotalGeral == 0)
            torcida.TotalGeral = 1;

        // Each share is votes over the total times 100. For example, 30, 20 and 50 votes out of
        // 100 give 30.00%, 20.00% and 50.00%; with 1, 1 and 1 out of 3, each text reads 33.33%
        // while intValue truncates each bar to 33.
        Double time1 = ((double)torcida.TotalTime1 / (double)torcida.TotalGeral) * 100d;
        Double time2 = ((double)torcida.TotalTime2 / (double)torcida.TotalGeral) * 100d;
        Double empate = ((double)torcida.TotalEmpate / (double)torcida.TotalGeral) * 100d;

        barraTime1.setProgress(time1.intValue());
        barraTime2.setProgress(time2.intValue());
        barraEmpate.setProgress(empate.intValue());

        tvTime1Nome.setText(time1Nome);
        tvTime2Nome.setText(time2Nome);

        DecimalFormat myFormatter = new DecimalFormat("#.##");

        // "%.2f" uses the default locale, so the decimal separator can be a comma.
        tvTime1Perc.setText(String.format("%.2f", time1) + "%");
        tvTime2Perc.setText(String.format("%.2f", time2) + "%");
        tvEmpatePerc.setText(String.format("%.2f", empate) + "%");
        // "#.##" prints a whole-number total without decimals.
        tvTotalVotos.setText(getString(R.string.total_votos) + " " + myFormatter.format(torcida.TotalGeral));
    }

    /**
     * Reads the last poll totals saved by enviarTorcida; it returns null when nothing is saved or
     * the JSON cannot be parsed.
     */
    private Torcida getTorcida(){
        String result = (String) Arquivo.obterPreference(MainActivity.getInstance(), "torcida", "");

        Gson gson = (new GsonBuilder()).create();
        Torcida torcida = null;
        Type type = new TypeToken<Torcida>() {
        }.getType();

        try {
            if(!result.isEmpty())
                torcida = gson.fromJson(result, type);
        }catch(Exception e){
            if(e.getMessage() != null)
                Log.d(TAG, "Falha getTorcida converte: " + e.getMessage());
        }

        return torcida;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After onStop the Timer is cancelled, and a cancelled java.util.Timer cannot schedule
        // again, so a new one resumes polling.
        if (emStop) {
            timer = new Timer();
            timer.schedule(new TimerLanceTask(), 100, Constantes.TEMPO_PLACAR_RODADA);
        }
        // Cleared on every start, so TimerLanceTask runs proceed again; on the first start the
        // timer created in onCreateView is kept.
        emStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The Timer is cancelled here, and a cancelled java.util.Timer cannot schedule again.
        // onStart builds a new one.
        this.emStop = true;
        // A run already in progress on the timer thread may still finish; later runs also check
        // emStop and return.
        if(timer != null)
            timer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    /**
     * Captures the fragment's view as a bitmap and stores it as "menuLances.jpg", built from TAG,
     * before handing the path to AppGlobal for sharing and logging an event.
     */
    private void takeScreen() {
        ScreenShoot screen = new ScreenShoot(getView());
        Bitmap bitmap = screen.snap();
        String imgCaminho = ScreenShoot.storeScreenshot(bitmap, String.format("menu%s.jpg", TAG));
        AppGlobal.getInstance().shareScreen(imgCaminho);
        AppGlobal.getInstance().saveEvent("takeScreenLances", "takeScreenLances", "takeScreen", "");
    }

    /**
     * Runs on the Timer thread. During a live match it fetches on every tick; otherwise it fetches
     * once, and only when no card, goal or substitution is loaded yet.
     */
    class TimerLanceTask extends TimerTask {
        @Override
        public void run() {

            if(emStop)
                return;

            boolean temLance;

            temLance = lances != null && ((lances.LanceCartaoDTO != null && lances.LanceCartaoDTO.size() > 0)
                    || (lances.LanceGolDTO != null && lances.LanceGolDTO.size() > 0)
                    || (lances.LanceSubstituicaoDTO != null && lances.LanceSubstituicaoDTO.size() > 0));

            if (isJogoRolando)
                getTempoReal();
            else if (!temLance && !jaBuscouJogoAntigo) {
                getTempoReal();
                jaBuscouJogoAntigo = true;
            }
        }
    }

}
