/*
 * Flattens sections into one list in which each section takes its adapter's count plus one row,
 * with the header first. localizar walks the sections in order to turn a flat position into a
 * section index and a row within that section's adapter. getItem, getItemViewType, isEnabled and
 * getView all branch on that result. Headers come from the subclass through getHeaderView, and
 * rows come from the section's own adapter.
 */
package ralsalin.generico.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of sections, each a header row (caption) followed by the rows of its own adapter.
 * Row view types are kept per adapter class and survive clear(), so sections can be rebuilt
 * without a new setAdapter.
 */
public abstract class SecaoAdapter extends BaseAdapter {

    private final List<String> titulos = new ArrayList<>();
    private final List<Adapter> secoes = new ArrayList<>();
    private final List<Class<?>> tipos = new ArrayList<>();

    protected abstract View getHeaderView(String caption, int index, View convertView, ViewGroup parent);

    public void addSection(String caption, Adapter adapter) {
        titulos.add(caption);
        secoes.add(adapter);
        // tipos is never cleared, so types stay stable across clear() and getViewTypeCount never
        // shrinks.
        if (!tipos.contains(adapter.getClass()))
            tipos.add(adapter.getClass());
    }

    public void clear() {
        titulos.clear();
        secoes.clear();
    }

    public Adapter getAdapter(int index) {
        return (index >= 0 && index < secoes.size()) ? secoes.get(index) : null;
    }

    /**
     * Returns {section, row in the section's adapter}; the row is -1 for the header.
     */
    private int[] localizar(int position) {
        // Example: section counts 2 and 3 give 7 rows. Position 4 skips the first section's 3
        // rows, leaving 1, which is row 0 of section 1.
        for (int i = 0; i < secoes.size(); i++) {
            int tamanho = secoes.get(i).getCount() + 1;
            if (position < tamanho)
                return new int[]{i, position - 1};
            position -= tamanho;
        }
        // Reached for positions at or past getCount, and for any position once clear() has removed
        // every section.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Adapter adapter : secoes)
            total += adapter.getCount() + 1;
        return total;
    }

    @Override
    public Object getItem(int position) {
        int[] pos = localizar(position);
        return pos[1] < 0 ? titulos.get(pos[0]) : secoes.get(pos[0]).getItem(pos[1]);
    }

    @Override
    public long getItemId(int position) {
        // Ids are flat positions, so they shift when sections before them grow.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1 + tipos.size();
    }

    @Override
    public int getItemViewType(int position) {
        int[] pos = localizar(position);
        // Type 0 is the header. A row's type is 1 plus its adapter class's place in tipos, so all
        // rows of one adapter class share a type, whatever that adapter's own view types are.
        return pos[1] < 0 ? 0 : 1 + tipos.indexOf(secoes.get(pos[0]).getClass());
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled; only rows are enabled.
        return localizar(position)[1] >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] pos = localizar(position);
        if (pos[1] < 0)
            return getHeaderView(titulos.get(pos[0]), pos[0], convertView, parent);
        return secoes.get(pos[0]).getView(pos[1], convertView, parent);
    }
}
