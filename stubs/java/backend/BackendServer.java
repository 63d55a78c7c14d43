// Stand-in for the app's backend (its servers and the Twitter API) for local runs and tests.
// Every answer is computed at request time from stubs/data/*.json and the real clock.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    // Server times are Brasília time (UTC-3): the app shifts them by 3 h to the device's zone.
    static final ZoneOffset ZONA = ZoneOffset.ofHours(-3);
    static final DateTimeFormatter DIA = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter HORA = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter DIA_GRUPO = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter SEMANA = DateTimeFormatter.ofPattern("EEE dd/MM/yyyy", new Locale("pt", "BR"));
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static boolean iniciado;
    static long inicio;
    static Dados dados;
    static final Map<String, List<Map<String, String>>> recebidos = new ConcurrentHashMap<>();
    static final Map<String, int[]> votos = new ConcurrentHashMap<>();
    static final Map<String, byte[]> imagens = new ConcurrentHashMap<>();

    static class Dados {
        List<Campeonato> Campeonatos = new ArrayList<>();
        Map<String, Time> Times = new HashMap<>();
        List<Map<String, String>> ConfigParam;
        Map<String, List<String>> Tarefas;
        List<Map<String, String>> Apps;
        List<Escalado> MaisEscalados;
        Map<String, String> Twitter;
    }

    static class Campeonato {
        int Id, TempoReal, Vagas, VagasCair;
        String Nome, Grupo, NomeTwitter;
        String[] NomesRodada;
        JsonElement JsonVagas;
        LinkedHashMap<String, List<String>> Grupos;
        List<Jogo> Jogos;
    }

    static class Time {
        String estadio, tecnico, formacao, elenco;
    }

    static class Escalado {
        String Jogador, Time, Posicao;
        long Qtde;
    }

    static class Jogo {
        int r = 1, dia;
        String hora = "16:00", m, v, local;
        List<String> ev = new ArrayList<>();
        List<String> odds;
        transient Campeonato c;
        transient int id;
        transient long inicio;
        transient String url;
    }

    public static synchronized void start() throws Exception {
        if (iniciado) return;
        int porta = Integer.getInteger("backend.port", 8089);
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(porta), 0);
        } catch (BindException e) {
            iniciado = true;
            return;
        }
        System.setProperty("java.awt.headless", "true");
        carregar();
        iniciar(http);
        int portaImagem = Integer.getInteger("backend.imagePort", 80);
        try {
            if (portaImagem != porta) iniciar(HttpServer.create(new InetSocketAddress(portaImagem), 0));
        } catch (Exception e) {
            System.err.println("backend: sem porta " + portaImagem + ": " + e);
        }
        int portaTls = Integer.getInteger("backend.tlsPort", 443);
        try {
            char[] senha = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "stubs/tls/backend.p12"))) {
                ks.load(in, senha);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, senha);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(portaTls), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            iniciar(https);
        } catch (Exception e) {
            System.err.println("backend: sem TLS na porta " + portaTls + ": " + e);
        }
        iniciado = true;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend: porta " + Integer.getInteger("backend.port", 8089));
    }

    /** What the server received on a path (e.g. "/api/tabela/contato"), one query map per request. */
    public static List<Map<String, String>> received(String path) {
        List<Map<String, String>> lista = recebidos.get(path.replaceAll("/+", "/"));
        return lista == null ? new ArrayList<>() : new ArrayList<>(lista);
    }

    static void iniciar(HttpServer server) {
        server.createContext("/", BackendServer::tratar);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    static void carregar() throws Exception {
        inicio = System.currentTimeMillis() / 60000 * 60000;
        LocalDate hoje = Instant.ofEpochMilli(inicio).atZone(ZONA).toLocalDate();
        String pasta = System.getProperty("backend.data", "stubs/data");
        dados = new Dados();
        for (String arquivo : new String[]{"temporada.json", "outros.json"}) {
            try (Reader in = new FileReader(pasta + "/" + arquivo, StandardCharsets.UTF_8)) {
                Dados d = GSON.fromJson(in, Dados.class);
                dados.Campeonatos.addAll(d.Campeonatos);
                dados.Times.putAll(d.Times);
                if (d.ConfigParam != null) {
                    dados.ConfigParam = d.ConfigParam;
                    dados.Tarefas = d.Tarefas;
                    dados.Apps = d.Apps;
                    dados.MaisEscalados = d.MaisEscalados;
                    dados.Twitter = d.Twitter;
                }
            }
        }
        for (Campeonato c : dados.Campeonatos) {
            if (c.NomesRodada == null) c.NomesRodada = new String[]{"Rodada 1"};
            for (int i = 0; i < c.Jogos.size(); i++) {
                Jogo j = c.Jogos.get(i);
                j.c = c;
                j.id = c.Id * 100 + i + 1;
                j.url = c.Id + "-" + j.r + "-" + slug(j.m) + "-x-" + slug(j.v);
                if (j.hora.startsWith("+") || j.hora.startsWith("-"))
                    j.inicio = inicio + Long.parseLong(j.hora.replace("+", "")) * 60000;
                else
                    j.inicio = hoje.plusDays(j.dia).atTime(LocalTime.parse(j.hora)).toInstant(ZONA).toEpochMilli();
                if (j.local == null) j.local = time(j.m).estadio;
            }
        }
    }

    static void tratar(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> q = parametros(ex.getRequestURI().getRawQuery());
            if (ex.getRequestMethod().equals("POST"))
                q.putAll(parametros(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            recebidos.computeIfAbsent(path, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(q);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = (ex instanceof HttpsExchange ? "https://" : "http://") + (host == null ? "localhost:" + ex.getLocalAddress().getPort() : host);
            long agora = System.currentTimeMillis();
            String nome = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
            if (nome.endsWith(".png")) {
                enviar(ex, 200, "image/png", imagens.computeIfAbsent(nome, BackendServer::png));
                return;
            }
            if (path.startsWith("/firestore/")) {
                Object doc = documento(path.substring(11).split("/"), agora);
                enviar(ex, doc == null ? 404 : 200, "application/json; charset=utf-8", doc == null ? new byte[0] : json(doc));
                return;
            }
            Object r;
            switch (nome) {
                case "tudo": r = tudo(campeonato(q.get("cp")), base, agora); break;
                case "atualizar": {
                    Map<String, Object> t = tudo(campeonato(q.get("cp")), base, agora);
                    r = ((Map<?, ?>) t.get("ConfigApp")).get("Hash").equals(q.get("hash")) ? "" : t;
                    break;
                }
                case "hoje": r = hoje(q.getOrDefault("data", LocalDate.now(ZONA).format(DIA)), base, agora); break;
                case "camp": {
                    List<Object> l = new ArrayList<>();
                    for (Campeonato c : dados.Campeonatos)
                        l.add(mapa("Id", c.Id, "Nome", c.Nome, "Grupo", c.Grupo, "TempoReal", c.TempoReal));
                    r = l;
                    break;
                }
                case "getconfigparam": r = params(base); break;
                case "tarefas": {
                    Map<String, Object> t = new LinkedHashMap<>();
                    dados.Tarefas.forEach((k, v) -> t.put(k, v.stream().map(s -> s.replace("{base}", base)).toList()));
                    r = t;
                    break;
                }
                case "maisescalados": {
                    List<Object> l = new ArrayList<>();
                    for (Escalado e : dados.MaisEscalados)
                        l.add(mapa("Escudo", escudo(e.Time, base), "Time", e.Time, "Foto", base + "/img/fotos/" + slug(e.Jogador) + ".png",
                                "Jogador", e.Jogador, "Posicao", e.Posicao, "Qtde", e.Qtde));
                    r = l;
                    break;
                }
                case "meusapps": {
                    String hash = md5(GSON.toJson(dados.Apps));
                    List<Object> l = new ArrayList<>();
                    for (Map<String, String> a : dados.Apps) {
                        Map<String, Object> app = new LinkedHashMap<>(a);
                        app.put("Imagem", Base64.getEncoder().encodeToString(png(a.get("App"))));
                        l.add(app);
                    }
                    r = hash.equals(q.get("hash")) ? "" : mapa("Hash", hash, "GaleriaDetail", l);
                    break;
                }
                case "temporeal": r = lances(jogo(q.get("url")), agora); break;
                case "temporodadas": {
                    List<Object> l = new ArrayList<>();
                    for (Jogo j : jogosAoVivo(campeonato(q.get("cp")), agora)) {
                        int[] e = estado(j, agora);
                        l.add(mapa("UrlConfronto", j.url, "Momento", e[1], "P", e[0], "PlacarMandante", e[2], "PlacarVisitante", e[3]));
                    }
                    r = l;
                    break;
                }
                case "escalacao": {
                    Jogo j = jogo(q.get("url"));
                    r = mapa("Mandante", j == null ? List.of() : escalacao(j.m), "Visitante", j == null ? List.of() : escalacao(j.v));
                    break;
                }
                case "torcida": {
                    String url = q.getOrDefault("url", "");
                    int[] v = votos.computeIfAbsent(url, k -> new int[3]);
                    int opcao = inteiro(q.get("opcao"));
                    synchronized (v) {
                        if (opcao >= 1 && opcao <= 3) v[opcao - 1]++;
                        r = mapa("TotalGeral", v[0] + v[1] + v[2], "TotalTime1", v[0], "TotalTime2", v[2], "TotalEmpate", v[1],
                                "opcao", opcao, "url", url);
                    }
                    break;
                }
                case "contato": case "meuregistro": case "registrar": case "contadoruso": r = "ok"; break;
                // The stub answers this on any path whose last segment is token, under any HTTP
                // method, and takes grant_type from the query string as well as the body.
                // Twitter's app-only token endpoint is a POST to oauth2/token.
                case "token": {
                    String chave = dados.Twitter.get("chave") + ":" + dados.Twitter.get("segredo");
                    String aut = "Basic " + Base64.getEncoder().encodeToString(chave.getBytes(StandardCharsets.UTF_8));
                    if (!aut.equals(ex.getRequestHeaders().getFirst("Authorization")) || !"client_credentials".equals(q.get("grant_type"))) {
                        enviar(ex, 403, "application/json; charset=utf-8", json(erro(99, "Unable to verify your credentials")));
                        return;
                    }
                    r = mapa("token_type", "bearer", "access_token", token());
                    break;
                }
                // Of the query, only screen_name, max_id and count are read. Every screen_name
                // gets the same timeline, with the name only echoed into user.screen_name, and
                // since_id is ignored. Twitter instead returns the named account's own tweets and
                // honours since_id.
                case "user_timeline.json": {
                    if (!("Bearer " + token()).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                        enviar(ex, 401, "application/json; charset=utf-8", json(erro(89, "Invalid or expired token.")));
                        return;
                    }
                    r = tweets(q, base, agora);
                    break;
                }
                default:
                    enviar(ex, 404, "text/plain; charset=utf-8", "não encontrado".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            if (r.equals("ok")) enviar(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
            else enviar(ex, 200, "application/json; charset=utf-8", r.equals("") ? new byte[0] : json(r));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                enviar(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static void enviar(HttpExchange ex, int status, String tipo, byte[] corpo) throws Exception {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(status, corpo.length == 0 ? -1 : corpo.length);
        if (corpo.length > 0) ex.getResponseBody().write(corpo);
    }

    static Map<String, String> parametros(String query) {
        Map<String, String> q = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return q;
        for (String par : query.split("&")) {
            String[] kv = par.split("=", 2);
            String v = kv.length > 1 ? kv[1] : "";
            try {
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            } catch (Exception ignored) {
            }
            q.put(kv[0], v);
        }
        return q;
    }

    // [P, Tempo, gols do mandante, gols do visitante, minutos desde o início]: 1º tempo 0-45 min,
    // intervalo até 60 (Tempo 998), 2º tempo até 105, depois encerrado (Tempo 999).
    static int[] estado(Jogo j, long agora) {
        long e = Math.floorDiv(agora - j.inicio, 60000);
        int p = e < 0 ? 0 : e < 60 ? 1 : 2;
        int tempo = e < 0 ? 0 : e < 45 ? (int) e + 1 : e < 60 ? 998 : e < 105 ? (int) e - 59 : 999;
        int[] placar = {p, tempo, 0, 0, (int) Math.max(-1, Math.min(e, 100000))};
        for (String[] ev : eventos(j, agora)) {
            if (ev[1].equals("G")) placar[ev[2].equals("m") ? 2 : 3]++;
            if (ev[1].equals("C")) placar[ev[2].equals("m") ? 3 : 2]++;
        }
        return placar;
    }

    // Events that already happened, as [minuto, tipo, lado, jogador(>saiu)].
    static List<String[]> eventos(Jogo j, long agora) {
        long e = Math.floorDiv(agora - j.inicio, 60000);
        List<String[]> l = new ArrayList<>();
        for (String s : j.ev) {
            String[] ev = s.split(" ", 4);
            if (e >= momento(Integer.parseInt(ev[0]))) l.add(ev);
        }
        return l;
    }

    static int momento(int minuto) {
        return minuto <= 45 ? minuto - 1 : minuto + 14;
    }

    static Map<String, Object> tudo(Campeonato c, String base, long agora) throws Exception {
        List<Object> rodadas = new ArrayList<>(), artilheiros = new ArrayList<>();
        boolean parcial = false;
        int rodadaAtual = 0;
        Map<String, Integer> gols = new LinkedHashMap<>();
        List<Jogo> jogos = new ArrayList<>(c == null ? List.of() : c.Jogos);
        jogos.sort(Comparator.comparingInt((Jogo j) -> j.r).thenComparingLong(j -> j.inicio));
        for (Jogo j : jogos) {
            int[] e = estado(j, agora);
            rodadas.add(rodada(j, e, base));
            if (e[0] > 0) rodadaAtual = Math.max(rodadaAtual, j.r);
            if (e[0] > 0 && e[1] != 999) parcial = true;
            for (String[] ev : eventos(j, agora))
                if (ev[1].equals("G")) gols.merge(ev[3] + "|" + (ev[2].equals("m") ? j.m : j.v), 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> lista = new ArrayList<>(gols.entrySet());
        lista.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        for (Map.Entry<String, Integer> g : lista) {
            String[] s = g.getKey().split("\\|");
            artilheiros.add(mapa("Nome", s[0], "Time", s[1], "UrlEscudo", escudo(s[1], base), "Gols", g.getValue()));
        }
        List<Map<String, Object>> tabela = c == null ? new ArrayList<>() : tabela(c, agora, Integer.MAX_VALUE, base);
        if (c != null && rodadaAtual > 1) {
            Map<String, Integer> antes = new HashMap<>();
            for (Map<String, Object> t : tabela(c, agora, rodadaAtual, base)) antes.put((String) t.get("Nome"), (Integer) t.get("pos"));
            for (Map<String, Object> t : tabela) t.put("Variacao", antes.get(t.get("Nome")) - (Integer) t.get("pos"));
        }
        for (Map<String, Object> t : tabela) t.remove("pos");
        Map<String, Object> config = mapa("Parcial", parcial, "Vagas", c == null ? 0 : c.Vagas, "VagasCair", c == null ? 0 : c.VagasCair,
                "JsonVagas", c == null || c.JsonVagas == null ? "[]" : GSON.toJson(c.JsonVagas), "Hash", "", "NomeTwitter", c == null ? "" : c.NomeTwitter,
                "NomesRodada", c == null ? new String[0] : c.NomesRodada);
        Map<String, Object> tudo = mapa("RodadaLista", rodadas, "ClassificacaoLista", tabela, "ArtilheiroLista", artilheiros,
                "ConfigApp", config, "ConfigParam", params(base));
        config.put("Hash", md5(GSON.toJson(tudo)));
        return tudo;
    }

    // Standings from the games of rounds before ateRodada: 3/1/0 points, then wins, goal difference, goals for.
    static List<Map<String, Object>> tabela(Campeonato c, long agora, int ateRodada, String base) {
        Map<String, int[]> s = new LinkedHashMap<>();
        Map<String, String> grupo = new HashMap<>();
        if (c.Grupos != null) c.Grupos.forEach((g, times) -> times.forEach(t -> grupo.put(t, g)));
        for (Jogo j : c.Jogos) {
            s.computeIfAbsent(j.m, k -> new int[7]);
            s.computeIfAbsent(j.v, k -> new int[7]);
        }
        for (Jogo j : c.Jogos) {
            int[] e = estado(j, agora);
            if (e[0] == 0 || j.r >= ateRodada) continue;
            soma(s.get(j.m), e[2], e[3]);
            soma(s.get(j.v), e[3], e[2]);
        }
        List<String> grupos = c.Grupos == null ? List.of("") : new ArrayList<>(c.Grupos.keySet());
        List<String> times = new ArrayList<>(s.keySet());
        times.sort(Comparator.comparingInt((String t) -> grupos.indexOf(grupo.getOrDefault(t, "")))
                .thenComparing(t -> -s.get(t)[0]).thenComparing(t -> -s.get(t)[2])
                .thenComparing(t -> -(s.get(t)[5] - s.get(t)[6])).thenComparing(t -> -s.get(t)[5]).thenComparing(t -> t));
        List<Map<String, Object>> tabela = new ArrayList<>();
        int pos = 0;
        String grupoAnterior = null;
        for (String t : times) {
            int[] x = s.get(t);
            String g = grupo.getOrDefault(t, "");
            pos = g.equals(grupoAnterior) ? pos + 1 : 1;
            grupoAnterior = g;
            tabela.add(mapa("Nome", t, "UrlEscudo", escudo(t, base), "Grupo", g, "PontosGanho", x[0], "Jogos", x[1], "Vitoria", x[2],
                    "Empate", x[3], "Derrota", x[4], "GolsPro", x[5], "GolsContra", x[6], "SaldoGols", x[5] - x[6],
                    "Aproveitamento", x[1] == 0 ? 0 : Math.round(100f * x[0] / (3 * x[1])), "Variacao", 0, "pos", pos));
        }
        return tabela;
    }

    static void soma(int[] x, int pro, int contra) {
        x[0] += pro > contra ? 3 : pro == contra ? 1 : 0;
        x[1]++;
        x[pro > contra ? 2 : pro == contra ? 3 : 4]++;
        x[5] += pro;
        x[6] += contra;
    }

    static Map<String, Object> rodada(Jogo j, int[] e, String base) {
        ZonedDateTime d = Instant.ofEpochMilli(j.inicio).atZone(ZONA);
        String semana = d.format(SEMANA).replace(".", "");
        return mapa("Rodada", j.r, "UrlEscudoMandante", escudo(j.m, base), "UrlEscudoVisitante", escudo(j.v, base),
                "Data", semana.substring(0, 1).toUpperCase() + semana.substring(1), "LocalJogo", j.local,
                "NomeMandante", j.m, "NomeVisitante", j.v, "P", e[0], "JogoId", j.id, "PlacarMandante", e[2], "PlacarVisitante", e[3],
                "UrlConfronto", j.url, "DataOriginal", d.format(DIA), "Hora", d.format(HORA),
                "Grupo", j.c.Grupos == null ? d.format(DIA_GRUPO) : grupoDe(j.c, j.m), "Tempo", e[1], "Penalty1", 0, "Penalty2", 0,
                "NomeCampeonato", j.c.Nome, "CampeonatoId", j.c.Id, "Odds", odds(j));
    }

    static String grupoDe(Campeonato c, String time) {
        for (Map.Entry<String, List<String>> g : c.Grupos.entrySet())
            if (g.getValue().contains(time)) return g.getKey();
        return "";
    }

    static Object odds(Jogo j) {
        if (j.odds == null) return null;
        List<Object> cotas = new ArrayList<>();
        String[] param = {"1", "X", "2"};
        for (int i = 0; i < 3; i++) cotas.add(mapa("Param", param[i], "Cota", j.odds.get(i), "ResultId", j.id + param[i]));
        return mapa("Stake", "10", "Cotas", cotas);
    }

    static List<Object> hoje(String data, String base, long agora) {
        List<Jogo> jogos = new ArrayList<>();
        for (Campeonato c : dados.Campeonatos)
            for (Jogo j : c.Jogos)
                if (Instant.ofEpochMilli(j.inicio).atZone(ZONA).format(DIA).equals(data)) jogos.add(j);
        jogos.sort(Comparator.comparingLong(j -> j.inicio));
        List<Object> l = new ArrayList<>();
        for (Jogo j : jogos) l.add(rodada(j, estado(j, agora), base));
        return l;
    }

    static List<Jogo> jogosAoVivo(Campeonato c, long agora) {
        List<Jogo> l = new ArrayList<>();
        if (c != null)
            for (Jogo j : c.Jogos)
                if (agora >= j.inicio && agora < j.inicio + 180 * 60000) l.add(j);
        return l;
    }

    static Object documento(String[] p, long agora) {
        if (p.length != 4 || !p[0].equals("Campeonatos") || !p[2].equals("TempoReal") || !p[3].equals("Placar")) return null;
        for (Campeonato c : dados.Campeonatos) {
            if (!c.Nome.equals(p[1])) continue;
            Map<String, Object> doc = new LinkedHashMap<>();
            for (Jogo j : jogosAoVivo(c, agora)) {
                int[] e = estado(j, agora);
                doc.put(j.url, mapa("Placar1", e[2], "Placar2", e[3], "Periodo", e[0], "Tempo", e[1]));
            }
            return doc;
        }
        return null;
    }

    static Object lances(Jogo j, long agora) {
        List<Object> gols = new ArrayList<>(), cartoes = new ArrayList<>(), subs = new ArrayList<>();
        List<String[]> evs = j == null ? List.of() : eventos(j, agora);
        for (int i = evs.size() - 1; i >= 0; i--) {
            String[] ev = evs.get(i);
            int min = Integer.parseInt(ev[0]);
            String periodo = (min <= 45 ? 1 : 2) + "º tempo", momento = String.valueOf(min <= 45 ? min : min - 45);
            String time = ev[2].equals("m") ? j.m : j.v;
            switch (ev[1]) {
                case "G": case "C":
                    gols.add(mapa("Contra", ev[1].equals("C"), "Periodo", periodo, "Momento", momento,
                            "NomeTime", ev[1].equals("C") ? (time.equals(j.m) ? j.v : j.m) : time, "Autor", ev[3]));
                    break;
                case "A": case "V":
                    cartoes.add(mapa("CartaoTipo", ev[1], "Periodo", periodo, "Momento", momento, "NomeTime", time, "Jogador", ev[3]));
                    break;
                default:
                    String[] s = ev[3].split(">");
                    subs.add(mapa("Periodo", periodo, "Momento", momento, "NomeTime", time, "Jogador", s[0], "Por", s[1]));
            }
        }
        return mapa("LanceGolDTO", gols, "LanceCartaoDTO", cartoes, "LanceSubstituicaoDTO", subs, "Odds", j == null ? null : odds(j));
    }

    static List<Object> escalacao(String nome) {
        Time t = time(nome);
        List<Object> l = new ArrayList<>();
        if (t.elenco == null) return l;
        String[] jogadores = t.elenco.split(", ");
        String[] linhas = t.formacao.split("-");
        List<String> posicoes = new ArrayList<>(List.of("GOL"));
        for (int i = 0; i < linhas.length; i++)
            for (int k = 0; k < Integer.parseInt(linhas[i]); k++)
                posicoes.add(i == 0 ? "DEF" : i == linhas.length - 1 ? "ATA" : "MEI");
        for (int i = 0; i < 11 && i < jogadores.length; i++)
            l.add(mapa("NomeAtleta", jogadores[i], "Posicao", posicoes.get(Math.min(i, posicoes.size() - 1)), "Formacao", t.formacao));
        l.add(mapa("NomeAtleta", t.tecnico, "Posicao", "TEC", "Formacao", t.formacao));
        return l;
    }

    static List<Object> tweets(Map<String, String> q, String base, long agora) {
        List<Object[]> todos = new ArrayList<>();
        for (Campeonato c : dados.Campeonatos)
            for (Jogo j : c.Jogos) {
                if (agora < j.inicio) continue;
                todos.add(new Object[]{j.inicio, "Bola rolando em " + j.local + ": " + j.m + " x " + j.v + " (" + c.Nome + ").", null});
                int pm = 0, pv = 0;
                for (String[] ev : eventos(j, agora)) {
                    if (!ev[1].equals("G") && !ev[1].equals("C")) continue;
                    boolean mandante = ev[2].equals("m") == ev[1].equals("G");
                    if (mandante) pm++; else pv++;
                    int min = Integer.parseInt(ev[0]);
                    todos.add(new Object[]{j.inicio + momento(min) * 60000L, (ev[1].equals("C") ? "Gol contra de " : "GOL! ") + ev[3]
                            + " aos " + (min <= 45 ? min : min - 45) + " do " + (min <= 45 ? 1 : 2) + "º tempo: " + j.m + " " + pm + " x " + pv + " " + j.v, null});
                }
                if (agora >= j.inicio + 105 * 60000)
                    todos.add(new Object[]{j.inicio + 105 * 60000, "Fim de jogo: " + j.m + " " + pm + " x " + pv + " " + j.v
                            + ". Tudo sobre a partida em https://example.org/jogos/" + j.url + " e os gols em https://example.org/gols/" + j.url, base + "/img/noticias/" + j.url + ".png"});
            }
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < todos.size(); i++) {
            Object[] t = todos.get(i);
            long id = (Long) t[0] / 1000 * 1000 + i;
            Map<String, Object> entidades = mapa();
            if (t[2] != null) entidades.put("media", List.of(mapa("id", id, "id_str", "" + id, "media_url", t[2], "type", "photo")));
            // Each tweet carries only id, id_str, text, user and entities. Twitter's v1.1 tweet
            // objects also include created_at, which is absent here, so a client that reads it
            // finds no such field.
            l.add(mapa("id", id, "id_str", "" + id, "text", t[1], "user", mapa("name", dados.Twitter.get("nome"), "screen_name", q.getOrDefault("screen_name", "")),
                    "entities", entidades));
        }
        l.sort(Comparator.comparingLong(t -> -(Long) ((Map<?, ?>) t).get("id")));
        long maxId = q.containsKey("max_id") ? Long.parseLong(q.get("max_id")) : Long.MAX_VALUE;
        int count = Math.max(1, Math.min(200, q.containsKey("count") ? inteiro(q.get("count")) : 20));
        return l.stream().filter(t -> (Long) ((Map<?, ?>) t).get("id") <= maxId).limit(count).toList();
    }

    static Map<String, Object> erro(int codigo, String msg) {
        return mapa("errors", List.of(mapa("code", codigo, "message", msg)));
    }

    static String token() throws Exception {
        return "AAAA" + md5(dados.Twitter.get("chave") + ":" + dados.Twitter.get("segredo"));
    }

    static List<Object> params(String base) {
        List<Object> l = new ArrayList<>();
        for (Map<String, String> p : dados.ConfigParam) l.add(mapa("Chave", p.get("Chave"), "Valor", p.get("Valor").replace("{base}", base)));
        return l;
    }

    static Campeonato campeonato(String cp) {
        for (Campeonato c : dados.Campeonatos)
            if (String.valueOf(c.Id).equals(cp)) return c;
        return null;
    }

    static Jogo jogo(String url) {
        for (Campeonato c : dados.Campeonatos)
            for (Jogo j : c.Jogos)
                if (j.url.replace("/", "-").equals(url)) return j;
        return null;
    }

    static Time time(String nome) {
        Time t = dados.Times.get(nome);
        return t == null ? new Time() : t;
    }

    static String escudo(String time, String base) {
        return base + "/img/escudos/" + slug(time) + ".png";
    }

    static byte[] png(String nome) {
        try {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(Color.getHSBColor((nome.hashCode() & 0xffff) / 65535f, 0.6f, 0.85f));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String slug(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase()
                .replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static int inteiro(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    static Map<String, Object> mapa(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
