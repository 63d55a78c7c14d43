/*
 * Shows one event in two swipeable pages: plays on page 0 and the lineup on page 1. Both fragments
 * get the launching intent's extras as arguments. A floating button, visible only on page 1,
 * snapshots the current page's view to an image file and shares it. onCreate also picks the
 * advertising: none for premium or annual users, otherwise a configured image banner or a standard
 * banner ad. A full-screen ad, which is either a loaded interstitial or BannerGrandeActivity, is
 * shown on back press only if podeExibirAnuncioGrande allowed it at creation. onDestroy clears the
 * shared plays and lineup data and the fragments' static references.
 */
package ralsalin.generico.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import ralsalin.generico.adapter.PagerAdapterFragment;
import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.controler.ScreenShoot;
import ralsalin.generico.fragment.EscalacaoFragment;
import ralsalin.generico.fragment.LancesFragment;
import ralsalin.generico.util.Arquivo;
import ralsalin.genericolib.R;
import ralsalin.genericolib.databinding.ActivityEventoViewPageBinding;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;

public class EventoViewPage extends AppCompatActivity implements
        ActionBar.TabListener {

	private Fragment fragmentEscalacao, fragmentLances;
	ViewPager mViewPager;
	/**
	 * Static, and rebuilt on every onCreate; SectionsPagerAdapter reads its length and entries for
	 * page count and titles.
	 */
	private static String[] tituloPages;
    /**
     * Set in onCreate from the premium or annual flags; when true, every ad path below is skipped.
     */
    private static boolean isSemAnuncio;
	private static String TAG = "EventoViewPage";
    /**
     * Public and static, refreshed from the "jogando" extra on each onCreate;
     * podeExibirAnuncioGrande uses it to choose between the in-match and normal ad intervals.
     */
    public static boolean isJogoRolando = false;
	/**
	 * An empty name means the full-screen ad is an interstitial; a non-empty one means
	 * BannerGrandeActivity is opened instead.
	 */
	private String arquivoImgGrande = "";
	private Bundle bundle;
    private InterstitialAd interstitial;
    /**
     * Computed once in onCreate, so the back-press decision ignores any time spent on this screen.
     */
    private boolean mPodeExibirAnuncioGrande;
	private ActivityEventoViewPageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before the binding inflates the layout, so the inflated views pick
        // it up.
        setTheme(AppGlobal.getInstance().getThemaAtual());
        // Instanciar o layout da activity utilizando o objeto de binding gerado
        binding = ActivityEventoViewPageBinding.inflate(getLayoutInflater());
        // passar a view raiz do binding para o método setContentView
        setContentView(binding.getRoot());

        tituloPages = new String[]{
                getString(R.string.tab_lances),
                getString(R.string.tab_escalacao)};

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the plays fragment, which has no share button; any other page shows
                // it.
                if (position == 0) {
                    binding.fabShareLance.setVisibility(View.GONE);
                    Log.d(TAG, "pagina pagex lances1");
                } else {
                    binding.fabShareLance.setVisibility(View.VISIBLE);
                    Log.d(TAG, "pagina pagex lances2");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The same extras object is handed to both fragments below, so they may end up sharing one
        // Bundle instance as arguments.
        bundle = this.getIntent().getExtras();

        PagerAdapterFragment adapter = new PagerAdapterFragment(
                getSupportFragmentManager());

        fragmentLances = LancesFragment.newInstance();
        // If newInstance already set arguments, the extras are merged in with putAll and overwrite
        // keys of the same name; otherwise the extras bundle itself becomes the arguments.
        if (fragmentLances.getArguments() == null) {
            fragmentLances.setArguments(bundle);
        } else {
            fragmentLances.getArguments().putAll(bundle);
        }

        // Insertion order fixes the page positions (plays 0, lineup 1), which the page listener
        // and takeScreen rely on.
        adapter.addFragment(fragmentLances, tituloPages[0]);

        fragmentEscalacao = EscalacaoFragment.newInstance();
        if (fragmentEscalacao.getArguments() == null) {
            fragmentEscalacao.setArguments(bundle);
        } else
            fragmentEscalacao.getArguments().putAll(bundle);

        adapter.addFragment(fragmentEscalacao, tituloPages[1]);

        mViewPager.setAdapter(adapter);

        // onPageSelected does not fire for the initial page, so the hidden state for page 0 is set
        // here.
        binding.fabShareLance.setVisibility(View.GONE);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The tab labels come from the titles registered with the adapter.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        binding.fabShareLance.setOnClickListener(v -> EventoViewPage.this.takeScreen());

        String appGrupo = AppGlobal.getInstance().getAppGrupo();
        // Parameter keys carry the app group as a suffix; for example, group "abc" reads
        // "arquivo_img_lance_abc".
        String arquivoImgLance = AppGlobal.getInstance().getValueParam("arquivo_img_lance_" + appGrupo);
        arquivoImgGrande = AppGlobal.getInstance().getValueParam("arquivo_img_grande_" + appGrupo);

        ImageView imgExtraLance = (ImageView) findViewById(R.id.imgExtraLance);
        ImageView imgImpressao = (ImageView) findViewById(R.id.imgImpressao);

        Log.d(TAG, "ConfigParam chave arquivo_img_grande_" + appGrupo);
        Log.d(TAG, "arquivo grande " + arquivoImgGrande);
        Log.d(TAG, "arquivo lance " + arquivoImgLance);
        //Banner grande
        AdRequest adRequestGrande = new AdRequest.Builder().build();
        // Stays null until the load callback succeeds; exibirAnuncioGrande skips the show while it
        // is null.
        interstitial = null;

        final AdView mAdView = (AdView) findViewById(ralsalin.generico.R.id.adView);

        isSemAnuncio = AppGlobal.getInstance().getPremium() || AppGlobal.getInstance().getAnual();
        isJogoRolando = bundle.getBoolean("jogando");
        // This must run after isJogoRolando is assigned, because the interval check reads it.
        mPodeExibirAnuncioGrande = podeExibirAnuncioGrande();

        if (!isSemAnuncio && mPodeExibirAnuncioGrande) {
            // An interstitial is only loaded when no large image is configured, because otherwise
            // the back press opens BannerGrandeActivity.
            if (arquivoImgGrande.isEmpty()) {
                InterstitialAd.load(this, getString(ralsalin.generico.R.string.ADMOB_GRANDE), adRequestGrande, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        EventoViewPage.this.interstitial = interstitialAd;
                        Log.i(TAG, "Adx onAdLoaded");
                        EventoViewPage.this.interstitial.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        Log.d(TAG, "Adx was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.d(TAG, "Adx dismissed fullscreen content.");
                                        // Clearing the reference after dismissal prevents a second
                                        // show of an ad that has already been used.
                                        EventoViewPage.this.interstitial = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Log.e(TAG, "Adx failed to show fullscreen content.");
                                        EventoViewPage.this.interstitial = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        Log.d(TAG, "Adx recorded an impression.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Log.d(TAG, "Adx showed fullscreen content.");
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        // On a load failure the reference stays null, so the back press shows
                        // nothing.
                        interstitial = null;
                    }
                });
            }
        }

        // A three-way banner choice: no ads hides the banner, the image and the impression view; a
        // configured play image replaces the banner; otherwise a standard banner ad loads.
        if (isSemAnuncio) {
            mAdView.setVisibility(View.GONE);
            imgExtraLance.setVisibility(View.GONE);
            imgImpressao.setVisibility(View.GONE);

        }else if (!arquivoImgLance.isEmpty()) {
            // Obter o arquivo
            String url_click_img_lance = AppGlobal.getInstance().getValueParam("url_click_img_lance_" + appGrupo);

            mAdView.setVisibility(View.GONE);
            imgExtraLance.setVisibility(View.VISIBLE);

            // The file lives in the app's internal files directory. When it is absent a download
            // is requested and this pass sets no image; only an existing file is displayed.
            File file = new File(this.getFilesDir(), arquivoImgLance);
            // Se não existir, baixa
            if (!file.exists())
                AppGlobal.getInstance().httpDownloadImage(Constantes.URL_IMAGE + "/" + arquivoImgLance, arquivoImgLance);
            else {
                try {
                    // A name containing ".gif" anywhere is decoded as an animated GifDrawable; any
                    // other name is loaded by URI.
                    if (arquivoImgLance.contains(".gif"))
                        imgExtraLance.setImageDrawable(new GifDrawable(file));
                    else
                        imgExtraLance.setImageURI(Uri.fromFile(file));
                } catch (IOException e) {
                    // A read failure leaves the image view visible but without content.
                    e.printStackTrace();
                }
            }

            String labelview = AppGlobal.getInstance().getValueParam("grupo_extra_lance");

            // A view event is recorded on each creation that uses the image banner, labelled with
            // the "grupo_extra_lance" parameter.
            AppGlobal.getInstance().saveEvent("img_lance_view", "img_lance_view", labelview, "view banner lance");

            // A click records its own event with the same label and opens the configured URL
            // through ACTION_VIEW.
            imgExtraLance.setOnClickListener(v -> {

                AppGlobal.getInstance().saveEvent("img_lance_click", "img_lance_click", labelview, "click banner lance");

                Log.d("BannerImgLance", "url: " + url_click_img_lance);

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url_click_img_lance));
                startActivity(i);
            });
        }else {
            mAdView.setVisibility(View.VISIBLE);

            // É Free
            //Banner
            mAdView.loadAd(adRequestGrande);
        }

        //Imagem impressão
        if (!arquivoImgGrande.isEmpty()){

            // This block is not gated by isSemAnuncio: it shows the impression image when its URL
            // is configured and prefetches the large image file if it is missing.
            String url_impressaotag = AppGlobal.getInstance().getValueParam("url_impressaotag");

            if (!url_impressaotag.isEmpty()) {
                imgImpressao.setVisibility(View.VISIBLE);
                imgImpressao.setImageURI(Uri.parse(url_impressaotag));
            }

            // Obter o arquivo
            File file = new File(this.getFilesDir(), arquivoImgGrande);
            // Se não existir, baixa
            if (!file.exists())
                AppGlobal.getInstance().httpDownloadImage(Constantes.URL_IMAGE + "/" + arquivoImgGrande, arquivoImgGrande);
        }

    }

    private void takeScreen() {

        // The current page picks both the view and the file name: page 0 gives the plays fragment
        // and "menuLance1.jpg", any other page gives the lineup and "menuEscalacao1.jpg".
        Fragment fragmentTela = (mViewPager.getCurrentItem() == 0 ? fragmentLances : fragmentEscalacao);

        String nomeFrag = (mViewPager.getCurrentItem() == 0 ? "Lance1" : "Escalacao1");

        ScreenShoot screenShoot = new ScreenShoot(fragmentTela.getView());
        // The snapshot is written first and the path it returns is what gets shared.
        String localArquivo = ScreenShoot.storeScreenshot(screenShoot.snap(), String.format("menu%s.jpg", nomeFrag));
        AppGlobal.getInstance().shareScreen(localArquivo);
        // The event name carries the page, for example "takeScreenLance1".
        AppGlobal.getInstance().saveEvent("takeScreen" + nomeFrag, "takeScreen" + nomeFrag, "takeScreen", "");

    }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.evento_view_page, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds a fresh fragment for each requested position and gives it the activity's extras. The
	 * page count and titles come from tituloPages, upper-cased in the default locale, so the plays
	 * page title becomes its string in capitals.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {super(fm);}

		@Override
        public Fragment getItem(int position) {

            Fragment frag = null;
            // Positions other than 0 and 1 produce no fragment, and null is returned.
            switch (position) {
                case 0:
                    frag = LancesFragment.newInstance();
                        break;
                    case 1:
                        frag = EscalacaoFragment.newInstance();
                        break;

                }
                if (frag != null) {
                    frag.setArguments(bundle);
                }
                    
                return frag;
		}

		@Override
		public int getCount() {
			return tituloPages.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			Locale l = Locale.getDefault();
			return tituloPages[position].toUpperCase(l);
		}
	}

	/**
	 * An action-bar tab selection moves the pager to the page with the same index.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
		// on tab selected
		// show respected fragment view
		mViewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
	}


    /**
     * Returns false while the stored "segunda_vez" value is at most 1 (1 when unset). Otherwise,
     * if a last-show time exists, the whole minutes since then must exceed the interval. Example:
     * with a 15-minute interval, 15m59s truncates to 15, so it is still blocked, while 16 minutes
     * allows the ad. With no stored time (0), it returns true.
     */
    private boolean podeExibirAnuncioGrande() {
        Date dhAtual = new Date();

        long long_dh = (long) Arquivo.obterPreference(this, "long_ultvez", 0L);
        if ((int) Arquivo.obterPreference(this, "segunda_vez", 1) <= 1)
            return false;

        if (long_dh != 0){
            Date dhUltVezExibicao = new Date(long_dh);
            long intervalo = dhAtual.getTime() - dhUltVezExibicao.getTime();
            long minuto = TimeUnit.MILLISECONDS.toMinutes(intervalo);
            // The in-match interval applies when the "jogando" extra was true; otherwise the
            // normal interval applies.
            if (isJogoRolando) {
                if (minuto <= AppGlobal.getInstance().getIntervaloAnuncioMinutoComJogo()) {
                    return false;
                }
            } else {
                if (minuto <= AppGlobal.getInstance().getIntervaloAnuncioMinuto()) {
                    return false;
                }
            }
        }

        Log.d(TAG, "pode exibir anÃºncio");

        return true;
    }

    /**
     * The last-show time is written only when something is actually shown, so an interstitial that
     * has not loaded leaves the interval clock untouched.
     */
    private void exibirAnuncioGrande(){
        if (!mPodeExibirAnuncioGrande)
            return;

        Date dhAtual = new Date();
        if (!isSemAnuncio) {
            if (arquivoImgGrande.isEmpty()) {
                if (interstitial != null) {
                    interstitial.show(MainActivity.getInstance());
                    Arquivo.gravarPreference(this, "long_ultvez", dhAtual.getTime());
                }
            } else {
                Intent i = new Intent(this, BannerGrandeActivity.class);
                startActivity(i);
                Arquivo.gravarPreference(this, "long_ultvez", dhAtual.getTime());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The plays and lineup data held globally and the fragments' static references are cleared
        // here, so a later event screen does not reuse them.
        super.onDestroy();
        Log.d(TAG, "destroy");
        AppGlobal.getInstance().setLances(null);
        AppGlobal.getInstance().setEscalacaoJogo(null);
        LancesFragment.lancesFragment = null;
        EscalacaoFragment.escalacaoFragment = null;
    }

    @Override

    public void onBackPressed() {
        // The full-screen ad is requested after the default back handling has run.
        super.onBackPressed();
        Log.d(TAG, "onBackPressed");
        exibirAnuncioGrande();
    }
}
