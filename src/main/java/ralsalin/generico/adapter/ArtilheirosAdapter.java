/*
 * Lists top scorers, with each row showing a player's name, a crest loaded by URL into a
 * SimpleDraweeView, and the goal count. A ViewHolder built on first inflation is stored as the
 * view's tag, so recycled rows skip the findViewById lookups. The list given to the constructor is
 * kept as is and backs the count, the items and the positional ids.
 */
package ralsalin.generico.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralsalin.generico.model.Artilheiros;
import ralsalin.genericolib.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ArtilheirosAdapter extends BaseAdapter {

    private final List<Artilheiros> artilheirosList;
    private Context context;
    private final LayoutInflater inflater;

    /**
     * Caches the three child views of one cell_artilheiros row; it lives in the row's tag and is
     * read back when the row is reused.
     */
    static class ViewHolder {
        TextView tvJogador;
        SimpleDraweeView imgBrasao;
        TextView tvGols;
    }

    public ArtilheirosAdapter(Context context, List<Artilheiros> artilheirosList) {
        this.context = context;
        this.artilheirosList = artilheirosList;
        // The inflater is fetched once here and reused by every getView call.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View view = convertView;
        final ViewHolder holder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.cell_artilheiros, null);

            holder = new ViewHolder();

            holder.tvJogador = (TextView) view.findViewById(R.id.tvJogador);
            holder.imgBrasao = (SimpleDraweeView) view.findViewById(R.id.imgBrasao);
            holder.tvGols = (TextView) view.findViewById(R.id.tvGols);

            view.setTag(holder);
        } else {
            // This relies on every recycled view having come from this adapter, so that its tag
            // holds a ViewHolder.
            holder = (ViewHolder) view.getTag();
        }

        Artilheiros artilheiro = this.getItem(position);

        holder.tvJogador.setText(artilheiro.Nome);

        // A null or empty URL skips Uri.parse and clears the image, so a recycled row keeps no
        // other scorer's crest.
        if (artilheiro.UrlEscudo != null && !artilheiro.UrlEscudo.isEmpty()) {
            Uri uri = Uri.parse(artilheiro.UrlEscudo);
            holder.imgBrasao.setImageURI(uri);

        } else
            holder.imgBrasao.setImageURI((Uri) null);

        // Concatenating with an empty string makes setText receive text whatever type Gols has; a
        // bare int would be read as a string resource id.
        holder.tvGols.setText("" + artilheiro.Gols);

        return view;
    }

    @Override
    public int getCount() {
        return artilheirosList.size();
    }

    @Override
    public Artilheiros getItem(int position) {
        return artilheirosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
