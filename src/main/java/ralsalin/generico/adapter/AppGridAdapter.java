/*
 * Feeds a grid of app entries. getView inflates row_galeria or reuses the recycled cell, then
 * fills the cell's text from the entry's App field and its image from the entry's raw ImagemByte
 * bytes. getCount, getItem and getItemId all read the list given to the constructor, which is kept
 * by reference, and an item's id is its position.
 */
package ralsalin.generico.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ralsalin.generico.model.GaleriaDetailApp;
import ralsalin.genericolib.R;

import java.util.List;

public class AppGridAdapter extends BaseAdapter {

    private Context context;
    private List<GaleriaDetailApp> listGaleria;

    public AppGridAdapter(Context context, List<GaleriaDetailApp> listGaleria) {
        this.listGaleria = listGaleria;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;
        if (convertView == null) {
            // Inflating with a null parent means the attributes on the layout's root that depend
            // on a parent are not applied against the grid.
            gridView = inflater.inflate(R.layout.row_galeria, null);
        }
        else {
            gridView = convertView;
        }

        // Both lookups run on every call, including for recycled cells, because no holder caches
        // the views.
        TextView textView = (TextView) gridView.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_image);

        // getItem reads the list directly, so a position outside it throws
        // IndexOutOfBoundsException.
        GaleriaDetailApp galeria = getItem(position);

        textView.setText(galeria.App);

        // The decode runs only for non-null ImagemByte and reads the whole array, from offset 0 to
        // its length. Null ImagemByte clears the image, so a recycled cell keeps no other app's.
        if(galeria.ImagemByte != null)
        {
            // decodeByteArray returns null for bytes it can't decode, and that null also clears
            // the image.
            Bitmap bmp = BitmapFactory.decodeByteArray(galeria.ImagemByte, 0, galeria.ImagemByte.length);
            imageView.setImageBitmap(bmp);
        }
        else
            imageView.setImageDrawable(null);

        return gridView;
    }

    @Override
    public int getCount() {
        return listGaleria.size();
    }

    @Override
    public GaleriaDetailApp getItem(int position) {
        return listGaleria.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
