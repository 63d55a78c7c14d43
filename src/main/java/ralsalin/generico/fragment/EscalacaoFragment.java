/*
 * Shows the line-ups of both teams for one match. onCreateView reads the match details from the
 * arguments Bundle and fills the header, then shows a line-up taken from the AppGlobal cache or,
 * once kickoff has passed, from a file saved earlier. A Timer task calls getEscalacaoJogo on its
 * own thread; it fetches JSON over HTTP, saves it to an internal file named after the match,
 * parses it into escalacaoJogo and AppGlobal, and redraws on the UI thread in onFinish. Polling
 * goes on while the match is flagged as live, or until the first request finishes. The timer
 * thread, the HTTP callbacks and the UI thread all read and write the boolean flags and
 * escalacaoJogo.
 */
package ralsalin.generico.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.controler.HttpControleClient;
import ralsalin.generico.model.Escalacao;
import ralsalin.generico.model.EscalacaoJogo;
import ralsalin.generico.util.Arquivo;
import ralsalin.generico.util.JsonParse;
import ralsalin.genericolib.R;
import ralsalin.genericolib.databinding.FragmentEscalacaoBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EscalacaoFragment extends Fragment {
    private static final String TAG = "Escalacao";
    private FragmentEscalacaoBinding binding;
    /**
     * Shared instance handed out by newInstance; once created, the same object and its fields are
     * reused for every later call in the process.
     */
    public static EscalacaoFragment escalacaoFragment;
    /**
     * Match path from the arguments with every "/" turned into "-", so "a/b" becomes "a-b"; it
     * fills the request URL and the cache file name.
     */
    private String url_confronto;
    /**
     * -1 means no championship was given, and getEscalacaoJogo then uses AppGlobal.cp_atual;
     * Bundle.getInt in onCreateView yields 0, not -1, when the key is absent.
     */
    private int campeonatoId = -1;

    /**
     * Last parsed line-up shown by atualizarTela; replaced only by a successful parse in
     * atualizarListaMainPage.
     */
    private EscalacaoJogo escalacaoJogo;
    private Timer timer;
    /**
     * Becomes true once a line-up has been shown or any request has finished; together with
     * isJogoRolando it decides whether the timer keeps fetching.
     */
    private boolean isJaPegouEscalacao;
    private boolean isJogoRolando;
    /**
     * Set in onStop and cleared in onStart; the timer task reads it to skip runs while the
     * fragment is stopped.
     */
    private boolean emStop;

    private View rootView;

    /**
     * Lazily creates the shared instance on the first call; later calls return that same fragment
     * unchanged.
     */
    public static EscalacaoFragment newInstance() {
        if (escalacaoFragment == null)
            escalacaoFragment = new EscalacaoFragment();

        return escalacaoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        binding = FragmentEscalacaoBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();

        // Must run after rootView is assigned, since it finds every view through it; it blanks the
        // header and all 22 player and position slots.
        limparTela();

        // Assumed non-null; every value shown in the header and used for the request comes from
        // this Bundle.
        Bundle argument = getArguments();
        String nomeTime1 = argument.getString("time_mandante");
        String nomeTime2 = argument.getString("time_visitante");
        url_confronto = argument.getString("url");

        String horario = argument.getString("hora");
        String diaOriginal = argument.getString("dataOriginal");
        String dia = argument.getString("data");

        // Null values become empty strings so that replace and length below cannot fail; "16h00"
        // becomes "16:00" after the replace.
        dia = JsonParse.setEmptyIfNull(dia);
        horario = JsonParse.setEmptyIfNull(horario);
        horario = horario.replace("h", ":");

        String urlEscudoMandante = argument.getString("escudo_mandante");
        String urlEscudoVisitante = argument.getString("escudo_visitante");

        TextView tvLocal = (TextView) rootView.findViewById(R.id.tvLocal);
        TextView tvHorario = (TextView) rootView.findViewById(R.id.tvHorario);
        tvLocal.setText(argument.getString("local"));
        // Values of 9 or more characters are cut to their first 9 (indexes 0 to 8) before the time
        // is appended; shorter values are shown whole.
        if (dia.length() >= 9)
            tvHorario.setText(dia.substring(0, 9) + " " + horario);
        else
            tvHorario.setText(dia + " " + horario);

        nomeTime1 = JsonParse.setEmptyIfNull(nomeTime1);
        nomeTime2 = JsonParse.setEmptyIfNull(nomeTime2);
        url_confronto = JsonParse.setEmptyIfNull(url_confronto);
        // Slashes are replaced so the value can be part of one internal file name; the URL is
        // built from this same replaced value.
        url_confronto = url_confronto.replace("/", "-");

        TextView tvTime1 = (TextView) rootView.findViewById(R.id.tvTime1);
        TextView tvTime2 = (TextView) rootView.findViewById(R.id.tvTime2);
        tvTime1.setText(nomeTime1);
        tvTime2.setText(nomeTime2);

        SimpleDraweeView imgTimeM = (SimpleDraweeView)rootView.findViewById(R.id.imgTime1);
        SimpleDraweeView imgTimeV = (SimpleDraweeView)rootView.findViewById(R.id.imgTime2);
        imgTimeM.setImageURI(Uri.parse(urlEscudoMandante));
        imgTimeV.setImageURI(Uri.parse(urlEscudoVisitante));

        isJaPegouEscalacao = false;
        // Decided once here from the official round and the start and end constants; it is not
        // recomputed later, so the polling mode stays fixed for this view.
        isJogoRolando = TabelaPageFragment.temJogoAgora(argument.getInt("rodadaOficial"), Constantes.TEMPO_ATUALIZAR_INI, Constantes.TEMPO_ATUALIZAR_FIM);
        campeonatoId = argument.getInt("CampeonatoId");
        emStop = false;
        // The shared AppGlobal line-up is used first, but only when it has at least one home
        // entry; atualizarTela then draws it at once, before any request.
        escalacaoJogo = AppGlobal.getInstance().getEscalacaoJogo();
        if (escalacaoJogo != null && escalacaoJogo.Mandante != null && escalacaoJogo.Mandante.size() > 0) {
            isJaPegouEscalacao = true;
            atualizarTela();
        }else {
            // Without a cached line-up, the saved file is used only when the current time is after
            // kickoff, parsed from dataOriginal and the cleaned time with the "dd-MM-yyyy HH:mm"
            // pattern.
            String escalacaoSalva = Arquivo.LerArquivoInterno(getActivity(), getArquivoNomeSalvo());
            if (!escalacaoSalva.isEmpty()) {
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                    String data = diaOriginal + " " + horario;
                    Date dataInicio = formatter.parse(data);
                    Date dataAgora = new Date();
                    if (dataAgora.after(dataInicio)) {
                        atualizarListaMainPage(escalacaoSalva);
                        // atualizarListaMainPage may have left escalacaoJogo unchanged or null, so
                        // the home list is checked again before the view is marked as filled.
                        if (escalacaoJogo != null && escalacaoJogo.Mandante != null && escalacaoJogo.Mandante.size() > 0) {
                            isJaPegouEscalacao = true;
                            atualizarTela();
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Falha com data CreateView: " + e.getMessage());
                }
            }
        }

        // A new Timer is created on each view creation; the first run comes 150 ms later, then one
        // every Constantes.TEMPO_ESCALACAO ms, on the timer's own thread.
        timer = new Timer();
        TimerEscalacaoTask timerEscalacaoTask = new TimerEscalacaoTask();
        timer.schedule(timerEscalacaoTask, 150, Constantes.TEMPO_ESCALACAO);

        return rootView;
    }

    /**
     * Looks up each of the 11 home and 11 away name and position pairs and empties them;
     * technician and formation labels are not touched.
     */
    private void limparTela(){
        TextView tvLocal = (TextView) rootView.findViewById(R.id.tvLocal);
        TextView tvHorario = (TextView) rootView.findViewById(R.id.tvHorario);
        tvLocal.setText("");
        tvHorario.setText("");

        TextView tvJog1 = (TextView) rootView.findViewById(R.id.tvJog1);
        TextView tvPos1 = (TextView) rootView.findViewById(R.id.tvPos1);
        TextView tvJog2 = (TextView) rootView.findViewById(R.id.tvJog2);
        TextView tvPos2 = (TextView) rootView.findViewById(R.id.tvPos2);
        TextView tvJog3 = (TextView) rootView.findViewById(R.id.tvJog3);
        TextView tvPos3 = (TextView) rootView.findViewById(R.id.tvPos3);
        TextView tvJog4 = (TextView) rootView.findViewById(R.id.tvJog4);
        TextView tvPos4 = (TextView) rootView.findViewById(R.id.tvPos4);
        TextView tvJog5 = (TextView) rootView.findViewById(R.id.tvJog5);
        TextView tvPos5 = (TextView) rootView.findViewById(R.id.tvPos5);
        TextView tvJog6 = (TextView) rootView.findViewById(R.id.tvJog6);
        TextView tvPos6 = (TextView) rootView.findViewById(R.id.tvPos6);
        TextView tvJog7 = (TextView) rootView.findViewById(R.id.tvJog7);
        TextView tvPos7 = (TextView) rootView.findViewById(R.id.tvPos7);
        TextView tvJog8 = (TextView) rootView.findViewById(R.id.tvJog8);
        TextView tvPos8 = (TextView) rootView.findViewById(R.id.tvPos8);
        TextView tvJog9 = (TextView) rootView.findViewById(R.id.tvJog9);
        TextView tvPos9 = (TextView) rootView.findViewById(R.id.tvPos9);
        TextView tvJog10 = (TextView) rootView.findViewById(R.id.tvJog10);
        TextView tvPos10 = (TextView) rootView.findViewById(R.id.tvPos10);
        TextView tvJog11 = (TextView) rootView.findViewById(R.id.tvJog11);
        TextView tvPos11 = (TextView) rootView.findViewById(R.id.tvPos11);

        TextView tvJogB1 = (TextView) rootView.findViewById(R.id.tvJogB1);
        TextView tvPosB1 = (TextView) rootView.findViewById(R.id.tvPosB1);
        TextView tvJogB2 = (TextView) rootView.findViewById(R.id.tvJogB2);
        TextView tvPosB2 = (TextView) rootView.findViewById(R.id.tvPosB2);
        TextView tvJogB3 = (TextView) rootView.findViewById(R.id.tvJogB3);
        TextView tvPosB3 = (TextView) rootView.findViewById(R.id.tvPosB3);
        TextView tvJogB4 = (TextView) rootView.findViewById(R.id.tvJogB4);
        TextView tvPosB4 = (TextView) rootView.findViewById(R.id.tvPosB4);
        TextView tvJogB5 = (TextView) rootView.findViewById(R.id.tvJogB5);
        TextView tvPosB5 = (TextView) rootView.findViewById(R.id.tvPosB5);
        TextView tvJogB6 = (TextView) rootView.findViewById(R.id.tvJogB6);
        TextView tvPosB6 = (TextView) rootView.findViewById(R.id.tvPosB6);
        TextView tvJogB7 = (TextView) rootView.findViewById(R.id.tvJogB7);
        TextView tvPosB7 = (TextView) rootView.findViewById(R.id.tvPosB7);
        TextView tvJogB8 = (TextView) rootView.findViewById(R.id.tvJogB8);
        TextView tvPosB8 = (TextView) rootView.findViewById(R.id.tvPosB8);
        TextView tvJogB9 = (TextView) rootView.findViewById(R.id.tvJogB9);
        TextView tvPosB9 = (TextView) rootView.findViewById(R.id.tvPosB9);
        TextView tvJogB10 = (TextView) rootView.findViewById(R.id.tvJogB10);
        TextView tvPosB10 = (TextView) rootView.findViewById(R.id.tvPosB10);
        TextView tvJogB11 = (TextView) rootView.findViewById(R.id.tvJogB11);
        TextView tvPosB11 = (TextView) rootView.findViewById(R.id.tvPosB11);

        setJogadorClear(tvJog1, tvPos1);
        setJogadorClear(tvJog2, tvPos2);
        setJogadorClear(tvJog3, tvPos3);
        setJogadorClear(tvJog4, tvPos4);
        setJogadorClear(tvJog5, tvPos5);
        setJogadorClear(tvJog6, tvPos6);
        setJogadorClear(tvJog7, tvPos7);
        setJogadorClear(tvJog8, tvPos8);
        setJogadorClear(tvJog9, tvPos9);
        setJogadorClear(tvJog10, tvPos10);
        setJogadorClear(tvJog11, tvPos11);

        setJogadorClear(tvJogB1, tvPosB1);
        setJogadorClear(tvJogB2, tvPosB2);
        setJogadorClear(tvJogB3, tvPosB3);
        setJogadorClear(tvJogB4, tvPosB4);
        setJogadorClear(tvJogB5, tvPosB5);
        setJogadorClear(tvJogB6, tvPosB6);
        setJogadorClear(tvJogB7, tvPosB7);
        setJogadorClear(tvJogB8, tvPosB8);
        setJogadorClear(tvJogB9, tvPosB9);
        setJogadorClear(tvJogB10, tvPosB10);
        setJogadorClear(tvJogB11, tvPosB11);
    }

    /**
     * Cache file name, "escalacao" followed by the slash-free url_confronto, so each match gets
     * its own file.
     */
    private String getArquivoNomeSalvo(){
        return "escalacao" + url_confronto;
    }

    /**
     * Runs on the Timer thread; it returns at once when the fragment has no activity, and it posts
     * the progress overlay to the UI thread before starting the request.
     */
    private void getEscalacaoJogo() {
        final LinearLayout layProgress = (LinearLayout) rootView.findViewById(R.id.layProgress);
        final FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layProgress.setVisibility(View.VISIBLE);
                layProgress.bringToFront();
            }
        });

        // The championship id from the arguments wins; only the -1 default falls back to the
        // global current one.
        int cp = campeonatoId == -1 ? AppGlobal.getInstance().cp_atual : campeonatoId;
        // The format string takes the championship id first and the match path second, so both
        // must keep this order.
        String url = String.format(Constantes.url_escalacao, cp, url_confronto);
        Log.d(TAG, "url: " + url);
        // With the true flag, loopj fires these callbacks on the request's pool thread, not the
        // main thread, which is why onFinish posts its UI work through runOnUiThread.
        HttpControleClient.get(url, null, new AsyncHttpResponseHandler(true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d(TAG, "onSuccess getEscalacaoJogo");
                // The raw body is saved before it is parsed, so any successful response overwrites
                // the cached file even if Gson later rejects it.
                String sResposta = new String(response);
                Arquivo.SalvarArquivoInterno(getActivity(), getArquivoNomeSalvo() , sResposta);
                atualizarListaMainPage(sResposta);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                  Throwable e) {
                // An empty or null error body is logged as an empty string.
                String sResposta = "";
                if (errorResponse != null && errorResponse.length != 0)
                    sResposta = new String(errorResponse);
                Log.e(TAG, "onFailure getEscalacaoJogo statusCode: " + statusCode + " Response: " + sResposta, e);
                // On failure the saved file is shown whatever the kickoff time, unlike the check
                // in onCreateView.
                String escalacaoAntiga = Arquivo.LerArquivoInterno(getActivity(), getArquivoNomeSalvo());
                if (!escalacaoAntiga.isEmpty()) {
                    atualizarListaMainPage(escalacaoAntiga);
                }
                // Marks the fetch as done even on failure, so a match that is not live makes only
                // one attempt.
                isJaPegouEscalacao = true;
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish getEscalacaoJogo");
                isJaPegouEscalacao = true;
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layProgress.setVisibility(View.INVISIBLE);
                            atualizarTela();
                        }
                    });
                }
            }
        });
    }

    /**
     * Parses a JSON line-up into escalacaoJogo and publishes it to AppGlobal; an empty or null
     * text does nothing, and a parse exception is logged and leaves the old line-up in place.
     */
    private void atualizarListaMainPage(String escalacao) {
        Gson gson = new GsonBuilder().create();
        if (escalacao == null || escalacao.isEmpty())
            return;

        Type type = new TypeToken<EscalacaoJogo>(){}.getType();
        EscalacaoJogo novaEscalacao;
        try {
            novaEscalacao = gson.fromJson(escalacao, type);
            // A text that parses to null, such as the JSON literal null, sets escalacaoJogo to
            // null while the AppGlobal copy stays as it was.
            escalacaoJogo = novaEscalacao;
        }catch (Exception e){
            Log.d(TAG, "atualizarListaMainPage: " + e.getMessage());
            return;
        }
        if (novaEscalacao != null){
            AppGlobal.getInstance().setEscalacaoJogo(escalacaoJogo);
        }
    }

    /**
     * Redraws both sides from escalacaoJogo; it returns with nothing changed when there is no
     * line-up, and must run on the UI thread because it sets view text.
     */
    private void atualizarTela(){
        if (escalacaoJogo == null)
            return;
        TextView tvNomeTecnico1 = (TextView) rootView.findViewById(R.id.tvNomeTecnico1);
        TextView tvNomeFormacao1 = (TextView) rootView.findViewById(R.id.tvNomeFormacao1);
        TextView tvJog1 = (TextView) rootView.findViewById(R.id.tvJog1);
        TextView tvPos1 = (TextView) rootView.findViewById(R.id.tvPos1);
        TextView tvJog2 = (TextView) rootView.findViewById(R.id.tvJog2);
        TextView tvPos2 = (TextView) rootView.findViewById(R.id.tvPos2);
        TextView tvJog3 = (TextView) rootView.findViewById(R.id.tvJog3);
        TextView tvPos3 = (TextView) rootView.findViewById(R.id.tvPos3);
        TextView tvJog4 = (TextView) rootView.findViewById(R.id.tvJog4);
        TextView tvPos4 = (TextView) rootView.findViewById(R.id.tvPos4);
        TextView tvJog5 = (TextView) rootView.findViewById(R.id.tvJog5);
        TextView tvPos5 = (TextView) rootView.findViewById(R.id.tvPos5);
        TextView tvJog6 = (TextView) rootView.findViewById(R.id.tvJog6);
        TextView tvPos6 = (TextView) rootView.findViewById(R.id.tvPos6);
        TextView tvJog7 = (TextView) rootView.findViewById(R.id.tvJog7);
        TextView tvPos7 = (TextView) rootView.findViewById(R.id.tvPos7);
        TextView tvJog8 = (TextView) rootView.findViewById(R.id.tvJog8);
        TextView tvPos8 = (TextView) rootView.findViewById(R.id.tvPos8);
        TextView tvJog9 = (TextView) rootView.findViewById(R.id.tvJog9);
        TextView tvPos9 = (TextView) rootView.findViewById(R.id.tvPos9);
        TextView tvJog10 = (TextView) rootView.findViewById(R.id.tvJog10);
        TextView tvPos10 = (TextView) rootView.findViewById(R.id.tvPos10);
        TextView tvJog11 = (TextView) rootView.findViewById(R.id.tvJog11);
        TextView tvPos11 = (TextView) rootView.findViewById(R.id.tvPos11);

        TextView tvNomeTecnico2 = (TextView) rootView.findViewById(R.id.tvNomeTecnico2);
        TextView tvNomeFormacao2 = (TextView) rootView.findViewById(R.id.tvNomeFormacao2);
        TextView tvJogB1 = (TextView) rootView.findViewById(R.id.tvJogB1);
        TextView tvPosB1 = (TextView) rootView.findViewById(R.id.tvPosB1);
        TextView tvJogB2 = (TextView) rootView.findViewById(R.id.tvJogB2);
        TextView tvPosB2 = (TextView) rootView.findViewById(R.id.tvPosB2);
        TextView tvJogB3 = (TextView) rootView.findViewById(R.id.tvJogB3);
        TextView tvPosB3 = (TextView) rootView.findViewById(R.id.tvPosB3);
        TextView tvJogB4 = (TextView) rootView.findViewById(R.id.tvJogB4);
        TextView tvPosB4 = (TextView) rootView.findViewById(R.id.tvPosB4);
        TextView tvJogB5 = (TextView) rootView.findViewById(R.id.tvJogB5);
        TextView tvPosB5 = (TextView) rootView.findViewById(R.id.tvPosB5);
        TextView tvJogB6 = (TextView) rootView.findViewById(R.id.tvJogB6);
        TextView tvPosB6 = (TextView) rootView.findViewById(R.id.tvPosB6);
        TextView tvJogB7 = (TextView) rootView.findViewById(R.id.tvJogB7);
        TextView tvPosB7 = (TextView) rootView.findViewById(R.id.tvPosB7);
        TextView tvJogB8 = (TextView) rootView.findViewById(R.id.tvJogB8);
        TextView tvPosB8 = (TextView) rootView.findViewById(R.id.tvPosB8);
        TextView tvJogB9 = (TextView) rootView.findViewById(R.id.tvJogB9);
        TextView tvPosB9 = (TextView) rootView.findViewById(R.id.tvPosB9);
        TextView tvJogB10 = (TextView) rootView.findViewById(R.id.tvJogB10);
        TextView tvPosB10 = (TextView) rootView.findViewById(R.id.tvPosB10);
        TextView tvJogB11 = (TextView) rootView.findViewById(R.id.tvJogB11);
        TextView tvPosB11 = (TextView) rootView.findViewById(R.id.tvPosB11);

        // Both lists must be present and non-empty; otherwise every player slot is blanked, while
        // the technician and formation labels keep their earlier text.
        if (escalacaoJogo.Mandante != null && escalacaoJogo.Visitante != null &&
                escalacaoJogo.Mandante.size() != 0 && escalacaoJogo.Visitante.size() != 0) {
            // The formation shown for each side is read from the first entry of its list only.
            Escalacao primeiroMandante = escalacaoJogo.Mandante.get(0);
            tvNomeTecnico1.setText(getNomeTecnico(escalacaoJogo.Mandante));
            tvNomeFormacao1.setText(primeiroMandante.Formacao);

            setJogador(tvJog1, tvPos1, escalacaoJogo.Mandante, 0);
            setJogador(tvJog2, tvPos2, escalacaoJogo.Mandante, 1);
            setJogador(tvJog3, tvPos3, escalacaoJogo.Mandante, 2);
            setJogador(tvJog4, tvPos4, escalacaoJogo.Mandante, 3);
            setJogador(tvJog5, tvPos5, escalacaoJogo.Mandante, 4);
            setJogador(tvJog6, tvPos6, escalacaoJogo.Mandante, 5);
            setJogador(tvJog7, tvPos7, escalacaoJogo.Mandante, 6);
            setJogador(tvJog8, tvPos8, escalacaoJogo.Mandante, 7);
            setJogador(tvJog9, tvPos9, escalacaoJogo.Mandante, 8);
            setJogador(tvJog10, tvPos10, escalacaoJogo.Mandante, 9);
            setJogador(tvJog11, tvPos11, escalacaoJogo.Mandante, 10);

            Escalacao primeiroVisitante = escalacaoJogo.Visitante.get(0);
            tvNomeTecnico2.setText(getNomeTecnico(escalacaoJogo.Visitante));
            tvNomeFormacao2.setText(primeiroVisitante.Formacao);

            setJogador(tvJogB1, tvPosB1, escalacaoJogo.Visitante, 0);
            setJogador(tvJogB2, tvPosB2, escalacaoJogo.Visitante, 1);
            setJogador(tvJogB3, tvPosB3, escalacaoJogo.Visitante, 2);
            setJogador(tvJogB4, tvPosB4, escalacaoJogo.Visitante, 3);
            setJogador(tvJogB5, tvPosB5, escalacaoJogo.Visitante, 4);
            setJogador(tvJogB6, tvPosB6, escalacaoJogo.Visitante, 5);
            setJogador(tvJogB7, tvPosB7, escalacaoJogo.Visitante, 6);
            setJogador(tvJogB8, tvPosB8, escalacaoJogo.Visitante, 7);
            setJogador(tvJogB9, tvPosB9, escalacaoJogo.Visitante, 8);
            setJogador(tvJogB10, tvPosB10, escalacaoJogo.Visitante, 9);
            setJogador(tvJogB11, tvPosB11, escalacaoJogo.Visitante, 10);

        } else {
            setJogadorClear(tvJog1, tvPos1);
            setJogadorClear(tvJog2, tvPos2);
            setJogadorClear(tvJog3, tvPos3);
            setJogadorClear(tvJog4, tvPos4);
            setJogadorClear(tvJog5, tvPos5);
            setJogadorClear(tvJog6, tvPos6);
            setJogadorClear(tvJog7, tvPos7);
            setJogadorClear(tvJog8, tvPos8);
            setJogadorClear(tvJog9, tvPos9);
            setJogadorClear(tvJog10, tvPos10);
            setJogadorClear(tvJog11, tvPos11);

            setJogadorClear(tvJogB1, tvPosB1);
            setJogadorClear(tvJogB2, tvPosB2);
            setJogadorClear(tvJogB3, tvPosB3);
            setJogadorClear(tvJogB4, tvPosB4);
            setJogadorClear(tvJogB5, tvPosB5);
            setJogadorClear(tvJogB6, tvPosB6);
            setJogadorClear(tvJogB7, tvPosB7);
            setJogadorClear(tvJogB8, tvPosB8);
            setJogadorClear(tvJogB9, tvPosB9);
            setJogadorClear(tvJogB10, tvPosB10);
            setJogadorClear(tvJogB11, tvPosB11);
        }
    }

    /**
     * Returns the name of the first entry whose position is "TEC", or an empty string when the
     * list has none; an empty list also gives "".
     */
    private String getNomeTecnico(List<Escalacao> listEscalacao){
        for (Escalacao e : listEscalacao)
        {
            if (e.Posicao.equals("TEC"))
                return e.NomeAtleta;
        }
        return "";
    }

    /**
     * Fills one slot from list index pos when it exists and blanks it otherwise; a list of 5 fills
     * slots 1 to 5 and blanks 6 to 11, and entries appear in list order whatever their position
     * code.
     */
    private void setJogador(TextView tvJogador, TextView tvPosicao, List<Escalacao> listEscalacao, Integer pos){
        if (listEscalacao != null && listEscalacao.size() > pos) {
            tvJogador.setText(listEscalacao.get(pos).NomeAtleta);
            tvPosicao.setText(listEscalacao.get(pos).Posicao);
        }else{
            tvJogador.setText("");
            tvPosicao.setText("");
        }
    }

    /**
     * Empties one name and position pair; limparTela and atualizarTela use it for all 22 slots.
     */
    private void setJogadorClear(TextView tvJogador, TextView tvPosicao){
        tvJogador.setText("");
        tvPosicao.setText("");
    }

    /**
     * Clears the stop flag, but it does not create a new timer; a Timer canceled in onStop cannot
     * be scheduled again, so polling resumes only when onCreateView runs again.
     */
    @Override
    public void onStart() {
        super.onStart();
        emStop = false;
    }

    /**
     * Sets the flag that makes the task skip its runs and cancels the timer, so no further runs
     * are scheduled.
     */
    @Override
    public void onStop() {
        super.onStop();
        emStop = true;
        if (timer != null)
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

    //Busca a escalacao enquanto o jogo rola ou ate a primeira resposta
    class TimerEscalacaoTask extends TimerTask {
        @Override
        public void run() {
            // Checked on each run, so a run that was already queued when the fragment stopped
            // makes no request.
            if (emStop)
                return;

            // A live match is fetched on every period even after it has a line-up; a match that is
            // not live is fetched only until a line-up is shown or one request finishes.
            if (isJogoRolando || !isJaPegouEscalacao) {
                getEscalacaoJogo();
            }
        }
    }
}
