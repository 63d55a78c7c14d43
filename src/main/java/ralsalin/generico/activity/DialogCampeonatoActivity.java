/*
 * Shows the favourite championships as a sectioned list, with one section for each distinct Grupo,
 * or a single section when there is only one group. Tapping a championship closes this screen,
 * makes it current in AppGlobal and saved preferences, retitles MainActivity's action bar and
 * reloads data through ClassificadosFragment. A one-time notice per championship is shown when it
 * has no real-time updates. Header inflation and the notice dialog both depend on
 * MainActivity.getInstance().
 */
package ralsalin.generico.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ralsalin.generico.adapter.CampeonatoAdapter;
import ralsalin.generico.adapter.SecaoAdapter;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.fragment.ClassificadosFragment;
import ralsalin.generico.model.Campeonato;
import ralsalin.generico.util.Arquivo;
import ralsalin.genericolib.R;

import java.util.ArrayList;
import java.util.List;

public class DialogCampeonatoActivity extends AppCompatActivity {

    /**
     * May be null when there are no favourites; onCreate checks for that before collecting groups.
     */
    private List<Campeonato> campeonatoList;
    private ListView listView;
    /**
     * Distinct group names in the order they first appear.
     */
    private List<String> groups;
    private SecaoAdapter secaoAdapter;
    private static String TAG = "DialogCampeonato";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_campeonato);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        setTitle(R.string.campeonatos);

        listView = (ListView) findViewById(R.id.listView);

        campeonatoList = AppGlobal.getInstance().getCampeonatosFavorito();
        groups = new ArrayList<>();
        if (campeonatoList != null){
            for(Campeonato ca : campeonatoList){
                if (!groups.contains(ca.Grupo)){
                    groups.add(ca.Grupo);
                }
            }
        }
        // With no groups found, one section is named after the generic championships string so the
        // list still gets a header.
        if (groups.size() == 0)
            groups.add(getString(R.string.campeonatos));

        // Headers are inflated with MainActivity's layout inflater and reused through convertView.
        secaoAdapter = new SecaoAdapter() {

            @Override
            protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = MainActivity.getInstance().getLayoutInflater().inflate(R.layout.lances_grupo_view,
                            null);
                }
                ((TextView) convertView.findViewById(R.id.tvGrupoView))
                        .setText(caption);
                return convertView;
            }

        };

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Campeonato campeonato;
                try {
                    // Any exception from the lookup or the cast is logged with the position, and
                    // the tap is ignored.
                    if (secaoAdapter.getCount() > 0) {
                        campeonato = (Campeonato) secaoAdapter.getItem(position);
                    } else {
                        // This falls back to the raw list only when the sectioned adapter reports
                        // no rows.
                        campeonato = campeonatoList.get(position);
                    }
                }catch (Exception e){
                    Log.d(TAG, "Falha click campeonato: " + position);
                    return;
                }

                // finish only schedules closing, so the rest of this callback still runs.
                DialogCampeonatoActivity.this.finish();
                AppGlobal.getInstance().cp_atual = campeonato.Id;
                if (MainActivity.getInstance().getSupportActionBar() != null)
                    MainActivity.getInstance().getSupportActionBar().setTitle(campeonato.Nome);
                // The chosen id and name are saved so the selection outlasts the process.
                Arquivo.gravarPreference(AppGlobal.getInstance(), "cp_atual", campeonato.Id);
                Arquivo.gravarPreference(AppGlobal.getInstance(), "campeonatoMenu", campeonato.Nome);

                // A fresh fragment instance is created just to call getTudoExterno for the new
                // championship.
                ClassificadosFragment f = ClassificadosFragment.newInstance();
                f.getTudoExterno();

                // The notice applies only to championships with TempoReal 0. A per-championship
                // key, such as "aviso_temporeal5" for id 5, is set to "S" after the notice is
                // shown.
                if (campeonato.TempoReal == 0 &&
                    Arquivo.obterPreference(AppGlobal.getInstance(), "aviso_temporeal" + campeonato.Id, "N") == "N") {
                    String msg = getString(R.string.aviso_temporeal);
                    String titulo = "Aviso";
                    exibeMsgInformacao(msg, titulo);
                    Arquivo.gravarPreference(AppGlobal.getInstance(), "aviso_temporeal" + campeonato.Id, "S");
                }
            }

        });
        atualizarTela();
    }

    /**
     * Sections are built only when the adapter is still empty. A single group puts the whole list
     * in one section; otherwise each group gets a section with its own filtered list.
     * notifyDataSetChanged runs in both cases.
     */
    private void atualizarTela() {

        if (secaoAdapter.getCount() == 0) {
            if (groups.size()==1){
                CampeonatoAdapter campeonatoAdapter = new CampeonatoAdapter(this,
                        campeonatoList);

                secaoAdapter.addSection(groups.get(0), campeonatoAdapter);
            }else {
                for (String s : groups) {
                    List<Campeonato> campeonatosGrupo = this.getCampeonatosByGroup(s);
                    CampeonatoAdapter campeonatoAdapter = new CampeonatoAdapter(this,
                            campeonatosGrupo);

                    secaoAdapter.addSection(s, campeonatoAdapter);
                }
            }
            listView.setAdapter(secaoAdapter);
        }
        secaoAdapter.notifyDataSetChanged();
    }

    /**
     * Matches by equals, so championships whose Grupo is null are never included.
     */
    private List<Campeonato> getCampeonatosByGroup(String group){
        List<Campeonato> campeonatosGrupo = new ArrayList<>();
        for(Campeonato c : campeonatoList){
            if (c.Grupo != null && c.Grupo.equals(group))
                campeonatosGrupo.add(c);
        }
        return campeonatosGrupo;
    }

    private void exibeMsgInformacao(String msg, String titulo){

        // MainActivity hosts the dialog because this activity has already called finish when the
        // notice appears. The dialog is not cancelable, so only OK closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance(), R.style.AppTheme_DialogCampeonato);
        builder.setTitle(titulo);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

}
