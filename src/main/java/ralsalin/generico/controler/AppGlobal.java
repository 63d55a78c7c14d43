/*
 * Acts as the process-wide application object. onCreate picks the theme and championship id from
 * saved preferences and the package name, starts the ads, image, Mintegral and Firebase services,
 * and then publishes the instance through getInstance for other classes. The instance also caches
 * data shared across screens, such as the team-crest list built from round lists, today's rounds,
 * line-ups and plays; the crest list is read and changed only under the instance lock. Stored
 * flags such as premium, annual, theme and counters go through Arquivo preferences, while user
 * notification settings are read from the default SharedPreferences. Remote Config values drive ad
 * choices, intervals and the minimum version, and the HTTP helpers load config parameters,
 * championships and images into fragment statics or internal files.
 */
package ralsalin.generico.controler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import ralsalin.generico.activity.MainActivity;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.fragment.TabelaPageFragment;
import ralsalin.generico.model.Campeonato;
import ralsalin.generico.model.ConfigParamDto;
import ralsalin.generico.model.EscalacaoJogo;
import ralsalin.generico.model.Lances;
import ralsalin.generico.model.PlacarGcm;
import ralsalin.generico.model.Rodadas;
import ralsalin.generico.model.TimeBrasao;
import ralsalin.generico.util.Arquivo;
import ralsalin.generico.util.JsonParse;
import ralsalin.generico.util.Rotinas;
import ralsalin.generico.util.SvgDecoderExample;
import ralsalin.generico.utilBilling.IabHelper;
import ralsalin.generico.utilBilling.IabResult;
import ralsalin.generico.utilBilling.Inventory;
import ralsalin.generico.utilBilling.Purchase;
import ralsalin.genericolib.R;

import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ImageDecoderConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class AppGlobal extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Eight theme style ids, filled in onCreate; themaAtual is checked against them at startup and
     * replaced by the Indigo theme when the stored value is not one of them.
     */
    public int[] themas;

    /**
     * Messaging topics swapped exactly once by updateSubsribe: the old topic is left and the new
     * one joined.
     */
    private static final String OLD_APP_TOPIC = "brasileirao";
    private static final String APP_TOPIC = "menubrasileirao";

    /**
     * Product ids used by billing code; onCreate overwrites both with stored preferences and
     * passes these literals as the defaults, so the literals apply only when nothing has been
     * stored.
     */
    public static String SKU_PREMIUM = "premium_03";
    public static String SKU_ANUAL = "anual_03";

    /**
     * Last activity started while no app-open ad was showing; onMoveToForeground passes it as the
     * host for the app-open ad.
     */
    private Activity currentActivity;

    private final String TAG = "APPGLOBAL";
    private FirebaseAuth mAuth;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Assigned in onCreate after the ads and Mintegral SDKs are started, so getInstance returns
     * null for any code that runs before that point.
     */
    private static AppGlobal mInstance;
    /**
     * -1 means no championship chosen yet; onCreate always replaces it using the package name and
     * the stored "cp_atual" preference.
     */
    public int cp_atual = -1;

    /**
     * Cached copies of the purchase flags; the getters re-read them from preferences on every
     * call, so the fields only matter between a setter and the next getter.
     */
    private boolean premium;
    private boolean anual;

    private List<TimeBrasao> timeBrasaoList;
    private String version = "";
    private int themaAtual;
    public List<PlacarGcm> PlacarGcmList;
    private AppOpenAdManager appOpenAdManager;

    /**
     * Process-wide flags with plain static accessors; nothing else in this class reads or writes
     * them.
     */
    private static boolean eventFirebasePlacar;
    private static boolean eventFirebasePlacarHoje;

    /**
     * Stays true unless the Remote Config value for this app's group is non-empty and differs from
     * "S".
     */
    public boolean UsaAdMob = true;
    public boolean isAtualizandoPorGcm = true;

    private EscalacaoJogo escalacaoJogo;
    private List<Rodadas> rodadasListHoje;
    private Lances lances;

    public static final String USA_ADMOB = "usaAdmob_";
    public static final String MENUTODOS = "menuTodos";
    public static final String COPABRASIL = "copaBrasil";
    public static final String PREF_TEMPO_PLACAR_INI = "tempoplacar_ini";

    public IabHelper mHelper;
    /**
     * Built in the constructor and handed to queryInventoryAsync once billing setup succeeds in
     * initIabHelper.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener;

    /**
     * Keys for the tracker cache in get; APP is the only value.
     */
    public enum Target {
        // Google Analytics uses a raw int resource, rather than a string.
        APP // Tracker used only in this app.
    }

    /**
     * Default for the score start-time preference; onCreate copies the stored value, or this one,
     * into Constantes.TEMPO_PLACAR_INI.
     */
    public static int TEMPO_PLACAR_INI = -30;

    /**
     * Lazily filled by get, so each Target gets a single Tracker per process.
     */
    private final Map<Target, Tracker> mTrackers = new HashMap<>();

    /**
     * The inventory listener is created here because it reads and clears mHelper, which
     * initIabHelper sets before starting a query.
     */
    public AppGlobal() {
        mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

            public void onQueryInventoryFinished(IabResult result,
                                                 Inventory inventory) {
                Log.d(TAG, "Query inventory finished.");

                try {

                    // Have we been disposed of in the meantime? If so, quit.
                    if(mHelper == null) return;

                    // Is it a failure?
                    if (result.isFailure()) {
                        // A failed query leaves the stored premium and annual flags as they were;
                        // the finally block still disposes the helper.
                        Log.d(TAG, "Falha consultando compras no app: " + result);
                        return;
                    }

                    Log.d(TAG, "Query inventory was successful.");

                    //verificar se ja adquiriu o premium
                    boolean temPremium = false;
                    boolean temAnual = false;

                    // Any owned SKU whose upper-cased id contains "PREMIUM" sets temPremium, and
                    // one containing "ANUAL" sets temAnual only when its purchase is
                    // auto-renewing. For example, owning "premium_03" plus a non-renewing
                    // "anual_03" gives premium true and annual false. If several SKUs match, the
                    // last one seen wins.
                    for(String sku : inventory.getAllOwnedSkus()) {
                        Log.d(TAG, "SKU comprado: " + sku);
                        if(sku.toUpperCase().contains("PREMIUM")) {
                            temPremium = (inventory.getPurchase(sku) != null);
                            Log.d(TAG, "Usuário: " + (temPremium?"PREMIUM":"NÃO PREMIUM"));
                        }
                        if(sku.toUpperCase().contains("ANUAL")) {
                            Purchase purchase = inventory.getPurchase(sku);
                            temAnual = (purchase != null && purchase.isAutoRenewing());
                            Log.d(TAG, "Contém assinatura: " + (temAnual ? "SIM" : "NÃO"));
                        }
                    }

                    // Both flags are persisted, so the result survives restarts until the next
                    // successful query overwrites it.
                    setPremium(temPremium);
                    setAnual(temAnual);

                    Log.d(TAG, "Initial inventory query finished; enabling main UI.");
                } finally {
                    // The helper is disposed and nulled on every path, including the failure
                    // return, so each new purchase check needs another initIabHelper call.
                    if (mHelper != null) {
                        mHelper.disposeWhenFinished();
                        mHelper = null;
                    }
                }
            }
        };
    }

    /**
     * Returns the instance stored at the end of onCreate's SDK setup, or null before that.
     */
    public static synchronized AppGlobal getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Registered first so onActivityStarted can track currentActivity for the app-open ad.
        registerActivityLifecycleCallbacks(this);

        timeBrasaoList = new ArrayList<TimeBrasao>();
        themas = new int[8];
        themas[0] = R.style.AppTheme_Base_Green;
        themas[1] = R.style.AppTheme_Base_Red;
        themas[2] = R.style.AppTheme_Base_Indigo;
        themas[3] = R.style.AppTheme_Base_Brown;
        themas[4] = R.style.AppTheme_Base_DeepOrange;
        themas[5] = R.style.AppTheme_Base_Teal;
        themas[6] = R.style.AppTheme_Base_Black;
        themas[7] = R.style.AppTheme_Base_PadraoOrange;

        // The stored theme id defaults to Indigo. The loop accepts it only if it equals one of the
        // eight styles above, so any other stored number falls back to Indigo.
        themaAtual = (int) Arquivo.obterPreference(getApplicationContext(), "thema", R.style.AppTheme_Base_Indigo);
        boolean encontrou = false;
        for (Integer tema : themas) {
            if (themaAtual == tema)
                encontrou = true;
        }

        if (!encontrou) {
            Log.d(TAG, "Corrigindo thema");
            themaAtual = R.style.AppTheme_Base_Indigo;
        }

        Log.d(TAG, "Create AppGlobal");

        // The first package-name match wins. The four "futebolbrasileirao" variants read the saved
        // "cp_atual" with their own default, and "libertadores" is fixed and ignores the
        // preference. Any other package uses the saved value, then CP_COPABRASIL for a
        // "copabrasil" package, then CP_BRASILEIRAO_A. For example, a copabrasil package with
        // saved value 5 gets 5, and one with nothing saved gets CP_COPABRASIL.
        if (getPackageName().contains("futebolbrasileiraoa"))
            cp_atual = (int) Arquivo.obterPreference(getApplicationContext(), "cp_atual", getResources().getInteger(R.integer.CP_BRASILEIRAO_A));
        else if (getPackageName().contains("futebolbrasileiraob"))
            cp_atual = (int) Arquivo.obterPreference(getApplicationContext(), "cp_atual", getResources().getInteger(R.integer.CP_BRASILEIRAO_B));
        else if (getPackageName().contains("futebolbrasileiraoc"))
            cp_atual = (int) Arquivo.obterPreference(getApplicationContext(), "cp_atual", getResources().getInteger(R.integer.CP_BRASILEIRAO_C));
        else if (getPackageName().contains("futebolbrasileiraod"))
            cp_atual = (int) Arquivo.obterPreference(getApplicationContext(), "cp_atual", getResources().getInteger(R.integer.CP_BRASILEIRAO_D));
        else if (getPackageName().contains("libertadores"))
            cp_atual = getResources().getInteger(R.integer.CP_LIBERTADORES);
        else if (cp_atual == -1) {
            // Reached only while cp_atual is still -1, its field initializer value, so a saved -1
            // is treated the same as no saved value.
            cp_atual = (int) Arquivo.obterPreference(getApplicationContext(), "cp_atual", -1);
            if (cp_atual == -1 && getPackageName().contains("copabrasil"))
                cp_atual = getResources().getInteger(R.integer.CP_COPABRASIL);
            else if (cp_atual == -1)
                cp_atual = getResources().getInteger(R.integer.CP_BRASILEIRAO_A);
        }

        // Starts the Google Mobile Ads SDK; the completion callback is empty, so nothing waits for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Makes onMoveToForeground run on each process ON_START; appOpenAdManager is created on
        // the next line, inside onCreate and before any foreground event is dispatched.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();

        //svg suporte
        ImageDecoderConfig config = ImageDecoderConfig.newBuilder()
                .addDecodingCapability(
                        SvgDecoderExample.SVG_FORMAT,
                        new SvgDecoderExample.SvgFormatChecker(),
                        new SvgDecoderExample.SvgDecoder())
                .build();

        Fresco.initialize(
                this,
                ImagePipelineConfig.newBuilder(this)
                        .setDownsampleEnabled(true)
                        .setImageDecoderConfig(config)
                        .build(),
                DraweeConfig.newBuilder()
                        .addCustomDrawableFactory(new SvgDecoderExample.SvgDrawableFactory())
                        .build());

        // Initializes the Mintegral SDK with the app id and key from resources; success or failure
        // is only logged.
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();

        Map<String, String> configMap = sdk.getMBConfigurationMap(getResources().getString(ralsalin.generico.R.string.APP_ID_MINTEGRAL), getResources().getString(ralsalin.generico.R.string.APP_KEY_MINTEGRAL));

        sdk.init(configMap, this, new SDKInitStatusListener() {

            @Override
            public void onInitSuccess() {
                Log.d(TAG, "Mintegral onInitSuccess");

            }
            @Override
            public void onInitFail(String errorMsg) {
                Log.e(TAG, "Mintegral error:"+errorMsg);

            }
        });

        mInstance = this;

        // Remote Config gets a one-hour minimum fetch interval and XML defaults, so getString and
        // getLong return those defaults until a fetch is activated.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseApp.initializeApp(this);
        // Get remote config instance.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mAuth = FirebaseAuth.getInstance();

        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(settings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Restores the SKU ids saved in preferences, keeping the current static values as
        // defaults.
        SKU_PREMIUM = (String) Arquivo.obterPreference(this, "SKU_PREMIUM", SKU_PREMIUM);
        SKU_ANUAL = (String) Arquivo.obterPreference(this, "SKU_ANUAL", SKU_ANUAL);

        Log.d(TAG, "SKU_PREMIUM " + SKU_PREMIUM);
        Log.d(TAG, "SKU_ANUAL " + SKU_ANUAL);

        // The key is "usaAdmob_" plus the app group. For example, with group "menuTodos" a value
        // of "N" turns ads off, while an empty value keeps UsaAdMob true.
        String grupo = this.getAppGrupo();
        UsaAdMob = true;
        String usarAdMob = getRemoteConfig().getString(USA_ADMOB + grupo);
        if (!usarAdMob.isEmpty() && !usarAdMob.equals("S"))
            UsaAdMob = false;
        Constantes.TEMPO_PLACAR_INI = (int) Arquivo.obterPreference(getApplicationContext(), PREF_TEMPO_PLACAR_INI, TEMPO_PLACAR_INI);

        // Only the "menutodos" and "menudebug" packages run the topic migration.
        if (getPackageName().toLowerCase().contains("menutodos") || getPackageName().toLowerCase().contains("menudebug"))
            updateSubsribe();

        // Signs in anonymously only when no Firebase user is already present.
        if (mAuth.getCurrentUser() == null)
            autenticationUser();

        //dispositivos de teste para publicidade
        Runnable run = () -> {
            List<String> testeDevice = new ArrayList<>();
            testeDevice.add("B3EEABB8EE11C2BE770B684D95219ECB");
            testeDevice.add(getString(R.string.MY_DEVICE));
            testeDevice.add("10BA8FACE433B8DAA5764A80316184E4");
            RequestConfiguration configuration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(testeDevice)
                    .build();
            MobileAds.setRequestConfiguration(configuration);
        };
        new Thread(run).start();
    }
    /**
     * Called on every process ON_START. The launch counter rises even for paying users, but
     * premium or annual users stop here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        int vezes = (int) Arquivo.obterPreference(this,"primeira_vez",0);
        vezes++;
        Arquivo.gravarPreference(this, "primeira_vez", vezes);
        if (getPremium() || getAnual())
            return;
        Date dataNova = new Date();
        long data = (long) Arquivo.obterPreference(this, "ultimo_banner_abertura", (long)0);
        Log.d(TAG, "primeira vez " + vezes);
        Log.d(TAG, "exibir_banner_abertura valor " + getRemoteConfig().getString("exibir_banner_abertura"));
        Log.d(TAG, "Anuncio1A " + getRemoteConfig().getString("anuncio1A"));
        // The app-open ad is considered only when the remote flag is "S" and the counter is above
        // 6, which means the seventh foreground or later.
        if ("S".equals(getRemoteConfig().getString("exibir_banner_abertura")) && vezes > 6) {
            Log.d(TAG, "exibir_banner_abertura true");
            Date dataSalva = new Date(data);
            long dif = dataNova.getTime() - dataSalva.getTime();
            long minutos =  TimeUnit.MILLISECONDS.toMinutes(dif);
            long minutoIntervalo = getRemoteConfig().getLong("intervalo_banner_abertura");
            Log.d(TAG, "intervalo_banner_abertura " + minutoIntervalo);
            Log.d(TAG, "intervalo_banner_abertura minuto " + minutos);
            // A zero or negative interval disables the ad. Otherwise it shows when it was never
            // shown (stored time 0) or when at least that many minutes have passed. For example,
            // with an interval of 60, a last show 45 minutes ago skips and one 61 minutes ago
            // shows.
            if (minutoIntervalo > 0 && (data == 0 || minutos >= minutoIntervalo)) {
                showAdIfAvailable(currentActivity);
                Log.d(TAG, "banner abertura showIf");
            }
        }
        Log.d(TAG, "show onMoveToForeground");
    }

    /**
     * While an ad is showing, a newly started activity does not replace currentActivity, so the
     * app's own activity stays the ad host.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }
    @Override public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override public void onActivityDestroyed(Activity activity) {}

    /**
     * Holds at most one loaded app-open ad. isLoadingAd blocks overlapping loads, isShowingAd
     * blocks a second show, and loadTime marks when the ad was loaded so it can expire.
     */
    private class AppOpenAdManager {

        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;
        private long loadTime = 0;
        private static final String LOG_TAG = "AppOpenAdManager";


        public AppOpenAdManager() {
        }

        /**
         * Returns without loading when a load is already running or a fresh ad is held. The ad
         * unit id comes from resources.
         */
        private void loadAd(Context context) {
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, getResources().getString(ralsalin.generico.R.string.ADMOB_ABERTURA), request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            Log.d(LOG_TAG, "Ad was loaded.");
                            appOpenAd = ad;
                            isLoadingAd = false;
                            loadTime = (new Date()).getTime();
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load only clears the flag; the next showAdIfAvailable call
                            // starts another load.
                            Log.d(LOG_TAG, loadAdError.getMessage());
                            isLoadingAd = false;
                        }
                    });
        }

        /**
         * Compares the ad's age against numHours. For example, 4 hours is 14,400,000 ms, so an ad
         * loaded 3 hours ago passes and one loaded 5 hours ago fails.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            long dateDifference = (new Date()).getTime() - loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        private boolean isAdAvailable() {

            // An ad older than four hours counts as unavailable, and the next show attempt reloads
            // it.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        /**
         * When no fresh ad is held, the listener completes at once and a load starts, so a
         * foreground that qualifies but has no ad ready shows nothing and prepares one for a later
         * foreground.
         */
        public void showAdIfAvailable(
                @NonNull final Activity activity,
                @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {

            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            Log.d(LOG_TAG, "Ad dismissed fullscreen content.");
                            // Dismissed and failed ads are both dropped, because an app-open ad is
                            // shown only once, and a new one is loaded right away.
                            appOpenAd = null;
                            isShowingAd = false;

                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d(LOG_TAG, adError.getMessage());
                            appOpenAd = null;
                            isShowingAd = false;

                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(LOG_TAG, "Ad showed fullscreen content.");
                            // Saves the show time that onMoveToForeground compares against the
                            // configured interval; it uses getInstance because this inner callback
                            // needs the application as context.
                            Arquivo.gravarPreference(getInstance(), "ultimo_banner_abertura", (new Date()).getTime());
                            Log.d("APPGLOBAL", "banner abertura hora gravado");
                        }
                    });
            // Set before show so onActivityStarted stops replacing currentActivity while the ad is
            // on screen.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }

    /**
     * Callback fired when an ad attempt ends: not available, dismissed or failed to show.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Shows the app-open ad with a no-op completion listener, because the foreground path needs no
     * follow-up.
     */
    private void showAdIfAvailable(final Activity activity) {
        appOpenAdManager.showAdIfAvailable(activity, new OnShowAdCompleteListener() {
                    @Override
                    public void onShowAdComplete() {}
                });
    }
    /**
     * Anonymous Firebase sign-in; the result is only logged and nothing waits for it.
     */
    private void autenticationUser() {
        mAuth.signInAnonymously()
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInAnonymously:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            Log.d(TAG, String.format("%s - %s", user.getDisplayName(), user.getEmail()));
                        } else {
                            Log.d(TAG, "signInAnonymously:failure", task.getException());
                        }
                    }
                });
    }

    /**
     * One-time topic migration gated by the "newsubsribe" preference. The flag is set to "S" right
     * after both requests are issued, without waiting for their results, so the switch is
     * attempted only once.
     */
    private void updateSubsribe() {
        String newSubsribe = (String) Arquivo.obterPreference(this, "newsubsribe", "N");
        if (newSubsribe.equals("N")) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(OLD_APP_TOPIC);
            FirebaseMessaging.getInstance().subscribeToTopic(APP_TOPIC);
            Arquivo.gravarPreference(this, "newsubsribe", "S");
        }
    }

    /**
     * Updates the cache and persists the value, so getPremium returns it on later calls.
     */
    public void setPremium(boolean value) {
        this.premium = value;
        Arquivo.gravarPreference(this, "premium", value);
    }

    public void setAnual(boolean value) {
        this.anual = value;
        Arquivo.gravarPreference(this, "anual", value);
    }

    /**
     * Reads the stored flag on each call. A debuggable build or an attached debugger always
     * returns false, so debug runs behave as a free user.
     */
    public boolean getPremium() {
        boolean debug = isDebugVersion();

        if (!debug)
            premium = (boolean) Arquivo.obterPreference(this, "premium", false);
        else
            premium = false;
        return premium;
    }

    /**
     * Same rule as getPremium, applied to the stored annual subscription flag.
     */
    public boolean getAnual() {
        boolean debug = isDebugVersion();

        if (!debug)
            anual = (boolean) Arquivo.obterPreference(this, "anual", false);
        else
            anual = false;
        return anual;
    }


    /**
     * Synchronized so concurrent callers cannot create two trackers for the same target; each
     * tracker is built from the tracker XML resource the first time it is requested.
     */
    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            Tracker tracker;
            switch (target) {
                case APP:
                    // Get tracker.
                    tracker = GoogleAnalytics.getInstance(this).newTracker(ralsalin.generico.R.xml.app_tracker);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
            mTrackers.put(target, tracker);
        }
        return mTrackers.get(target);
    }

    /**
     * Empties the crest cache so the next getTimeBrasao call rebuilds it from round data.
     */
    public void limparTimeBrasao() {
        timeBrasaoList.clear();
    }

    /**
     * Builds from the round list held by TabelaPageFragment; the lock is re-entrant, so the inner
     * synchronized block does not block.
     */
    public List<TimeBrasao> getTimeBrasao(){
        synchronized (this) {
            return getTimeBrasao(TabelaPageFragment.getRodadasList());
        }
    }
    /**
     * Builds the crest list only while it is empty; once filled, the same list is returned and new
     * rounds are ignored until limparTimeBrasao runs. A null round list returns the current list,
     * which may be empty. The returned object is the shared field itself, so callers see later
     * changes.
     */
    public List<TimeBrasao> getTimeBrasao(List<Rodadas> rodadasList) {
        try {
            synchronized (this) {
                if (timeBrasaoList.size() > 0 || rodadasList == null)
                    return timeBrasaoList;

                List<String> lista = new ArrayList<String>();

                for (int i = 0; i < rodadasList.size(); i++) {
                    Rodadas rodadas = rodadasList.get(i);
                    // Home and away teams are added only with a non-empty crest URL that does not
                    // contain "default", once per name within this call and only if the name is
                    // not already in the list. For example, rounds A–B and B–C with valid crests
                    // give A, B and C once each.
                    if (rodadas.UrlEscudoMandante != null && !rodadas.UrlEscudoMandante.isEmpty() &&
                            !rodadas.UrlEscudoMandante.contains("default") && !lista.contains(rodadas.NomeMandante) &&
                            !existeTimeBrasao(rodadas.NomeMandante)) {
                        lista.add(rodadas.NomeMandante);
                        TimeBrasao o = new TimeBrasao(rodadas.NomeMandante, rodadas.UrlEscudoMandante);
                        timeBrasaoList.add(o);
                    }
                    if (rodadas.UrlEscudoVisitante != null && !rodadas.UrlEscudoVisitante.isEmpty() &&
                            !rodadas.UrlEscudoVisitante.contains("default") && !lista.contains(rodadas.NomeVisitante) &&
                            !existeTimeBrasao(rodadas.NomeVisitante)) {
                        lista.add(rodadas.NomeVisitante);
                        TimeBrasao o = new TimeBrasao(rodadas.NomeVisitante, rodadas.UrlEscudoVisitante);
                        timeBrasaoList.add(o);
                    }
                }
                try {
                    if (timeBrasaoList.size() > 0) {
                        // The comparator decomposes accents with NFD, strips non-ASCII characters
                        // and ignores case, so "Ávila" sorts as "Avila" next to "avila". Null
                        // names sort as empty strings.
                        Collections.sort(timeBrasaoList, new Comparator<TimeBrasao>() {
                            @Override
                            public int compare(TimeBrasao o1, TimeBrasao o2) {
                                String left = Normalizer.normalize((o1.Time != null ? o1.Time : ""), Normalizer.Form.NFD);
                                String right = Normalizer.normalize((o2.Time != null ? o2.Time : ""), Normalizer.Form.NFD);
                                left = left.replaceAll("[^\\p{ASCII}]", "");
                                right = right.replaceAll("[^\\p{ASCII}]", "");
                                return left.compareToIgnoreCase(right);
                            }
                        });
                    }
                }catch (Exception e) {
                    Log.d(TAG, "Falha getTimeBrasao sort: " + e.getMessage());
                    Log.d(TAG, "time sort list: " + timeBrasaoList.size());
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Falha getTimeBrasao global: " + e.getMessage());
        }
        return timeBrasaoList;
    }

    /**
     * Appends teams with usable crest URLs without the early return, the existing-name check or
     * sorting. Only duplicates within this call are skipped; names already in the list are added
     * again, and lookup by name returns the first match.
     */
    public void addTimeBrasao(List<Rodadas> rodadasList)
    {
        try {
            synchronized (this) {
                if (rodadasList == null) return;

                List<String> lista = new ArrayList<String>();

                for (int i = 0; i < rodadasList.size(); i++) {
                    Rodadas rodadas = rodadasList.get(i);
                    if (rodadas.UrlEscudoMandante != null && !rodadas.UrlEscudoMandante.isEmpty() &&
                            !rodadas.UrlEscudoMandante.contains("default") && !lista.contains(rodadas.NomeMandante)) {
                        lista.add(rodadas.NomeMandante);
                        TimeBrasao o = new TimeBrasao(rodadas.NomeMandante, rodadas.UrlEscudoMandante);
                        timeBrasaoList.add(o);
                    }
                    if (rodadas.UrlEscudoVisitante != null && !rodadas.UrlEscudoVisitante.isEmpty() &&
                            !rodadas.UrlEscudoVisitante.contains("default") && !lista.contains(rodadas.NomeVisitante)) {
                        lista.add(rodadas.NomeVisitante);
                        TimeBrasao o = new TimeBrasao(rodadas.NomeVisitante, rodadas.UrlEscudoVisitante);
                        timeBrasaoList.add(o);
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Falha addTimeBrasao global: " + e.getMessage());
        }
    }

    /**
     * Builds the list first if needed, then returns the first entry whose name equals nome exactly
     * and case-sensitively, or null.
     */
    public TimeBrasao getTimeBrasao(String nome)
    {
        getTimeBrasao();
        try {
            synchronized (this) {
                for (int i = 0; i < timeBrasaoList.size(); i++) {
                    TimeBrasao o = timeBrasaoList.get(i);
                    if (o.Time != null && o.Time.equals(nome))
                        return o;
                }
            }
        } catch (Exception e) {
            Log.d("Falha getTimeBrasao ", Objects.requireNonNull(e.getMessage()));
        }
        return null;
    }

    /**
     * Exact, case-sensitive name check used by the builder to avoid adding a team that is already
     * listed.
     */
    private boolean existeTimeBrasao(String nome)
    {
        try {
            synchronized (this) {
                for (int i = 0; i < timeBrasaoList.size(); i++) {
                    TimeBrasao o = timeBrasaoList.get(i);
                    if (o.Time != null && o.Time.equals(nome))
                        return true;
                }
            }
        } catch (Exception e) {
            Log.d("Falha existeTimeBrasao ", Objects.requireNonNull(e.getMessage()));
        }
        return false;
    }

    /**
     * Global notification and goal-sound switches default to on when the user has never set them.
     */
    public boolean permiteNotificacao() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPref.getBoolean("prefRecNotificacao", true);
    }

    public boolean permiteTocarSomGol() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPref.getBoolean("prefTocarSomGol", true);
    }

    /**
     * Per-championship setting, keyed by the current cp_atual, default off.
     */
    public boolean permiteAvisoJogoDia() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPref.getBoolean("prefAvisoJogo" + cp_atual, false);
    }

    /**
     * Both the championship's goal-alert switch and the team filter must pass. The cp_atual
     * parameter hides the field, so the caller chooses the championship.
     */
    public boolean permiteAlertaGol(String nomeTime, int cp_atual) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPref.getBoolean("prefAlertaGol" + cp_atual, false) && validarTimeNotificacao(nomeTime, "prefTimesGol" + cp_atual);
    }

    public boolean permiteInicioPartida(String nomeTime, int cp_atual) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPref.getBoolean("prefInicioPartida" + cp_atual, false) && validarTimeNotificacao(nomeTime, "prefTimesPartida" + cp_atual);
    }


    /**
     * A stored value with no ASCII letter means no team filter, so every team passes. Otherwise
     * the team name must appear as a substring. For example, "" gives true, "Santos;Vasco" with
     * "Santos" gives true, and "Vasco" with "Santos" gives false.
     */
    private boolean validarTimeNotificacao(String nomeTime, String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String notificar = sharedPref.getString(key, "");


        boolean contemTexto = notificar.matches("(.*)[a-zA-Z](.*)");
        return (notificar.contains(nomeTime) || !contemTexto);
    }

    /**
     * Caches versionName after the first successful lookup. On failure it returns "1.0" without
     * caching, so a later call tries again.
     */
    public String getVersion() {

        if (version != null && !version.isEmpty()) {
            return this.version;
        }

        if (this.getApplicationContext() != null) {
            try {
                PackageInfo pInfo = this.getApplicationContext().getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0);
                this.version = pInfo.versionName;
                return this.version;
            } catch (Exception e) {
                Log.d(TAG, "Falha PackageInfo: " + e.getMessage());
                return "1.0";
            }
        }

        return "1.0";
    }

    /**
     * Returns the major part of the version name. For example, "3.12" gives 3, "45" gives 45, and
     * an unparsable name gives 1.
     */
    public int getVersionNumber(){
        String versao = getVersion();

        try{
            String[] partes = versao.split("\\.");
            if (partes.length > 1)
                versao = partes[0];
            return Integer.parseInt(versao);
        } catch (Exception e){
            return 1;
        }
    }

    /**
     * Rewrites each round's DataOriginal, Hora and Data in place. It is skipped entirely when the
     * major version is 100 or higher.
     */
    public void converterDataRodadas(List<Rodadas> rodadasList){
        if (rodadasList == null) return;

        try {
            synchronized (this){
                if (getVersionNumber() >= 100) return;

                TimeZone timeZone = TimeZone.getDefault();
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                // The hour offset is the user's prefTimeZone value when prefUsarTimeZone is on,
                // otherwise 3. An empty setting counts as 0, and a non-numeric one throws into the
                // outer catch, so no round is converted.
                boolean usarTimeZone = sharedPref.getBoolean("prefUsarTimeZone", false);
                String timeZones = sharedPref.getString("prefTimeZone", "0");
                if (timeZones.equals(""))
                    timeZones = "0";
                long horasMais = (usarTimeZone ? Integer.parseInt(timeZones) : 3L);
                Log.d(TAG, "horas " + horasMais);

                SimpleDateFormat formatWeek = new SimpleDateFormat("EEE dd/MM/yyyy", Locale.getDefault());
                synchronized (this) {
                    for (int i = 0; i < rodadasList.size(); i++) {
                        // Rounds with a missing or empty date or hour are left untouched.
                        if (rodadasList.get(i).DataOriginal == null ||
                                rodadasList.get(i).Hora == null || rodadasList.get(i).DataOriginal.equals("") ||
                                rodadasList.get(i).Hora.equals("")
                        )
                            continue;
                        // The converted "date hour" string is split on a space: the first part
                        // replaces DataOriginal and the second, when present, replaces Hora.
                        String[] temp = Rotinas.converteUTC(rodadasList.get(i).DataOriginal + " " + rodadasList.get(i).Hora, Constantes.FMT_DATA_ORIGINAL, Constantes.FMT_LOCAL, usarTimeZone, horasMais).split(" ");
                        rodadasList.get(i).DataOriginal = temp[0];
                        if (temp.length > 1) rodadasList.get(i).Hora = temp[1];

                        if (rodadasList.get(i).Data != null) {
                            try {
                                // The new DataOriginal is read as day-month-year split on "-":
                                // part 0 is the day, part 1 the month (minus 1 because Calendar
                                // months start at 0) and part 2 the year. Fewer than three parts
                                // leaves Data as it was.
                                temp = rodadasList.get(i).DataOriginal.split("-");
                                if (temp.length >= 3) {
                                    Calendar c = Calendar.getInstance();
                                    c.set(Calendar.YEAR, Integer.parseInt(temp[2]));
                                    c.set(Calendar.MONTH, Integer.parseInt(temp[1]) - 1);
                                    c.set(Calendar.DATE, Integer.parseInt(temp[0]));
                                    rodadasList.get(i).Data = formatWeek.format(c.getTime());
                                    // Upper-cases the first letter of the formatted weekday text
                                    // and removes dots from the rest, so a locale abbreviation
                                    // such as "sáb." becomes "Sáb".
                                    rodadasList.get(i).Data = rodadasList.get(i).Data.toUpperCase().charAt(0) + rodadasList.get(i).Data.substring(1, rodadasList.get(i).Data.length()).replace(".", "");
                                }
                            }catch (Exception e){
                                Log.d(TAG, "Falha convertendo data: " + e.getMessage());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Falha convertendo data syncronized", e);
        }
    }

    /**
     * Returns the string that initIabHelper passes to IabHelper, chosen by package name in this
     * order, with "menutodos" checked first. Any other package gets an empty string.
     */
    public String getMyCodigo() {
        if (getPackageName().contains("menutodos")) {
            Log.d(TAG, "MyCodigo menutodos");
            return  "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxZc3P58oFKrcYkxv9aSiwvqICW1DOisWZMMx8KjLIQIEIQcR30mRbifTEbFyXYBFWyhB+qG7cYElDQt3A1edUiRcNXqL8Ollu5VnPmx6Usmtoa87e1sMEoqmukJRwpjpGrwUsA8yEjxi3F5H6wVxthenBiQcxxUystTKPbmxyoZ7THHqJRTQ0C+vdaz9r8cDJMkRReRA9rHOL+1gsLqoLPZqaod7zrXKrLHPQLNj1iFYv6muDGuYyICmbjwaN8T8BPUq9Hgpko//yahwLRwG7ceDBYiI4BK5aAOZtv+d2ucaRevtlrotK85csMHE7M7YB504FQ+Em8R1l4nv8LxlPQIDAQAB";
        }
        if (getPackageName().contains("futebolbrasileiraoa")) {
            Log.d(TAG, "MyCodigo futebolbrasileiraoa");
            return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0FSSMyEjseJczcxHA5HEqw50J9PDDnxrG1rI5Dkky4uCGXFH7rTpBQjPwPGst95EJxK8nJ6QREY3m3oenCQCZogezk/KrlwhOmfkBNXgq0FU/+MxaeWTGiuiyV+naJPR5iFWlz9qzsETWiGAruF4ll91VQSVv4kdnFkmA+FIaR8V1nPqRYZxD9PnGV7NM4Y8MvKkh9OzHIY21yDP714h1c8jr6UZLV+QMqkbGjgDGORbJ2V/w6Zy27gcAViLGO+DIuL1lKUzM0Nr50Lwzvea4VZUmx5crAXUPtm9e23dSs06k9VJesOLlQJQHvVBIJ39qdgRAkXk1ws6LLPtNInrsQIDAQAB";
        }
        if (getPackageName().contains("futebolbrasileiraob")) {
            Log.d(TAG, "MyCodigo futebolbrasileiraob");
            return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlXTnMS8BYuf3uMdOKfCSR+lCiOTkU630CZrg73OoVbWBKuHlo733Qh3ULjwbq1Mm8EH9VAbkWIsffmtelb4O56XoAf39ekD1dEf2MqSRniX1jOUVoNp7jV4ydC80JIyjRgztvZamD4qRepUH9DLJNzCf2SHyVAoA2ZkPk4ohmqnhZBcj1NZghSqAG0zxoU6BxQp/SAqmF5xb/qPpcLAFjFIJMA9KZq/YH/grpkzJO9O6MZv4O8dHuAFjjDkOGBgOMG06WaawDnDrnf0TAUNqUKlOm59PXkDO1eWC8Tw02TwC+lGK2jZahYNNVHaYmLMeLCfcIktQqo0qTd0Wj9zNewIDAQAB";
        }
        if (getPackageName().contains("futebolbrasileiraod")) {
            Log.d(TAG, "MyCodigo futebolbrasileiraod");
            return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtthM2a35AHecPweqVQznj7tFyfWQpsIzz+6kk/liSMTyxwBUAlWOgxaHN3cRDBEjZQI2/dCkeUbXTcP9ffQlgLMg0biJ4kCjdCHImRua557HmFf2Z9VoGogepPq9nhCzjAtLJWLEJnW45XuxqkSWAqpdMDcEPmAkkOW0J681sWb0KOkUtvHdC7zmKHJrZYV2jccaADmZjaABkR4W2QzHw74iLtD1QxjaIOlAPHbb9sOemgH98hN+96JYlrEAtZ+laxQfENj/F1I5V78ZOKtYAsirOdQq53DvQxSF61hpWY41Ks3quPIRs6X78QNpcgvsPi1+9qtgbYxmifWVhI+DWQIDAQAB";
            }
        if (getPackageName().contains("libertadores")) {
            Log.d(TAG, "MyCodigo Libertadores");
            return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmd8wTXkPNE1QZ0TrpweI4JH8ufFMulewHwin3nw6wv3ODIMLXN/HmTLM9e+PTVJ2os7Ut+qmyqmRdxxAvm/qQ+SE0joc4Rf4Kyo/k0RvTOWMWnrJyLc66qSr7ih3i/7wJWnjySzBecDfbJ/RMThsYQtxlZBqbFuGvHqpZ9j1lCc1FeYJ/D7D7REyzoEBLzk3QeEKRzoqiVrU4UQVJs7chFLg/Tt5gvB9pXROpTcE1QFlG+wQXlPruyg0AzLiQKJ3M3Z1wxHL65waaXTBJ2OAILB5FEMXXcz+bZL84NXRNiOef+FkGyaUkrcAuqyJVms7sC20Vn8xZS/82bAkoYjciwIDAQAB";
        }

        return "";
    }
    /**
     * Creates a new helper on every call and starts asynchronous setup. Only after setup succeeds,
     * and only if the helper has not been cleared meanwhile, is the inventory queried with
     * mGotInventoryListener, which then disposes the helper.
     */
    public void initIabHelper() {
        String base64EncodedPublicKey = getMyCodigo();

        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(false);

        Log.d(TAG, "Starting setup.");
        // Initialize the SDK and tell it to asynchronously initiate the process
        // of connecting to Google Play services and finish the initialization.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    Log.d(TAG, "Problemas iniciando o programa de compras do Google: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                Log.d(TAG, "Setup successful. Querying inventory.");
                try {
                    // queryInventoryAsync can throw while another helper operation is running; the
                    // error is only logged and the purchase flags keep their stored values.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (Exception e) {
                    Log.d(TAG, "Erro consultando suas compras. Outro processo está em operação.");
                }
            }
        });

    }

    /**
     * Prefers the camp.json that getHttpCampeonato saves in internal storage and falls back to the
     * bundled asset of the same name when that file is empty or absent.
     */
    public String getCampeonatos()
    {
        String json = Arquivo.LerArquivoInterno(getApplicationContext(), "camp.json");
        if (json.isEmpty()) {
            Log.d(TAG, "campeonato assets:");
            //usar valores do json default
            json = JsonParse.loadAssetTextAsString(this, "camp.json");
        }

        return json;
    }

    /**
     * Returns an empty list for null or empty input, and also when Gson fails, because the initial
     * empty list is kept.
     */
    public List<Campeonato> loadCampeonato(String value) {
        List<Campeonato> list = new ArrayList<Campeonato>();
        if (value == null || value.isEmpty()) return list;

        Gson gson = new Gson();
        Type listType = new TypeToken<List<Campeonato>>() {
        }.getType();
        try {
            list = gson.fromJson(value, listType);
        } catch (Exception e) {
            Log.d(TAG, "Erro fromJson loadCampeonato: " + e.getMessage());
        }
        return list;
    }

    /**
     * Any non-digit in prefCampeonato acts as a separator, so "3,7" becomes "3;7". An empty
     * setting means every championship is a favorite. For example, with "3,7", cp 7 returns true
     * and cp 5 returns false.
     */
    public boolean isCampeonatoFavorito(int cp)
    {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String c = sharedPref.getString("prefCampeonato", "");
        c = c.replaceAll("[^\\d]", ";");

        String[] campeonatosfavorito = c.split(";");
        if (campeonatosfavorito.length == 0 || c.isEmpty()) {
            return true;
        }
        List<Integer> listCampFav = new ArrayList<Integer>();

        for (String s : campeonatosfavorito)
            if (!s.equals(""))
                listCampFav.add(Integer.valueOf(s));

        if (listCampFav.size() == 0) return true;

        try {
            for(Integer o : listCampFav){
                try {
                    if (cp == o) return true;
                } catch (Exception e2) {
                    Log.d(TAG, "Falha isCampeonatoFavorito for " + e2.getMessage());
                }
            }
        } catch (Exception e) {

            Log.d(TAG, "Falha isCampeonatoFavorito " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns favorites in the order they are stored in preferences, as copies holding Nome, Id,
     * Grupo and TempoReal. The full list comes back when nothing is stored, no id matches, or
     * parsing an id fails.
     */
    public List<Campeonato> getCampeonatosFavorito() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        String c = sharedPref.getString("prefCampeonato", "");
        c = c.replaceAll("[^\\d]", ";");
        String[] campeonatosfavorito = c.split(";");

        List<Campeonato> listCamp =
                loadCampeonato(getCampeonatos());
        // If the stored or downloaded list is empty or its first entry has no name, the bundled
        // asset is parsed instead.
        if (listCamp.size() == 0 || listCamp.get(0).Nome == null || listCamp.get(0).Nome.isEmpty()) {
            listCamp =
                    loadCampeonato(JsonParse.loadAssetTextAsString(this, "camp.json"));
        }

        if (campeonatosfavorito.length == 0 || c.isEmpty()) {
            return listCamp;
        }
        List<Campeonato> listCampFav = new ArrayList<Campeonato>();
        try {
            for (String s : campeonatosfavorito) {
                if (s.isEmpty()) continue;
                for (Campeonato o : listCamp)
                    if (o.Id == Integer.parseInt(s) && o.Nome != null && !o.Nome.isEmpty()) {
                        Campeonato favorito = new Campeonato();
                        favorito.Nome = o.Nome;
                        favorito.Id = o.Id;
                        favorito.Grupo = o.Grupo;
                        favorito.TempoReal = o.TempoReal;
                        listCampFav.add(favorito);
                        break;
                    }
            }
        } catch (Exception e) {
            Log.d(TAG, "Falha setCampeonatoFavorito " + e.getMessage());
            listCampFav.clear();
            listCampFav.addAll(listCamp);
        }

        if (listCampFav.size() == 0) return listCamp;

        return listCampFav;
    }

    /**
     * Builds the dialog on MainActivity's instance because an AlertDialog needs an activity
     * context; the OK button only closes it.
     */
    public void dialogMensagem(String titulo, String mensagem){
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.getInstance());
        alert.setTitle(titulo);
        alert.setMessage(mensagem);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    /**
     * Logs a SELECT_CONTENT analytics event with id, name, content type and value; any failure is
     * logged and swallowed.
     */
    public void saveEvent(String id, String nome, String tipo, String value){

        Bundle bundle = new Bundle();
        try {
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, nome);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, tipo);
            bundle.putString(FirebaseAnalytics.Param.VALUE, value);

            getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
        catch (Exception e){
            Log.e(TAG, "Falha logEvent Analytics");
        }
    }

    public static boolean getEventFirebasePlacar() {
        return eventFirebasePlacar;
    }

    public static boolean getEventFirebasePlacarHoje() {
        return eventFirebasePlacarHoje;
    }

    public static void setEventFirebasePlacar(boolean value) {
        eventFirebasePlacar = value;
    }

    public static void setEventFirebasePlacarHoje(boolean value) {
        eventFirebasePlacarHoje = value;
    }

    public EscalacaoJogo getEscalacaoJogo() {
        return escalacaoJogo;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    public List<Rodadas> getHojeRodada() {
        return rodadasListHoje;
    }

    public Lances getLances() {
        return lances;
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return mFirebaseRemoteConfig;
    }

    public int getThemaAtual() {
        return themaAtual;
    }

    public void setEscalacaoJogo(EscalacaoJogo escalacaoJogo) {
        this.escalacaoJogo = escalacaoJogo;
    }

    public void setHojeRodada(List<Rodadas> lst) {
        this.rodadasListHoje = lst;
    }

    public void setLances(Lances lances) {
        this.lances = lances;
    }

    /**
     * Persists the new theme id before updating the field, so the next onCreate restores it.
     */
    public void setThemaAtual(int themaAtual) {
        Arquivo.gravarPreference(getApplicationContext(), "thema", themaAtual);
        this.themaAtual = themaAtual;
    }

    /**
     * The stored message wins; the localized resource string is only the default.
     */
    public String getTextoRegisterBet() {

        return (String) Arquivo.obterPreference(this, "msg_register_bet", getString(R.string.registre_se));
    }

    /**
     * Fetches with a one-hour cache expiration and activates on success. Until an activation like
     * this one, reads through getRemoteConfig return the XML defaults or previously activated
     * values.
     */
    public void fetchRemoteConfig() {
        mFirebaseRemoteConfig.fetch(3600)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Once the config is successfully fetched it must be activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activate();

                        } else {
                            Log.d(TAG, "Falha fetch config");
                        }
                    }
                });
    }

    /**
     * Builds the suffix for Remote Config keys. "menutodos"/"menudebug" map to menuTodos and
     * "copabrasil" to copaBrasil; other packages use the second dot-separated segment, so
     * "x.futebolbrasileiraoa.app" gives "futebolbrasileiraoa".
     */
    public String getAppGrupo() {

        String grupo;
        if (getPackageName().toLowerCase().contains("menutodos") || getPackageName().toLowerCase().contains("menudebug"))
            grupo = MENUTODOS;
        else if (getPackageName().toLowerCase().contains("copabrasil"))
            grupo = COPABRASIL;
        else
            grupo = getPackageName().split("\\.")[1];

        return grupo;
    }

    public void httpDownloadImage(String url, String imagem) {
        //do a get request

        Log.d(TAG, "url: " + url + " imagem: " + imagem);

        HttpControleClient.get(url, null, new BinaryHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Saves into the app's files directory under the given name. If the file already
                // exists, createNewFile returns false and the old file is kept unchanged.
                File outputFile = new File(getFilesDir(), imagem);
                try {

                    if (!outputFile.createNewFile()) {//Create New Empty File
                        return;
                    }
                    try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                        fos.write(response);//Write Byte Array To FileOutputStream
                    }
                } catch (Exception e) {
                    // A failed write deletes the partly written file, so the next download can
                    // create it again.
                    outputFile.delete();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
                Log.e(TAG, "Falha ", throwable);
            }
        });
    }

    /**
     * Converts the display width from pixels to dp for the adaptive banner; for example, 1080 px
     * at density 2.75 gives 392 dp. It reads the display through MainActivity's instance.
     */
    public AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = MainActivity.getInstance().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }

    /**
     * The favorite team's name is stored per championship under "nome_time" plus cp_atual; it is
     * empty when none is set.
     */
    public String getTimeFavorito() {

        return (String) Arquivo.obterPreference(this, "nome_time" + cp_atual, "");
    }

    /**
     * Sends a JPEG through a share chooser with a subject, a text naming the favorite team plus
     * the store page for this package, and read permission on the image URI. The second setType
     * replaces "text/plain".
     */
    public void shareScreen(String imageUri) {
        String name = getPackageName();

        Intent it = new Intent(android.content.Intent.ACTION_SEND);
        try {
            it.setType("text/plain");
            it.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            it.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.olha_meu_time) + " " + getTimeFavorito() + "\nhttps://play.google.com/store/apps/details?id=" + name);
            it.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
            it.setType("image/jpeg");
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            MainActivity.getInstance().startActivity(Intent.createChooser(it, getResources().getString(R.string.compartilhar_via)));
        } catch (Exception e) {
            Log.d(TAG, "Falha share: " + e.getMessage());
        }
    }

    /**
     * An empty remote value returns the app's own version number, so the check passes; otherwise
     * the remote value is parsed as an integer.
     */
    public int getVersaoMinima() {

        String value = getRemoteConfig().getString("VERSAO_MINIMA");
        if (value.equals(""))
            return getVersionNumber();
        else
            return Integer.parseInt(value);
    }

    /**
     * Debug mode means the debuggable flag is set in the application info or a debugger is
     * attached right now.
     */
    public boolean isDebugVersion() {
        int code = getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE;

        boolean debug = false;
        if (code != 0 || Debug.isDebuggerConnected())
            debug = true;

        if (debug)
            Log.d(TAG, "Modo debug");
        return debug;
    }

    /**
     * The group-specific key is read first, and 0 falls back to the shared key. For example, with
     * the group key unset and the shared key 10, the result is 10 minutes.
     */
    public long getIntervaloAnuncioMinuto() {

        long intervalo = getRemoteConfig().getLong("intervalo_anuncio_mnt_" + getAppGrupo());
        if (intervalo == 0)
            intervalo = getRemoteConfig().getLong("intervalo_anuncio_mnt");
        return intervalo;
    }

    /**
     * Same group-first lookup for the interval used while matches are on.
     */
    public long getIntervaloAnuncioMinutoComJogo() {
        long intervalo = getRemoteConfig().getLong("intervalo_anuncio_mnt_comjogo_" + getAppGrupo());
        if (intervalo == 0)
            intervalo = getRemoteConfig().getLong("intervalo_anuncio_mnt_comjogo");
        return intervalo;
    }

    /**
     * The sound starts on the caller's thread, while the toast is posted to the UI thread through
     * MainActivity.
     */
    public void tocarSom(String timeGol) {
        Log.d(TAG,"Tocar som " + timeGol);
        Arquivo.tocarSom(MainActivity.getInstance(), "gol.mp3");
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(MainActivity.getInstance(), "Gooooool do " + timeGol + " !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Linear search of the parameter list held by TabelaPageFragment. A missing key or any
     * failure, such as an unset list, returns an empty string.
     */
    public String getValueParam(String chave) {
        try {
            List<ConfigParamDto> list = TabelaPageFragment.getConfigParam();

            for (ConfigParamDto obj : list) {
                if (obj.Chave.equals(chave)) {
                    return obj.Valor;
                }
            }
        } catch (Exception e){
            Log.e(TAG, "Falha ConfigParam getValueParam", e);
        }
        Log.d(TAG, "ConfigParam chave EOF " + chave);
        return "";
    }

    public void getConfigParamFromHttp() {

        if (getApplicationContext() == null) return;

        // The request URL includes the app's version name.
        String urlWs = String.format(Constantes.url_config_param, getInstance().getVersion());
        Log.d(TAG, "url: " + urlWs);

        HttpControleClient.get(urlWs, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                Log.d(TAG, "ConfigParam sucesso");

                String value = (response == null || response.length == 0 ? "" : new String(response));
                try {
                    Log.d(TAG, "ConfigParam lista " + value.length());
                    // Empty bodies and "[]" leave the current parameters alone. A body that fails
                    // to parse sets an empty list, which clears the parameters held by
                    // TabelaPageFragment.
                    if (!value.isEmpty() && !value.equals("[]")) {

                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<ConfigParamDto>>() {}.getType();
                        List<ConfigParamDto> list = new ArrayList<>();
                        try {
                            list = gson.fromJson(value, listType);
                        } catch (Exception e) {
                            Log.d(TAG, "Erro fromJson ConfigParamDto: " + e.getMessage());
                        }

                        Log.d(TAG, "ConfigParam setLista " + list.size());
                        TabelaPageFragment.setConfigParam(list);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Falha getConfigParam: " + e.getMessage());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.d(TAG, "onFailure getHttpCampeonato");

            }
        });
    }

    /**
     * The result goes through a one-element array because the anonymous handler can only capture
     * effectively final locals. The "futebolbrasileirao" and "libertadores" packages skip the
     * request and return null.
     */
    public List<Campeonato> getHttpCampeonato() {
        final List<Campeonato>[] listLocal = new List[]{null};
        if (getApplicationContext() == null) return listLocal[0];

        if (getPackageName().contains("futebolbrasileirao") || getPackageName().contains("libertadores")) {
            return listLocal[0];
        }
        // The Firebase instance token is sent as part of the URL, along with the Brasileirão id
        // and the version name.
        String token = FirebaseInstanceId.getInstance().getToken();

        String urlWs = String.format(Constantes.url_campeonatos, getResources().getInteger(R.integer.CP_BRASILEIRAO), getInstance().getVersion(), token);
        Log.d(TAG, "url: " + urlWs);

        HttpControleClient.get(urlWs, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                Log.d(TAG, "onSuccess getHttpCampeonato");

                String value = (response == null || response.length == 0 ? "" : new String(response));
                try {
                    if (!value.isEmpty() && !value.equals("[]")) {
                        // A usable body is parsed into the array slot and saved as camp.json,
                        // which getCampeonatos reads before the bundled asset.
                        listLocal[0] = loadCampeonato(value);
                        if (getApplicationContext() != null)
                            Arquivo.SalvarArquivoInterno(getApplicationContext(), "camp.json", value);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Falha getHttpCampeonato: " + e.getMessage());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.d(TAG, "onFailure getHttpCampeonato");

            }
        });
        Log.d(TAG, "return getHttpCampeonato");

        // Returns whatever the array slot holds at this moment; the success handler fills it
        // whenever the response arrives.
        return listLocal[0];
    }

}
