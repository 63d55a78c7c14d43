/*
 * Keeps the multi-choice dialog's check states in marcados. onPrepareDialogBuilder fills the array
 * from the stored value and the dialog's clicks update it; onDialogClosed reads it back to build
 * the new value. The array is valid only between those two calls.
 */
package ralsalin.generico.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.List;

/**
 * A ListPreference whose dialog lets several entries be checked. The chosen entry values are
 * stored as one String, joined with ";" (e.g. "3;12" or "Flamengo;Vasco").
 */
public class MultiSelectListPreferencex extends ListPreference {

    private static final String SEPARADOR = ";";
    private boolean[] marcados;

    public MultiSelectListPreferencex(Context context) {
        super(context);
    }

    public MultiSelectListPreferencex(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        CharSequence[] valores = getEntryValues();
        // A null value means nothing is checked. Example: stored "3;12" with entry values {3, 7,
        // 12} gives marcados {true, false, true}.
        List<String> escolhidos = Arrays.asList(getValue() == null ? new String[0] : getValue().split(SEPARADOR));
        marcados = new boolean[valores.length];
        for (int i = 0; i < valores.length; i++)
            marcados[i] = escolhidos.contains(valores[i].toString());

        // Clicks update the same array that onDialogClosed reads, so the dialog has to be prepared
        // before it closes.
        builder.setMultiChoiceItems(getEntries(), marcados, (dialog, which, isChecked) -> marcados[which] = isChecked);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Cancelling keeps the stored value as it was.
        if (!positiveResult)
            return;

        StringBuilder valor = new StringBuilder();
        CharSequence[] valores = getEntryValues();
        // Values are joined in entry order, not click order, and no checks give an empty string.
        // Example: indexes 0 and 2 checked give "3;12".
        for (int i = 0; i < valores.length; i++) {
            if (marcados[i]) {
                if (valor.length() > 0)
                    valor.append(SEPARADOR);
                valor.append(valores[i]);
            }
        }

        // If the change listener returns false, the old value stays.
        if (callChangeListener(valor.toString()))
            setValue(valor.toString());
    }
}
