/*
 * Lists the most-selected players. Each row shows a team crest and a player photo, both loaded by
 * URL into SimpleDraweeViews, plus the team, player, position and a count formatted with digit
 * grouping. A ViewHolder stored in the row's tag keeps the six child views, so recycled rows skip
 * the lookups. The constructor builds the inflater and the formatter once for all rows, and the
 * list it receives backs the count, items and positional ids.
 */
package ralsalin.generico.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralsalin.generico.model.CartolaMaisEscalados;
import ralsalin.genericolib.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

public class CartolaMaisEscaladosAdapter extends BaseAdapter {

    private List<CartolaMaisEscalados> maisEscaladosList;
    private Context context;
    private LayoutInflater inflater;
    private DecimalFormat formatter;

    public CartolaMaisEscaladosAdapter(Context context, List<CartolaMaisEscalados> maisEscaladosList) {
        this.context = context;
        this.maisEscaladosList = maisEscaladosList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The pattern groups digits in threes with the default locale's separator and shows no
        // decimals, so 1234567 becomes "1,234,567" in an English locale and "1.234.567" in a
        // Portuguese one.
        formatter = new DecimalFormat("#,###,###");
    }

    /**
     * Holds the six child views of one cell_mais_escalados row; it is set as the row's tag on
     * first inflation and read back when the row is reused.
     */
    static class ViewHolder {
        SimpleDraweeView imgBrasao;
        TextView tvTime;
        SimpleDraweeView imgJogador;
        TextView tvJogador;
        TextView tvPosicao;
        TextView tvQtde;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.cell_mais_escalados, null);

            holder = new ViewHolder();

            holder.imgBrasao = (SimpleDraweeView) view.findViewById(R.id.imgBrasao);
            holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
            holder.imgJogador = (SimpleDraweeView) view.findViewById(R.id.imgJogador);
            holder.tvJogador = (TextView) view.findViewById(R.id.tvJogador);
            holder.tvPosicao = (TextView) view.findViewById(R.id.tvPosicao);
            holder.tvQtde = (TextView) view.findViewById(R.id.tvQtde);

            view.setTag(holder);
        } else {
            // Any recycled view is assumed to come from this adapter, so its tag is a ViewHolder.
            holder = (ViewHolder) view.getTag();
        }

        CartolaMaisEscalados maisEscalados = this.getItem(position);

        // The crest load and the photo load are each skipped when their URL is null or empty, and
        // that image is cleared, so a recycled row keeps no other player's.
        if (maisEscalados.Escudo != null && !maisEscalados.Escudo.isEmpty()) {
            Uri uri = Uri.parse(maisEscalados.Escudo);
            holder.imgBrasao.setImageURI(uri);
        } else
            holder.imgBrasao.setImageURI((Uri) null);

        holder.tvTime.setText(maisEscalados.Time);

        holder.tvJogador.setText(maisEscalados.Jogador);

        if (maisEscalados.Foto != null && !maisEscalados.Foto.isEmpty()) {
            Uri uri = Uri.parse(maisEscalados.Foto);
            holder.imgJogador.setImageURI(uri);
        } else
            holder.imgJogador.setImageURI((Uri) null);

        holder.tvJogador.setText(maisEscalados.Jogador);

        holder.tvPosicao.setText(maisEscalados.Posicao);

        // Qtde goes through the shared formatter, so every row uses the same grouping pattern and
        // any fraction is rounded away.
        holder.tvQtde.setText(formatter.format(maisEscalados.Qtde));

        return view;
    }

    @Override
    public int getCount() {
        return maisEscaladosList.size();
    }

    @Override
    public CartolaMaisEscalados getItem(int position) {
        return maisEscaladosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
