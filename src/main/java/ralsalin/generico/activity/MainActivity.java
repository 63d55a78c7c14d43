/*
 * Runs the app's main screen, a drawer activity whose onCreate applies the stored theme, builds
 * the toolbar and drawer, shows the table fragment, and then shows or hides menu items and sets
 * the title by checking substrings of the package name. A background thread loads championship
 * lists and posts the title fallback and first-run alert back to the UI thread. Non-subscribers
 * see either a cached promo image or an AdMob banner. Delayed main-thread tasks later fetch
 * config, request storage permissions and check the version. A static reference lets getInstance
 * hand the last created activity to callers of esconderBanner and getTitleCampeonato.
 */
package ralsalin.generico.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.fragment.TabelaPageFragment;
import ralsalin.generico.model.Campeonato;
import ralsalin.generico.util.Arquivo;

import com.adcolony.sdk.AdColony;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public static boolean exibiuCreateRodadas;
    public static boolean exibiuCreateClassificados;
    public NavigationView navigationView;
    /**
     * Empty string means no title chosen yet; the posted UI runnable only works out a title while
     * it is still "".
     */
    private String mTitle = "";
    /**
     * Written on the background thread and read inside the runnable it posts to the UI thread;
     * null until then.
     */
    private List<Campeonato> campeonatoList;
    private FrameLayout adContainerView;
    /**
     * Set in onCreate, so it holds whichever instance was created last and is null before any
     * onCreate.
     */
    private static MainActivity mainActivity;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final private static int MULTIPLE_PERMISSIONS = 5;
    private static String TAG = "MainActivity";

    /**
     * Paints a left-to-right gradient of colorPrimaryDark, colorPrimary and white, the first two
     * resolved from the current theme, so it must run after setTheme for the colors to match. Any
     * failure is only logged and the view keeps its old background.
     */
    public void setGradient(View view){
        try {
            int cor1, cor2, cor3;
            TypedValue typedValue = new TypedValue();

            Resources.Theme theme = this.getTheme();
            // One TypedValue is reused; each color's data is copied out right after its resolve,
            // before the next call overwrites it.
            theme.resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
            cor1 = typedValue.data;

            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
            cor2 = typedValue.data;

            cor3 = ContextCompat.getColor(this, ralsalin.genericolib.R.color.branco);

            int []cores=new int[]{cor1, cor2, cor3};

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, cores);
            view.setBackgroundDrawable(gd);
        }catch (Exception e) {
            Log.e(TAG, "setGradient");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "Thema atual: " + AppGlobal.getInstance().getThemaAtual());
        Log.d(TAG, "Thema padrao: " + ralsalin.genericolib.R.style.AppTheme_Base_Indigo);

        AdColony.configure(this, getString(ralsalin.generico.R.string.APP_ID_ADCOLONY));

        // setTheme has to come before setContentView so the inflated views pick up the stored
        // theme; called later, the views would keep the previous theme.
        setTheme(AppGlobal.getInstance().getThemaAtual());

        setContentView(ralsalin.genericolib.R.layout.activity_main);
        Toolbar toolbar = findViewById(ralsalin.genericolib.R.id.toolbar);
        setSupportActionBar(toolbar);

        // From here on getInstance returns this activity.
        mainActivity = this;

        FirebaseAnalytics.getInstance(this);

        AppGlobal.getInstance().fetchRemoteConfig();

        DrawerLayout drawer = findViewById(ralsalin.genericolib.R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, ralsalin.genericolib.R.string.navigation_drawer_open,
                ralsalin.genericolib.R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        // Syncs the hamburger icon with the drawer's current open or closed state.
        toggle.syncState();

        navigationView = findViewById(ralsalin.genericolib.R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Header 0 is the first header view; it gets the gradient and the version text.
        View header = navigationView.getHeaderView(0);
        setGradient(header);

        TextView versao = header.findViewById(ralsalin.genericolib.R.id.tvVersao);

        String versaoTxt = String.format(getString(ralsalin.genericolib.R.string.versao_menu), AppGlobal.getInstance().getVersionNumber());
        // Debug builds get " DBG" appended to the formatted version string.
        if (AppGlobal.getInstance().isDebugVersion()){
            versaoTxt = versaoTxt + " DBG";
        }

        versao.setText(versaoTxt);

        TabelaPageFragment fragmentTabela = TabelaPageFragment.newInstance();
        replaceFragment(fragmentTabela, TabelaPageFragment.class.getName());
        // Unchecks the first item, so no drawer entry is highlighted even though the table
        // fragment is showing.
        navigationView.getMenu().getItem(0).setChecked(false);

        // Package checks are case-insensitive through toLowerCase; only packages containing
        // "menudebug" keep the URL entry.
        if (!getApplication().getPackageName().toLowerCase().contains("menudebug")) {
            navigationView.getMenu().findItem(ralsalin.genericolib.R.id.nav_url).setVisible(false);
        }

        boolean versaoTodos = false;

        // These packages hide the championship picker and always use the app name as title. All
        // others read the saved "campeonatoMenu" preference, which may be "" and is then resolved
        // later on the background thread.
        if (getApplication().getPackageName().toLowerCase().contains("futebolbrasileirao") ||
                getApplication().getPackageName().toLowerCase().contains("libertadores")) {

            navigationView.getMenu().findItem(ralsalin.genericolib.R.id.nav_campeonatos).setVisible(false);
            mTitle = getResources().getString(ralsalin.genericolib.R.string.app_name);
        }
        else {
            mTitle = (String) Arquivo.obterPreference(getApplicationContext(), "campeonatoMenu", "");
        }

        // versaoTodos is true only for menutodos or menudebug packages; all other packages lose
        // the sale and most-picked entries.
        if (getApplication().getPackageName().toLowerCase().contains("menutodos") ||
                getApplication().getPackageName().toLowerCase().contains("menudebug")) {
            versaoTodos = true;
        } else {
            navigationView.getMenu().findItem(ralsalin.genericolib.R.id.nav_venda).setVisible(false);
            navigationView.getMenu().findItem(ralsalin.genericolib.R.id.nav_mais_escalados).setVisible(false);

        }

        // The title is set now only if it is already known; otherwise the background thread's UI
        // post fills it in.
        if (!mTitle.isEmpty() && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(mTitle);
        }

        // Only in versaoTodos builds does tapping the toolbar open the championship dialog, the
        // same screen as the drawer item.
        if (versaoTodos) {
            toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDialogCampeonato(MainActivity.this);
                }
            });
        }

        Log.d(TAG, "ini runnable");
        // List loading runs off the main thread, and every view change is posted with
        // runOnUiThread. Any exception ends the whole run with a log entry, and then the
        // primeira_vez counter is not written.
        Runnable runnable = new Runnable() {
            public void run() {
                Log.d(TAG, "override run");
                try {
                    List<Campeonato> tempCampeonatoList = AppGlobal.getInstance().getHttpCampeonato();
                    // A null or empty HTTP result leaves campeonatoList as it was.
                    if (tempCampeonatoList != null && tempCampeonatoList.size() > 0) {
                        Log.d(TAG, "campeonatoList = tempCampeonatoList");
                        campeonatoList = tempCampeonatoList;
                    }

                    // The list then holds the favorites, and that list feeds the title fallback
                    // below.
                    campeonatoList = AppGlobal.getInstance().getCampeonatosFavorito();

                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The fallback only runs while no title is set. It tries the saved
                            // preference, then the app name when cp_atual equals CP_COPABRASIL,
                            // then the first list entry's Nome, then the app name. For example,
                            // with an empty preference, another cp_atual and a list [X, Y], the
                            // title becomes X's Nome.
                            if (mTitle.equals("")) {
                                mTitle = (String) Arquivo.obterPreference(getApplicationContext(), "campeonatoMenu", "");
                                if (mTitle.isEmpty() && AppGlobal.getInstance().cp_atual == getResources().getInteger(ralsalin.genericolib.R.integer.CP_COPABRASIL)) {
                                    mTitle = getString(ralsalin.genericolib.R.string.app_name);
                                }

                                if (mTitle.isEmpty() && campeonatoList != null && campeonatoList.size() > 0) {
                                    mTitle = campeonatoList.get(0).Nome;
                                }

                                // The null check covers a first list entry whose Nome is null.
                                if (mTitle == null || mTitle.isEmpty()) {
                                    mTitle = getString(ralsalin.genericolib.R.string.app_name);
                                }

                                if (getSupportActionBar() != null) {
                                    getSupportActionBar().setTitle(mTitle);
                                }
                            }
                            Log.d(TAG, "fim override");
                        }
                    });

                    // primeira_vez is 0 only on the first run, so the hint alert shows once. The
                    // counter goes up on every run that gets this far: 0 to 1, then 2, and so on.
                    int primeiraVez = (int) Arquivo.obterPreference(MainActivity.this, "primeira_vez", 0);
                    if (primeiraVez == 0) {
                        // Dialogs must be created on the UI thread, hence the post.
                        runOnUiThread(() -> alert(getString(ralsalin.genericolib.R.string.sel_menu_campeonatos)));
                    }
                    primeiraVez++;
                    Arquivo.gravarPreference(MainActivity.this, "primeira_vez", primeiraVez);

                } catch (Exception e) {
                    Log.d(TAG, "Falha runnable campeonato: " + e.getMessage());
                }
            }
        };
        new Thread(runnable).start();

        Log.d(TAG, "Parte 1");
        // showAd starts false. It becomes true for non-subscribers, goes back to false once a
        // cached image is shown, and is set true again if decoding fails.
        boolean showAd = false;

        String appGrupo = AppGlobal.getInstance().getAppGrupo();
        adContainerView = (FrameLayout) findViewById(ralsalin.genericolib.R.id.ad_view_container);

        // The key is built from the app group, e.g. group "menuTodos" gives
        // "arquivo_img_main_menuTodos".
        String arquivo = AppGlobal.getInstance().getValueParam("arquivo_img_main_" + appGrupo);
        ImageView imgExtra = findViewById(ralsalin.genericolib.R.id.imgExtra);

        Log.d("ImageMain", "Arquivo: " + arquivo);
        Log.d("ImageMain", "appGrupo: " + appGrupo);

        try {
            // Premium or annual subscribers get neither image nor banner; the else branch hides
            // the ad container.
            if (!AppGlobal.getInstance().getPremium() && !AppGlobal.getInstance().getAnual()) {
                showAd = true;
                if (!arquivo.isEmpty()) {

                    Log.d(TAG, "Parte 4");

                    String url = AppGlobal.getInstance().getValueParam("url_click_img_main_" + appGrupo);
                    Log.d("ImageMain", "Arquivo: " + arquivo + " - url:" + url);

                    File pathFicheiro = new File(getFilesDir(), arquivo);

                    // With no cached file, a download starts and showAd stays true, so this launch
                    // falls through to the banner. The image is only displayed by a later onCreate
                    // that finds the file in getFilesDir().
                    if (!pathFicheiro.exists()) {
                        AppGlobal.getInstance().httpDownloadImage(Constantes.URL_IMAGE + "/" + arquivo, arquivo);
                        Log.d("ImageMain", "Download " + Constantes.URL_IMAGE + "/" + arquivo);
                    } else {
                        showAd = false;

                        try {

                            // Names containing ".gif" are decoded with GifDrawable so they
                            // animate; other files go through setImageURI.
                            if (arquivo.contains(".gif")) {
                                imgExtra.setImageDrawable(new GifDrawable(pathFicheiro));
                            } else {
                                imgExtra.setImageURI(Uri.fromFile(pathFicheiro));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A file that can't be decoded gives way to the AdMob banner.
                            showAd = true;
                        }
                    }

                    // The image is made visible and the view event is logged on both paths; the
                    // banner block below hides the image again whenever it shows the banner.
                    imgExtra.setVisibility(View.VISIBLE);

                    String grupo = AppGlobal.getInstance().getValueParam("grupo_extra_main");
                    AppGlobal.getInstance().saveEvent("img_main_view", "img_main_view", grupo, "view banner main");
                    // The tap opens the parameter URL with ACTION_VIEW; url and grupo are captured
                    // when the listener is set up.
                    imgExtra.setOnClickListener(view -> {

                        AppGlobal.getInstance().saveEvent("img_main_click", "img_main_click", grupo, "click banner main");
                        Log.d("BannerImgMain", "url: " + url);

                        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(it);
                    });
                }
            } else {
                Log.d(TAG, "Parte 3");

                adContainerView.setVisibility(View.GONE);
            }

            // The banner shows for non-subscribers when showAd is set or no image file is
            // configured. A cached, decodable image leaves showAd false and a non-empty name, so
            // only the image stays; an image still downloading means showAd is true, so the image
            // is hidden and the banner shown.
            if (!AppGlobal.getInstance().getPremium() && !AppGlobal.getInstance().getAnual() && (showAd || arquivo.isEmpty())) {

                imgExtra.setVisibility(View.GONE);

                // The AdView is built in code and added to the container; its ad size is set
                // before loadAd, which the ads library requires.
                AdView adView = new AdView(this);
                adView.setAdUnitId(getResources().getString(ralsalin.generico.R.string.ADMOB_TABELA));
                adContainerView.addView(adView);

                adView.setVisibility(View.VISIBLE);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.setAdSize(AppGlobal.getInstance().getAdSize());
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {
            Log.d("ImageMain" , "Falha tratamento ImageMain " + e.getMessage());
        }

        // Saved preferences override the default server URLs. atualizarBaseUrl is re-run with
        // URL_BASE whenever either the base URL or the control URL was overridden, always after
        // both fields have been assigned.
        boolean urlBaseAlterada = false;
        String val = (String) Arquivo.obterPreference(getApplicationContext(), "url_base","");

        if (!val.isEmpty()) {
            Constantes.URL_BASE = val;
            urlBaseAlterada = true;
        }

        val = (String) Arquivo.obterPreference(getApplicationContext(), "url_base_controle","");
        if (!val.isEmpty()) {
            Constantes.URL_BASE_CONTROLE = val;
            Constantes.atualizarBaseUrl(Constantes.URL_BASE);
        }
        else if (urlBaseAlterada) {
            Constantes.atualizarBaseUrl(Constantes.URL_BASE);
        }

        val = (String) Arquivo.obterPreference(getApplicationContext(), "ServerUrlTudo","");
        if (!val.isEmpty()) {
            Constantes.atualizarBaseUrlTudo(val);
        }

        // The default is 20000 when unset, and only positive values are applied, so 0 or a
        // negative value keeps the current Constantes value.
        int tempoPlacar = (int) Arquivo.obterPreference(getApplicationContext(), "tempo_placar_rodada",20000);
        if (tempoPlacar > 0) {
            Constantes.TEMPO_PLACAR_RODADA = tempoPlacar;
        }

        // The billing helper starts on its own thread; a failure is only logged.
        Runnable runnableIab = new Runnable() {
            public void run() {
                try {
                    AppGlobal.getInstance().initIabHelper();
                } catch (Exception e) {
                    Log.d(TAG, "Falha runnable initIabHelper: " + e.getMessage());
                }
            }
        };

        Thread threadIab = new Thread(runnableIab);
        threadIab.start();

        // segunda_vez defaults to 1. The first launch stores 2, the second launch opens the drawer
        // and stores 3, and from then on neither branch runs and the value stays 3.
        int segundaVez = (int) Arquivo.obterPreference(this, "segunda_vez", 1);
        if (segundaVez == 2) {
            drawer.openDrawer(GravityCompat.START);
            Arquivo.gravarPreference(this, "segunda_vez", segundaVez + 1);
        }
        else if (segundaVez <= 1){
            Arquivo.gravarPreference(this, "segunda_vez", segundaVez + 1);
        }

        // Registered with the activity, so the listener is dropped when the activity stops; the
        // token is only logged.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener( this,  new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();
                Log.d("Token", newToken);
            }
        });

        // These handlers use the main looper created with onCreate. The config fetch runs at 6 s,
        // the permission request at 8 s and the version check at 9 s after start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exibeDialogAtualizarVersao();
            }
        }, 9000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPermission();
            }
        }, 8000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                AppGlobal.getInstance().getConfigParamFromHttp();
            }
        }, 6000);
    }

    /**
     * Runs only when the app group is exactly "menuTodos", case-sensitive unlike the package
     * checks. diff is version minus minimum: version 10 with minimum 12 gives -2 and a blocking
     * dialog whose OK finishes the activity; minimum 11 gives -1 and a notice that only dismisses;
     * zero or more shows nothing.
     */
    private void exibeDialogAtualizarVersao() {

        if (!AppGlobal.getInstance().getAppGrupo().equals("menuTodos")) return;

        try {
            int diffVersao = AppGlobal.getInstance().getVersionNumber() - AppGlobal.getInstance().getVersaoMinima();

            if (diffVersao <= -2) {
                alertFecharApp(String.format(getString(ralsalin.genericolib.R.string.versao_desatualizada), AppGlobal.getInstance().getVersionNumber(), AppGlobal.getInstance().getVersaoMinima()), true);
            } else if (diffVersao < 0) {
                alertFecharApp(String.format(getString(ralsalin.genericolib.R.string.versao_desatualizada), AppGlobal.getInstance().getVersionNumber(), AppGlobal.getInstance().getVersaoMinima()), false);
            }
        } catch (Exception e) {
            Log.d(TAG, "Erro exibeDialogAtualizaVersao: " + e.getMessage());
        }
    }

    /**
     * An open drawer is closed first, so back only leaves the screen once the drawer is shut.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(ralsalin.genericolib.R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(ralsalin.genericolib.R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == ralsalin.genericolib.R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Always reports the item as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        navigationItemMenu(id);
        return true;
    }

    /**
     * Maps drawer ids to screens or actions. Share builds a text/plain chooser with the app name
     * as subject. The drawer is closed afterwards, including for ids that match nothing.
     */
    private void navigationItemMenu(int id) {
        if (id == ralsalin.genericolib.R.id.nav_meus_apps) {
            Intent intent = new Intent(this, GaleriaActivity.class);
            startActivity(intent);
        } else if (id == ralsalin.genericolib.R.id.nav_aviso) {
            Intent intent = new Intent(this, AvisoActivity.class);
            startActivity(intent);
        } else if (id == ralsalin.genericolib.R.id.nav_noticias) {
            Intent intent = new Intent(this, TwitterGson.class);
            startActivity(intent);
        } else if (id == ralsalin.genericolib.R.id.nav_configuracao) {
            Intent intent = new Intent(this, ConfiguracaoActivity.class);
            startActivity(intent);
        } else if (id == ralsalin.genericolib.R.id.nav_campeonatos) {
            openDialogCampeonato(this);
        } else if (id == ralsalin.genericolib.R.id.nav_share) {
            String appName = "";
            String appPackageName = getApplication().getPackageName();

            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "";
                appName = getResources().getString(ralsalin.genericolib.R.string.app_name);
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, appName);

                // Built from the package name, so each build shares its own store page.
                String linkStore = "https://play.google.com/store/apps/details?id=" + appPackageName;
                shareBody = "\n" + getResources().getString(ralsalin.genericolib.R.string.confira_app) + "\n";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + linkStore);
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(ralsalin.genericolib.R.string.compartilhar_via)));
            } catch (Exception e) {
                Log.d(TAG, "Falha share: " + e.getMessage());
            }
        } else if (id == ralsalin.genericolib.R.id.nav_url) {
            Intent intent = new Intent(this, UrlActivity.class);
            startActivity(intent);
        } else if (id == ralsalin.genericolib.R.id.nav_venda) {
            Intent intent = new Intent(this, VendaActivity.class);
            startActivity(intent);
        } else if (id == ralsalin.genericolib.R.id.nav_contato) {
            Intent intent = new Intent(this, ContatoActivity.class);
            startActivity(intent);
        } else if (id == ralsalin.genericolib.R.id.nav_mais_escalados) {
            Intent intent = new Intent(this, CartolaMaisEscaladosActivity.class);
            startActivity(intent);
        } else if (id == ralsalin.genericolib.R.id.nav_thema) {
            Intent intent = new Intent(this, ColorThemaActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(ralsalin.genericolib.R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * A null fragment is ignored; replace removes whatever frame_container held, and commit runs
     * asynchronously.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        if (fragment == null)
            return;
        getSupportFragmentManager().beginTransaction().replace(ralsalin.genericolib.R.id.frame_container, fragment, tag).commit();
    }

    /**
     * Framework dialog whose neutral OK only dismisses it. It must be called on the UI thread,
     * which is why the background thread posts it.
     */
    void alert(String message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this,ralsalin.genericolib.R.style.AppTheme_DialogCampeonato);

        alertBuilder.setMessage(message);
        alertBuilder.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);

        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
    }

    /**
     * Not cancelable, so back or an outside tap can't close it; OK finishes the activity only when
     * fechar is true.
     */
    void alertFecharApp(String message, boolean fechar) {
        androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(this, ralsalin.genericolib.R.style.AppTheme_DialogCampeonato);
        adb.setMessage(message);
        adb.setCancelable(false);

        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (fechar) {
                    finish();
                }
            }
        });

        androidx.appcompat.app.AlertDialog alertDialog = adb.create();
        alertDialog.show();
    }

    private void openDialogCampeonato(Context context) {
        Intent intent = new Intent(context, DialogCampeonatoActivity.class);
        startActivity(intent);
    }


    private void requestPermission() {
        final List<String> permissionsList = new ArrayList<>();

        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Runtime permissions exist only from API 23 on; older devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The bound 2 matches the array length; only permissions not yet granted are
            // collected.
            for (int i=0; i<2;i++) {
                String permission = permissions[i];
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permission);
                }
            }

            // No dialog when both permissions are already granted.
            if (!permissionsList.isEmpty()) {
                ActivityCompat.requestPermissions(this,
                        permissionsList.toArray(new String[]{}),
                        MULTIPLE_PERMISSIONS);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as when the request is interrupted, is skipped. Only the first
        // permission is checked, and only a grant is logged.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case MULTIPLE_PERMISSIONS:
                    if (requestCode == MULTIPLE_PERMISSIONS && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        Log.v(TAG,"Permission: " + permissions[0] + "foi " + grantResults[0]);
                    }
                    break;
            }
        }
    }

    /**
     * adContainerView is assigned in onCreate, so this needs onCreate to have run on this
     * instance.
     */
    public void esconderBanner() {
        adContainerView.setVisibility(View.GONE);
        Log.d(TAG, "video banner escondido");
    }

    /**
     * Returns whichever instance ran onCreate last, or null if none has.
     */
    public static MainActivity getInstance() {
        return mainActivity;
    }

    /**
     * May return "" until the background thread's posted runnable has set the title.
     */
    public String getTitleCampeonato() {
        return mTitle;
    }
}
