/*
 * Builds the notification settings screen from an XML resource and fills its championship
 * multi-select with championships sorted by name. Only when the package name contains "menutodos"
 * or "menudebug" does it also add goal and match-start alert checkboxes keyed by the current
 * championship, each with a dependent team multi-select whose saved ids are marked on the list.
 * The timezone settings, and the small-screen flag in the extended case, are read into fields at
 * creation. On leaving, those fields are compared with the stored values, and a change triggers a
 * classification reload or a rounds adapter refresh.
 */
package ralsalin.generico.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;

import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.fragment.ClassificadosFragment;
import ralsalin.generico.fragment.RodadasFragment;
import ralsalin.generico.model.Campeonato;
import ralsalin.generico.model.TimeBrasao;
import ralsalin.genericolib.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConfiguracaoActivity extends PreferenceActivity {

    /**
     * True when the lower-cased package name contains "menutodos" or "menudebug"; it gates the
     * extra alert preferences and the small-screen check on leaving.
     */
    private boolean menuTodos;
    /**
     * Snapshot of the stored timezone settings at creation, compared with the current values in
     * onBackPressed.
     */
    private String atualPrefTimeZone;
    private boolean prefUsarTimeZone;
    private String tamImagemRodadaOld;
    private String tamImagemTabelaOld;
    private static String TAG = "Config";
    /**
     * Stays false unless menuTodos is set, because only that branch reads the stored value.
     */
    private boolean telaMenorOld;

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.notificacao);

        //Alerta de Gol
        ArrayList<String> timeList = new ArrayList<>();
        AppGlobal.getInstance().limparTimeBrasao();

        List<TimeBrasao> timeBrasaoList = AppGlobal.getInstance().getTimeBrasao();
        for (TimeBrasao timeBrasao : timeBrasaoList) {
            // Entries with a null Time are skipped, so timeList holds only names; timeBrasaoList
            // keeps every entry.
            if (timeBrasao.Time != null)
                timeList.add(timeBrasao.Time);
        }

        // Each name is NFD-decomposed and its non-ASCII characters are removed before a
        // case-insensitive compare, so accents do not push names to the end; for example "Água"
        // becomes "Agua" and sorts before "bola".
        Collections.sort(timeList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                s1 = Normalizer.normalize(s1, Normalizer.Form.NFD);
                s1 = s1.replaceAll("[^\\p{ASCII}]", "");
                s2 = Normalizer.normalize(s2, Normalizer.Form.NFD);
                s2 = s2.replaceAll("[^\\p{ASCII}]", "");
                return s1.compareToIgnoreCase(s2);
            }
        });

        // The same array supplies the entries of both team lists.
        String[] timesBrasao = timeList.toArray(new String[timeList.size()]);

        // Comes from the XML resource; populaCampeonato does nothing if it is missing.
        MultiSelectListPreferencex prefCampeonato =
                (MultiSelectListPreferencex) findPreference("prefCampeonato");
        String lista = AppGlobal.getInstance().getCampeonatos();
        List<Campeonato> campeonatos = AppGlobal.getInstance().loadCampeonato(lista);
        // Sorted case-insensitively by Nome; unlike team names, accents are not stripped here.
        Collections.sort(campeonatos, new Comparator<Campeonato>() {
            @Override
            public int compare(Campeonato campeonato, Campeonato t1) {
                return (campeonato.Nome.compareToIgnoreCase(t1.Nome));
            }
        });
        populaCampeonato(prefCampeonato, campeonatos);

        //timezone
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // These defaults match the ones read in onBackPressed, so a key that was never stored
        // compares as unchanged.
        prefUsarTimeZone = preferences.getBoolean("prefUsarTimeZone", false);
        atualPrefTimeZone = preferences.getString("prefTimeZone", "0");

        PreferenceCategory notCat = (PreferenceCategory) findPreference("catNotificacao");

        menuTodos = AppGlobal.getInstance().getPackageName().toLowerCase().contains("menutodos")
                ||AppGlobal.getInstance().getPackageName().toLowerCase().contains("menudebug");
        telaMenorOld = false;

        if (menuTodos) {
            // Keys are suffixed with the current championship id, so each championship keeps its
            // own alert settings; cp_atual 7 gives "prefAlertaGol7" and "prefTimesGol7".
            String notGol = "prefAlertaGol" + AppGlobal.getInstance().cp_atual;
            String notTimeGol = "prefTimesGol" + AppGlobal.getInstance().cp_atual;

            CheckBoxPreference alertaGol = new CheckBoxPreference(this);
            alertaGol.setKey(notGol);
            alertaGol.setTitle(R.string.alerta_gol);
            // The checkbox is added to the category before the list calls setDependency on its
            // key, because an attached preference must be able to find its dependency by key.
            notCat.addPreference(alertaGol);

            //Alerta de Gol Time
            MultiSelectListPreferencex prefTimesGol = new MultiSelectListPreferencex(this);
            populaPreferenceList(prefTimesGol, timesBrasao);
            prefTimesGol.setKey(notTimeGol);
            prefTimesGol.setTitle(R.string.times_alerta_gol);
            prefTimesGol.setSummary(getResources().getString(R.string.sel_time_desejado));
            prefTimesGol.setPersistent(true);
            notCat.addPreference(prefTimesGol);
            // With this dependency the team list stays disabled while the goal checkbox is
            // unchecked.
            prefTimesGol.setDependency(notGol);

            // Verifica os times selecionados e marca na opção correta.
            String prefTimesGolV = preferences.getString(notTimeGol, "");
            // Every non-digit becomes ';', so any separator format splits into numbers; "[3, 12]"
            // becomes ";3;;12;", and the empty pieces are skipped below.
            prefTimesGolV = prefTimesGolV.replaceAll("[^\\d]", ";");
            String[] arrayIdTimesGol = prefTimesGolV.split(";");
            int valorId;
            for(String c: arrayIdTimesGol){
                if(c.isEmpty())
                    continue;
                try {
                    valorId = Integer.valueOf(c);
                    // Only the first id that parses and lies between 0 and timeBrasaoList.size() -
                    // 1 is marked, and the loop then stops. An out-of-range id is passed over, and
                    // a parse failure such as a number too large for int is logged and skipped.
                    if (valorId >= 0 && valorId < timeBrasaoList.size()) {
                        prefTimesGol.setValueIndex(valorId);
                        break;
                    }
                }catch (Exception e)
                {
                    Log.d(TAG, "Falha recuperando id time gol: " + e.getMessage());
                }
            }

            //Alerta de Inicio da Partida
            CheckBoxPreference alertaPartida = new CheckBoxPreference(this);
            String notPartida = "prefInicioPartida" + AppGlobal.getInstance().cp_atual;
            alertaPartida.setKey(notPartida);
            alertaPartida.setTitle(R.string.inicio_partida);
            notCat.addPreference(alertaPartida);

            MultiSelectListPreferencex prefTimesPartida = new MultiSelectListPreferencex(this);
            populaPreferenceList(prefTimesPartida, timesBrasao);
            String notTimePartida = "prefTimesPartida" + AppGlobal.getInstance().cp_atual;
            prefTimesPartida.setKey(notTimePartida);
            prefTimesPartida.setTitle(R.string.times_para_inicio);
            prefTimesPartida.setSummary(getResources().getString(R.string.sel_time_desejado));
            prefTimesPartida.setPersistent(true);
            notCat.addPreference(prefTimesPartida);
            prefTimesPartida.setDependency(notPartida);

            // Verifica os times selecionados e marca na opção correta.
            prefTimesGolV = preferences.getString(notTimePartida, "");
            prefTimesGolV = prefTimesGolV.replaceAll("[^\\d]", ";");
            arrayIdTimesGol = prefTimesGolV.split(";");
            for(String c: arrayIdTimesGol){
                if(c.isEmpty())
                    continue;
                try {
                    valorId = Integer.valueOf(c);
                    if (valorId >= 0 && valorId < timeBrasaoList.size()) {
                        prefTimesPartida.setValueIndex(valorId);
                        break;
                    }
                }catch (Exception e)
                {
                    Log.d(TAG, "Falha recuperando id time partida: " + e.getMessage());
                }
            }

            telaMenorOld = preferences.getBoolean("prefTelaMenor", false);
        }

    }

    /**
     * The team names serve as both labels and values, so the stored selection holds names. A null
     * list returns without changes.
     */
    private void populaPreferenceList(MultiSelectListPreferencex lista,
                                      String[] arrayString){
        String[] preferenceListEntries;
        String[] preferenceListEntriesValues;
        if(lista==null)
            return;
        preferenceListEntries = new String[arrayString.length];
        preferenceListEntriesValues = new String[arrayString.length];

        int counter = 0;
        for (String nomeTime : arrayString) {
            preferenceListEntries[counter] = nomeTime;
            preferenceListEntriesValues[counter] = preferenceListEntries[counter];
            counter++;
        }

        lista.setEntries(preferenceListEntries);
        lista.setEntryValues(preferenceListEntriesValues);

    }

    /**
     * Labels are championship names and values are their ids as strings, so the stored selection
     * holds ids in the sorted order given.
     */
    private void populaCampeonato(MultiSelectListPreferencex lista,
                                  List<Campeonato> arrayCampeonato){

        String[] preferenceListEntries;
        String[] preferenceListEntriesValues;
        if(lista==null)
            return;
        preferenceListEntries = new String[arrayCampeonato.size()];
        preferenceListEntriesValues = new String[arrayCampeonato.size()];

        int counter = 0;
        for (Campeonato campeonato : arrayCampeonato) {
            preferenceListEntries[counter] = campeonato.Nome;
            preferenceListEntriesValues[counter] = String.valueOf(campeonato.Id);
            counter++;
        }
        lista.setEntries(preferenceListEntries);
        lista.setEntryValues(preferenceListEntriesValues);

    }

    /**
     * super runs first and finishes the activity; the preference checks that follow still run. A
     * timezone change reloads data through a fresh ClassificadosFragment, and a small-screen
     * change refreshes the rounds adapter.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        boolean timezone = preferences.getBoolean("prefUsarTimeZone", false);
        // A refresh is triggered if either the use-timezone flag or the chosen zone differs from
        // the snapshot taken in onCreate.
        if(prefUsarTimeZone != timezone || !atualPrefTimeZone.equals(preferences.getString("prefTimeZone", "0"))) {
            ClassificadosFragment f = ClassificadosFragment.newInstance();
            f.getTudoExterno();
        }
        if (this.menuTodos){
            boolean telaMenor = preferences.getBoolean("prefTelaMenor", false);
            if (this.telaMenorOld!=telaMenor){
                RodadasFragment.atualizarAdapter();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar home button goes through onBackPressed, so the same refresh checks run.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
