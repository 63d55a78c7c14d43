/*
 * Builds the labels of a round-picker grid and styles each cell by whether it comes before the
 * official round. The labels are computed once in the constructor from
 * TabelaPageFragment.getConfigApp().NomesRodada, or default to 1 through 15. getView only sets a
 * cell's label and background.
 */
package ralsalin.generico.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ralsalin.generico.fragment.TabelaPageFragment;
import ralsalin.generico.model.ConfigDto;
import ralsalin.genericolib.R;

import java.util.ArrayList;
import java.util.List;

public class RodadaGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Compared with position + 1, so it counts from 1. With rodadaOficial 5, positions 0 to 3 get
     * button_shape_off and position 4 onward gets button_shape_on.
     */
    private int rodadaOficial;
    private List<String> listNumeros;
    private LayoutInflater inflater;

    public RodadaGridAdapter(Context context, int rodadaOficial) {
        this.context            = context;
        this.rodadaOficial      = rodadaOficial;
        Log.d("RodadaGrid", "rodada oficial "   + rodadaOficial);
        this.inflater           = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listNumeros        = new ArrayList<String>();

        ConfigDto configApp = TabelaPageFragment.getConfigApp();
        if (configApp != null && TabelaPageFragment.getConfigApp().NomesRodada!=null ){

            for (String nomeRodada : TabelaPageFragment.getConfigApp().NomesRodada ){

                String rotulo  = nomeRodada;

                // use the trailing number of the round name when it parses and is not -1
                String[] names = nomeRodada.split(" ");
                // A name of two or more space-separated words is shortened to its last word when
                // that parses as an integer other than -1, e.g. "Rodada 12" becomes "12". "Final",
                // "Rodada final" and "Rodada -1" stay whole, and a parse failure is swallowed.
                if (names.length>=2){

                    try {
                        int numero = Integer.parseInt(names[names.length - 1].trim());
                        if (numero!=-1)
                            rotulo      = names[names.length-1].trim();
                    }catch (Exception ex){}
                }

                this.listNumeros.add(rotulo);
            }

        }else {
            // Without config, the labels are " 1" through "15", padded by %2d to two characters.
            for (int i = 1; i <= 15; i++) {
                listNumeros.add(String.format("%2d", i));
            }
        }

    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled cells are reused as they are; tvNumero and layCard are looked up on every bind.
        if (convertView == null) {

            convertView         = this.inflater.inflate(R.layout.cell_grid_rodadas, null);
        }

        TextView    tvNumero        = (TextView) convertView.findViewById(R.id.tvNumero);

        tvNumero.setText(getItem(position));

        LinearLayout    layCard         = (LinearLayout) convertView.findViewById(R.id.layCard);
        if (position+1 <  rodadaOficial)
            layCard.setBackgroundResource(R.drawable.button_shape_off);
        else
            layCard.setBackgroundResource(R.drawable.button_shape_on);

        return convertView;
    }



    public int getCount() {
        return this.listNumeros.size();
    }
    public String getItem(int position) {
        return this.listNumeros.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


}
