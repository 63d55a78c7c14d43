/*
 * Renders the standings table. Each row shows rank, crest, club and stats, an arrow for the change
 * in position, and colors for rank and club set by the band the position falls in. The bands come
 * from the app config's JSON, which Gson parses in the constructor into Vaga ranges; when there
 * are none, fixed constants pick the promotion and relegation colors. A ViewHolder in each row's
 * tag caches its fourteen child views. setLista swaps the list that the count, items, ids and
 * relegation cutoff all read.
 */
package ralsalin.generico.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ralsalin.generico.constants.Constantes;
import ralsalin.generico.fragment.TabelaPageFragment;
import ralsalin.generico.model.Classificados;
import ralsalin.generico.model.Vaga;
import ralsalin.genericolib.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClassificadosAdapter extends BaseAdapter {

    /**
     * Position bands from the config, each Vaga covering ranks Pos1 to Pos2 inclusive with a color
     * string; this stays null if parsing throws.
     */
    private List<Vaga> vagas;
    private List<Classificados> classificadosList;
    private Context context;
    private LinearLayout.LayoutParams params;
    private LayoutInflater inflater;

    public ClassificadosAdapter(Context context, List<Classificados> classificadosList) {
        this.context = context;
        this.classificadosList = classificadosList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Gson gson = new Gson();
        Type type = new TypeToken<List<Vaga>>(){}.getType();

        try {
            // The JSON is read only here, so bands changed in the config later don't reach an
            // existing adapter. Null or empty JSON makes fromJson return null, which becomes an
            // empty list, and any exception leaves vagas null; getView treats both cases the same
            // way.
            vagas = gson.fromJson(TabelaPageFragment.getConfigApp().getJsonVagas(), type);

            if (vagas == null)
                vagas = new ArrayList<>();
        } catch (Exception ex) {
        }

    }

    static class ViewHolder {
        TextView tvRank;
        SimpleDraweeView imgBrasao;
        TextView tvClube;
        TextView tvPG;
        TextView tvJ;
        TextView tvV;
        TextView tvE;
        TextView tvD;
        TextView tvGP;
        TextView tvGC;
        TextView tvSG;
        TextView tvPerc;
        ImageView imgVariacao;
        TextView tvVariacao;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.cell_classificados, null);

            holder = new ViewHolder();
            holder.tvRank = (TextView) view.findViewById(R.id.tvRank);
            holder.imgBrasao = (SimpleDraweeView) view.findViewById(R.id.imgBrasao);
            holder.tvClube = (TextView) view.findViewById(R.id.tvClube);
            holder.tvPG = (TextView) view.findViewById(R.id.tvPG);
            holder.tvJ = (TextView) view.findViewById(R.id.tvJ);
            holder.tvV = (TextView) view.findViewById(R.id.tvV);
            holder.tvE = (TextView) view.findViewById(R.id.tvE);
            holder.tvD = (TextView) view.findViewById(R.id.tvD);
            holder.tvGP = (TextView) view.findViewById(R.id.tvGP);
            holder.tvGC = (TextView) view.findViewById(R.id.tvGC);
            holder.tvSG = (TextView) view.findViewById(R.id.tvSG);
            holder.tvPerc = (TextView) view.findViewById(R.id.tvPerc);
            holder.tvVariacao = (TextView) view.findViewById(R.id.tvVariacao);
            holder.imgVariacao = (ImageView) view.findViewById(R.id.imgVariacao);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Classificados time = this.getItem(position);

        // The rank is the 1-based position, so the list must already be in standings order.
        holder.tvRank.setText("" + (position + 1));

        if (time.UrlEscudo != null && !time.UrlEscudo.isEmpty()) {
            Uri uri = Uri.parse(time.UrlEscudo);
            holder.imgBrasao.setImageURI(uri);
        } else
            holder.imgBrasao.setImageURI((Uri) null);

        holder.tvClube.setText(time.Nome);
        holder.tvPG.setText(String.valueOf(time.PontosGanho));
        holder.tvJ.setText(String.valueOf(time.Jogos));
        holder.tvV.setText(String.valueOf(time.Vitoria));
        holder.tvE.setText(String.valueOf(time.Empate));
        holder.tvD.setText(String.valueOf(time.Derrota));
        holder.tvGP.setText(String.valueOf(time.GolsPro));
        holder.tvGC.setText(String.valueOf(time.GolsContra));
        holder.tvSG.setText(String.valueOf(time.SaldoGols));
        holder.tvPerc.setText(String.valueOf(time.Aproveitamento));
        // The number shows only the size of the move and its sign picks the arrow below, so a
        // Variacao of -3 shows "3" with time_desceu and 0 shows "0" with time_manteve.
        holder.tvVariacao.setText(String.valueOf(Math.abs(time.Variacao)));

        if (time.Variacao > 0)
            holder.imgVariacao.setImageResource(R.drawable.time_subiu);
        else if (time.Variacao < 0)
            holder.imgVariacao.setImageResource(R.drawable.time_desceu);
        else
            holder.imgVariacao.setImageResource(R.drawable.time_manteve);

        // Both colors are reset to the default first, because a recycled row may still carry a
        // band color, and a position that matches no band keeps this default.
        holder.tvRank.setTextColor(context.getResources().getColor(R.color.classif_texto_cell));
        holder.tvClube.setTextColor(context.getResources().getColor(R.color.classif_texto_cell));

        if (vagas != null && vagas.size() > 0) {

            // Every band is checked with no break, so where bands overlap the last match sets the
            // color. With bands 1-6 and 7-8, index 6 is rank 7 and takes the second band's Cor.
            // Cor must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws.
            for (Vaga vaga : vagas) {

                if ((position + 1) >= vaga.Pos1 && (position + 1) <= vaga.Pos2) {

                    holder.tvRank.setTextColor(Color.parseColor(vaga.Cor));
                    holder.tvClube.setTextColor(Color.parseColor(vaga.Cor));
                }
            }

        } else {

            // With no bands, indices 0 through VAGAS_SUBIR - 1 get the qualified color and the
            // last VAGAS_CAIR indices get the other one. With 4 and 4 on a 20-team list, indices
            // 0-3 and 16-19 are colored. The top test runs first, so in a list short enough for
            // the ranges to overlap, the shared positions take the qualified color.
            if (position <= (Constantes.VAGAS_SUBIR - 1)) {
                holder.tvRank.setTextColor(context.getResources().getColor(R.color.time_classificado));
                holder.tvClube.setTextColor(context.getResources().getColor(R.color.time_classificado));
            } else if (position >= (classificadosList.size() - Constantes.VAGAS_CAIR)) {
                holder.tvRank.setTextColor(context.getResources().getColor(R.color.time_nao_classificado));
                holder.tvClube.setTextColor(context.getResources().getColor(R.color.time_nao_classificado));
            } else {
                holder.tvRank.setTextColor(context.getResources().getColor(R.color.classif_texto_cell));
                holder.tvClube.setTextColor(context.getResources().getColor(R.color.classif_texto_cell));
            }
        }

        return view;
    }

    private List<Vaga> getVagas() {

        List<Vaga> vagas = new ArrayList<>();

        Vaga vaga = new Vaga();

        vaga.Pos1 = 1;
        vaga.Pos2 = 6;
        vaga.Cor = "#0040ff";
        vaga.Descricao = "libertadores";
        vagas.add(vaga);

        vaga = new Vaga();
        vaga.Pos1 = 7;
        vaga.Pos2 = 8;
        vaga.Cor = "#00bfff";
        vaga.Descricao = "pré-libertadores";
        vagas.add(vaga);

        vaga = new Vaga();
        vaga.Pos1 = 9;
        vaga.Pos2 = 14;
        vaga.Cor = "#009900";
        vaga.Descricao = "sul-americana";
        vagas.add(vaga);

        vaga = new Vaga();
        vaga.Pos1 = 17;
        vaga.Pos2 = 20;
        vaga.Cor = "#FF0000";
        vaga.Descricao = "rebaixados";
        vagas.add(vaga);

        return vagas;
    }

    @Override
    public int getCount() {
        return classificadosList.size();
    }

    @Override
    public Classificados getItem(int position) {
        return classificadosList.get(position);
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it appear at the
     * next redraw.
     */
    public List<Classificados> getClassificados() { return classificadosList; }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the reference changes; the relegation cutoff in getView follows the new list's size
     * from the next redraw on.
     */
    public void setLista(List<Classificados> classificadosList) {
        this.classificadosList = classificadosList;
    }
}
