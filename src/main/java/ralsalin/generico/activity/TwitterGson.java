/*
 * Activity that shows a Twitter account's timeline as a scrolling list, with a promotional image
 * panel and either an ad banner or a banner image below it. onCreate sets the theme, the layout
 * and the list adapter. If the device is online it calls getCredentials, which obtains a bearer
 * token and then calls load. load appends pages of 20 tweets to tweetAdapter, and the adapter's
 * getView calls load again as the user nears the end of the list. The fields accessToken, loading,
 * tweetAdapter and layProgress are shared across these calls. The progress panel shown at start is
 * hidden by esconderProgress after the offline check, a failed token request, or a page callback.
 */
package ralsalin.generico.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ralsalin.generico.constants.Constantes;
import ralsalin.generico.controler.AppGlobal;
import ralsalin.generico.util.Arquivo;
import ralsalin.generico.util.Rotinas;
import ralsalin.genericolib.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;

public class TwitterGson extends AppCompatActivity {
    private final String TAG = "twitter";
    private ListView listView;
    private ArrayAdapter<Tweet> tweetAdapter;
    /**
     * Stays empty until getCredentials succeeds; load sends it as "Bearer " plus this value, so
     * load is only useful after the token arrives.
     */
    String accessToken = "";
    /**
     * The page request in flight. load starts a new request only when this is null, done or
     * cancelled, so the many getView calls near the list end do not issue duplicate requests.
     */
    Future<List<Tweet>> loading;
    private String nomeTwitter;
    private LinearLayout layProgress;

    /**
     * Parses the created_at format Twitter uses, with weekday and month names, a numeric zone
     * offset and the year last. The English locale lets those names parse whatever the device
     * language is. Text that cannot be parsed throws ParseException.
     */
    public static Date getTwitterDate(String date) throws ParseException {
        final String TWITTER = "EEE MMM dd HH:mm:ss ZZZZZ yyyy";
        SimpleDateFormat sf = new SimpleDateFormat(TWITTER, Locale.ENGLISH);
        sf.setLenient(true);
        return sf.parse(date);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView, or the views inflated from the layout
        // will not use it.
        setTheme(AppGlobal.getInstance().getThemaAtual());
        setContentView(R.layout.twitter);

        Toolbar toolbar = findViewById(R.id.toolbar);
        String redbull = AppGlobal.getInstance().getRemoteConfig().getString("redbull_imagem");
        // With no redbull_imagem value, the extra panel is removed and the toolbar becomes the
        // action bar with a title. Otherwise the toolbar is hidden and the panel filled further
        // down.
        if (redbull.isEmpty()) {
            LinearLayout layExtra = findViewById(R.id.layExtra);
            layExtra.setVisibility(View.GONE);

            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(getString(R.string.noticias) + " - Twitter");
        } else
            toolbar.setVisibility(View.GONE);

        layProgress = findViewById(R.id.layProgress);
        // Shows the progress panel over the list until esconderProgress runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layProgress.setVisibility(View.VISIBLE);
                layProgress.bringToFront();
            }
        });
        nomeTwitter = AppGlobal.getInstance().getRemoteConfig().getString("twitter_noticias");
        // Fallback account when the remote config has no screen name.
        if (nomeTwitter.isEmpty())
            nomeTwitter = "TerraEsportesBR";
        // The adapter must exist before it is attached and before load runs, because load reads
        // tweetAdapter.getCount.
        createAdapter();
        listView = findViewById(R.id.list);
        listView.setAdapter(tweetAdapter);
        // When offline, no token is requested and the progress panel is hidden at once, leaving
        // the list empty.
        if (!Rotinas.isOnline(this)) {
            Toast.makeText(this, R.string.conexao_nao_disponivel, Toast.LENGTH_LONG).show();
            esconderProgress();
        } else
            getCredentials();

        String grupo = AppGlobal.getInstance().getValueParam("grupo_extra_noticia");
        if (!redbull.isEmpty()) {
            String textoExtra = AppGlobal.getInstance().getRemoteConfig().getString("redbull_texto");
            String urlGo = AppGlobal.getInstance().getRemoteConfig().getString("redbull_url");
            Log.d(TAG, "imagem: " + redbull);
            TextView tvExtra = findViewById(R.id.tvExtra);
            ImageView imgExtra = findViewById(R.id.imgExtra);
            tvExtra.setText(textoExtra);
            boolean exibir = false;
            // The local file name is the last path segment of the URL. For example,
            // ".../promo/banner.gif" is stored as "banner.gif" in the app's internal files
            // directory.
            String[] termos = redbull.split("/");
            String arquivo = termos[termos.length - 1];
            File extFile = new File(getFilesDir(), arquivo);
            if (!extFile.exists()) {
                Log.d(TAG, "imagem nao existe, faz download");
                // The download is not awaited here. exibir only records that a download was
                // requested on this visit.
                AppGlobal.getInstance().httpDownloadImage(redbull, arquivo);
                exibir = true;
            }
            // If the file is still missing right after the request, the code falls back to the
            // name saved under "imagem_extra", so the previous image is shown meanwhile.
            if (exibir && !extFile.exists()) {
                //baixou ainda e não tem arquivo, busca o nome do último gravado
                String arquivoAnt = (String) Arquivo.obterPreference(MainActivity.getInstance(), "imagem_extra", "");
                if (!arquivoAnt.isEmpty())
                    extFile = new File(getFilesDir(), arquivoAnt);

            }
            if (extFile.exists()) {
                Log.d(TAG, "baixou e existe");
                try {
                    // A name containing ".gif" is loaded as a GifDrawable so it animates; anything
                    // else is decoded as a plain bitmap. On IOException the image view is left
                    // empty.
                    if (extFile.getName().contains(".gif"))
                        imgExtra.setImageDrawable(new GifDrawable(extFile));
                    else {
                        Bitmap bitmap = BitmapFactory.decodeFile(extFile.getAbsolutePath());
                        imgExtra.setImageBitmap(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A tap logs the click event and opens redbull_url in whatever app handles the link.
            imgExtra.setOnClickListener(view -> {
                AppGlobal.getInstance().saveEvent("click_redbull", "click_redbull", grupo, "click redbull");
                Log.d(TAG, "url: " + urlGo);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlGo)));
            });
            // Records the new file name under "imagem_extra" once that file is the one shown (the
            // download runs in the background). A stored name that differs from it has its file
            // deleted first.
            if (extFile.exists() && extFile.getName().equals(arquivo)) {
                Log.d(TAG, "j\u00c3\u00a1 baixou");
                //guarda nova imagem nos preferences
                String arquivoAnt = (String) Arquivo.obterPreference(MainActivity.getInstance(), "imagem_extra", "");
                //deleta a imagem anterior
                if (!arquivoAnt.isEmpty() && !arquivoAnt.equals(arquivo)) {
                    File excluir = new File(getFilesDir(), arquivoAnt);
                    if (excluir.exists()) {
                        excluir.delete();
                        Log.d(TAG, "excluiu");
                    }
                }
                Arquivo.gravarPreference(MainActivity.getInstance(), "imagem_extra", arquivo);
            }
        }
        String grupoApp = AppGlobal.getInstance().getAppGrupo();
        String arquivoImagemNoticia = AppGlobal.getInstance().getValueParam("arquivo_img_noticia_" + grupoApp);
        AdView adView = findViewById(ralsalin.generico.R.id.adView);
        ImageView imgExtraNoticia = findViewById(R.id.imgExtraNoticia);
        // Premium or annual users get neither the ad nor the banner image.
        if ((AppGlobal.getInstance().getPremium()) || (AppGlobal.getInstance().getAnual())) {
            adView.setVisibility(View.GONE);
            imgExtraNoticia.setVisibility(View.GONE);
        } else {
            // A banner file configured for the app group replaces the ad. If it is not yet stored
            // locally, it is only requested here, so the image shows on a later visit.
            if (!arquivoImagemNoticia.isEmpty()) {
                String urlClickImagemNoticia = AppGlobal.getInstance().getValueParam("url_click_img_noticia_" + grupoApp);

                //exibe banner
                adView.setVisibility(View.GONE);
                imgExtraNoticia.setVisibility(View.VISIBLE);
                File imgExterna = new File(getFilesDir(), arquivoImagemNoticia);
                if (!imgExterna.exists()) {
                    AppGlobal.getInstance().httpDownloadImage(Constantes.URL_IMAGE + "/" + arquivoImagemNoticia, arquivoImagemNoticia);
                } else {
                    try {
                        if (arquivoImagemNoticia.contains(".gif"))
                            imgExtraNoticia.setImageDrawable(new GifDrawable(imgExterna));
                        else
                            imgExtraNoticia.setImageURI(Uri.fromFile(imgExterna));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                // The view event is logged on every creation of the activity in which the banner
                // is set up, even if its file is not yet present.
                AppGlobal.getInstance().saveEvent("img_noticia_view", "img_noticia_view", grupo, "view banner noticia");
                imgExtraNoticia.setOnClickListener(view -> {
                    AppGlobal.getInstance().saveEvent("img_noticia_click", "img_noticia_click", grupo, "click banner noticia");
                    Log.d("BannerImgNoticia", "url: " + urlClickImagemNoticia);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlClickImagemNoticia)));
                });
            } else {
                // Without a configured banner, a standard ad request is loaded.
                adView.setVisibility(View.VISIBLE);
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    public void createAdapter() {
        // Resource id 0 is passed because getView always inflates R.layout.tweet itself rather
        // than relying on ArrayAdapter's default row.
        tweetAdapter = new ArrayAdapter<Tweet>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused unless they are AdView instances, which lack the tweet
                // views and are replaced by a freshly inflated row.
                if (convertView == null || convertView instanceof AdView) {
                    LayoutInflater inflater = getLayoutInflater();
                    convertView = inflater.inflate(R.layout.tweet, null);
                }

                // Drives endless scrolling: binding any of the last three rows asks for the next
                // page, and load ignores the call while a page is still loading.
                if (position >= getCount() - 3)
                    load();

                Tweet tweet = getItem(position);
                // For a retweet, the original tweet's text and media are shown instead of the
                // wrapper's.
                if (tweet.retweetedStatus != null)
                    tweet = tweet.retweetedStatus;
                ImageView image = convertView.findViewById(R.id.image);
                // Uses the first media entry's URL, or an empty string when the tweet has no
                // media; the launcher icon is set as the placeholder.
                String imageUrl = tweet.entities.media != null && tweet.entities.media.size() > 0
                        ? tweet.entities.media.get(0).media_url : "";
                Ion.with(image)
                        .placeholder(ralsalin.generico.R.mipmap.ic_launcher)
                        .load(imageUrl);

                TextView textView = convertView.findViewById(R.id.tweet);
                String primeiraHashtag = setTags(textView, tweet.text);

                // The image tag holds the first link in the text, and tapping the image opens it.
                // A null tag makes the tap do nothing. The listener is reattached on every bind,
                // so recycled rows pick up the current tag.
                if ((primeiraHashtag == null) || (primeiraHashtag.isEmpty()))
                    image.setTag(null);
                else
                    image.setTag(primeiraHashtag);

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse((String) view.getTag()));
                            startActivity(i);
                        }
                    }
                });
                return convertView;
            }
        };
    }

    /**
     * Requests an app-only bearer token, sending the key and secret as HTTP basic auth. Tweets are
     * loaded only if the reply contains access_token; otherwise the progress panel is hidden.
     */
    private void getCredentials() {
        Ion.with(this)
                .load("https://api.twitter.com/oauth2/token")
                .basicAuthentication(getString(R.string.twitter_api_key), getString(R.string.twitter_secret_key))
                .setBodyParameter("grant_type", "client_credentials")
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // On a network or parse error the progress panel is hidden and no timeline
                        // request is made.
                        if (e != null) {
                            esconderProgress();
                            Log.e(TAG, "getCredentials: " + e.getMessage());
                        } else {
                            if (result.has("access_token")) {
                                accessToken = result.get("access_token").getAsString();
                                load();
                            } else
                                esconderProgress();
                            Log.d(TAG, "erro auth: " + result);
                        }
                    }
                });
    }

    private void load() {
        // Each request asks for 20 tweets of nomeTwitter.
        if (loading == null || loading.isDone() || loading.isCancelled()) {
            String url = "https://api.twitter.com/1.1/statuses/user_timeline.json?screen_name=" + nomeTwitter + "&count=20";
            Log.d(TAG, "url: " + url);
            int count = tweetAdapter.getCount();
            // Later pages ask for tweets older than the last one listed (max_id is inclusive), 20
            // per request.
            if (count > 0) {
                Tweet lastItem = tweetAdapter.getItem(count - 1);
                if (lastItem != null) {
                    // The id string is parsed as a long. For example, a last item with id "1000"
                    // gives max_id=999, so the next page starts just below it and repeats nothing.
                    url += "&max_id=" + (Long.parseLong(lastItem.id) - 1);
                }
            }
            loading =
                    Ion.with(this)
                            .load(url)
                            .setHeader("Authorization", "Bearer " + accessToken)
                            .as(new TypeToken<List<Tweet>>() {
                            })
                            .setCallback(new FutureCallback<List<Tweet>>() {
                                @Override
                                public void onCompleted(Exception e, List<Tweet> result) {
                                    if (e != null) {
                                        Log.e(TAG, "Load error: " + e.getMessage());
                                    }
                                    // Tweets are appended in the order the API returns them. On
                                    // error the result may be null, in which case nothing is
                                    // added, but the progress panel is still hidden.
                                    if (result != null)
                                        for (int i = 0; i < result.size(); i++)
                                            tweetAdapter.add(result.get(i));

                                    esconderProgress();
                                }
                            });
        }
    }

    private String setTags(TextView pTextView, String pTagString) {

        // "&gt;" is removed before the SpannableString is built, so span offsets match the
        // displayed text.
        pTagString = pTagString.replace("&gt;", "");
        SpannableString string = new SpannableString(pTagString);

        String finalTag = "";
        int start = -1;
        for (int i = 0; i < pTagString.length(); i++) {
            if (pTagString.substring(i).startsWith("http://") || pTagString.substring(i).startsWith("https://")) {
                start = i;
                continue;
            }
            if (pTagString.charAt(i) == ' ' || ((i == pTagString.length() - 1) && start != -1)) {
                if (start != -1) {
                    if (i == pTagString.length() - 1)
                        i++; // case for if hash is last word and there is no
                    // space after word
                    final String tag = pTagString.substring(start, i);
                    // couloco a primeira tag, para abrir ao apertar no texto
                    if (finalTag.equals(""))
                        finalTag = tag;

                    // Each span opens its own link through an ACTION_VIEW intent.
                    string.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(tag));
                            startActivity(i);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Links take the link_twitter color and are drawn without underline.
                            ds.setColor(getResources().getColor(R.color.link_twitter));
                            ds.setUnderlineText(false);
                        }

                    }, start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Resetting start ends this link, so later spaces are ignored until another
                    // http prefix is found.
                    start = -1;
                }
            }

        }

        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        pTextView.setMovementMethod(LinkMovementMethod.getInstance());
        pTextView.setText(string);
        // An empty string means the text had no link.
        return finalTag;
    }

    private void esconderProgress() {
        // Posted to the UI thread because this is called from network callbacks as well as from
        // onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layProgress.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gson model of one timeline entry. The string id_str is used as the id, and load parses it
     * with Long.parseLong to build max_id.
     */
    static class Tweet {
        @SerializedName("id_str")
        String id;
        User user;
        @SerializedName("retweeted_status")
        Tweet retweetedStatus;
        @SerializedName("entities")
        Entities entities;
        String text;
    }

    static class Entities {
        @SerializedName("media")
        private List<TwitterMedia> media;

        /**
         * The media list starts empty, so a tweet whose JSON has no "media" key still gives a
         * non-null list.
         */
        public Entities() {
            this.media = new ArrayList<TwitterMedia>();
        }
    }

    static class TwitterMedia {
        private Long id;
        @SerializedName("id_str")
        private String idStr;
        @SerializedName("expanded_url")
        private String expandedUrl;
        @SerializedName("display_url")
        private String displayUrl;
        private String media_url;
        public String media_url_https;
        private String url;
        private String type;
    }

    static class User {
        String name;
        @SerializedName("screen_name")
        String screenName;
    }
}
