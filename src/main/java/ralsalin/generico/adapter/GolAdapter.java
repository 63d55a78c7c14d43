/*
 * Lists the goals of a match. Each cell_gols row shows an icon for a regular goal or an own goal,
 * a shortened period, a two-digit minute, the team and the scorer. Recycled rows are reused, with
 * each child view looked up again on every call. setLista swaps the backing list that the count,
 * items and ids read.
 */
package ralsalin.generico.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ralsalin.generico.model.LanceGol;
import ralsalin.genericolib.R;

import java.util.List;

public class GolAdapter extends BaseAdapter {

    private List<LanceGol> lanceGolList;
    private Context context;
    private LayoutInflater inflater;

    public GolAdapter(Context context, List<LanceGol> lanceGolList) {
        this.context = context;
        this.lanceGolList = lanceGolList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (convertView == null) {
            view = inflater.inflate(R.layout.cell_gols, null);
        }

        LanceGol gol = this.getItem(position);

        ImageView imgGol = (ImageView) view.findViewById(R.id.imgGol);

        // Contra picks the own-goal icon and otherwise the regular one, so every row, recycled or
        // not, gets one of the two.
        if(gol.Contra)
            imgGol.setImageResource(R.drawable.gol_contra);
        else
            imgGol.setImageResource(R.drawable.gol);

        TextView tvPeriodo = (TextView) view.findViewById(R.id.tvPeriodo);

        // Each "tempo" becomes "T", so "2º tempo" shows as "2º T"; replace is called on Periodo,
        // so it must not be null.
        tvPeriodo.setText(gol.Periodo.replace("tempo","T"));

        TextView tvMomento = (TextView) view.findViewById(R.id.tvMomento);

        // A one-character minute gets a leading zero, so "9" becomes "09"; longer values such as
        // "90+2" are shown as given.
        tvMomento.setText((gol.Momento.length() == 1) ? "0" + gol.Momento : gol.Momento);

        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);

        tvTime.setText(gol.NomeTime);

        TextView tvJogador = (TextView) view.findViewById(R.id.tvJogador);

        tvJogador.setText(gol.Autor);

        return view;
    }

    @Override
    public int getCount() {
        return lanceGolList.size();
    }

    @Override
    public LanceGol getItem(int position) {
        return lanceGolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the reference is swapped; the rows change once the caller notifies the adapter of the
     * new data.
     */
    public void setLista(List<LanceGol> lanceGolList) {
        this.lanceGolList = lanceGolList;
    }

}
