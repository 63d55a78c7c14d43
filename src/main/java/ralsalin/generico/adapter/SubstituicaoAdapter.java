/*
 * Binds a list of substitution records to list rows. getView reuses a recycled row or inflates a
 * cell layout, then copies five fields of the record at that position into the row's text views.
 * getCount and getItem read the list held in the field. setLista swaps that list without notifying
 * the view, so the caller has to trigger a redraw.
 */
package ralsalin.generico.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralsalin.generico.model.LanceSubstituicao;
import ralsalin.genericolib.R;

import java.util.List;

public class SubstituicaoAdapter extends BaseAdapter {
	private Context context;
	
	private List<LanceSubstituicao> lanceSubstituicaoList;
	private LayoutInflater inflater;

    public SubstituicaoAdapter(Context context, List<LanceSubstituicao> lanceSubstituicaoList) {
        this.context = context;
        this.lanceSubstituicaoList = lanceSubstituicaoList;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only when no recycled row is passed in; a reused row already holds the
		// same child views, so the lookups below still find them.
		if (convertView == null) {
	        //inflate the layout
			convertView = inflater.inflate(R.layout.cell_substituicao, null);
        }
        
        LanceSubstituicao substituicao = getItem(position);
        
        TextView tvPeriodo = convertView.findViewById(R.id.tvPeriodo);
        // Shortens the period label, e.g. "1 tempo" becomes "1 T"; text without "tempo" passes
        // through unchanged.
        tvPeriodo.setText(substituicao.Periodo.replace("tempo", "T"));
        
        TextView tvMomento = convertView.findViewById(R.id.tvMomento);
        // Pads a one-character minute with a leading zero: "7" becomes "07", while "45" or an
        // empty string stay as they are.
        tvMomento.setText(substituicao.Momento.length() == 1 ? "0" + substituicao.Momento : substituicao.Momento);
        
        TextView tvTime = convertView.findViewById(R.id.tvTime);
        tvTime.setText(substituicao.NomeTime);

        TextView tvJogador = convertView.findViewById(R.id.tvJogador);
        tvJogador.setText(substituicao.Jogador);
        
        TextView tvPor = convertView.findViewById(R.id.tvPor);
        tvPor.setText(substituicao.Por);
        
        return convertView;
	}

	@Override
	public int getCount() {
		return this.lanceSubstituicaoList.size();
	}

	@Override
	public LanceSubstituicao getItem(int position) {
		return this.lanceSubstituicaoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids are not stable when the list is replaced or
		// reordered.
		return position;
	}
	
	public void setLista(List<LanceSubstituicao> lanceSubstituicaoList) {
		this.lanceSubstituicaoList = lanceSubstituicaoList;
	}
}
