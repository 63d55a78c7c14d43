/*
 * Binds Rodadas matches to list rows showing teams, crests, score, penalties, clock or kickoff
 * time, date and, when enabled, betting odds. getView inflates a compact or regular layout
 * according to the prefTelaMenor preference. It caches child views in a ViewHolder kept as the row
 * tag and rewrites the match fields on each call, so a recycled row keeps nothing of its previous
 * match. Live state comes from TabelaPageFragment.temJogoNaRodada plus Tempo codes 997 and 996,
 * and drives the clock text, fade-in and date visibility. The bookmaker image follows the
 * casa_aposta param and the odds row follows exibir_aposta and exibir_odds; odds views and image
 * share one listener that opens the configured betting URL.
 */
package ralsalin.generico.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.fragment.TabelaPageFragment;
import ralsalin.generico.model.OddsCota;
import ralsalin.generico.model.Rodadas;
import ralsalin.generico.util.Arquivo;
import ralsalin.genericolib.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class HojeAdapter extends BaseAdapter {



    /**
     * Static, so every HojeAdapter instance shares it. Setting it true makes the next getView
     * inflate a fresh row even when a recycled view is offered, which picks up a changed
     * prefTelaMenor choice. It is cleared on that first inflation, so each setting forces one
     * re-inflation.
     */
    public static boolean trocarLayout;
    private Context context;
    private List<Rodadas> rodadasList;
    private LayoutInflater inflater;
    private Animation animFadein;
    /**
     * When true, each row shows the championship name in tvNomeCampeonato; when false, that view
     * is hidden.
     */
    private boolean porHorario;
    /**
     * Read once from the grupo_extra param at construction and sent with the odds view event.
     */
    private String grupo;

    public HojeAdapter(Context context, List<Rodadas> rodadasList, boolean porHorario) {
        this.context            = context;
        this.rodadasList        = rodadasList;
        this.inflater           = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.animFadein         = AnimationUtils.loadAnimation(context, R.anim.fadein);
        this.grupo              = AppGlobal.getInstance().getValueParam("grupo_extra");
        this.porHorario         = porHorario;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A row is built only when there is nothing to recycle or trocarLayout asks for a new
        // layout; otherwise the holder is recovered from the view tag.
        if (convertView == null || trocarLayout == true) {

            trocarLayout = false;
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppGlobal.getInstance());
            boolean prefTelaMenor = pref.getBoolean("prefTelaMenor", false);
            if(prefTelaMenor){
                convertView = inflater.inflate(R.layout.cell_hoje_menor, null);
            }else {
                convertView = inflater.inflate(R.layout.cell_hoje, null);
            }

            holder = new ViewHolder();

            holder.tvLocal      = (TextView) convertView.findViewById(R.id.tvLocal);
            holder.tvHorario    = (TextView) convertView.findViewById(R.id.tvHorario);
            holder.tvData       = (TextView) convertView.findViewById(R.id.tvData);
            holder.imgBrasao1   = (SimpleDraweeView) convertView.findViewById(R.id.imgBrasao1);
            holder.imgBrasao2   = (SimpleDraweeView) convertView.findViewById(R.id.imgBrasao2);
            holder.tvPlacar1    = (TextView) convertView.findViewById(R.id.tvPlacar1);
            holder.tvPlacar2    = (TextView) convertView.findViewById(R.id.tvPlacar2);

            holder.tvTime1      = (TextView) convertView.findViewById(R.id.tvTime1);
            holder.tvTime2      = (TextView) convertView.findViewById(R.id.tvTime2);

            holder.tvPenalty1   = (TextView) convertView.findViewById(R.id.tvPenalty1);
            holder.tvPenalty2   = (TextView) convertView.findViewById(R.id.tvPenalty2);

            // Penalty views start hidden; the bind below shows them only for a match with a
            // penalty count above zero.
            holder.tvPenalty1.setVisibility(View.GONE);
            holder.tvPenalty2.setVisibility(View.GONE);

            holder.tvAposta1   = (TextView) convertView.findViewById(R.id.tvAposta1);
            holder.tvApostaX   = (TextView) convertView.findViewById(R.id.tvApostaX);
            holder.tvAposta2   = (TextView) convertView.findViewById(R.id.tvAposta2);

            holder.tvNomeCampeonato       = (TextView) convertView.findViewById(R.id.tvNomeCampeonato);
            // Storing the holder as the tag is what lets the recycled branch skip the findViewById
            // lookups.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Applied on every bind, recycled rows included; the name text itself is set further down
        // in both cases.
        if (porHorario)
            holder.tvNomeCampeonato.setVisibility(View.VISIBLE);
        else
            holder.tvNomeCampeonato.setVisibility(View.GONE);

        Rodadas rodada  = getItem(position);

        // Attribute values to UI elements
        if (holder.tvLocal!=null)
            holder.tvLocal.setText(rodada.LocalJogo);

        // End bound passed to temJogoNaRodada: TEMPO_PLACAR_FIM, lowered to 125 when Tempo is 999.
        int tempoFim = Constantes.TEMPO_PLACAR_FIM;
        if (rodada.Tempo == 999)
            tempoFim = 125;

        // The row counts as live when temJogoNaRodada accepts it between TEMPO_PLACAR_INI and
        // tempoFim, or when Tempo is 997 or 996, whatever that check returns.
        boolean jogoRealizado = TabelaPageFragment.temJogoNaRodada(rodada, Constantes.TEMPO_PLACAR_INI, tempoFim);
        boolean emJogo = false;
        if (rodada.Tempo == 997 || rodada.Tempo == 996 || jogoRealizado)
            emJogo = true;

        // Only the text before the last " - " is shown, e.g. "Copa X - Grupo B" becomes "Copa X".
        // With two separators, "A - B - C" gives "A - B", and a name without one is shown whole.
        int fim = rodada.NomeCampeonato.lastIndexOf(" - ");
        if (fim != -1) {
            holder.tvNomeCampeonato.setText(rodada.NomeCampeonato.substring(0, fim));
        }else{
            holder.tvNomeCampeonato.setText(rodada.NomeCampeonato);
        }

        String strHorario="";
        // Set when a clock label is built below; later it decides whether tvHorario fades in and
        // tvData is hidden.
        boolean teveEstouro=false;
        // A clock text is built only for a live row with Tempo >= 0 and P >= 1, e.g. P = 2, Tempo
        // = 35 gives "2T - 35". Codes 999, 998 and 996 show fixed labels instead, and 997 (extra
        // time, no minute) the period only, e.g. "1EX".
        if (rodada.Tempo >=0 && rodada.P>=1 && emJogo ) {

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

            teveEstouro=true;
            holder.tvHorario.setText(strHorario);
        }else {

            // A live row without a clock label, e.g. with P = 0, shows "--:--". A row that is not
            // live shows its kickoff time with 'h' turned into ':', e.g. "16h00" becomes "16:00",
            // or blank when Hora is null.
            if ( emJogo)
                holder.tvHorario.setText("--:--");
            else
                if (rodada.Hora != null)
                    holder.tvHorario.setText(rodada.Hora.replace('h', ':'));
                else
                    holder.tvHorario.setText("");
        }

        // Only the first 9 characters of Data are shown; a null or shorter value leaves the date
        // blank instead of throwing.
        if (rodada.Data != null && rodada.Data.length()>=9)
            holder.tvData   .setText(rodada.Data.substring(0,9));
        else
            holder.tvData   .setText("");

        // Crests are set for a non-empty URL; a null or empty one sets null, so a reused row keeps
        // no other match's crest.
        if (rodada.UrlEscudoMandante != null && rodada.UrlEscudoMandante.toLowerCase().contains(".svg") ) {
            // The .svg test is case-insensitive and only adds a log line; the image is then loaded
            // from the parsed URI exactly as in the next branch.
            Log.d("Hoje", rodada.UrlEscudoMandante);
            Uri uri = Uri.parse(rodada.UrlEscudoMandante);
              holder.imgBrasao1.setImageURI(uri);

        }else if (rodada.UrlEscudoMandante != null && !rodada.UrlEscudoMandante.isEmpty()) {
            Uri uri = Uri.parse(rodada.UrlEscudoMandante);
            holder.imgBrasao1.setImageURI(uri);
        }else
            holder.imgBrasao1.setImageURI((Uri) null);
        // The visiting crest follows the same three cases as the home crest above.
        if (rodada.UrlEscudoVisitante != null && rodada.UrlEscudoVisitante.toLowerCase().contains(".svg")) {
            Log.d("Hoje", rodada.UrlEscudoVisitante);
            Uri uri = Uri.parse(rodada.UrlEscudoVisitante);
            holder.imgBrasao2.setImageURI(uri);
        }else if (rodada.UrlEscudoVisitante != null && !rodada.UrlEscudoVisitante.isEmpty()) {
            Uri uri = Uri.parse(rodada.UrlEscudoVisitante);
            holder.imgBrasao2.setImageURI(uri);
        }else
            holder.imgBrasao2.setImageURI((Uri) null);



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
            // A match accepted by jaTeveJogo but still live at Tempo 0 and P 0 shows "-" in both
            // score cells instead of 0 and 0.
            if (rodada.Tempo==0 && rodada.P==0 && emJogo) {
                holder.tvPlacar1.setText("-");
                holder.tvPlacar2.setText("-");
            }else{
                holder.tvPlacar1.setText(String.valueOf(rodada.PlacarMandante));
                holder.tvPlacar2.setText(String.valueOf(rodada.PlacarVisitante));
            }

            // Penalty cells appear when either side has a positive count, e.g. 4 and 3 show both.
            // With 0 and 0 they are hidden and cleared, so a recycled row shows no stale
            // shoot-out.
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
        // Reset to visible on every bind because the live branch below hides it, and a recycled
        // row would otherwise stay hidden.
        holder.tvData.setVisibility(View.VISIBLE);


        // Live rows other than Tempo 999 fade in both score cells; the clock fades in and the date
        // hides only when a clock label was built. Other rows clear all three animations. The
        // single animFadein instance is shared by every animated view of this adapter.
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

        // The odds views are looked up on each bind rather than cached in the holder.
        LinearLayout layItemOdds    = (LinearLayout) convertView.findViewById(R.id.includeOddsHoje);
        SimpleDraweeView imgAposta   = (SimpleDraweeView) convertView.findViewById(R.id.imgCasaAposta);


            // All three switches are reread on every bind. casa_aposta names the bookmaker image
            // file, exibir_aposta must be exactly "S", and the exibir_odds preference defaults to
            // true.
            String casaAposta = AppGlobal.getInstance().getValueParam("casa_aposta");
            boolean exibirAposta = "S".equals(AppGlobal.getInstance().getValueParam("exibir_aposta"));
            boolean bExibirOdds = (boolean) Arquivo.obterPreference(AppGlobal.getInstance(), "exibir_odds", true);
            Log.d("odds", "exibir_aposta " + exibirAposta );
            Log.d("odds", "exibir_odds " + bExibirOdds);
            Log.d("odds", "imagem " + Constantes.URL_IMAGE + "/" + casaAposta);

            // The image is looked up in the app files directory under the casa_aposta name. While
            // it is absent, a download is requested and imgAposta is left as is for this bind.
            // Once the file exists, a later bind shows it: as a GifDrawable when the name contains
            // ".gif", or by file URI otherwise. A failed GIF read is printed and leaves the image
            // unchanged.
            if ( !casaAposta.isEmpty() && exibirAposta){

                Log.d("ImageCasaAposta", "Arquivo: " + casaAposta );
                File file = new File(AppGlobal.getInstance().getFilesDir(), casaAposta);
                if (!file.exists()) {
                    AppGlobal.getInstance().httpDownloadImage( Constantes.URL_IMAGE + "/" + casaAposta, casaAposta);
                    Log.d("ImageCasaAposta", "Download " + Constantes.URL_IMAGE + "/" + casaAposta);
                } else {
                    try {
                        if (casaAposta.contains(".gif")) {
                            GifDrawable gifFromFile = new GifDrawable(file);
                            imgAposta.setImageDrawable(gifFromFile);
                        }
                        else {
                            Uri uriAposta = Uri.fromFile(file);
                            imgAposta.setImageURI(uriAposta);
                        }
                    } catch (IOException e) {

                        e.printStackTrace();
                    }

                }
            }

            // With either switch off the odds row is hidden, and the odds block below does not
            // run.
            if (!exibirAposta || !bExibirOdds){
                layItemOdds   .setVisibility(View.GONE);
            }

            if (layItemOdds !=null && exibirAposta && bExibirOdds ) {
                // The three cells are cleared first so a recycled row never keeps another match's
                // odds when Cotas lacks an entry.
                holder.tvAposta1.setText("");
                holder.tvApostaX.setText("");
                holder.tvAposta2.setText("");

                if (rodada.Odds != null && rodada.Odds.Cotas != null) {
                    layItemOdds   .setVisibility(View.VISIBLE);

                    // Params "1", "X" and "2" fill the home, draw and away cells. Other params are
                    // ignored, and a repeated param overwrites the earlier one, so the last one
                    // wins.
                    for (OddsCota oddsCota : rodada.Odds.Cotas) {
                        if (oddsCota.Param != null && oddsCota.Param.equals("1"))
                            holder.tvAposta1.setText(oddsCota.Cota);
                        if (oddsCota.Param != null && oddsCota.Param.equals("X"))
                            holder.tvApostaX.setText(oddsCota.Cota);
                        if (oddsCota.Param != null && oddsCota.Param.equals("2"))
                            holder.tvAposta2.setText(oddsCota.Cota);
                    }

                    // The tag marks the row view, so the odds view event is logged once per
                    // inflated row rather than once per match, and recycling the row does not
                    // repeat it.
                    if (holder.tvAposta1.getTag() == null) {
                        holder.tvAposta1.setTag(1);
                        AppGlobal.getInstance().saveEvent("odds itemhoje view", "odds itemhoje view", grupo, "msg odds");
                    }
                }else{
                    // Null Odds or Cotas hides the odds row.
                    layItemOdds   .setVisibility(View.GONE);
                }

                // The shared listener is attached whenever odds are enabled, including when the
                // odds row was just hidden.
                layItemOdds.setOnClickListener(clickApostaBanner);
                holder.tvAposta1.setOnClickListener(clickApostaBanner);
                holder.tvApostaX.setOnClickListener(clickApostaBanner);
                holder.tvAposta2.setOnClickListener(clickApostaBanner);
                imgAposta.setOnClickListener(clickApostaBanner);

            }

        return convertView;
    }

    /**
     * Count, item and id all index rodadasList directly; the id is the position.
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
     * Swaps the list reference without notifying observers.
     */
    public void setRodadasList(List<Rodadas> rodadasList) {
        this.rodadasList = rodadasList;
    }
    /**
     * Reads the app group and grupo_extra at click time, not at construction, and builds the param
     * key "url_apostar_" + group. An empty URL returns with no intent and no event. Otherwise the
     * URL opens in an ACTION_VIEW intent started from MainActivity.getInstance(), and then the
     * click event is logged.
     */
    View.OnClickListener clickApostaBanner = new View.OnClickListener() {
        public void onClick(View v) {

            String area = AppGlobal.getInstance().getAppGrupo();
            String grupo = AppGlobal.getInstance().getValueParam("grupo_extra");
            String urlApostar = AppGlobal.getInstance().getValueParam("url_apostar_" + area);
            Log.d("HojeAdapter", "odds hoje url: " + urlApostar);

            if (urlApostar.isEmpty())
                return;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlApostar));
            MainActivity.getInstance().startActivity(intent);

            AppGlobal.getInstance().saveEvent("odds hoje click", "odds hoje click", grupo, "msg apostar");

        }
    };

    /**
     * Holds the row's child views, found once at inflation, so rebinding a recycled row avoids
     * repeated lookups. The odds layout and bookmaker image are not held here.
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
        TextView tvNomeCampeonato;

        TextView tvAposta1;
        TextView tvApostaX;
        TextView tvAposta2;
    }
}
