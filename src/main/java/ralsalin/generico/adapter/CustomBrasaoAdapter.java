/*
 * Fills a grid with team crests. Each cell_grid_brasao cell loads one crest by URL into a
 * SimpleDraweeView and uses the team name as its content description. The list is taken from the
 * AppGlobal singleton once, when the adapter is built, so if AppGlobal later holds a different
 * list, this adapter keeps the earlier one.
 */
package ralsalin.generico.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.model.TimeBrasao;
import ralsalin.genericolib.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CustomBrasaoAdapter extends BaseAdapter {

    private List<TimeBrasao> timeBrasaoList;
    private Context context;
    private LayoutInflater inflater;

    public CustomBrasaoAdapter(Context context) {

        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The singleton must already hold a list at this point, because getCount calls size on it.
        this.timeBrasaoList = AppGlobal.getInstance().getTimeBrasao();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (convertView == null) {
            view = inflater.inflate(R.layout.cell_grid_brasao, null);
        }

        // The lookup runs on every call because no holder is cached in the view's tag.
        SimpleDraweeView imgBrasao = (SimpleDraweeView) view.findViewById(R.id.imgBrasao);

        final TimeBrasao brasao = this.getItem(position);

        // The content description is set only together with a crest load; an entry without a URL
        // clears both, so a recycled cell keeps no other team's crest or description.
        if (brasao.UrlEscudo != null && !brasao.UrlEscudo.isEmpty()) {
            Uri uri = Uri.parse(brasao.UrlEscudo);
            imgBrasao.setImageURI(uri);
            imgBrasao.setContentDescription(brasao.Time);
        } else {
            imgBrasao.setImageURI((Uri) null);
            imgBrasao.setContentDescription(null);
        }

        return view;
    }

    @Override
    public int getCount() {
        return timeBrasaoList.size();
    }

    @Override
    public TimeBrasao getItem(int position) {
        return timeBrasaoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
