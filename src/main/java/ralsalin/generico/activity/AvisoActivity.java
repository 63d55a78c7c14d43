/*
 * Shows a notice screen with a toolbar title and one text view. The text comes from the stored
 * "aviso_central" preference when that is non-empty, otherwise from a value handed in earlier
 * through setMsgAviso, and otherwise from the default string resource.
 */
package ralsalin.generico.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.util.Arquivo;
import ralsalin.genericolib.R;

public class AvisoActivity extends AppCompatActivity {

    public static final String TAG = "AvisoActivity";

    /**
     * Static, so it is shared by every instance and outlives the activity. Once it is filled it
     * stays non-empty for later openings in the same process.
     */
    private static String msgAviso = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick it up.
        setTheme(AppGlobal.getInstance().getThemaAtual());
        setContentView(R.layout.fragment_aviso);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getResources().getString(R.string.aviso));

        TextView tvAviso = findViewById(R.id.tvAviso);

        // A saved notice takes precedence; falls back to the default text
        String avisoSalvo = (String) Arquivo.obterPreference(this, "aviso_central", "");
        if (!avisoSalvo.isEmpty())
            msgAviso = avisoSalvo;

        // Empty here means neither the preference nor setMsgAviso supplied any text.
        if (msgAviso.isEmpty())
            msgAviso = getString(R.string.central_aviso);

        tvAviso.setText(msgAviso);
    }

    /**
     * This value only reaches the screen if it is set before onCreate runs and the saved
     * preference is empty, because a non-empty preference overwrites it.
     */
    public static void setMsgAviso(String msgAviso) {
        AvisoActivity.msgAviso = msgAviso;
    }
}
