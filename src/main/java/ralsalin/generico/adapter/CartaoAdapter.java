/*
 * Lists the card events of a match. Each cell_cartao row shows a card image chosen by CartaoTipo,
 * a shortened period, a two-digit minute, the team and the player. Recycled rows are reused, but
 * every child view is looked up again on each call. setLista swaps the backing list that the
 * count, items and ids read.
 */
package ralsalin.generico.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ralsalin.generico.model.LanceCartao;
import ralsalin.genericolib.R;

import java.util.List;

public class CartaoAdapter extends BaseAdapter {

    private List<LanceCartao> lanceCartaoList;
    private Context context;
    private LayoutInflater inflater;

    public CartaoAdapter(Context context, List<LanceCartao> lanceCartaoList) {
        this.context = context;
        this.lanceCartaoList = lanceCartaoList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (convertView == null) {
            view = inflater.inflate(R.layout.cell_cartao, null);
        }

        LanceCartao cartao = this.getItem(position);

        ImageView imgCartao = (ImageView) view.findViewById(R.id.imgCartao);

        // Only the exact code "A" selects cartao_a, and any other value, including "a", falls to
        // cartao_v; equals is called on CartaoTipo, so it must not be null.
        if(cartao.CartaoTipo.equals("A"))
            imgCartao.setImageResource(R.drawable.cartao_a);
        else
            imgCartao.setImageResource(R.drawable.cartao_v);

        TextView tvPeriodo = (TextView) view.findViewById(R.id.tvPeriodo);

        // Every occurrence of "tempo" becomes "T", so "1º tempo" shows as "1º T"; a period without
        // that word passes through unchanged.
        tvPeriodo.setText(cartao.Periodo.replace("tempo","T"));

        TextView tvMomento = (TextView) view.findViewById(R.id.tvMomento);

        // A one-character minute gets a leading zero, so "7" becomes "07", while "45" is shown as
        // given.
        tvMomento.setText((cartao.Momento.length() == 1) ? "0" + cartao.Momento : cartao.Momento);

        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);

        tvTime.setText(cartao.NomeTime);

        TextView tvJogador = (TextView) view.findViewById(R.id.tvJogador);

        tvJogador.setText(cartao.Jogador);

        return view;
    }

    @Override
    public int getCount() {
        return lanceCartaoList.size();
    }

    @Override
    public LanceCartao getItem(int position) {
        return lanceCartaoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setLista(List<LanceCartao> lanceCartaoList) {
        this.lanceCartaoList = lanceCartaoList;
    }

}
