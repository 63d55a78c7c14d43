/*
 * Shows a list of top scorers in a ListView, taking its data from the static list held by
 * TabelaPageFragment and binding a fresh ArtilheirosAdapter each time that list is reread. One
 * shared instance is handed out by newInstance, and other code can push a refresh through
 * atualizarTelaExterna. The options menu hides the list-update action and shows the rating action
 * only once the "num_usou" preference reaches 3; choosing rating asks TabelaPageFragment, looked
 * up by its class-name tag, to show it.
 */
package ralsalin.generico.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.adapter.ArtilheirosAdapter;
import ralsalin.generico.model.Artilheiros;
import ralsalin.generico.util.Arquivo;
import ralsalin.genericolib.R;

import java.util.Iterator;
import java.util.List;

public class ArtilheirosFragment extends Fragment {
    private static final String TAG = "artilheiros";
    private List<Artilheiros> artilheirosList;
    private ListView listView;
    /**
     * Holds the instance newInstance returns; it is set on the first call and never cleared here,
     * so later calls get the same fragment object.
     */
    public static ArtilheirosFragment artilheirosFragment;

    public static ArtilheirosFragment newInstance() {
        if (artilheirosFragment == null) {
            artilheirosFragment = new ArtilheirosFragment();
        }
        return artilheirosFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_artilheiros, container, false);
        listView = view.findViewById(R.id.listView);
        // The shared list is only taken when it has entries; if it is empty, artilheirosList stays
        // null, no adapter is set, and the ListView stays blank until atualizarTelaExterna runs.
        if (TabelaPageFragment.getArtilheirosList().size() > 0) {
            artilheirosList = TabelaPageFragment.getArtilheirosList();
            atualizarTela();
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already in the activity's menu, so only the
        // menu_classificados items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_classificados, menu);
        MenuItem atualizarLista = menu.findItem(R.id.action_updateLista);
        if (atualizarLista != null) {
            atualizarLista.setVisible(false);
        }
        MenuItem menuItemAvaliacao = menu.findItem(R.id.action_avaliacao);
        // The default of 0 keeps the rating item hidden on first use; a stored count of 2 hides
        // it, and 3 or more shows it.
        int numUsou = (Integer) Arquivo.obterPreference(MainActivity.getInstance(), "num_usou", 0);
        if (menuItemAvaliacao != null && numUsou < 3) {
            menuItemAvaliacao.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_updateLista) {
            try {
                Iterator<Fragment> it = getFragmentManager().getFragments().iterator();
                while (it.hasNext()) {
                    Fragment fragment = it.next();
                    // Matches by simple class name rather than by instanceof. Each
                    // ClassificadosFragment found reloads its own list, and then this view rereads
                    // the shared list. Any exception is only logged, and the item still counts as
                    // handled.
                    if (fragment != null && fragment.getClass().getSimpleName().equals("ClassificadosFragment")) {
                        ((ClassificadosFragment) fragment).atualizarListaExterna();
                        atualizarTelaExterna();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "onOptionsItemSelected ClassificadosFragment: " + e.getMessage());
            }
            return true;
        }
        if (item.getItemId() == R.id.action_avaliacao) {
            TabelaPageFragment tabelaPageFragment = (TabelaPageFragment) getActivity().getSupportFragmentManager()
                    .findFragmentByTag(TabelaPageFragment.class.getName());
            if (tabelaPageFragment != null) tabelaPageFragment.showAvaliacao(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void atualizarTela() {
        Log.d(TAG, "atualizarTela");
        // Builds a new adapter on every refresh, so the view shows whichever list artilheirosList
        // points to now.
        ArtilheirosAdapter artilheirosAdapter = new ArtilheirosAdapter(getActivity(), artilheirosList);
        listView.setAdapter(artilheirosAdapter);
    }

    /**
     * Must run after onCreateView, since listView is assigned there. Unlike onCreateView, it has
     * no empty check, so an empty shared list shows an empty view.
     */
    public void atualizarTelaExterna() {
        artilheirosList = TabelaPageFragment.getArtilheirosList();
        atualizarTela();
    }
}
