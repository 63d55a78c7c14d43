/*
 * Binds Rodadas matches to list rows showing teams, crests, score, penalties, date and clock or
 * kickoff time, without the championship name or odds that HojeAdapter adds. getView picks a
 * compact or regular layout according to the prefTelaMenor preference. It caches child views in a
 * ViewHolder kept as the row tag and resets the match fields on each call, so a recycled row shows
 * nothing of its previous match. Live state comes from TabelaPageFragment.temJogoNaRodada plus
 * Tempo codes 997 and 996, and drives the clock label, fade-in and date visibility.
 */
package ralsalin.generico.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.fragment.TabelaPageFragment;
import ralsalin.generico.model.Rodadas;
import ralsalin.genericolib.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RodadasAdapter extends BaseAdapter {

    private static ViewGroup.LayoutParams params1;
    private static ViewGroup.LayoutParams params2;


    /**
     * Static, and separate from HojeAdapter's flag. When set, the next getView inflates a new row
     * even if a recycled one is offered and then clears the flag, so one setting forces one
     * re-inflation.
     */
    public static boolean trocarLayout;
    private Context context;
    private List<Rodadas> rodadasList;
    private LayoutInflater inflater;
    private Animation animFadein;

    public RodadasAdapter(Context context, List<Rodadas> rodadasList) {
        this.context            = context;
        this.rodadasList        = rodadasList;
        this.inflater           = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.animFadein         = AnimationUtils.loadAnimation(context, R.anim.fadein);

    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A holder is built only for a new inflation; recycled rows take theirs from the tag set
        // below.
        if (convertView == null || trocarLayout == true) {

            trocarLayout = false;
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppGlobal.getInstance());
            boolean prefTelaMenor = pref.getBoolean("prefTelaMenor", false);
            if(prefTelaMenor){
                convertView = inflater.inflate(R.layout.cell_rodadas_menor, null);
            }else {
                convertView = inflater.inflate(R.layout.cell_rodadas, null);
            }

            holder = new ViewHolder();

            holder.tvLocal = (TextView) convertView.findViewById(R.id.tvLocal);
            holder.tvHorario = (TextView) convertView.findViewById(R.id.tvHorario);
            holder.tvData = (TextView) convertView.findViewById(R.id.tvData);
            holder.imgBrasao1 = (SimpleDraweeView) convertView.findViewById(R.id.imgBrasao1);
            holder.imgBrasao2 = (SimpleDraweeView) convertView.findViewById(R.id.imgBrasao2);
            holder.tvPlacar1 = (TextView) convertView.findViewById(R.id.tvPlacar1);
            holder.tvPlacar2 = (TextView) convertView.findViewById(R.id.tvPlacar2);

            holder.tvTime1 = (TextView) convertView.findViewById(R.id.tvTime1);
            holder.tvTime2 = (TextView) convertView.findViewById(R.id.tvTime2);

            holder.tvPenalty1 = (TextView) convertView.findViewById(R.id.tvPenalty1);
            holder.tvPenalty2 = (TextView) convertView.findViewById(R.id.tvPenalty2);


            // Hidden until the bind below finds a positive penalty count.
            holder.tvPenalty1.setVisibility(View.GONE);
            holder.tvPenalty2.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Rodadas rodada = getItem(position);

        // Attribute values to UI elements
        holder.tvLocal  .setText(rodada.LocalJogo);


        // End bound passed to temJogoNaRodada: TEMPO_PLACAR_FIM, lowered to 125 when Tempo is 999.
        int tempoFim = Constantes.TEMPO_PLACAR_FIM;
        if (rodada.Tempo == 999)
            tempoFim = 125;

        // A row counts as live when temJogoNaRodada accepts it between TEMPO_PLACAR_INI and
        // tempoFim, or when Tempo is 997 or 996, regardless of that check.
        boolean jogoRealizado = TabelaPageFragment.temJogoNaRodada(rodada, Constantes.TEMPO_PLACAR_INI, tempoFim);
        boolean emJogo = false;
        if (rodada.Tempo == 997 || rodada.Tempo == 996 || jogoRealizado)
            emJogo = true;

        String strHorario="";
        // Set when a clock label is built; it later decides whether tvHorario fades in and tvData
        // is hidden.
        boolean teveEstouro=false;
        // E.g. P = 1, Tempo = 20 gives "1T - 20". Codes 999, 998 and 996 show fixed labels
        // instead, and 997 (extra time, no minute) the period only, e.g. "1EX".
        if (rodada.Tempo >=0 && rodada.P>=1 && emJogo){

            if (rodada.Tempo == 999)
                strHorario = "FT";
            else if (rodada.Tempo == 998)
                strHorario = "IT";
            else if (rodada.Tempo == 997)
                strHorario = String.valueOf(rodada.P) + "EX";
            else if (rodada.Tempo == 996)
                strHorario = "PE"; //penalty
            else
                strHorario = String.valueOf(rodada.P) + "T" + " - " + String.valueOf(rodada.Tempo);
            holder.tvHorario.setText(strHorario);
            teveEstouro=true;
        }else {

            // A live row without a clock label shows "--:--". Otherwise the row shows its kickoff
            // time with 'h' turned into ':', e.g. "20h30" gives "20:30", or blank for a null Hora.
            if ( emJogo)
                holder.tvHorario.setText("--:--");
            else
                if (rodada.Hora != null)
                    holder.tvHorario.setText(rodada.Hora.replace('h', ':'));
                else
                    holder.tvHorario.setText("");
        }

        // Only the first 9 characters are shown; a null or shorter Data leaves the date blank.
        if (rodada.Data != null && rodada.Data.length()>=9)
            holder.tvData   .setText(rodada.Data.substring(0,9));
        else
            holder.tvData   .setText("");

        // A null or empty crest URL passes a null URI, which clears any crest left by a recycled
        // row.
        Uri uri1 = null;
        if (rodada.UrlEscudoMandante != null && !rodada.UrlEscudoMandante.isEmpty()){
            uri1 = Uri.parse(rodada.UrlEscudoMandante);
        }
        holder.imgBrasao1   .setImageURI(uri1);

        Uri uri2 = null;
        if (rodada.UrlEscudoVisitante != null && !rodada.UrlEscudoVisitante.isEmpty()){
            uri2 = Uri.parse(rodada.UrlEscudoVisitante);
        }
        holder.imgBrasao2   .setImageURI(uri2);

        // Score and penalties stay blank until TabelaPageFragment.jaTeveJogo accepts the match
        // between TEMPO_PLACAR_INI and TEMPO_PLACAR_FIM.
        if (!TabelaPageFragment.jaTeveJogo(rodada, Constantes.TEMPO_PLACAR_INI, Constantes.TEMPO_PLACAR_FIM) ) {
            holder.tvPlacar1.setText("");
            holder.tvPlacar2.setText("");

            holder.tvPenalty1.setText("");
            holder.tvPenalty2.setText("");
            holder.tvPenalty1.setVisibility(View.GONE);
            holder.tvPenalty2.setVisibility(View.GONE);
        }
        else {
            // A live match at Tempo 0 and P 0 shows "-" in both score cells rather than 0.
            if (rodada.Tempo==0 && rodada.P==0 && emJogo) {
                holder.tvPlacar1.setText("-");
                holder.tvPlacar2.setText("-");
            }else{
                holder.tvPlacar1.setText(String.valueOf(rodada.PlacarMandante));
                holder.tvPlacar2.setText(String.valueOf(rodada.PlacarVisitante));
            }

            // Shown when either side has a positive count, e.g. 5 and 4. Otherwise the cells are
            // hidden and cleared, so no stale shoot-out remains on a recycled row.
            if (rodada.Penalty1>0 || rodada.Penalty2>0){

                holder.tvPenalty1.setVisibility(View.VISIBLE);
                holder.tvPenalty2.setVisibility(View.VISIBLE);

                holder.tvPenalty1.setText(String.valueOf(rodada.Penalty1));
                holder.tvPenalty2.setText(String.valueOf(rodada.Penalty2));
            }else{
                holder.tvPenalty1.setVisibility(View.GONE);
                holder.tvPenalty2.setVisibility(View.GONE);

                holder.tvPenalty1.setText("");
                holder.tvPenalty2.setText("");
            }
        }

        holder.tvTime1  .setText(rodada.NomeMandante);
        holder.tvTime2  .setText(rodada.NomeVisitante);
        // Reset on each bind because the live branch below may hide it.
        holder.tvData.setVisibility(View.VISIBLE);

        // Live rows other than Tempo 999 fade in the score; the clock fades in and the date hides
        // only when a clock label was built. Other rows clear all three animations. One animFadein
        // instance serves every view.
        if (emJogo && rodada.Tempo != 999) {
            holder.tvPlacar1.setAnimation(animFadein);
            holder.tvPlacar2.setAnimation(animFadein);
            if (teveEstouro) {
                holder.tvHorario.setAnimation(animFadein);
                holder.tvData.setVisibility(View.GONE);
            }else {
                holder.tvHorario.setAnimation(null);
            }
        } else {
            holder.tvPlacar1.setAnimation(null);
            holder.tvPlacar2.setAnimation(null);
            holder.tvHorario.setAnimation(null);
        }

        return convertView;
    }

    /**
     * Count, item and id all come straight from rodadasList, with the id being the position.
     */
    public int getCount() {
        return rodadasList.size();
    }

    public Rodadas getItem(int position) {
        return rodadasList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<Rodadas> getRodadasList() {
        return rodadasList;
    }

    /**
     * Replaces the list reference without notifying observers.
     */
    public void setRodadasList(List<Rodadas> rodadasList) {
        this.rodadasList = rodadasList;
    }

    /**
     * Child views are found once per inflation so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder{
        TextView tvLocal;
        TextView tvHorario;
        TextView tvData;
        SimpleDraweeView imgBrasao1;
        SimpleDraweeView imgBrasao2;
        TextView tvPlacar1;
        TextView tvPlacar2;
        TextView tvTime1;
        TextView tvTime2;
        TextView tvPenalty1;
        TextView tvPenalty2;
    }
}
