/*
 * Holds app-wide keys and settings: file names and preference keys as final constants, plus
 * mutable static values for server endpoints, timings and flags. Endpoint templates join a base
 * URL with a path whose %s placeholders are filled later with String.format. atualizarBaseUrl
 * rebuilds nearly all of them from a new base, while atualizarBaseUrlTudo changes only the
 * url_tudo template. Because these are plain static fields shared across the process, a template
 * read before an update keeps the older value.
 */
package ralsalin.generico.constants;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class Constantes {

    public static final String MSG_REGISTER_BET = "msg_register_bet";

    public final static String ARQUIVO_CONTROLE = "controle.txt";
    public final static String ARQUIVO_TAREFAS = "tarefas.json";
    public final static String ARQUIVO_CAMPEONATOS = "camp.json";
    public final static String ARQUIVO_MEUS_APPS = "meusapps.json";
    public final static String ARQUIVO_TUDO = "tudo.json";
    public final static String ARQUIVO_CAMPEONATO_MENU = "campeonatoMenu";
    public final static String ARQUIVO_SHOWMSGTIMEFILTRO = "show_msg_time_filtro";
    public final static String ARQUIVO_SHOWMSGMEUTIME = "show_msg_meu_time";
    public final static String ARQUIVO_NOME_TIME = "nome_time";

    public final static String URL_FOOTER = "url_footer_";
    public final static String URL_GRANDE = "url_grande_";
    public final static String URL_APOSTAR = "url_apostar_";
    public final static String URL_IMPRESSAOTAG = "url_impressaotag";

    public final static String REDBULL_IMAGEM = "redbull_imagem";
    public final static String REDBULL_TEXTO = "redbull_texto";
    public final static String REDBULL_URL = "redbull_url";
    public final static String DOWNLOAD_IMG = "download_img_";

    public final static String PREF_FUSO_VERIFICADO = "fuso_verificado";
    public final static String PREF_URL_BASE = "url_base";
    public final static String PREF_URL_BASETUDO = "ServerUrlTudo";
    public final static String UPDATE_CAMPEONATOS = "update_campeonatos";
    public final static String UPDATE_CONFIGPARAM = "update_configparam";
    public final static String PREF_TEMPO_PLACAR_INI = "tempoplacar_ini";
    public final static String PREF_HASH_APPS = "hash_apps";
    public final static String PREF_URL_BASECONTROLE = "url_base_controle";

    public final static String INTERVALO_ANUNCIO_MNT = "intervalo_anuncio_mnt";
    public final static String INTERVALO_ANUNCIO_MNT_COMJOGO = "intervalo_anuncio_mnt_comjogo";

    public final static String SEP_SRV = "#";

    public final static int TEMPO_ATUALIZAR_INI = -30;
    public final static int TEMPO_ATUALIZAR_FIM = 180;
    public final static int TEMPO_PLACAR_FIM = 130;
    public final static int TEMPO_ESCALACAO = 60*1000;
    public final static String FCM_DIALOGWAIT = "FCM_DIALOGWAIT";

    /**
     * Each template below joins the value of URL_BASE once, when the class initializes, so
     * assigning URL_BASE later changes none of them; only atualizarBaseUrl rebuilds them.
     */
    public static String URL_BASE =  "http://server-one.example";
    /**
     * Placeholders are filled in order, e.g. String.format(url_atualizar, cp, vs, hash); passing
     * fewer arguments than placeholders throws MissingFormatArgumentException.
     */
    public static String url_atualizar = URL_BASE + "/api/tabela/atualizar?cp=%s&vs=%s&hash=%s";
    public static String url_tudo =  URL_BASE + "/api/tabela/tudo?cp=%s&vs=%s&tz=%s&lang=%s";
    public static String url_contadoruso =  URL_BASE + "/api/tabela/ContadorUso?cp=%s";
    public static String url_tarefas =  URL_BASE + "/api/tabela/tarefas?cp=%s&vs=%s";
    public static String url_registrar =  URL_BASE + "/api/tabela/Registrar?cp=%s&id=%s";
    public static String url_meuregistro =  URL_BASE + "/api/tabela/MeuRegistro?cp=%s&id=%s";
    public static String url_torcida =  URL_BASE + "/api/tabela/torcida?cp=%s&vs=%s&opcao=%s&url=%s";
    public static String url_campeonatos =  URL_BASE + "/api/tabela/camp?cp=%s&vs=%s&id=%s";
    public static String url_hoje =  URL_BASE + "/api/tabela/hoje?vs=%s&data=%s";
    public static String url_contato =  URL_BASE + "/api/tabela/contato?cp=%s&vs=%s&id=%s";
    public static String url_config_param = URL_BASE + "/api/tabela/GetConfigParam?vs=%s";
    public static String url_temporeal = URL_BASE + "/api/temporeal/TempoReal?cp=%s&url=%s";
    public static String url_tempo_rodadas = URL_BASE + "/api/temporeal/TempoRodadas?cp=%s";
    public static String url_escalacao = URL_BASE + "/api/escalacao/escalacao?cp=%s&url=%s";
    public static String url_mais_escalados = URL_BASE + "/api/app/MaisEscalados";

    public static String URL_BASE_CONTROLE = "http://server-two.example:5003/";
    public static String url_meusapps =  URL_BASE_CONTROLE + "/api/apps/meusapps?vs=%s&hash=%s";
    public static String URL_IMAGE =  "http://server-two.example";
    public static String URL_BRASAO_PADRAO =  URL_BASE_CONTROLE + "/img/b_65.png";
    public static String URL_TIMEOUT =  "";

    public final static String SOM_GOL = "gol.mp3";

    /**
     * These fields are not final, so the values here are only defaults until code elsewhere
     * reassigns them at runtime.
     */
    public static int TEMPO_PLACAR_RODADA = 20000;
    public static int RODADA_LER_BRASAO = 20;
    public static boolean PLACAR_POR_SERVER = false;
    public static String CONTINUAR_LENDO_PLACAR = "N";
    public static int VAGAS_SUBIR = 0;
    public static int VAGAS_CAIR = 0;
    /**
     * Starts equal to TEMPO_ATUALIZAR_INI but is a separate mutable field; reassigning it leaves
     * that constant untouched.
     */
    public static int TEMPO_PLACAR_INI = -30;


    /**
     * Both formats use the same pattern, day-month-year then 24-hour time. They are shared mutable
     * instances, and the annotation only silences the lint warning about a format built without an
     * explicit locale.
     */
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat FMT_DATA_ORIGINAL = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat FMT_LOCAL = new SimpleDateFormat("dd-MM-yyyy HH:mm");

    /**
     * Holds UTC but is not attached to either format in this class; applying it is up to whoever
     * reads it.
     */
    public static TimeZone TZ = TimeZone.getTimeZone("UTC");


    /**
     * Rebuilds every endpoint template from the given base. The path strings here must match the
     * field initializers above, or the endpoints would differ depending on whether this ran.
     * URL_BASE itself is not updated.
     */
    @SuppressLint("SimpleDateFormat")
    public static void atualizarBaseUrl(String URL) {
        url_atualizar =  URL + "/api/tabela/atualizar?cp=%s&vs=%s&hash=%s";
        url_tudo =  URL + "/api/tabela/tudo?cp=%s&vs=%s&tz=%s&lang=%s";
        url_contadoruso =  URL + "/api/tabela/ContadorUso?cp=%s";
        url_tarefas =  URL + "/api/tabela/tarefas?cp=%s&vs=%s";
        url_registrar =  URL + "/api/tabela/Registrar?cp=%s&id=%s";
        url_meuregistro =  URL + "/api/tabela/MeuRegistro?cp=%s&id=%s";
        url_torcida =  URL + "/api/tabela/torcida?cp=%s&vs=%s&opcao=%s&url=%s";
        url_campeonatos =  URL + "/api/tabela/camp?cp=%s&vs=%s&id=%s";
        url_hoje =  URL + "/api/tabela/hoje?vs=%s&data=%s";
        url_contato =  URL + "/api/tabela/contato?cp=%s&vs=%s&id=%s";
        url_config_param = URL + "/api/tabela/GetConfigParam?vs=%s";
        url_temporeal = URL + "/api/temporeal/TempoReal?cp=%s&url=%s";
        url_tempo_rodadas = URL + "/api/temporeal/TempoRodadas?cp=%s";
        url_escalacao = URL + "/api/escalacao/escalacao?cp=%s&url=%s";
        // Built from URL_BASE_CONTROLE rather than the argument, so it keeps pointing at the
        // control server whatever base is passed.
        url_meusapps =  URL_BASE_CONTROLE + "/api/apps/meusapps?vs=%s&hash=%s";
        url_mais_escalados = URL + "/api/app/MaisEscalados" ;
    }

    /**
     * Only url_tudo is replaced. A later call to atualizarBaseUrl overwrites it with the general
     * base, so this call has to come after that one for its value to hold.
     */
    public static void atualizarBaseUrlTudo(String URL) {
        url_tudo =  URL + "/api/tabela/tudo?cp=%s&vs=%s&tz=%s&lang=%s";
    }

}
