/*
 * Runs the main tabbed screen and also serves as a static store shared across the app.
 * onCreateView fills the activity's TabLayout with three or four tabs and attaches a ViewPager
 * whose adapter maps each position to the classification, rounds, scorers or today fragment; two
 * listeners keep tab and page in step. Lists, config objects, a key/value map and the single
 * instance sit in static fields that setters fill and getters read. Static helpers compare a
 * game's parsed date and time with the current moment, shifted by minute offsets. setPage and
 * onResume rely on the views that onCreateView stored, so they work only after it has run.
 */
package ralsalin.generico.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.model.Artilheiros;
import ralsalin.generico.model.Classificados;
import ralsalin.generico.model.ConfigDto;
import ralsalin.generico.model.ConfigParamDto;
import ralsalin.generico.model.Rodadas;
import ralsalin.generico.util.Arquivo;
import ralsalin.genericolib.R;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TabelaPageFragment extends Fragment{

    public static final String TAG = "TabelaPage";

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Static so that setPage can find the pager again through it when the viewPager field is null.
     */
    private static View rootView;
    /**
     * Untyped key/value store reached through setObject and getObject; onDestroy empties it.
     */
    public static HashMap hashMap = new HashMap<>();

    /**
     * The lists stay null until their setters run; the getters below stand in an empty list for
     * null.
     */
    private static List<Rodadas> rodadasList;
    private static List<Classificados> classificadosList;
    private static List<Artilheiros> artilheirosList;

    private static List<ConfigParamDto> configParam;
    public static ConfigDto configApp;

    /**
     * Shared parser used by temJogoNaRodada and jogoVaiIniciar; input must look like
     * day-month-year followed by 24-hour time, joined with dashes and a space.
     */
    private static DateFormat formatDATA = new SimpleDateFormat("dd-MM-yyyy HH:mm");

    /**
     * Holds the instance that newInstance returns; onDestroy clears it only when it is this same
     * object.
     */
    public static TabelaPageFragment tabelaPageFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_main_view_page, container, false);

        Tracker mTracker = AppGlobal.getInstance().get(AppGlobal.Target.APP);
        mTracker.setScreenName(getString(R.string.app_name));

        String[] tabList;

        // Builds whose package name contains menutodos or menudebug get a fourth tab. The tab
        // count becomes the adapter's page count, so position 3 of getItem is reached only in
        // those builds.
        if(AppGlobal.getInstance().getPackageName().toLowerCase().contains("menutodos")
                || AppGlobal.getInstance().getPackageName().toLowerCase().contains("menudebug")) {
            tabList = new String[]{getString(R.string.tabela), getString(R.string.rodadas),
                    getString(R.string.artilheiros), getString(R.string.jogos)};
        }else{
            tabList = new String[]{getString(R.string.tabela), getString(R.string.rodadas),
                    getString(R.string.artilheiros)};
        }

        MainActivity mainActivity = MainActivity.getInstance();
        if(mainActivity != null && mainActivity.navigationView != null) {
            mainActivity.navigationView.getMenu().getItem(0).setChecked(true);
        }

        // The TabLayout lives in the activity, not in rootView, so it outlives this view. Removing
        // the old tabs first stops each new view from adding another set.
        tabLayout = (TabLayout) getActivity().findViewById(R.id.tab_layout);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.removeAllTabs();

        for (String titulo : tabList)  {
            tabLayout.addTab(tabLayout.newTab().setText(titulo));
        }

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setCurrentItem(0);

        // Uses the child fragment manager so that the pages belong to this fragment. The page
        // count is 3 or 4, taken from the tabs just added.
        final PagerAdapter adapter = new PagerAdapter
                (getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Moves the tab indicator when the user swipes; the listener below does the reverse and
        // turns the page when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Counts the distinct days on which the app was used
        final String dataAtual = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        String dtUsoGravada = (String) Arquivo.obterPreference(this.getActivity(),"dtUsoGravada","");

        // On the first run the app stores today and a count of 1. Later the count rises only when
        // the stored day differs from today, so several opens on one day count once: a count of 3
        // becomes 4 on the first open of a new day.
        if(dtUsoGravada.isEmpty()) {
            Arquivo.gravarPreference(this.getActivity(), "dtUsoGravada", dataAtual);
            Arquivo.gravarPreference(this.getActivity(), "num_usou", 1);
        }
        else {
            // The cast expects num_usou to have been stored as an Integer, which the writes in
            // this method do.
            int num = (int) Arquivo.obterPreference(this.getActivity(), "num_usou", 0);

            if (!dataAtual.equals(dtUsoGravada)) {
                Arquivo.gravarPreference(this.getActivity(), "num_usou", (num + 1));
                Arquivo.gravarPreference(this.getActivity(), "dtUsoGravada", dataAtual);
            }
        }

        return rootView;
    }

    /**
     * Creates an empty ConfigDto on first use, so callers never receive null.
     */
    public static ConfigDto getConfigApp(){
        if(configApp == null){
            configApp = new ConfigDto();
        }
        return configApp;
    }

    /**
     * Like getConfigApp, this creates an empty list on first use so the result is never null.
     */
    public static List<ConfigParamDto> getConfigParam(){
        if(configParam==null){
            configParam = new ArrayList<>();
        }
        return configParam;
    }

    /**
     * Returns the same object on every call until onDestroy clears the field.
     */
    public static TabelaPageFragment newInstance() {
        if(tabelaPageFragment==null) {
            tabelaPageFragment = new TabelaPageFragment();
        }

        return tabelaPageFragment;
    }

    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        /**
         * The count is fixed here and is not read again from the TabLayout.
         */
        private PagerAdapter(FragmentManager fm, int numOfTabs) {
            super(fm);
            this.mNumOfTabs = numOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            // Positions run from 0 to getCount minus 1, so with 3 or 4 tabs the default branch is
            // not reached.
            switch (position) {
                case 0:
                    //TABELA
                    return ClassificadosFragment.newInstance();
                case 1:
                    //RODADAS
                    return RodadasFragment.newInstance();
                case 2:
                    //ARTILHEIROS
                    return ArtilheirosFragment.newInstance();
                case 3:
                    //HOJE
                    return HojeFragment.newInstance();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    /**
     * When no list has been set, each call returns a new empty list; items added to it are not
     * kept.
     */
    public static List<Classificados> getClassificadosList() {
        return (classificadosList == null? new ArrayList<Classificados>() : classificadosList);
    }

    public static List<Rodadas> getRodadasList() {
        return (rodadasList == null? new ArrayList<Rodadas>() : rodadasList);
    }

    public static List<Artilheiros> getArtilheirosList() {
        return (artilheirosList == null? new ArrayList<Artilheiros>() : artilheirosList);
    }

    public static void setObject(String key, Object item){
        hashMap.put(key, item);
    }

    public static Object getObject(String key){
        return hashMap.get(key);
    }

    /**
     * Filters the loaded games by round number and stops at the first game whose time window
     * contains now. Gives false when the round has no games.
     */
    public static boolean temJogoAgora(int rodada, int minAntes, int minNovaRodadaDepois){

        boolean result = false;

        List<Rodadas> list = getRodadaAtual(rodada);

        for (Rodadas item : list){

            if (temJogoNaRodada(item, minAntes, minNovaRodadaDepois))
            {
                result = true;
                break;
            }
        }

        return result;
    }
    /**
     * The window opens at kickoff plus minAntes and closes at kickoff plus minNovaRodadaDepois,
     * with both ends exclusive. For example, with kickoff 16:00, minAntes -30 and
     * minNovaRodadaDepois 120, the result is true strictly between 15:30 and 18:00. An empty date
     * gives false, and a parse failure is logged and also gives false.
     */
    public static boolean temJogoNaRodada(Rodadas item, int minAntes, int minNovaRodadaDepois)
    {
        if (item.DataOriginal == null || item.DataOriginal.equals(""))
            return false;

        Date hoje = new Date();
        Calendar data = Calendar.getInstance();
        Calendar dataRodada = Calendar.getInstance();

        try {
            // With no time given, kickoff is taken as 16:00; a time written like 18h30 becomes
            // 18:30 for the parser.
            String hora = "16:00";
            if (item.Hora != null && !item.Hora.equals(""))
                hora = item.Hora.replace("h", ":");

            data.setTime(formatDATA.parse(item.DataOriginal + " " + hora));

            // Both calendars begin at the same kickoff moment and then get different offsets.
            dataRodada.setTime(data.getTime());

            data.add(Calendar.MINUTE, minAntes);
            dataRodada.add(Calendar.MINUTE, minNovaRodadaDepois);

            if (hoje.after(data.getTime()) && hoje.before(dataRodada.getTime()))
                return true;

        } catch (Exception e) {
            Log.d(TAG, "Falha com data temJogoNaRodada: " + e.getMessage());
        }

        return false;
    }
    /**
     * True once the current moment is after kickoff plus minutos; a negative value moves the
     * threshold earlier. Empty dates and parse failures give false.
     */
    public static boolean jaTeveJogo(Rodadas item, int minutos, int min2)
    {
        if (item.DataOriginal == null || item.DataOriginal.equals(""))
            return false;

        Date hoje = new Date();
        Calendar data = Calendar.getInstance();

        try {
            String hora = "16:00";
            if (item.Hora != null && !item.Hora.equals(""))
                hora = item.Hora.replace("h", ":");

            SimpleDateFormat formatDATA = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            data.setTime(formatDATA.parse(item.DataOriginal + " " + hora));

            // toLocaleString depends on the device locale, so its first ten characters match the
            // stored date with slashes only in some locales. When they differ, the calendar fields
            // are set from the parts of DataOriginal.
            String dataTemp = data.getTime().toLocaleString().substring(0, 10);

            // If the parsed date does not match the original, set the fields explicitly
            if(!dataTemp.equals(item.DataOriginal.replace("-", "/"))) {
                try {
                    final String[] split = item.DataOriginal.split("-");

                    if (split.length == 3) {
                        final int dia = Integer.valueOf(split[0]);
                        final int mes = Integer.valueOf(split[1]);
                        final int ano = Integer.valueOf(split[2]);
                        // Calendar months start at zero, hence mes - 1; the fields are set only
                        // when the time has both hours and minutes.
                        final String[] splitHora = hora.split(":");
                        if(splitHora.length >= 2)
                            data.set(ano, mes - 1, dia, Integer.valueOf(splitHora[0]), Integer.valueOf(splitHora[1]));
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Falha resolvendo DataOriginal: " + e.getMessage());
                }
            }

            // The offset is added after any correction, so it always shifts the resolved kickoff.
            data.add(Calendar.MINUTE, minutos);

            if (hoje.after(data.getTime()))
                return true;
        } catch (Exception e) {
            Log.d(TAG, "Falha com data temJogoNaRodada: " + e.getMessage());
        }

        return false;
    }

    /**
     * True only while now is strictly before kickoff, with the same 16:00 default and the same "h"
     * handling as above. Empty dates and parse failures give false.
     */
    public static boolean jogoVaiIniciar(Rodadas item)
    {
        if (item.DataOriginal == null || item.DataOriginal.equals(""))
            return false;

        Date hoje = new Date();
        Calendar data = Calendar.getInstance();

        try {
            String hora = "16:00";
            if (item.Hora != null && !item.Hora.equals(""))
                hora = item.Hora.replace("h", ":");

            data.setTime(formatDATA.parse(item.DataOriginal + " " + hora));

            if (hoje.before(data.getTime()))
                return true;
        } catch (Exception e) {
            Log.d(TAG, "Falha com data jogoVaiIniciar: " + e.getMessage());
        }

        return false;
    }

    /**
     * Keeps the original order. Gives an empty list when no game matches or no rounds have been
     * set.
     */
    public static List<Rodadas> getRodadaAtual(int rodada){
        List<Rodadas> list = new ArrayList<>();
        for(Rodadas r : getRodadasList()){
            if(r.Rodada == rodada){
                list.add(r);
            }
        }

        return list;
    }

    /**
     * The dialog is created before the click listener is attached so the handler can dismiss it
     * after opening the store page.
     */
    public void showAvaliacao(Context context){
        AlertDialog.Builder alerta = new AlertDialog.Builder(context);

        View view = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_avaliacao, null);
        alerta.setView(view);
        alerta.setTitle(getString(R.string.avaliacao));
        alerta.setIcon(ralsalin.generico.R.mipmap.ic_launcher);

        LinearLayout linearAvaliacao = (LinearLayout) view.findViewById(R.id.lay_avaliacao);

        final AlertDialog alertDialog = alerta.create();

        linearAvaliacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicou na avaliação, direciona para google play
                showApp();

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Tries the Play Store app's market URI first. If no activity handles it, opens the web store
     * page, and if that also fails, shows a toast.
     */
    public void showApp() {
        String appPackageName = getActivity().getApplication().getPackageName();

        Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            } catch (Exception e2) {
                Toast.makeText(getActivity().getApplicationContext(), "Google Play n\u00e3o encontrado", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * When the field is null, looks the pager up again in the static rootView before moving to
     * page num.
     */
    public void setPage(int num){
        Log.d(TAG, "set page " + num);

        if(viewPager == null) {
            Log.d(TAG, "page nulo");
            viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        }

        if(viewPager != null) {
            viewPager.setCurrentItem(num);
            Log.d(TAG, "page setado " + num);
        }
    }

    /**
     * Empties the shared map and clears the singletons of the page fragments and the day's round,
     * so the next newInstance calls build fresh ones.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        hashMap.clear();

        ClassificadosFragment.clearFragment();
        ArtilheirosFragment.artilheirosFragment  = null;
        RodadasFragment.rodadasFragment = null;
        HojeFragment.hojeFragment = null;
        // A fragment restored after the activity is recreated is replaced by the one newInstance
        // already made; destroying it must not drop that one.
        if (tabelaPageFragment == this)
            tabelaPageFragment = null;
        AppGlobal.getInstance().setHojeRodada(null);
        Log.d(TAG, "Destroy");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checks the first navigation item again and shows the tab strip on each resume. tabLayout
        // must already be set by onCreateView.
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null && mainActivity.navigationView != null) {
            mainActivity.navigationView.getMenu().getItem(0).setChecked(true);
        }
        tabLayout.setVisibility(View.VISIBLE);

        Tracker mTracker = AppGlobal.getInstance().get(AppGlobal.Target.APP);
        if(mTracker!=null) {
            String tituloCampeonato = "";

            // If the title cannot be read, for example when no MainActivity instance exists, it
            // stays empty and the screen name ends with a bare dot.
            try {
                tituloCampeonato = MainActivity.getInstance().getTitleCampeonato();
            }catch (Exception e){
                Log.d(TAG, "Title n\u00c3\u00a3o encontrado");
            }

            mTracker.setScreenName(getString(R.string.app_name) + "." + tituloCampeonato);

            // Send a screen view.
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * These setters store the caller's reference; the getters then hand back that same list.
     */
    public static void setArtilheirosList(List<Artilheiros> artilheirosList) {
        TabelaPageFragment.artilheirosList = artilheirosList;
    }

    public static void setClassificadosList(List<Classificados> classificadosList) {
        TabelaPageFragment.classificadosList = classificadosList;
    }

    public static void setConfigApp(ConfigDto configApp) {
        TabelaPageFragment.configApp = configApp;
    }

    public static void setConfigParam(List<ConfigParamDto> configParam) {
        TabelaPageFragment.configParam = configParam;
    }

    public static void setRodadasList(List<Rodadas> rodadasList) {
        TabelaPageFragment.rodadasList = rodadasList;
    }
}
