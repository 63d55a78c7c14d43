/*
 * Shows a football standings table and keeps the data behind it up to date. On first display it
 * loads the saved per-championship JSON file, or the bundled asset if there is no saved file, and
 * then asks a control server whether a newer dataset exists. A full download can also be started
 * from the refresh menu or by other screens. Parsed standings, rounds, scorers and config are
 * stored in static lists on TabelaPageFragment, which RodadasFragment and ArtilheirosFragment also
 * redraw from after each update. onCreate schedules two delayed jobs: fetching server tasks
 * (notices and server addresses) and showing a pending push-message dialog. A single static
 * instance is handed out by newInstance, and ultimaExecAtualizar blocks any refresh requested
 * within 5 seconds of the last one.
 */
package ralsalin.generico.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ralsalin.generico.activity.AvisoActivity;
import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.adapter.ClassificadosAdapter;
import ralsalin.generico.adapter.SecaoAdapter;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.controler.HttpControleClient;
import ralsalin.generico.model.Artilheiros;
import ralsalin.generico.model.BrasileiraoTudo;
import ralsalin.generico.model.Classificados;
import ralsalin.generico.model.ConfigDto;
import ralsalin.generico.model.EnumTela;
import ralsalin.generico.model.Rodadas;
import ralsalin.generico.model.TarefaApp;
import ralsalin.generico.model.Vaga;
import ralsalin.generico.util.Arquivo;
import ralsalin.generico.util.JsonParse;
import ralsalin.genericolib.R;

import com.google.android.flexbox.FlexboxLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ClassificadosFragment extends Fragment {
    private static final String TAG = "Classificados";
    private ListView listView;
    /**
     * Holds one adapter per group, added while atualizarTela builds the sectioned list; after a
     * rebuild each of them is re-listed and notified.
     */
    private List<ClassificadosAdapter> gruposAdapter;
    private SecaoAdapter secaoAdapter;
    private ProgressDialog pDialog;
    private List<Classificados> classificadosList;
    /**
     * The shared instance returned by newInstance; it stays reused until clearFragment sets it to
     * null.
     */
    private static ClassificadosFragment classificadosFragment;
    private ImageView imgLegenda;
    private FlexboxLayout layLegenda;
    /**
     * Replaced by the app version in onCreateView and sent in every update URL; "1.0" applies only
     * to a request made before that.
     */
    private String version = "1.0";
    /**
     * Set by verificaAtualizaTudo once MainActivity exists; while it is false, onResume starts the
     * server check.
     */
    private boolean jaVerificouTudo = false;
    /**
     * Becomes true only after a non-empty gallery response is saved, which stops TimerGaleriaApp
     * from downloading again.
     */
    private boolean jaBaixouGaleria = false;
    /**
     * Start and end time of the last full download; requests that arrive 5 seconds or less after
     * it are ignored.
     */
    private Date ultimaExecAtualizar;
    /**
     * Kept in a field because the request's onFinish runs later and reads it to decide whether to
     * reinitialise the rounds screen.
     */
    private boolean isTelaExterna;

    /**
     * Lazily creates the instance, so every caller gets the same fragment object until
     * clearFragment runs.
     */
    public static ClassificadosFragment newInstance() {
        if (classificadosFragment == null) {
            classificadosFragment = new ClassificadosFragment();
        }
        return classificadosFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeding the timestamp here means that the refresh menu and atualizarListaExterna also do
        // nothing in the first 5 seconds after creation.
        ultimaExecAtualizar = Calendar.getInstance().getTime();

        // The static MainActivity flag limits the task fetch to the first creation of this
        // fragment while that flag stays true; later instances skip it.
        if(!MainActivity.exibiuCreateClassificados) {
            Constantes.FMT_DATA_ORIGINAL.setTimeZone(Constantes.TZ);
            //Tarefa que verifica se tem aviso para exibir
            Handler handler = new Handler();
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    timerAppTask();
                }
            };
            handler.postDelayed(run, 3000);
        }

        MainActivity.exibiuCreateClassificados = true;

        //Tarefa que executa o fcm, caso tenha solicitação feita por lá
        Log.d(TAG, "ExibeDialogFcm");
        // Unlike the task fetch, this check is scheduled on every creation, 6000 ms later, so any
        // pending push message is shown after the notices.
        Handler handlerFcm = new Handler();
        Runnable runFcm = new Runnable() {
            @Override
            public void run() {
                ExibeDialogFcm();
            }
        };
        handlerFcm.postDelayed(runFcm, 6000);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_classificados, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        this.version = AppGlobal.getInstance().getVersion();
        // Vacancy counts are read from preferences keyed by the championship id (for cp_atual 5
        // the key is "vagas5") and stay 0 until atualizarListasTudo stores the server values.
        Constantes.VAGAS_SUBIR = (Integer) Arquivo.obterPreference(MainActivity.getInstance(), "vagas" + AppGlobal.getInstance().cp_atual, 0);
        Constantes.VAGAS_CAIR = (Integer) Arquivo.obterPreference(MainActivity.getInstance(), "vagas_cair" + AppGlobal.getInstance().cp_atual, 0);

        layLegenda = (FlexboxLayout) view.findViewById(R.id.layLegenda);
        imgLegenda = (ImageView) view.findViewById(R.id.imgLegenda);
        // The legend image and the club header both share one listener, so either one toggles the
        // legend.
        imgLegenda.setOnClickListener(imgLegendaClickListener);

        TextView tvClube = view.findViewById(R.id.tvClube);
        tvClube.setOnClickListener(imgLegendaClickListener);

        gruposAdapter = new ArrayList<>();

        // Supplies the caption row for each section; a recycled convertView is reused, and
        // otherwise the group header layout is inflated.
        secaoAdapter = new SecaoAdapter() {
            @Override
            protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.lances_grupo_view, null);
                }
                ((TextView) convertView.findViewById(R.id.tvGrupoView)).setText(caption);
                return convertView;
            }
        };

        // An empty shared list means nothing has been loaded in this process yet. Otherwise the
        // lists loaded earlier are shown right away, and onResume still runs the server check
        // because jaVerificouTudo is false.
        if (TabelaPageFragment.getClassificadosList().size() == 0) {
            // The check runs asynchronously, so the local data applied below is normally on screen
            // before any server response is handled.
            verificaAtualizaTudo();
            Log.d(TAG, "classe " + MainActivity.getInstance().getLocalClassName());

            //Aplica lista arquivo interno ou asset, para correr atrás na internet
            String json = Arquivo.LerArquivoInterno(MainActivity.getInstance(), "tudo.json" + AppGlobal.getInstance().cp_atual);
            boolean converterDatas;
            // An empty read is treated as having no saved copy: the bundled asset is read and
            // saved under the same per-championship name, so later starts read the internal file.
            if (json.isEmpty()) {
                json = JsonParse.loadAssetTextAsString(MainActivity.getInstance(), "tudo.json" + AppGlobal.getInstance().cp_atual);
                Arquivo.SalvarArquivoInterno(MainActivity.getInstance(), "tudo.json" + AppGlobal.getInstance().cp_atual, json);
                // Only asset data still needs its dates converted. It goes through
                // juntarRodadaLista, which converts them and rewrites the internal file, so that
                // file always holds converted dates.
                converterDatas = true;
            } else {
                converterDatas = false;
            }
            Log.d(TAG, "AtualizarListasTudo1 " + converterDatas);
            // Both flags take the same value, so asset data takes the merge path and saved-file
            // data takes the plain path without date conversion.
            atualizarListasTudo(json, converterDatas, converterDatas);
            atualizarTelaTudo();
        }
        else {
            classificadosList = TabelaPageFragment.getClassificadosList();
            atualizarTelaTudo();
        }

        return view;
    }

    /**
     * The tag on imgLegenda holds the state, with "down" meaning collapsed, so the tag must be set
     * before a click; atualizarTela sets it whenever there are vacancies and hides the image
     * otherwise. Expanding adds one coloured label per distinct Descricao, and the first Vaga with
     * that text supplies the colour: vagas [A red, B blue, A green] give labels A in red and B in
     * blue.
     */
    public void imgLegendaOnClick(View v) {
        List<Vaga> vagas = TabelaPageFragment.getConfigApp().getVagas();
        List<String> descs = new ArrayList<>();

        // Clearing before both branches keeps repeated expansions from stacking duplicate labels.
        layLegenda.removeAllViews();
        if (imgLegenda.getTag().equals("down")) {
            for (Vaga item : vagas) {
                if (descs.contains(item.Descricao))
                    continue;

                descs.add(item.Descricao);
                TextView tvLegenda = new TextView(getContext());
                tvLegenda.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvLegenda.setText(new String(item.Descricao.getBytes(), StandardCharsets.UTF_8));
                tvLegenda.setTypeface(null, Typeface.BOLD);

                FlexboxLayout.LayoutParams lpTvLegenda = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // These margins and padding values are raw pixels, not dp, so their size on screen
                // varies with display density.
                lpTvLegenda.setMargins(0, 0, 15, 6);
                tvLegenda.setLayoutParams(lpTvLegenda);
                tvLegenda.setPadding(10, 0, 10, 2);
                // Color.parseColor throws IllegalArgumentException for an unknown format, so each
                // Cor must be a value such as "#RRGGBB" or a colour name Android recognises.
                tvLegenda.setBackgroundColor(Color.parseColor(item.Cor));
                tvLegenda.setTextColor(Color.WHITE);


                layLegenda.addView(tvLegenda);
            }

            // With an empty vacancy list the state is not switched, and the tag stays "down".
            if (vagas.size() > 0) {
                layLegenda.setVisibility(View.VISIBLE);
                imgLegenda.setImageResource(R.drawable.arrow_up);
                imgLegenda.setTag("up");
            }
        } else {
            layLegenda.setVisibility(View.GONE);
            imgLegenda.setImageResource(R.drawable.arrow_down);
            imgLegenda.setTag("down");
            layLegenda.removeAllViews();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first makes this fragment's menu replace any items already present instead of
        // adding to them.
        menu.clear();
        inflater.inflate(R.menu.menu_classificados, menu);

        MenuItem itemAvaliacao = menu.findItem(R.id.action_avaliacao);
        // The rating item is shown only after the "num_usou" preference reaches 3: a value of 2
        // hides it and 3 shows it. The cast requires the stored value to be an Integer.
        int numUsou = (int) Arquivo.obterPreference(MainActivity.getInstance(), "num_usou", 0);

        if (itemAvaliacao != null && numUsou < 3)
            itemAvaliacao.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Bundle params = new Bundle();
        if (menuItem.getItemId() == R.id.action_updateLista) {
            // TimeUnit truncates: 5.9 seconds after the last run counts as 5 and the tap is
            // swallowed, while 6.0 seconds goes ahead.
            long tempo = Calendar.getInstance().getTimeInMillis() - ultimaExecAtualizar.getTime();
            long segundos = TimeUnit.MILLISECONDS.toSeconds(tempo);
            if (segundos <= 5) {
                return true;
            }

            // The dialog stored in pDialog is closed by the download's onFailure or onFinish.
            showProgress();
            getBrasileiraoTudo();

            // Analytics errors are caught and logged, so they cannot stop the click from being
            // handled.
            try {
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "updateLista");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Atualizar");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "updateLista");
                AppGlobal.getInstance().getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            } catch (Exception e) {
                Log.e(TAG, "Falha logEvent Analytics");
            }

            return true;
        } else if (menuItem.getItemId() == R.id.action_avaliacao) {
            if (MainActivity.getInstance() == null) {
                return super.onOptionsItemSelected(menuItem);
            }
            // The pager fragment is found by a tag equal to its class name; if nothing is
            // registered under that tag, no rating dialog appears, but the event is still logged.
            TabelaPageFragment fragment = (TabelaPageFragment) MainActivity.getInstance().getSupportFragmentManager().findFragmentByTag(TabelaPageFragment.class.getName());
            if (fragment != null) {
                fragment.showAvaliacao(MainActivity.getInstance());
            }

            params = new Bundle();
            try {
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "avaliacao");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Avalia\u00c3\u00a7\u00c3\u00a3o");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "avaliacao");
                AppGlobal.getInstance().getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            } catch (Exception e) {
                Log.e(TAG, "Falha logEvent Analytics");
            }

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Gives other screens the same 5-second throttle and download that the refresh menu uses.
     */
    public void atualizarListaExterna() {
        long tempo = Calendar.getInstance().getTimeInMillis() - ultimaExecAtualizar.getTime();
        long segundos = TimeUnit.MILLISECONDS.toSeconds(tempo);
        if (segundos <= 5) {
            return;
        }

        showProgress();
        getBrasileiraoTudo();
    }

    /**
     * Only the first entry's Grupo decides whether grouping is attempted. When there are two or
     * more distinct groups, a sectioned list is built with one adapter per group; no groups, one
     * group or an empty list give a flat list. For example, groups ["A","B"] produce two sections,
     * while ["A"] produces one flat list.
     */
    public void atualizarTela() {
        try {
            Log.d(TAG, "atualizarTela Classificados");
            if (MainActivity.getInstance() == null) {
                return;
            }

            String campeonato = "";
            // An empty list leaves campeonato empty, so grupos stays null and the flat branch
            // runs.
            if (classificadosList.size() > 0) {
                campeonato = classificadosList.get(0).Grupo;
            }

            String[] grupos = null;
            if (campeonato != null && !campeonato.isEmpty())
                grupos = getGrupos(classificadosList);

            if (grupos != null && grupos.length != 1) {
                if (secaoAdapter == null)
                    return;

                secaoAdapter.clear();
                if (secaoAdapter.getCount() == 0) {
                    for (String gp : grupos) {
                        ClassificadosAdapter adapter = new ClassificadosAdapter(
                                MainActivity.getInstance(),
                                getGrupoClassificacao(gp, classificadosList));
                        gruposAdapter.add(adapter);

                        secaoAdapter.addSection(gp, adapter);
                    }
                    listView.setAdapter(secaoAdapter);
                }

                // Each group adapter re-sets its own list and is notified before the section
                // adapter, so the rows and headers redraw together.
                for (ClassificadosAdapter value : gruposAdapter) {
                    value.setLista(value.getClassificados());
                    value.notifyDataSetChanged();
                }
                secaoAdapter.notifyDataSetChanged();
            } else {
                ClassificadosAdapter adapter = new ClassificadosAdapter(
                        MainActivity.getInstance(),
                        classificadosList);
                listView.setAdapter(adapter);
            }

            // Every redraw collapses the legend and resets the arrow to "down", keeping the image
            // and tag consistent with the check in imgLegendaOnClick.
            layLegenda.setVisibility(View.GONE);

            if (TabelaPageFragment.getConfigApp().getVagas().size() > 0) {
                imgLegenda.setVisibility(View.VISIBLE);
                imgLegenda.setImageResource(R.drawable.arrow_down);
                imgLegenda.setTag("down");
            } else {
                layLegenda.setVisibility(View.GONE);
                imgLegenda.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "Falha atualizar tela", e);
        }
    }

    /**
     * Returns the distinct non-empty Grupo values in order of first appearance: entries A, B, A,
     * "" and null give ["A","B"].
     */
    private String[] getGrupos(List<Classificados> classificados) {
        List<String> gruposList = new ArrayList<>();

        for (Classificados classificado : classificados)
            if (classificado.Grupo != null && !classificado.Grupo.equals("")) {
                if (gruposList.indexOf(classificado.Grupo) == -1)
                    gruposList.add(classificado.Grupo);
            }

        String[] retorno = new String[gruposList.size()];
        gruposList.toArray(retorno);

        return retorno;
    }

    /**
     * Keeps the original order, and needs every entry to have a non-null Grupo because equals is
     * called on it.
     */
    private List<Classificados> getGrupoClassificacao(String grupo, List<Classificados> classificados) {
        List<Classificados> classificadosList = new ArrayList<>();

        for (Classificados classificado : classificados) {
            if (classificado.Grupo.equals(grupo)) {
                classificadosList.add(classificado);
            }
        }

        return classificadosList;
    }

    /**
     * MainActivity.getInstance() must be non-null, because the strings are read from that context;
     * the dialog is stored in pDialog so the request callbacks can close it. setCancelable(true)
     * lets the user dismiss it with Back while the download continues.
     */
    private void showProgress() {
        Context context = MainActivity.getInstance();
        Log.d(TAG, "showProgress");
        if (context == null) {
            Log.d(TAG, "getActivity = null");
            context = MainActivity.getInstance();
            if (context == null)
                Log.d(TAG, "AppGlobal = null");
        }

        pDialog = new ProgressDialog(MainActivity.getInstance());
        pDialog.setTitle(context.getString(R.string.atualizando));
        pDialog.setMessage(context.getString(R.string.aguarde_sem_ponto));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(true);
        pDialog.show();
    }

    /**
     * Sends the stored control hash to the update URL. A non-empty reply is a full dataset that
     * gets merged and saved; an empty reply means the data is current. When new data was applied,
     * onFinish redraws every screen and saves ConfigApp.Hash, so the next check sends the new
     * hash.
     */
    private void verificaAtualizaTudo() {
        Log.d(TAG, "verificaAtualizaTudo hash");
        if (MainActivity.getInstance() == null) {
            return;
        }

        jaVerificouTudo = true;
        String hash = Arquivo.LerArquivoInterno(MainActivity.getInstance(), "controle.txt" + AppGlobal.getInstance().cp_atual);
        String hashUrl = hash;
        // A stored hash of 64 characters is sent unchanged; an empty one, or one of 65 characters
        // or more, is replaced by "xpto".
        if (hash.isEmpty() || hash.length() > 64)
            hashUrl = "xpto";

        String url = String.format(Constantes.url_atualizar, AppGlobal.getInstance().cp_atual, version, hashUrl);
        Log.d(TAG, "url: " + url + " hash: " + hash);

        // With no stored hash, any progress dialog is closed and the "updated" toast is shown at
        // once, and the request below is still sent.
        if (hash.isEmpty()) {
            Log.d(TAG, "verificaAtualizaTudo hashArq vazio");
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                    pDialog = null;

                    if (MainActivity.getInstance() != null) {
                        Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getString(R.string.seus_dados_atualizados), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        HttpControleClient.get(url, null, new AsyncHttpResponseHandler() {
            // A field of the handler object, so onSuccess can tell onFinish whether new data was
            // applied; onFinish runs after either onSuccess or onFailure.
            boolean atualizado = false;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseObject) {
                Log.d(TAG, "onSuccess verificaAtualizaTudo2");
                String response = "";
                if (responseObject != null && responseObject.length != 0) {
                    // Decoded with the platform's default charset.
                    response = new String(responseObject);
                }

                if (MainActivity.getInstance() == null) {
                    return;
                }
                if (!response.isEmpty()) {
                    Log.d(TAG, "AtualizarListasTudo2 true");
                    // Server data goes through the merge path, which converts the round dates and
                    // rewrites tudo.json.
                    atualizarListasTudo(response, true, true);
                    atualizado = true;
                } else {
                    final FragmentActivity contextFrag = MainActivity.getInstance();
                    if (contextFrag != null)
                        contextFrag.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (pDialog != null) {
                                    pDialog.dismiss();
                                }
                                pDialog = null;

                                Toast.makeText(contextFrag, contextFrag.getString(R.string.dados_ja_atualizados), Toast.LENGTH_SHORT).show();
                                Log.d(TAG, "dados atualizados");
                            }
                        });
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseObject, Throwable error) {
                String response = "";
                if (responseObject != null && responseObject.length != 0) {
                    response = new String(responseObject);
                }
                Log.e(TAG, "onFailure verificaAtualizaTudo statusCode: " + statusCode + " Response: " + response, error);
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish verificaAtualizaTudo");
                // When the fragment is detached, neither the redraw nor the hash save happens, so
                // the next check sends the old hash again.
                if (MainActivity.getInstance() == null || getActivity() == null) {
                    return;
                }
                if (atualizado) {
                    atualizarTelaTudo();
                    ConfigDto configApp = TabelaPageFragment.getConfigApp();
                    if (configApp != null) {
                        // The hash is saved only after the data has been applied, and it stays
                        // unchanged when there is no config.
                        Arquivo.SalvarArquivoInterno(MainActivity.getInstance(), "controle.txt" + AppGlobal.getInstance().cp_atual, configApp.Hash);
                    }
                    final FragmentActivity contextFrag = MainActivity.getInstance();
                    if (contextFrag != null) {
                        contextFrag.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(contextFrag, contextFrag.getString(R.string.dados_atualizados), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
    }

    public void getTudoExterno() {
        getTudoExterno(EnumTela.Nenhuma, true);
    }

    /**
     * Clears the cached team crests before downloading. This path has no 5-second throttle; the
     * no-argument variant marks the call as coming from another screen, so onFinish reinitialises
     * the rounds screen.
     */
    public void getTudoExterno(EnumTela progressContextEnum, boolean isTelaExterna) {
        showProgress();
        AppGlobal.getInstance().limparTimeBrasao();
        getBrasileiraoTudo(progressContextEnum, isTelaExterna);
    }

    private void getBrasileiraoTudo() {
        getBrasileiraoTudo(EnumTela.Nenhuma, false);
    }

    private void getBrasileiraoTudo(final EnumTela progressContextEnum, boolean isTelaExterna) {
        if (MainActivity.getInstance() == null) {
            return;
        }
        this.isTelaExterna = isTelaExterna;
        // The timestamp is set here and again in onFinish, so the throttle window starts at both
        // the request and its completion.
        ultimaExecAtualizar = Calendar.getInstance().getTime();

        TimeZone tz = java.util.TimeZone.getDefault();
        // getRawOffset is the zone's standard offset in milliseconds without daylight saving: for
        // example, UTC-3 sends "-10800000", along with a language code such as "pt".
        String url = String.format(Constantes.url_tudo, AppGlobal.getInstance().cp_atual, version, String.valueOf(tz.getRawOffset()), Locale.getDefault().getLanguage());
        Log.d(TAG, "getBrasileiraoTudo");
        Log.d(TAG, "url: " + url);
        HttpControleClient.get(url, null, new AsyncHttpResponseHandler() {
            boolean atualizado = false;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseObject) {
                Log.d(TAG, "onSuccess getBrasileiraoTudo");
                // This is set before the body is checked, so an empty success body still brings
                // the "updated" toast in onFinish, while atualizarListasTudo returns without
                // changing anything.
                atualizado = true;
                String response = "";
                if (responseObject != null && responseObject.length != 0) {
                    response = new String(responseObject);
                }

                if (MainActivity.getInstance() == null) {
                    return;
                }
                Log.d(TAG, "AtualizarListasTudo3 true");
                atualizarListasTudo(response, true, true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseObject, Throwable error) {
                atualizado = false;
                String response = "";
                if (responseObject != null && responseObject.length != 0) {
                    response = new String(responseObject);
                }
                Log.e(TAG, "onFailure getBrasileiraoTudo statusCode: " + statusCode + " Response: " + response, error);

                // Passes false for both flags, the same path onCreateView uses for the saved file.
                if (MainActivity.getInstance() != null) {
                    //Aplica lista arquivo interno, que não foi possível atualizar
                    String json = Arquivo.LerArquivoInterno(MainActivity.getInstance(), "tudo.json" + AppGlobal.getInstance().cp_atual);

                    if (!json.isEmpty()) {
                        Log.d(TAG, "AtualizarListasTudo4 false");
                        atualizarListasTudo(json, false, false);
                    }
                }

                // The dialog's window may already be gone, so the dismiss is guarded; pDialog is
                // then set to null so onFinish does not try again.
                if (pDialog != null) {
                    try {
                        pDialog.dismiss();
                    } catch (Exception e) {
                        Log.d(TAG, "onFailure getBrasileiraoTudo Erro: " + e.getMessage());
                    }
                }
                pDialog = null;

                // After a socket timeout, later full-data requests use URL_TIMEOUT, the third Srv
                // entry stored by tratarEnderecoServidor; when it is empty, nothing switches.
                if (!Constantes.URL_TIMEOUT.isEmpty() && (error.toString()).contains("SocketTimeoutException")) {
                    Constantes.atualizarBaseUrlTudo(Constantes.URL_TIMEOUT);
                }

                final String msgErro = error.toString();
                FragmentActivity contextFrag = MainActivity.getInstance();
                if (contextFrag != null)
                    contextFrag.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any error text containing "timeout" in any letter case, such as
                            // SocketTimeoutException, gets the slow-connection message; every
                            // other failure gets the generic connection message.
                            if (msgErro.toLowerCase().contains("timeout")) {
                                Toast.makeText(contextFrag, contextFrag.getString(R.string.conexao_lenta), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(contextFrag, contextFrag.getString(R.string.problema_conexao), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish getBrasileiraoTudo");
                if (MainActivity.getInstance() == null) {
                    return;
                }

                ultimaExecAtualizar = Calendar.getInstance().getTime();
                // This reads the field rather than the parameter, so if another call changed it
                // before this onFinish, that later value is the one used.
                if (ClassificadosFragment.this.isTelaExterna)
                    RodadasFragment.newInstance().inicializaRodada();
                atualizarTelaTudo();
                try {
                    if (pDialog != null) {
                        pDialog.dismiss();
                        pDialog = null;
                    }
                } catch (Exception e) {
                    Log.d(TAG, "onFinish Erro: " + e.getMessage());
                }

                // For EnumTela.Rodada the pager moves to page 1 after the refresh.
                if (progressContextEnum == EnumTela.Rodada) {
                    TabelaPageFragment fragment = TabelaPageFragment.newInstance();
                    fragment.setPage(1);
                }

                if (atualizado) {
                    final FragmentActivity contextFrag = MainActivity.getInstance();
                    if (contextFrag != null)
                        contextFrag.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(contextFrag, contextFrag.getString(R.string.dados_atualizados), Toast.LENGTH_SHORT).show();
                            }
                        });
                }
            }
        });
    }

    /**
     * A parse failure shows the server-problem toast and leaves every shared list untouched.
     * Otherwise missing crest URLs are filled in, the lists are published to TabelaPageFragment,
     * and the vacancy counts are copied to Constantes and preferences, where onCreateView reads
     * them next time.
     */
    private void atualizarListasTudo(String json, final boolean juntar, final boolean converterDatas) {
        if (json == null || json.isEmpty())
            return;
        BrasileiraoTudo brasileiraoTudo;

        try {
            brasileiraoTudo = getGsonBrasileirao(json);
            Log.d(TAG, "atualizarListasTudo carregado");
        } catch (Exception ex) {
            if (MainActivity.getInstance() == null) {
                return;
            }
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.getInstance(), MainActivity.getInstance().getString(R.string.houve_prob_servidor), Toast.LENGTH_LONG).show();
                }
            });
            return;
        }

        atualizarEscudoFromRodada(brasileiraoTudo);

        TabelaPageFragment.setClassificadosList(brasileiraoTudo.ClassificacaoLista);
        // With juntar, juntarRodadaLista converts the dates and saves the file; without it, the
        // dates are converted here only when requested, and the file is left as it is.
        if (juntar) {
            Log.d(TAG, "Juntar true");
            juntarRodadaLista(brasileiraoTudo);
        } else {
            Log.d(TAG, "Juntar false");
            if (converterDatas)
                AppGlobal.getInstance().converterDataRodadas(brasileiraoTudo.RodadaLista);

            TabelaPageFragment.setRodadasList(brasileiraoTudo.RodadaLista);
        }
        TabelaPageFragment.setArtilheirosList(brasileiraoTudo.ArtilheiroLista);
        TabelaPageFragment.setConfigApp(brasileiraoTudo.ConfigApp);
        // The shared round list is set again from brasileiraoTudo.RodadaLista, so it holds the
        // last value written to that field in either branch.
        TabelaPageFragment.setRodadasList(brasileiraoTudo.RodadaLista);

        //Padrão
        Constantes.VAGAS_SUBIR = TabelaPageFragment.getConfigApp().Vagas;
        Constantes.VAGAS_CAIR = TabelaPageFragment.getConfigApp().VagasCair;
        Arquivo.gravarPreference(MainActivity.getInstance(), "vagas" + AppGlobal.getInstance().cp_atual, Constantes.VAGAS_SUBIR);
        Arquivo.gravarPreference(MainActivity.getInstance(), "vagas_cair" + AppGlobal.getInstance().cp_atual, Constantes.VAGAS_CAIR);
    }

    /**
     * For each standings entry and scorer with no crest URL, the rounds are scanned in order, and
     * the crest from the first match where the team plays at home or away is used. For example,
     * team "X" with an empty UrlEscudo and a first match where NomeVisitante is "X" takes
     * UrlEscudoVisitante. Entries that already have a URL are left unchanged.
     */
    private void atualizarEscudoFromRodada(BrasileiraoTudo bt) {
        if(bt != null && bt.ClassificacaoLista != null && bt.RodadaLista != null) {
            for(Classificados classificados : bt.ClassificacaoLista) {
                if(classificados.UrlEscudo != null && !classificados.UrlEscudo.isEmpty())
                    continue;

                for(Rodadas rodadas : bt.RodadaLista) {
                    if(classificados.Nome != null && classificados.Nome.equals(rodadas.NomeMandante)) {
                        classificados.UrlEscudo = rodadas.UrlEscudoMandante;
                        break;
                    }
                    else if(classificados.Nome != null && classificados.Nome.equals(rodadas.NomeVisitante)) {
                        classificados.UrlEscudo = rodadas.UrlEscudoVisitante;
                        break;
                    }
                }
            }
        }
        if(bt != null && bt.ArtilheiroLista != null && bt.RodadaLista != null) {
            for(Artilheiros artilheiros : bt.ArtilheiroLista) {
                if(artilheiros.UrlEscudo != null && !artilheiros.UrlEscudo.isEmpty())
                    continue;

                for(Rodadas rodadas : bt.RodadaLista) {
                    if(artilheiros.Time != null && artilheiros.Time.equals(rodadas.NomeMandante)) {
                        artilheiros.UrlEscudo = rodadas.UrlEscudoMandante;
                        break;
                    }
                    else if(artilheiros.Time != null && artilheiros.Time.equals(rodadas.NomeVisitante)) {
                        artilheiros.UrlEscudo = rodadas.UrlEscudoVisitante;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Replaces every crest URL in the standings, scorers and rounds with URL_BRASAO_PADRAO. The
     * standings and scorer steps also require the round list to be non-null.
     */
    private void atualizarEscudoParaPublicar(BrasileiraoTudo bt) {
        if(bt != null && bt.ClassificacaoLista != null && bt.RodadaLista != null) {
            for(Classificados classificados : bt.ClassificacaoLista) {
                classificados.UrlEscudo = Constantes.URL_BRASAO_PADRAO;
            }
        }
        if(bt != null && bt.ArtilheiroLista != null && bt.RodadaLista != null) {
            for(Artilheiros artilheiros : bt.ArtilheiroLista) {
                artilheiros.UrlEscudo = Constantes.URL_BRASAO_PADRAO;
            }
        }
        if(bt != null && bt.RodadaLista != null) {
            for(Rodadas rodadas : bt.RodadaLista) {
                rodadas.UrlEscudoMandante = Constantes.URL_BRASAO_PADRAO;
                rodadas.UrlEscudoVisitante = Constantes.URL_BRASAO_PADRAO;
            }
        }
    }

    /**
     * The stored list only serves the null check, and an empty stored list is replaced by the new
     * one. When both lists exist, the new rounds are converted, published and saved: the whole
     * object is serialised with Gson over tudo.json, so the saved file matches what is on screen.
     * If either list is null, nothing is saved.
     */
    private void juntarRodadaLista(BrasileiraoTudo brasileiraoTudo) {
        List<Rodadas> rodadaListCompleta = TabelaPageFragment.getRodadasList();
        List<Rodadas> rodadasListNova = brasileiraoTudo.RodadaLista;

        if(rodadaListCompleta.size() == 0) {
            Log.d(TAG, "rodadasListCompleta = 0");
            rodadaListCompleta = brasileiraoTudo.RodadaLista;
        }

        if (rodadasListNova != null && rodadaListCompleta != null) {
            AppGlobal.getInstance().converterDataRodadas(rodadasListNova);
            Log.d(TAG, "Juntar 1");
            TabelaPageFragment.setRodadasList(rodadasListNova);
            Gson gson = new GsonBuilder().create();
            Type type = new TypeToken<BrasileiraoTudo>() {
            }.getType();
            brasileiraoTudo.RodadaLista = TabelaPageFragment.getRodadasList();
            String json = gson.toJson(brasileiraoTudo, type);
            Arquivo.SalvarArquivoInterno(MainActivity.getInstance(), "tudo.json" + AppGlobal.getInstance().cp_atual, json);
        }
    }

    /**
     * Linear search by JogoId: for ids [10, 12, 15], searching for 12 returns 1, and an id that is
     * not present returns -1.
     */
    private int getRodadaJogoId(List<Rodadas> rodadasList, int idJogoProcurado) {
        for (int t = 0; t < rodadasList.size(); t++) {
            Rodadas rodada = rodadasList.get(t);
            if (rodada.JogoId == idJogoProcurado) {
                return t;
            }
        }
        return -1;
    }

    /**
     * Malformed JSON throws from Gson; atualizarListasTudo catches this and shows a toast.
     */
    private BrasileiraoTudo getGsonBrasileirao(String strJson) {
        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<BrasileiraoTudo>() {
        }.getType();

        return gson.fromJson(strJson, type);
    }

    /**
     * Redraws this screen on the calling thread, then redraws the rounds and scorers screens on
     * the UI thread through their static instances. Each of those two calls has its own try block,
     * so a failure in one does not stop the other.
     */
    private void atualizarTelaTudo() {
        classificadosList = TabelaPageFragment.getClassificadosList();
        atualizarTela();
        if (MainActivity.getInstance() == null) {
            return;
        }

        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (RodadasFragment.rodadasFragment != null) {
                        RodadasFragment.rodadasFragment.atualizarTelaExterna();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "atualizarTelaTudo RodadasFragment: " + e.getMessage());
                }
                try {
                    if (ArtilheirosFragment.artilheirosFragment != null) {
                        ArtilheirosFragment.artilheirosFragment.atualizarTelaExterna();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "atualizarTelaTudo ArtilheirosFragment: " + e.getMessage());
                }
            }
        });
    }

    /**
     * The URL carries the championship, version and language. A non-empty reply is saved as
     * tarefas.json plus the championship id, then parsed, and its notices and server addresses are
     * applied; failures are only logged.
     */
    private void getTarefasApp() {
        if (MainActivity.getInstance() == null) {
            return;
        }

        String url = String.format(Constantes.url_tarefas, AppGlobal.getInstance().cp_atual, version, Locale.getDefault().getLanguage());
        Log.d(TAG, "url: " + url);

        HttpControleClient.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseObject) {
                Log.d(TAG, "onSuccess getTarefasApp");
                String response = "";
                if (responseObject != null && responseObject.length != 0) {
                    response = new String(responseObject);
                }

                if (MainActivity.getInstance() == null) {
                    return;
                }
                if (response != null && response.length() > 0) {
                    Arquivo.SalvarArquivoInterno(MainActivity.getInstance(), "tarefas.json" + AppGlobal.getInstance().cp_atual, response);

                    TarefaApp tarefaApp = buildTarefaApp(response);
                    tratarMsgAviso(tarefaApp);
                    tratarEnderecoServidor(tarefaApp);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseObject, Throwable error) {
                String response = "";
                if (responseObject != null && responseObject.length != 0) {
                    response = new String(responseObject);
                }
                Log.e(TAG, "onFailure getTarefasApp statusCode: " + statusCode + " Response: " + response, error);
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish getTarefasApp");
            }
        });
    }

    /**
     * Ok is set to true only after a successful parse, and tratarMsgAviso and
     * tratarEnderecoServidor both check Ok before using the object.
     */
    private TarefaApp buildTarefaApp(String strJson) {
        Gson gson = new GsonBuilder().create();
        TarefaApp tarefaApp;

        try {
            tarefaApp = gson.fromJson(strJson, TarefaApp.class);
            tarefaApp.Ok = true;
        } catch (Exception e) {
            Log.d(TAG, "Falha buildTarefaApp: " + e.getMessage());
            tarefaApp = new TarefaApp();
        }

        return tarefaApp;
    }

    /**
     * Msg is read by position: [0] holds "code#text", optionally with a third part; [1] is a
     * central message; [2] is a scoreboard interval; [4] is the continue-reading value; and [6] is
     * the round used for crest reading. The shared constants and preferences are updated first,
     * and the toast or dialog is then posted to the UI thread.
     */
    private void tratarMsgAviso(final TarefaApp tarefa){
        if (!tarefa.Ok || tarefa.Msg == null || tarefa.Msg.size() == 0) return;
        final String msgAviso = tarefa.Msg.get(0);
        if (msgAviso != null && !msgAviso.isEmpty()) {
            final String codigoAtual = (String)Arquivo.obterPreference(MainActivity.getInstance(), "aviso", "");
            // Adding a '#' makes [0] always the code. "A12#Novo" splits to ["A12","Novo"]; "A12"
            // becomes "A12#", and because split drops trailing empty strings the result is
            // ["A12"], so no notice is shown but the code is stored; "A12#Texto#1" gives three
            // parts.
            final String msgAvisoComSeparador = msgAviso + (msgAviso.contains("#") ? "" : "#");

            final String[] msgCodAviso = msgAvisoComSeparador.split("#");

            Log.d(TAG, "MsgAviso: " + msgAvisoComSeparador);
            if (tarefa.Msg.size() >= 3) {
                try {
                    int tempoPlacarRodada = Integer.parseInt(tarefa.Msg.get(2));
                    // Values of 1000 or less are ignored, and parse errors are only logged: "500"
                    // changes nothing, while "30000" is stored in memory and in preferences.
                    if (tempoPlacarRodada > 1000) {
                        Constantes.TEMPO_PLACAR_RODADA = tempoPlacarRodada;
                        Log.d(TAG, "TEMPO_PLACAR_RODADA: " + tempoPlacarRodada);
                        if(MainActivity.getInstance() != null)
                            Arquivo.gravarPreference(MainActivity.getInstance(), "tempo_placar_rodada", tempoPlacarRodada);
                    }
                } catch (Exception ex) {
                    Log.d(TAG, "Falha tratarMsgAviso3: " + ex.getMessage());
                }
            }
            if (tarefa.Msg.size() >= 5) {
                Constantes.CONTINUAR_LENDO_PLACAR = tarefa.Msg.get(4);
                Log.d(TAG, "CONTINUAR_LENDO_PLACAR: " + Constantes.CONTINUAR_LENDO_PLACAR);
            }
            if (tarefa.Msg.size() >= 7 && tarefa.Msg.get(6) != null && tarefa.Msg.get(6) != "") {
                try {
                    //Altera rodada para ler o brasao
                    Constantes.RODADA_LER_BRASAO = Integer.parseInt(tarefa.Msg.get(6));
                    Log.d(TAG, "RODADA_LER_BRASAO: " + Constantes.RODADA_LER_BRASAO);
                } catch (Exception ex) {
                    Log.d(TAG, "Falha RODADA_LER_BRASAO get6: " + ex.getMessage());
                }
            }
            final FragmentActivity contextFrag = MainActivity.getInstance();
            if (contextFrag == null) {
                return;
            }
            contextFrag.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String msgCentral = "";
                        if (tarefa.Msg.size() > 1) {
                            msgCentral = tarefa.Msg.get(1);
                        }
                        // The notice text is always passed to AvisoActivity, but it pops up only
                        // when the stored code is missing or different. Two parts show a toast and
                        // three parts show a dialog, so "A12#Texto#" (split to two parts) shows a
                        // toast.
                        if (msgCodAviso.length > 1 && !msgCodAviso[1].isEmpty()) {
                            AvisoActivity.setMsgAviso(msgCodAviso[1] + "\n\n" + msgCentral);
                            if ((codigoAtual.equals("") || !(codigoAtual.equals(msgCodAviso[0]))) && (msgCodAviso.length == 2))
                                Toast.makeText(contextFrag, msgCodAviso[1], Toast.LENGTH_LONG).show();
                            else if ((codigoAtual.equals("") || !(codigoAtual.equals(msgCodAviso[0]))) && (msgCodAviso.length == 3))
                                exibeMsgInformacao(msgCodAviso[1], MainActivity.getInstance().getString(R.string.informacao), true);
                        }
                        // Storing the code is what stops the same notice from popping up again on
                        // the next start.
                        if (!msgCodAviso[0].isEmpty()) {
                            Arquivo.gravarPreference(MainActivity.getInstance(), "aviso", msgCodAviso[0]);
                        }
                        if (!msgCentral.isEmpty()) {
                            Arquivo.gravarPreference(MainActivity.getInstance(), "aviso_central", msgCentral);
                        }
                    } catch (Exception e) {
                        if (e.getMessage() != null) {
                            Log.d(TAG, e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Srv is read by position: [0] is the base URL, [1] the control base URL and [2] the timeout
     * URL. A non-empty value updates Constantes and, for the first two, the preferences. An empty
     * value clears the stored preference but leaves the current value in memory; URL_TIMEOUT is
     * kept only in memory.
     */
    private void tratarEnderecoServidor(TarefaApp tarefa) {
        if (!tarefa.Ok || tarefa.Srv == null || tarefa.Srv.size() == 0) return;
        if (MainActivity.getInstance() == null) {
            return;
        }
        //Apensa o url_base
        if (tarefa.Srv.size() > 0 && !tarefa.Srv.get(0).isEmpty()) {
            Constantes.URL_BASE = tarefa.Srv.get(0);
            Arquivo.gravarPreference(MainActivity.getInstance(), "url_base", Constantes.URL_BASE);
        }
        if (tarefa.Srv.size() > 0 && tarefa.Srv.get(0).isEmpty()) {
            Arquivo.gravarPreference(MainActivity.getInstance(), "url_base", "");
        }
        //Apensa o url_base_controle
        if (tarefa.Srv.size() > 1 && !tarefa.Srv.get(1).isEmpty()) {
            Constantes.URL_BASE_CONTROLE = tarefa.Srv.get(1);
            Arquivo.gravarPreference(MainActivity.getInstance(), "url_base_controle", Constantes.URL_BASE_CONTROLE);
        }
        if (tarefa.Srv.size() > 1 && tarefa.Srv.get(1).isEmpty()) {
            Arquivo.gravarPreference(MainActivity.getInstance(), "url_base_controle", "");
        }
        // Called whenever Srv is non-empty, using whatever URL_BASE is now, even if this list did
        // not change it.
        Constantes.atualizarBaseUrl(Constantes.URL_BASE);
        //Apensa o URL_TIMEOUT
        if (tarefa.Srv.size() > 2 && !tarefa.Srv.get(2).isEmpty()) {
            Constantes.URL_TIMEOUT = tarefa.Srv.get(2);
        }
    }

    /**
     * Sends the stored "hash_apps" preference along with the version. A non-empty reply is saved
     * as meusapps.json, the same name for every championship, and marks the gallery as downloaded.
     */
    private void baixarGaleria() {
        String hash = (String)Arquivo.obterPreference(getActivity(), "hash_apps", "");
        String url = String.format(Constantes.url_meusapps, AppGlobal.getInstance().getVersion(), hash);
        Log.d(TAG, "url: " + url);

        HttpControleClient.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseObject) {
                Log.d(TAG, "onSuccess baixarGaleria");
                String response = "";
                if (responseObject != null && responseObject.length != 0) {
                    response = new String(responseObject);
                }

                if (response != null && response.length() > 0) {
                    MainActivity main = MainActivity.getInstance();
                    if (main != null)
                        Arquivo.SalvarArquivoInterno(main, "meusapps.json", response);
                    jaBaixouGaleria = true;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseObject, Throwable error) {
                String response = "";
                if (responseObject != null && responseObject.length != 0) {
                    response = new String(responseObject);
                }
                Log.d(TAG, "Falha: " + response);
            }
        });
    }

    /**
     * Needs a non-null MainActivity and returns early when it is finishing. The dialog is built on
     * the main looper, so this method can be called from any thread.
     */
    private void exibeMsgInformacao(final String msg, final String title, final boolean cancelable){
        Log.d(TAG, "Exibe msg: " + msg);
        if(MainActivity.getInstance().isFinishing()) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                AlertDialog.Builder dlg = new AlertDialog.Builder(MainActivity.getInstance(), R.style.AppTheme_DialogCampeonato);
                dlg.setTitle(title);
                dlg.setMessage(msg);
                dlg.setCancelable(cancelable);
                dlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = dlg.create();
                alert.show();
            }
        });
    }

    /**
     * Exceptions thrown while the request is being set up are only logged, so the delayed run in
     * onCreate cannot crash.
     */
    public void timerAppTask() {
        try {
            getTarefasApp();
        } catch (Exception ex) {
            if (ex.getMessage() != null) {
                Log.d(TAG, "Erro TimerAppTask: " + ex.getMessage());
            }
        }
    }

    /**
     * A pending message in "FCM_DIALOGWAIT" is shown in a non-cancelable dialog and then cleared,
     * so it appears only once. The clearing happens as soon as the dialog is posted, not when OK
     * is pressed.
     */
    public void ExibeDialogFcm() {
        try {
            String mensagem;
            Log.d(TAG, "ExibeDialogFcm1 ");
            mensagem = (String) Arquivo.obterPreference(AppGlobal.getInstance(), "FCM_DIALOGWAIT", "");
            if (!mensagem.isEmpty()) {
                Log.d(TAG, "ExibeDialogFcm " + mensagem);
                this.exibeMsgInformacao(mensagem, MainActivity.getInstance().getString(R.string.informacao), false);
                Arquivo.gravarPreference(AppGlobal.getInstance(), "FCM_DIALOGWAIT", "");
            }
        } catch (Exception e) {
            Log.d(TAG, "Erro ExibeDialogFcm: " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Covers the case where onCreateView reused lists already loaded, so each instance checks
        // the server once.
        if (!jaVerificouTudo) {
            verificaAtualizaTudo();
        }
    }

    /**
     * Runs on the thread of the Timer that schedules it, and keeps requesting the gallery until
     * one download succeeds.
     */
    class TimerGaleriaApp extends TimerTask {
        @Override
        public void run() {
            if (!jaBaixouGaleria) {
                baixarGaleria();
            }
        }
    }

    /**
     * Only drops the static reference; the data lists held by TabelaPageFragment stay as they are.
     */
    public static void clearFragment() {
        classificadosFragment = null;
    }

    /**
     * Set up as a field initialiser, so it already exists when onCreateView attaches it to the
     * image and the header.
     */
    private View.OnClickListener imgLegendaClickListener = v -> imgLegendaOnClick(v);
}
