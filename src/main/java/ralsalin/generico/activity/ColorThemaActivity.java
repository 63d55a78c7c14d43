/*
 * Lets the user pick one of eight themes from radio buttons. clickRadio maps button ids rb1 to rb8
 * onto AppGlobal.themas indexes 0 to 7 and stores the choice as the current theme. It then logs an
 * event with a colour label, shows a toast asking for a restart, and closes the screen. Screens
 * that are already open keep their old theme until they are recreated.
 */
package ralsalin.generico.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ralsalin.generico.controler.AppGlobal;
import ralsalin.genericolib.R;

public class ColorThemaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(AppGlobal.getInstance().getThemaAtual());
        setContentView(R.layout.activity_color_thema);

        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null)
            mActionBar.setTitle(getString(R.string.escolher_novo_tema));
    }

    /**
     * Click callback for the radio buttons. For example, rb3 selects themas[2] with the label
     * "Indigo". The checks are independent ifs, so a view matching none of them leaves the theme
     * unchanged but still logs an event with an empty label and closes the screen.
     */
    public void clickRadio(View v)
    {
        RadioGroup rdGrupo = findViewById(R.id.rdGrupo);

        String theme = "";

        if(v.getId() == R.id.rb1)
        {
            AppGlobal.getInstance().setThemaAtual(AppGlobal.getInstance().themas[0]);
            theme = "Green";
        }
        if(v.getId() == R.id.rb2)
        {
            AppGlobal.getInstance().setThemaAtual(AppGlobal.getInstance().themas[1]);
            theme = "Red";
        }
        if(v.getId() == R.id.rb3)
        {
            AppGlobal.getInstance().setThemaAtual(AppGlobal.getInstance().themas[2]);
            theme = "Indigo";
        }
        if(v.getId() == R.id.rb4)
        {
            AppGlobal.getInstance().setThemaAtual(AppGlobal.getInstance().themas[3]);
            theme = "Brown";
        }
        if(v.getId() == R.id.rb5)
        {
            AppGlobal.getInstance().setThemaAtual(AppGlobal.getInstance().themas[4]);
            theme = "DeepOrange";
        }
        if(v.getId() == R.id.rb6)
        {
            AppGlobal.getInstance().setThemaAtual(AppGlobal.getInstance().themas[5]);
            theme = "Teal";
        }
        if(v.getId() == R.id.rb7)
        {
            AppGlobal.getInstance().setThemaAtual(AppGlobal.getInstance().themas[6]);
            theme = "Black";
        }
        if(v.getId() == R.id.rb8)
        {
            AppGlobal.getInstance().setThemaAtual(AppGlobal.getInstance().themas[7]);
            theme = "Padrao";
        }

        // The event name is the colour label and the category is "color_thema".
        AppGlobal.getInstance().saveEvent(theme, "color_thema", "color_thema", "");
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.thema_reinicie), Toast.LENGTH_LONG).show();
        // Forcing the style onto this activity's theme does not restyle views that are already
        // inflated, which is why the toast asks for a restart.
        getTheme().applyStyle(AppGlobal.getInstance().getThemaAtual(), true);

        // Clears the selection before the activity finishes.
        rdGrupo.clearCheck();
        finish();
    }

}
