/*
 * Lists championships by name in cell_campeonato rows, reusing a recycled row when one is given
 * and looking up its text view again on each call. setLista can swap the list, and the count,
 * items and ids all read whichever list is current.
 */
package ralsalin.generico.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralsalin.generico.model.Campeonato;
import ralsalin.genericolib.R;

import java.util.List;

public class CampeonatoAdapter extends BaseAdapter {

    private List<Campeonato> campeonatoList;
    private Context context;
    private LayoutInflater inflater;

    public CampeonatoAdapter(Context context, List<Campeonato> campeonatoList) {
        this.context = context;
        this.campeonatoList = campeonatoList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (convertView == null) {
            view = inflater.inflate(R.layout.cell_campeonato, null);
        }

        Campeonato campeonato = this.getItem(position);

        // The lookup runs on every call because no holder is cached in the view's tag.
        TextView tvCampeonato = (TextView) view.findViewById(R.id.tvCampeonato);

        tvCampeonato.setText(campeonato.Nome);

        return view;
    }

    @Override
    public int getCount() {
        return campeonatoList.size();
    }

    @Override
    public Campeonato getItem(int position) {
        return campeonatoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the reference is replaced; nothing here notifies the list view, so the shown rows
     * change only once the caller triggers notifyDataSetChanged.
     */
    public void setLista(List<Campeonato> campeonatoList) {
        this.campeonatoList = campeonatoList;
    }

}
