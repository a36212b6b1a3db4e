// Stand-in for the app's cloud servers, which can't be had: the owner-account server that CwUserClient talks
// to, the Aliyun IoT API that the IoT SDK stand-in sends on (under /iot), and the LT web/push server of
// LTUserClient (/anjia/apiv2/*, /pda_more_api.php, /g_version_match.php). One in-process JDK HTTP server on a
// free loopback port (plus an HTTPS listener for LTUserClient's https:// URLs, its self-signed certificate made
// by keytool at start and trusted through JVM settings: trustJvm()) that keeps accounts, passwords, tokens, devices and their properties, shares, groups
// (account configs), alarms and push subscriptions in memory and answers from them; paid cloud storage
// answers unpaid, and the 4G licence query (/g4/license) always refuses. It also hands out the app's latest release (/app/version.json and its APK) for the
// online upgrade module's stand-in. start() returns the base
// URL; the start harness and tests point the app's settings at it. Captcha SMS are printed, not sent.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class CloudStandInServer {
    public static final int OK = 200;
    public static final int TOKEN_EXPIRED = 100000004;
    public static final int TOKEN_INVALID = 100000005;
    public static final int REFRESH_TOKEN_EXPIRED = 100000010;
    public static final int NO_ACCOUNT = 100101001;
    public static final int WRONG_PASSWORD = 100101002;
    public static final int ACCOUNT_EXISTS = 100101003;
    public static final int WRONG_CAPTCHA = 100101004;
    public static final int NO_DEVICE = 100201001;
    public static final int FRIEND_NOT_FOUND = 100104003;
    public static final long ACCESS_TTL_MS = 2 * 3600 * 1000L;
    public static final long REFRESH_TTL_MS = 30 * 24 * 3600 * 1000L;

    private static CloudStandInServer instance;

    private final HttpServer http;
    private final com.sun.net.httpserver.HttpsServer https;
    private final java.io.File keyStore;
    private final Random random = new Random();
    /**
     * Accounts, tokens, devices, shares and alarms live only in these in-memory maps, so
     * everything an app or test stored is gone once the JVM ends, unlike the real cloud servers,
     * which keep accounts and bound devices across restarts.
     */
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<String, String> authCodes = new HashMap<>();
    private final Map<String, Token> iotTokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Share> shares = new ArrayList<>();
    /** Alarms of Aliyun devices, sent to the IoT side (the alarm lists, events and pictures answered from it). */
    private final List<Alarm> alarms = new ArrayList<>();
    /** Alarms of LT devices, sent to the LT platform (its history, GetGidLog). */
    private final List<Alarm> ltAlarms = new ArrayList<>();

    static class Account {
        String account;
        String password;
        String openId;
        JSONObject configs = new JSONObject();
        boolean pushEnable = true;
        JSONObject pushSubscription;
    }

    static class Token {
        String account;
        long expiresAt;
    }

    static class Device {
        String iotId;
        String owner;
        String nickName;
        String productKey = "standin_pk";
        int gidType;
        boolean gateway;
        /** An Aliyun (IoT) device: listed by /uc/listBindingByAccount, not by the LT login. */
        boolean ali;
        /**
         * Nothing in the request handlers clears this flag, so in this stub a device counts as
         * online (status 1) unless test code sets it to false, while the IoT platform reports each
         * device's actual connection state.
         */
        boolean online = true;
        boolean cloudSwitch;
        /** A cloud-storage plan: never bought here; only test code sets it. */
        boolean cloudPaid;
        String iccid;
        JSONObject props = new JSONObject();
        List<JSONObject> services = new ArrayList<>();
    }

    static class Share {
        String batchId;
        String iotId;
        String from;
        String to;
        int status = -1;
        JSONObject privileges = new JSONObject();
    }

    static class Alarm {
        String eventId;
        String iotId;
        long time;
        int alarmType;
        String title;
    }

    /** Starts the server once on a free loopback port; returns its base URL, e.g. http://127.0.0.1:40123. */
    public static synchronized String start() throws IOException {
        if (instance == null) {
            instance = new CloudStandInServer();
            System.setProperty(IoTAPIClientFactory.API_SETTING, instance.baseUrl() + "/iot");
        }
        return instance.baseUrl();
    }

    /** Makes this JVM trust the HTTPS listener's certificate (and only it): JVM settings, no app code. */
    public static synchronized void trustJvm() throws IOException {
        start();
        System.setProperty("javax.net.ssl.trustStore", instance.keyStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** The host the app names in fixed https:// URLs that no setting changes (LTShareUserActivity's sharedInfo). */
    public static final String FIXED_HOST = "api.example";

    /**
     * Points this JVM's HTTPS requests to hosts other than loopback (the app's fixed
     * https://api.example) at the HTTPS listener, through JVM proxy settings: https.proxyHost/Port
     * name a loopback tunnel that takes each CONNECT to the listener, whose key also names
     * FIXED_HOST (trusted through trustJvm()).
     */
    public static synchronized void proxyJvm() throws IOException {
        trustJvm();
        if (System.getProperty("https.proxyPort") != null) {
            return;
        }
        java.net.ServerSocket tunnel = new java.net.ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        int target = instance.https.getAddress().getPort();
        daemon(() -> {
            while (true) {
                java.net.Socket in = tunnel.accept();
                daemon(() -> {
                    try (java.net.Socket client = in; java.net.Socket out = new java.net.Socket(InetAddress.getLoopbackAddress(), target)) {
                        InputStream ci = client.getInputStream();
                        StringBuilder head = new StringBuilder();
                        while (!head.toString().endsWith("\r\n\r\n")) {
                            int c = ci.read();
                            if (c < 0) {
                                return;
                            }
                            head.append((char) c);
                        }
                        if (!head.toString().startsWith("CONNECT ")) {
                            client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                            return;
                        }
                        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        Thread back = daemon(() -> out.getInputStream().transferTo(client.getOutputStream()));
                        ci.transferTo(out.getOutputStream());
                        out.shutdownOutput();
                        back.join();
                    }
                });
            }
        });
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    private interface Job {
        void run() throws Exception;
    }

    private static Thread daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception ignored) {
                // the connection or the tunnel closed
            }
        }, "standin-tunnel");
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Adds an account (as the registration would) and returns its openId. */
    public static synchronized String addAccount(String account, String password) throws IOException {
        start();
        return instance.newAccount(account, password).openId;
    }

    /** Binds an LT (glnk) device (gidType 0 camera, 1 NVR, 2 gun-ball) to an account; addAliDevice binds an Aliyun one. */
    public static synchronized void addDevice(String account, String iotId, String nickName, int gidType)
            throws IOException {
        start();
        Device d = new Device();
        d.iotId = iotId;
        d.owner = account;
        d.nickName = nickName;
        d.gidType = gidType;
        instance.devices.put(iotId, d);
    }

    /** The product key and node type the IoT platform lists a device with (a gateway: an NVR or a gun-ball pair). */
    public static synchronized void setProduct(String iotId, String productKey, boolean gateway) {
        instance.devices.get(iotId).productKey = productKey;
        instance.devices.get(iotId).gateway = gateway;
    }

    /** Binds an Aliyun (IoT) camera (gidType 0) or NVR (1) to an account, as its pairing would. */
    public static synchronized void addAliDevice(String account, String iotId, String nickName, int gidType)
            throws IOException {
        addDevice(account, iotId, nickName, gidType);
        instance.devices.get(iotId).ali = true;
    }

    /** The account a device is bound to, or null when it is bound to none. */
    public static synchronized String ownerOf(String iotId) {
        Device d = instance == null ? null : instance.devices.get(iotId);
        return d == null ? null : d.owner;
    }

    /** The nickname the cloud keeps for a device, or null when it is bound to none. */
    public static synchronized String nickNameOf(String iotId) {
        Device d = instance == null ? null : instance.devices.get(iotId);
        return d == null ? null : d.nickName;
    }

    /** Offers a device to another account, as the owner's share does; the share waits for the friend's answer. */
    public static synchronized void offerShare(String iotId, String from, String to) throws IOException {
        start();
        instance.newShare(iotId, from, to);
    }

    /** The state of a share: -1 waiting, 1 accepted, 2 refused; null when there is none. */
    public static synchronized Integer shareStatus(String iotId, String from, String to) {
        Share s = instance == null ? null : instance.findShare(iotId, from, to);
        return s == null ? null : s.status;
    }

    /** An account config the app stored (e.g. "groupList", "devGroupList": JSON text), or null. */
    public static synchronized String configOf(String account, String key) {
        Account a = instance == null ? null : instance.accounts.get(account);
        return a == null ? null : a.configs.getString(key);
    }

    /** Records an alarm a device raised now, where the device sends it: an Aliyun one's to the IoT side, an LT one's to the LT platform. */
    public static synchronized void addAlarm(String iotId, int aliAlarmType, String title) throws IOException {
        start();
        Alarm a = new Alarm();
        a.eventId = UUID.randomUUID().toString();
        a.iotId = iotId;
        a.time = System.currentTimeMillis();
        a.alarmType = aliAlarmType;
        a.title = title;
        Device d = instance.devices.get(iotId);
        (d != null && d.ali ? instance.alarms : instance.ltAlarms).add(a);
    }

    /** Publishes a release of the app; returns the URL of its version file (/app/version.json). */
    public static synchronized String publishApp(int versionCode, String versionName, String info, byte[] apk)
            throws IOException {
        start();
        JSONObject v = new JSONObject(new LinkedHashMap<>());
        v.put("versionCode", versionCode);
        v.put("versionName", versionName);
        v.put("size", apk.length);
        v.put("info", info);
        v.put("apkUrl", "app-" + versionName + ".apk");
        instance.release = v;
        instance.releaseApk = apk;
        return instance.baseUrl() + "/app/version.json";
    }

    /** The services invoked on a device so far (identifier, args, time), oldest first. */
    public static synchronized List<JSONObject> serviceCalls(String iotId) {
        Device d = instance == null ? null : instance.devices.get(iotId);
        return d == null ? new ArrayList<>() : new ArrayList<>(d.services);
    }

    /** Path of the 4G card platform's API (P2pIPCRealplayActivity's flow query, setting quectel.api.url). */
    public static final String CARD_API = "/openapi/router";
    private final Map<String, String[]> simCards = new HashMap<>();

    /** A 4G card on the card platform: its remaining flow in M and package expiry ("yyyy-MM-dd HH:mm:ss"). */
    public static synchronized void addSimCard(String iccid, String surplusflow, String expiryDate) throws IOException {
        start();
        instance.simCards.put(iccid, new String[]{surplusflow, expiryDate});
    }

    private final Map<String, Integer> unlimitedPlans = new HashMap<>();

    /** A 4G card on an unlimited plan (total flow -1) that allows onlineSeconds of viewing at a time. */
    public static synchronized void addUnlimitedPlan(String iccid, int onlineSeconds) throws IOException {
        start();
        instance.unlimitedPlans.put(iccid, onlineSeconds);
    }

    /** The card platform's form API: method fc.function.card.info answers a card's flow and expiry. */
    private JSONObject simCard(String form) {
        Map<String, String> f = new HashMap<>();
        for (String kv : form.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                f.put(java.net.URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String[] card = simCards.get(f.get("iccid"));
        JSONObject j = new JSONObject();
        // Only the presence of appKey and sign is checked, not their values, so in this stub any
        // signature is accepted; the real card platform verifies the request's signature before it
        // answers.
        if (!"fc.function.card.info".equals(f.get("method")) || f.get("appKey") == null || f.get("sign") == null) {
            j.put("resultCode", 1);
            j.put("errorMessage", "bad request");
        } else if (card == null) {
            j.put("resultCode", 2);
            j.put("errorMessage", "no such card");
        } else {
            j.put("resultCode", 0);
            j.put("surplusflow", card[0]);
            j.put("expiryDate", card[1]);
        }
        return j;
    }

    /** Shares an owner's device with another account (pending until that account confirms it). */
    public static synchronized void addShare(String iotId, String from, String to) throws IOException {
        start();
        instance.newShare(iotId, from, to);
    }

    /** A device reports a property (as it does to the IoT platform), e.g. SIMInfo2 with its card's ICCID. */
    public static synchronized void reportProperty(String iotId, String name, Object value) throws IOException {
        start();
        JSONObject v = new JSONObject();
        v.put("value", value);
        v.put("time", System.currentTimeMillis());
        instance.devices.get(iotId).props.put(name, v);
    }

    /** The ids of the devices in an account's list: its own and those shared with it. */
    public static synchronized List<String> devicesOf(String account) {
        List<String> ids = new ArrayList<>();
        Account me = instance == null ? null : instance.accounts.get(account);
        for (String id : me == null ? new ArrayList<String>() : instance.devices.keySet()) {
            if (instance.visible(me, id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** Lets every token of the account run out, as time would. */
    public static synchronized void expireTokens(String account) {
        if (instance == null) {
            return;
        }
        for (Map<String, Token> m : List.of(instance.accessTokens, instance.refreshTokens, instance.iotTokens)) {
            for (Token t : m.values()) {
                if (t.account.equals(account)) {
                    t.expiresAt = 0;
                }
            }
        }
    }

    /** The captcha last "sent" to a phone. */
    public static synchronized String lastCaptcha(String phone) {
        return instance == null ? null : instance.captchas.get(phone);
    }

    private static final String STORE_PASSWORD = "standin";

    private CloudStandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        keyStore = makeKeyStore();
        https = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(sslContext(keyStore)));
        https.createContext("/", this::handle);
        https.start();
    }

    /** A PKCS12 store with a fresh self-signed key for 127.0.0.1, made by the JDK's keytool. */
    private static java.io.File makeKeyStore() throws IOException {
        java.io.File dir = java.nio.file.Files.createTempDirectory("standin").toFile();
        java.io.File store = new java.io.File(dir, "standin.p12");
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        // Each start makes a new RSA key, self-signed and valid for 30 days, that no client trusts
        // by default until trustJvm() names this store as the JVM's trust store; the real hosts
        // present certificates that the default trust store already accepts.
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "30", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1,dns:localhost,dns:" + FIXED_HOST, "-storetype", "PKCS12",
                "-keystore", store.getAbsolutePath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + read(p.getInputStream()));
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return store;
    }

    private static javax.net.ssl.SSLContext sslContext(java.io.File store) throws IOException {
        try (InputStream in = new java.io.FileInputStream(store)) {
            java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
            ks.load(in, STORE_PASSWORD.toCharArray());
            javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(
                    javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            javax.net.ssl.SSLContext ctx = javax.net.ssl.SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ------------------------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/pic/")) {
            picture(ex);
            return;
        }
        if (path.startsWith("/app/")) {
            release(ex, path);
            return;
        }
        String text = read(ex.getRequestBody());
        boolean lt = path.startsWith("/anjia/") || path.endsWith(".php");
        boolean coded = lt && !text.trim().startsWith("{") && !text.trim().isEmpty();
        JSONObject body;
        try {
            body = text.trim().isEmpty() ? new JSONObject()
                    : JSON.parseObject(coded ? RC4_Base64_encode_decode.decode(text) : text);
        } catch (RuntimeException e) {
            body = null;
        }
        JSONObject answer;
        synchronized (CloudStandInServer.class) {
            if (path.equals(CARD_API)) {
                answer = simCard(text);
            } else if (body == null) {
                answer = fail(400, "bad request");
            } else if (path.startsWith("/iot/")) {
                answer = iot(path.substring(4), body);
            } else if (path.equals("/api/users/device/sharedInfo")) {
                answer = sharedInfo(ex.getRequestHeaders().getFirst("AnjToken"), body);
            } else if (lt) {
                answer = lt(path, ex.getRequestMethod(), body);
            } else {
                answer = owner(path, ex.getRequestHeaders().getFirst("Authorization"), body);
            }
        }
        String out = answer.toJSONString();
        byte[] bytes = (coded ? RC4_Base64_encode_decode.encode(out) : out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JSONObject release;
    private byte[] releaseApk;

    /** The latest release's version file, or its APK; 404 when none is published. */
    private void release(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (CloudStandInServer.class) {
            bytes = release == null ? null : path.equals("/app/version.json")
                    ? release.toJSONString().getBytes(StandardCharsets.UTF_8)
                    : path.equals("/app/" + release.getString("apkUrl")) ? releaseApk : null;
        }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** An alarm picture: a plain grey PNG (there is no camera behind the stand-in). */
    private static void picture(HttpExchange ex) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 180,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(96, 96, 104));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bos);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bos.size());
        try (OutputStream os = ex.getResponseBody()) {
            bos.writeTo(os);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toString("UTF-8");
    }

    private static JSONObject ok(Object data) {
        JSONObject j = new JSONObject();
        j.put("code", OK);
        j.put("success", "true");
        j.put("message", "success");
        j.put("data", data);
        return j;
    }

    private static JSONObject fail(int code, String message) {
        JSONObject j = new JSONObject();
        j.put("code", code);
        j.put("success", "false");
        j.put("message", message);
        j.put("localizedMsg", message);
        return j;
    }

    private String newId() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private Account newAccount(String account, String password) {
        Account a = new Account();
        a.account = account;
        a.password = password;
        a.openId = "open_" + newId();
        accounts.put(account, a);
        return a;
    }

    private Token token(Map<String, Token> m, String key) {
        return key == null ? null : m.get(key);
    }

    /** The account of a live token, or the error answer for it. */
    private Object authorize(Map<String, Token> m, String key, int expiredCode) {
        Token t = token(m, key);
        if (t == null) {
            return fail(TOKEN_INVALID, "token invalid");
        }
        if (t.expiresAt < System.currentTimeMillis()) {
            return fail(expiredCode, "token expired");
        }
        return accounts.get(t.account);
    }

    private JSONObject loginAnswer(Account a) {
        long now = System.currentTimeMillis();
        JSONObject d = new JSONObject();
        String access = newId();
        String refresh = newId();
        String authCode = newId();
        accessTokens.put(access, tokenFor(a, now + ACCESS_TTL_MS));
        refreshTokens.put(refresh, tokenFor(a, now + REFRESH_TTL_MS));
        authCodes.put(authCode, a.account);
        d.put("accessToken", access);
        d.put("refreshToken", refresh);
        d.put("authCode", authCode);
        d.put("openId", a.openId);
        d.put("expiresIn", ACCESS_TTL_MS / 1000);
        d.put("expiration", now + ACCESS_TTL_MS);
        d.put("h5mallDomain", baseUrl());
        // the account's LT node (web and push): the host:port of this server's HTTPS listener
        String lt = "127.0.0.1:" + https.getAddress().getPort();
        d.put("webUrl", lt);
        d.put("pushUrl", lt);
        d.put("nodeName", "CN");
        return ok(d);
    }

    private static Token tokenFor(Account a, long expiresAt) {
        Token t = new Token();
        t.account = a.account;
        t.expiresAt = expiresAt;
        return t;
    }

    // ------------------------------------------------------------------------ owner-account server

    private JSONObject owner(String path, String authorization, JSONObject b) {
        switch (path) {
            case "/account/login": {
                Account a = accounts.get(b.getString("account"));
                if (a == null) {
                    return fail(NO_ACCOUNT, "account does not exist");
                }
                if (!a.password.equals(b.getString("password"))) {
                    return fail(WRONG_PASSWORD, "wrong password");
                }
                return loginAnswer(a);
            }
            case "/account/token/refresh": {
                Object who = authorize(refreshTokens, b.getString("refreshToken"), REFRESH_TOKEN_EXPIRED);
                if (who instanceof JSONObject) {
                    return (JSONObject) who;
                }
                refreshTokens.remove(b.getString("refreshToken"));
                return loginAnswer((Account) who);
            }
            case "/captcha/send": {
                String code = String.format("%06d", random.nextInt(1000000));
                captchas.put(b.getString("phone"), code);
                System.out.println("[stand-in SMS] " + b.getString("type") + " code for " + b.getString("phone") + ": " + code);
                return ok(null);
            }
            case "/account/register": {
                if (accounts.containsKey(b.getString("account"))) {
                    return fail(ACCOUNT_EXISTS, "account exists");
                }
                if (!checkCaptcha(b.getString("account"), b.getString("captcha"))) {
                    return fail(WRONG_CAPTCHA, "wrong captcha");
                }
                newAccount(b.getString("account"), b.getString("password"));
                return ok(null);
            }
            case "/account/password/modify": {
                Account a = accounts.get(b.getString("phone"));
                if (a == null) {
                    return fail(NO_ACCOUNT, "account does not exist");
                }
                if (!checkCaptcha(a.account, b.getString("captcha"))) {
                    return fail(WRONG_CAPTCHA, "wrong captcha");
                }
                a.password = b.getString("password");
                return ok(null);
            }
            case "/account/wechat/bind": {
                Account a = accounts.get(b.getString("phone"));
                if (!checkCaptcha(b.getString("phone"), b.getString("captcha"))) {
                    return fail(WRONG_CAPTCHA, "wrong captcha");
                }
                if (a == null) {
                    a = newAccount(b.getString("phone"), b.getString("password"));
                }
                return loginAnswer(a);
            }
            case "/friend/add": {
                Account f = accounts.get(b.getString("account"));
                if (f == null) {
                    JSONObject j = fail(FRIEND_NOT_FOUND, "account does not exist");
                    j.put("code", String.valueOf(FRIEND_NOT_FOUND));
                    j.put("success", false);
                    return j;
                }
                JSONObject d = new JSONObject();
                d.put("friendOpenId", f.openId);
                d.put("friendAccountName", f.account);
                JSONObject j = ok(d);
                j.put("code", String.valueOf(OK));
                j.put("success", true);
                return j;
            }
            default:
                break;
        }
        Object who = authorize(accessTokens, authorization, TOKEN_EXPIRED);
        if (who instanceof JSONObject) {
            return (JSONObject) who;
        }
        Account me = (Account) who;
        switch (path) {
            case "/account/logout":
                accessTokens.remove(authorization);
                return ok(null);
            case "/account/unregister":
                if (!me.password.equals(b.getString("password"))) {
                    return fail(WRONG_PASSWORD, "wrong password");
                }
                if (!checkCaptcha(me.account, b.getString("captcha"))) {
                    return fail(WRONG_CAPTCHA, "wrong captcha");
                }
                accounts.remove(me.account);
                devices.values().removeIf(d -> d.owner.equals(me.account));
                accessTokens.values().removeIf(t -> t.account.equals(me.account));
                refreshTokens.values().removeIf(t -> t.account.equals(me.account));
                return ok(null);
            case "/account/notice/settings": {
                JSONObject j = ok(null);
                j.put("isPushEnable", me.pushEnable);
                return j;
            }
            case "/account/configs/get": {
                // The server keeps the order of the account's devices (devSortlist, JSON text of ids
                // as the app writes them: an Aliyun device's "productKey@deviceName", an LT one's gid)
                // until the app stores its own.
                JSONObject c = (JSONObject) me.configs.clone();
                if (!c.containsKey("devSortlist")) {
                    JSONArray ids = new JSONArray();
                    for (Device d : devices.values()) {
                        if (d.owner.equals(me.account)) {
                            ids.add(d.ali ? d.productKey + "@" + d.iotId : d.iotId);
                        }
                    }
                    c.put("devSortlist", ids.toJSONString());
                }
                return ok(c);
            }
            case "/account/configs/set":
                me.configs.putAll(b);
                return ok(null);
            case "/device/nickname": {
                Device d = mine(me, b.getString("iotId"));
                if (d == null) {
                    return fail(NO_DEVICE, "no such device");
                }
                d.nickName = b.getString("nickName");
                return ok(null);
            }
            case "/device/unbind":
                if (mine(me, b.getString("iotId")) == null) {
                    return fail(NO_DEVICE, "no such device");
                }
                devices.remove(b.getString("iotId"));
                shares.removeIf(s -> s.iotId.equals(b.getString("iotId")));
                return ok(null);
            case "/device/transfer": {
                // the id as the app writes it, as in devSortlist: an Aliyun device's "productKey@deviceName"
                String id = b.getString("iotId");
                Device d = mine(me, id == null ? null : id.substring(id.indexOf('@') + 1));
                Account to = accounts.get(b.getString("toAccount"));
                if (d == null || to == null) {
                    return fail(d == null ? NO_DEVICE : NO_ACCOUNT, "cannot transfer");
                }
                d.owner = to.account;
                return ok(null).fluentPut("message", "successed");
            }
            case "/product/all": {
                JSONArray list = new JSONArray();
                for (Device d : devices.values()) {
                    if (d.owner.equals(me.account) && list.stream().noneMatch(o -> ((JSONObject) o).get("productKey").equals(d.productKey))) {
                        JSONObject p = new JSONObject();
                        p.put("productKey", d.productKey);
                        list.add(p);
                    }
                }
                return ok(list);
            }
            case "/share/to":
                return shareTo(me, b);
            case "/share/unbind": {
                List<String> ids = b.getJSONArray("iotIds").toJavaList(String.class);
                shares.removeIf(s -> s.batchId.equals(b.getString("identityId")) && ids.contains(s.iotId));
                return ok(null);
            }
            case "/share/privilege/set": {
                Account friend = byOpenId(b.getString("friendId"));
                if (friend == null) {
                    return fail(FRIEND_NOT_FOUND, "no such friend");
                }
                Share s = findShare(b.getString("iotId"), me.account, friend.account);
                if (s == null) {
                    s = newShare(b.getString("iotId"), me.account, friend.account);
                }
                s.privileges = b.getJSONObject("privileges");
                JSONObject d = new JSONObject();
                d.put("identityId", s.batchId);
                return ok(d);
            }
            case "/share/users": {
                JSONObject d = new JSONObject();
                JSONArray users = new JSONArray();
                for (Share s : shares) {
                    if (s.iotId.equals(b.getString("iotId")) && s.from.equals(me.account)) {
                        JSONObject u = new JSONObject();
                        u.put("identityId", s.batchId);
                        u.put("mFriendOpenId", accounts.get(s.to).openId);
                        u.put("mFriendAccountName", s.to);
                        u.put("myPrivilegeList", privilegeList(s));
                        users.add(u);
                        d.put("identityId", s.batchId);
                    }
                }
                d.put("data", users);
                return ok(d);
            }
            case "/share/notice/list": {
                JSONArray list = new JSONArray();
                for (Share s : shares) {
                    if (s.to.equals(me.account) || s.from.equals(me.account)) {
                        JSONObject n = new JSONObject();
                        n.put("batchId", s.batchId);
                        n.put("isReceiver", s.to.equals(me.account) ? 1 : 0);
                        n.put("status", s.status);
                        n.put("iotId", s.iotId);
                        n.put("fromAccount", s.from);
                        list.add(n);
                    }
                }
                return ok(list);
            }
            case "/share/confirm":
                for (Share s : shares) {
                    if (s.batchId.equals(b.getString("batchId")) && s.to.equals(me.account)) {
                        s.status = b.getBooleanValue("agree") ? 1 : 2;
                    }
                }
                return ok(null);
            case "/alarm/list":
            case "/alarm/list/page":
            case "/alarm/events":
                return alarmList(me, path, b);
            case "/alarm/pictures":
                return ok(pictures(me, b.getJSONArray("eventIds").toJavaList(String.class)));
            case "/traffic/info": {
                Device d = devices.get(b.getString("uid"));
                if (d != null && d.iccid == null) {
                    // the card the device reported, else (an LT device) the one asked about
                    Object reported = com.alibaba.fastjson.JSONPath.eval(d.props, "$.SIMInfo2.value.ICCID");
                    String asked = b.getString("iccid");
                    d.iccid = reported != null ? reported.toString() : asked == null || asked.isEmpty() ? null : asked;
                }
                if (d == null || d.iccid == null) {
                    return fail(100105001, "no 4G card");
                }
                JSONObject t = new JSONObject();
                t.put("iccid", d.iccid);
                t.put("mainIccid", "");
                if (unlimitedPlans.containsKey(d.iccid)) {
                    t.put("totalFlow", "-1");
                    t.put("onlineMonitoringTime", unlimitedPlans.get(d.iccid));
                }
                t.put("provider", "standin");
                t.put("isThird", false);
                t.put("clientKinds", "Android");
                t.put("status", "active");
                String[] card = d.iccid == null ? null : simCards.get(d.iccid);
                if (card != null) { // the flow left on a card addSimCard put on the platform
                    t.put("totalFlow", card[0]);
                    t.put("surplusFlow", card[0]);
                    t.put("expiryDate", card[1]);
                    t.put("surplusVisible", 1);
                    t.put("expiryDateVisible", 1);
                }
                // a card without a plan is refused (100105001) with its data, which the players read
                return card != null || unlimitedPlans.containsKey(d.iccid) ? ok(t) : fail(100105001, "no plan").fluentPut("data", t);
            }
            case "/traffic/thirdparty/active": {
                JSONObject j = new JSONObject();
                j.put("code", 1);
                j.put("isThird", false);
                j.put("status", "no such card");
                return j;
            }
            case "/g4/license": {
                JSONArray list = new JSONArray();
                JSONObject l = new JSONObject();
                l.put("allow", false); // a licence query: the stand-in always refuses
                list.add(l);
                return ok(list);
            }
            case "/cloud/switch/get": {
                Device d = mine(me, b.getString("iotId"));
                if (d == null) {
                    return fail(NO_DEVICE, "no such device");
                }
                JSONObject j = ok(null);
                j.put("switch_On", d.cloudSwitch);
                return j;
            }
            case "/cloud/switch/set": {
                Device d = mine(me, b.getString("iotId"));
                if (d == null) {
                    return fail(NO_DEVICE, "no such device");
                }
                d.cloudSwitch = b.getBooleanValue("switch_On");
                return ok(null);
            }
            case "/cloud/info/get": {
                // Cloud storage is a paid plan: the stand-in answers unpaid (no plan) for a visible device.
                String id = b.getString("iotId");
                if (id == null || id.isEmpty()) {
                    String key = b.getString("deviceKey");
                    id = key == null ? null : key.substring(0, Math.max(0, key.indexOf('@')));
                }
                if (id == null || !visible(me, id)) {
                    return fail(NO_DEVICE, "no such device");
                }
                JSONObject d = new JSONObject();
                d.put("iotId", id);
                d.put("cloudStatus", devices.containsKey(id) && devices.get(id).cloudPaid ? 1 : 0);
                return ok(d);
            }
            case "/firmware/upgrade":
                return ok(new JSONArray());
            default:
                return fail(404, "unknown api " + path);
        }
    }

    private JSONObject pictures(Account me, List<String> eventIds) {
        JSONObject d = new JSONObject();
        JSONArray pics = new JSONArray();
        for (Alarm a : alarms) {
            if (eventIds.contains(a.eventId) && visible(me, a.iotId)) {
                JSONObject p = new JSONObject();
                p.put("iotId", a.iotId);
                p.put("eventId", a.eventId);
                p.put("picUrl", baseUrl() + "/pic/" + a.eventId + ".png");
                pics.add(p);
            }
        }
        d.put("pictureList", pics);
        return d;
    }

    private boolean checkCaptcha(String phone, String code) {
        return code != null && code.equals(captchas.remove(phone));
    }

    private Device mine(Account me, String iotId) {
        Device d = iotId == null ? null : devices.get(iotId);
        return d != null && d.owner.equals(me.account) ? d : null;
    }

    private boolean visible(Account me, String iotId) {
        Device d = devices.get(iotId);
        return d != null && (d.owner.equals(me.account) || findShare(iotId, d.owner, me.account) != null);
    }

    private Account byOpenId(String openId) {
        for (Account a : accounts.values()) {
            if (a.openId.equals(openId) || a.account.equals(openId)) {
                return a;
            }
        }
        return null;
    }

    private Share findShare(String iotId, String from, String to) {
        for (Share s : shares) {
            if (s.iotId.equals(iotId) && s.from.equals(from) && s.to.equals(to)) {
                return s;
            }
        }
        return null;
    }

    private Share newShare(String iotId, String from, String to) {
        Share s = new Share();
        s.batchId = newId();
        s.iotId = iotId;
        s.from = from;
        s.to = to;
        shares.add(s);
        return s;
    }

    /** targets are device ids shared with the friend of identity (a share id or an account). */
    private JSONObject shareTo(Account me, JSONObject b) {
        List<String> targets = b.getJSONArray("targets").toJavaList(String.class);
        String identity = b.getString("identity");
        Account friend = byOpenId(identity);
        for (Share s : shares) {
            if (s.batchId.equals(identity)) {
                friend = accounts.get(s.to);
            }
        }
        if (friend == null) {
            // LT callers pass accounts as targets and the device as identity.
            for (String account : targets) {
                Account f = accounts.get(account);
                if (f == null || mine(me, identity) == null) {
                    return fail(f == null ? FRIEND_NOT_FOUND : NO_DEVICE, "cannot share");
                }
                if (findShare(identity, me.account, f.account) == null) {
                    newShare(identity, me.account, f.account);
                }
            }
            return ok(null);
        }
        for (String iotId : targets) {
            if (mine(me, iotId) == null) {
                return fail(NO_DEVICE, "no such device");
            }
            if (findShare(iotId, me.account, friend.account) == null) {
                newShare(iotId, me.account, friend.account);
            }
        }
        return ok(null);
    }

    private static JSONArray privilegeList(Share s) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Object> e : s.privileges.entrySet()) {
            JSONObject p = new JSONObject();
            p.put("key", e.getKey());
            Object v = e.getValue();
            p.put("status", v instanceof Boolean ? ((Boolean) v ? "enable" : "disable") : String.valueOf(v));
            list.add(p);
        }
        return list;
    }

    private JSONObject alarmList(Account me, String path, JSONObject b) {
        JSONArray ids = b.getJSONArray("iotIds");
        long start = b.getLongValue(path.equals("/alarm/events") ? "beginTime" : "startTime");
        long end = b.getLongValue("endTime");
        if (start < 100000000000L) {
            start *= 1000;
            end *= 1000;
        }
        List<JSONObject> items = new ArrayList<>();
        List<JSONObject> events = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Alarm a : alarms) {
            if ((ids == null || ids.contains(a.iotId)) && visible(me, a.iotId) && a.time >= start && a.time <= end) {
                JSONObject ext = new JSONObject();
                ext.put("eventId", a.eventId);
                ext.put("alarmType", a.alarmType);
                ext.put("eventType", a.alarmType);
                ext.put("eventTimeUtc", a.time);
                JSONObject extData = new JSONObject();
                extData.put("extParam", ext.toJSONString());
                extData.put("iotId", a.iotId);
                extData.put("nickName", devices.get(a.iotId).nickName);
                JSONObject item = new JSONObject();
                item.put("title", a.title);
                item.put("body", a.title);
                item.put("gmtCreate", a.time);
                item.put("iotId", a.iotId);
                item.put("extData", extData);
                items.add(item);
                JSONObject ev = new JSONObject();
                ev.put("eventType", a.alarmType);
                ev.put("eventDesc", a.title);
                ev.put("eventTime", f.format(new Date(a.time)));
                ev.put("gunBallTitle", devices.get(a.iotId).nickName);
                events.add(ev);
            }
        }
        JSONObject d = new JSONObject();
        if (path.equals("/alarm/events")) {
            d.put("code", OK);
            d.put("eventList", events);
            return ok(d);
        }
        if (path.equals("/message/center/query/push/message")) {   // sortType 0 newest first, else oldest first
            int sign = b.getIntValue("sortType") == 0 ? -1 : 1;
            items.sort((x, y) -> sign * Long.compare(x.getLongValue("gmtCreate"), y.getLongValue("gmtCreate")));
        }
        int offset = b.getIntValue("offset");
        int limit = path.equals("/alarm/list") ? items.size() : b.getIntValue("limit");
        int to = Math.min(items.size(), offset + Math.max(0, limit));
        d.put("data", offset < to ? items.subList(offset, to) : new ArrayList<>());
        d.put("nextToken", to < items.size() ? to : -1);
        return ok(d);
    }

    // ----------------------------------------------------------------------------------- IoT API

    private JSONObject iot(String path, JSONObject b) {
        JSONObject p = b.getJSONObject("params") == null ? new JSONObject() : b.getJSONObject("params");
        if (path.equals("/account/authcode/login")) {
            String account = authCodes.remove(p.getString("authCode"));
            if (account == null || !accounts.containsKey(account)) {
                return fail(401, "invalid auth code");
            }
            long now = System.currentTimeMillis();
            String iotToken = newId();
            iotTokens.put(iotToken, tokenFor(accounts.get(account), now + ACCESS_TTL_MS));
            JSONObject d = new JSONObject();
            d.put("iotToken", iotToken);
            // This refreshToken is a fresh random id that is never stored, so no request to this
            // stub can renew an IoT session with it, unlike the IoT platform, where the refresh
            // token from this login renews the session.
            d.put("refreshToken", newId());
            d.put("identity", accounts.get(account).openId);
            d.put("iotTokenExpire", ACCESS_TTL_MS);
            d.put("refreshTokenExpire", REFRESH_TTL_MS);
            return ok(d);
        }
        JSONObject req = b.getJSONObject("request");
        Object who = authorize(iotTokens, req == null ? null : req.getString("iotToken"), 401);
        if (who instanceof JSONObject) {
            JSONObject f = (JSONObject) who;
            f.put("code", 401);
            return f;
        }
        Account me = (Account) who;
        if (path.equals("/message/center/query/push/message")) {
            JSONObject q = new JSONObject();
            q.put("iotIds", p.getJSONArray("iotIds"));
            q.put("startTime", p.getLongValue("startCreateTime"));
            q.put("endTime", p.getLongValue("endCreateTime"));
            q.put("offset", p.getIntValue("nextToken"));
            q.put("limit", p.getIntValue("maxResults"));
            q.put("sortType", p.getIntValue("sortType"));
            return ok(alarmList(me, path, q).getJSONObject("data"));
        }
        if (path.equals("/vision/customer/pic/getbyevent")) {
            return ok(pictures(me, p.getJSONArray("eventIds").toJavaList(String.class)));
        }
        if (path.equals("/uc/listBindingByAccount")) {
            JSONArray list = new JSONArray();
            for (Device d : devices.values()) {
                if (d.ali && visible(me, d.iotId)) {
                    JSONObject i = new JSONObject();
                    i.put("iotId", d.iotId);
                    i.put("productKey", d.productKey);
                    i.put("deviceName", d.iotId);
                    i.put("nickName", d.nickName);
                    i.put("status", d.online ? 1 : 3);
                    i.put("owned", d.owner.equals(me.account) ? 1 : 0);
                    i.put("nodeType", d.gidType == 1 || d.gateway ? "GATEWAY" : "DEVICE");
                    list.add(i);
                    // a gateway's channels (its ChannelList) that are no devices of their own: its sub-devices
                    JSONObject channels = i.getString("nodeType").equals("GATEWAY") ? d.props.getJSONObject("ChannelList") : null;
                    for (Object o : channels == null ? new JSONArray() : channels.getJSONArray("value")) {
                        JSONObject ch = (JSONObject) o;
                        if (!devices.containsKey(ch.getString("DeviceName"))) {
                            JSONObject sub = (JSONObject) i.clone();
                            sub.put("iotId", ch.getString("DeviceName"));
                            sub.put("productKey", ch.getString("ProductKey"));
                            sub.put("deviceName", ch.getString("DeviceName"));
                            sub.put("nickName", ch.getString("DeviceName"));
                            sub.put("status", d.online && ch.getIntValue("ChannelState") == 1 ? 1 : 3);
                            sub.put("nodeType", "SUB");
                            list.add(sub);
                        }
                    }
                }
            }
            JSONObject page = new JSONObject();
            page.put("total", list.size());
            page.put("data", list);
            return ok(page);
        }
        Device d = devices.get(p.getString("iotId"));
        if (d == null || !visible(me, d.iotId)) {
            return fail(NO_DEVICE, "no such device");
        }
        long now = System.currentTimeMillis();
        switch (path) {
            case "/thing/status/get": {
                JSONObject s = new JSONObject();
                s.put("status", d.online ? 1 : 3);
                s.put("time", now);
                return ok(s);
            }
            case "/thing/info/get": {
                JSONObject s = new JSONObject();
                s.put("iotId", d.iotId);
                s.put("productKey", d.productKey);
                s.put("deviceName", d.iotId);
                s.put("nickName", d.nickName);
                return ok(s);
            }
            case "/thing/properties/get":
                return ok(d.props);
            case "/thing/properties/set": {
                JSONObject items = p.getJSONObject("items");
                if (items != null) {
                    for (String k : items.keySet()) {
                        JSONObject v = new JSONObject();
                        v.put("value", items.get(k));
                        v.put("time", now);
                        d.props.put(k, v);
                    }
                }
                return ok(null);
            }
            case "/thing/service/invoke": {
                JSONObject call = new JSONObject();
                call.put("identifier", p.getString("identifier"));
                call.put("args", p.get("args"));
                call.put("time", now);
                d.services.add(call);
                if ("QueryRecordList".equals(p.getString("identifier"))) {
                    return ok(recordList(d, p.getJSONObject("args")));
                }
                return ok("MSG_EXCHANGE".equals(p.getString("identifier")) ? msgExchange(d, p.getJSONObject("args")) : new JSONObject());
            }
            case "/thing/events/get":
                return ok(alarmList(me, "/alarm/events", idSpan(d.iotId)).getJSONObject("data").get("eventList"));
            default:
                return fail(404, "unknown api " + path);
        }
    }

    /**
     * The device's QueryRecordList service: the recordings on the SD card of the stand-in device of
     * that id between BeginTime and EndTime (seconds), at most QuerySize of them.
     */
    private static JSONObject recordList(Device d, JSONObject args) {
        JSONArray list = new JSONArray();
        glnk.standin.StandInDevice dev = glnk.standin.StandInDevice.find(d.iotId);
        if (dev != null && args != null) {
            for (glnk.standin.StandInDevice.Record r : dev.records(args.getLongValue("BeginTime") * 1000, args.getLongValue("EndTime") * 1000)) {
                if (list.size() < args.getIntValue("QuerySize")) {
                    JSONObject i = new JSONObject();
                    i.put("BeginTime", r.start.getTimeInMillis() / 1000);
                    i.put("EndTime", r.end.getTimeInMillis() / 1000);
                    i.put("Type", r.type);
                    list.add(i);
                }
            }
        }
        JSONObject out = new JSONObject();
        out.put("VodRecordList", list);
        return out;
    }

    /**
     * The device's private XML protocol carried by its MSG_EXCHANGE service: the request comes as
     * four base64 parts (msg0..msg3, GBK text), is answered by the stand-in device of that id from
     * its settings store (glnk.standin.StandInDevice), and the answer goes back the same way, in
     * parts of at most 1500 bytes.
     */
    private static JSONObject msgExchange(Device d, JSONObject args) {
        java.nio.charset.Charset gbk = java.nio.charset.Charset.forName("GBK");
        java.io.ByteArrayOutputStream request = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < 4 && args != null; i++) {
            String part = args.getString("msg" + i);
            if (part != null) {
                request.writeBytes(java.util.Base64.getMimeDecoder().decode(part));
            }
        }
        String answer = glnk.standin.StandInDevice.exchange(d.iotId, new String(request.toByteArray(), gbk));
        JSONObject out = new JSONObject();
        String rest = answer == null ? "" : answer;
        for (int i = 0; i < 4; i++) {
            int end = 0;
            for (int bytes = 0; end < rest.length(); end++) {
                bytes += String.valueOf(rest.charAt(end)).getBytes(gbk).length;
                if (bytes > 1500) {
                    break;
                }
            }
            out.put("msg" + i, java.util.Base64.getEncoder().encodeToString(rest.substring(0, end).getBytes(gbk)));
            rest = rest.substring(end);
        }
        return out;
    }

    /**
     * The friends a device of the caller's (token in the AnjToken header) is shared with, each with
     * its privileges as JSON text; the id may carry the "@aiot_" suffix of the LT screens.
     */
    private JSONObject sharedInfo(String token, JSONObject b) {
        Object who = authorize(accessTokens, token, TOKEN_EXPIRED);
        if (who instanceof JSONObject) {
            return (JSONObject) who;
        }
        Account me = (Account) who;
        String iotId = String.valueOf(b.getString("iotId")).replace("@aiot_", "");
        JSONArray list = new JSONArray();
        for (Share s : shares) {
            if (s.iotId.equals(iotId) && s.from.equals(me.account) && accounts.containsKey(s.to)) {
                JSONObject f = new JSONObject();
                f.put("friendOpenId", accounts.get(s.to).openId);
                f.put("friendAccountName", s.to);
                f.put("friendNickname", s.to);
                f.put("privilege", privilegeList(s).toJSONString());
                list.add(f);
            }
        }
        return ok(list);
    }

    private static JSONObject idSpan(String iotId) {
        JSONObject q = new JSONObject();
        q.put("iotIds", JSONArray.parseArray("[\"" + iotId + "\"]"));
        q.put("beginTime", 0L);
        q.put("endTime", Long.MAX_VALUE);
        return q;
    }

    // ------------------------------------------------------------------------------- LT web server

    private JSONObject lt(String path, String method, JSONObject b) {
        Account me = null;
        String ua = b.getString("ua") != null ? b.getString("ua") : b.getString("account");
        if (ua != null) {
            me = byOpenId(ua);
        }
        JSONObject j = new JSONObject();
        j.put("code", OK);
        j.put("msg", "success");
        switch (path) {
            // Any known account named by ua or account, as an openId or an account name, gets its
            // device list here without a password or token being checked, and every device is
            // listed with the same fixed admin user, empty password and timezone 8, whereas the
            // real LT server checks the login and returns each device's own values.
            case "/anjia/apiv2/Login": {
                if (me == null) {
                    return ltFail(NO_ACCOUNT, "no such account");
                }
                JSONArray list = new JSONArray();
                for (Device d : devices.values()) {
                    boolean own = d.owner.equals(me.account);
                    if (!d.ali && (own || findShare(d.iotId, d.owner, me.account) != null)) {
                        JSONObject dev = new JSONObject();
                        dev.put("devno", d.iotId);
                        dev.put("devname", d.nickName);
                        dev.put("devuser", "admin");
                        dev.put("devpwd", "");
                        dev.put("did", Math.abs(d.iotId.hashCode()));
                        dev.put("ownerflag", own ? 1 : 0);
                        dev.put("gidtype", d.gidType);
                        dev.put("chanums", d.gidType == 1 ? 4 : 1);
                        dev.put("timezone", 8);
                        dev.put("storagerid", d.cloudPaid ? 1 : 0); // a cloud-storage id once a plan is bought
                        list.add(dev);
                    }
                }
                j.put("dlist", list);
                j.put("stodevlist", new JSONArray());
                return j;
            }
            case "/anjia/apiv2/Quit":
                return j;
            case "/anjia/apiv2/Device": {
                if (me == null) {
                    return ltFail(NO_ACCOUNT, "no such account");
                }
                Device d = mine(me, b.getString("gid"));
                String act = "DELETE".equals(method) ? "del" : b.getString("act");
                if ("del".equals(act)) {
                    if (d == null) {
                        return ltFail(NO_DEVICE, "no such device");
                    }
                    devices.remove(d.iotId);
                } else if (b.getString("devname") != null) {
                    if (d == null) {
                        return ltFail(NO_DEVICE, "no such device");
                    }
                    d.nickName = b.getString("devname");
                } else if (d == null && !devices.containsKey(b.getString("gid"))) {
                    Device n = new Device();
                    n.iotId = b.getString("gid");
                    n.owner = me.account;
                    n.nickName = n.iotId;
                    devices.put(n.iotId, n);
                    j.put("devid", Math.abs(n.iotId.hashCode()));
                }
                return j;
            }
            case "/anjia/apiv2/DivertGid": {
                Device d = me == null ? null : mine(me, b.getString("gid"));
                Account to = byOpenId(b.getString("to_ua"));
                if (d == null || to == null) {
                    return ltFail(d == null ? NO_DEVICE : NO_ACCOUNT, "cannot transfer");
                }
                d.owner = to.account;
                return j;
            }
            case "/anjia/apiv2/Share": {
                Account owner = byOpenId(b.getString("ownerUA"));
                Account friend = byOpenId(b.getString("ua"));
                if (owner == null || friend == null || mine(owner, b.getString("gid")) == null) {
                    return ltFail(NO_DEVICE, "cannot share");
                }
                Share s = findShare(b.getString("gid"), owner.account, friend.account);
                if ("DELETE".equals(method)) {
                    shares.remove(s);
                } else if (s == null) {
                    newShare(b.getString("gid"), owner.account, friend.account).status = 1;
                }
                return j;
            }
            case "/anjia/apiv2/ShareList": {
                JSONArray list = new JSONArray();
                for (Share s : shares) {
                    if (s.iotId.equals(b.getString("gid"))) {
                        JSONObject u = new JSONObject();
                        u.put("ua", accounts.get(s.to).openId);
                        u.put("account", s.to);
                        u.put("gid", s.iotId);
                        list.add(u);
                    }
                }
                j.put("list", list);
                return j;
            }
            case "/anjia/apiv2/GetGidLog": {
                JSONArray list = new JSONArray();
                String gid = b.getString("gid");
                long begin = b.getLongValue("beginTime") * 1000;
                long end = b.containsKey("endTime") ? b.getLongValue("endTime") * 1000 : Long.MAX_VALUE;
                for (Alarm a : ltAlarms) {
                    if (a.iotId.equals(gid) && a.time >= begin && a.time <= end) {
                        JSONObject l = new JSONObject();
                        l.put("gid", gid);
                        l.put("eventType", a.alarmType);
                        l.put("gidTimestamp", String.valueOf(a.time / 1000));
                        l.put("img", baseUrl() + "/pic/" + a.eventId + ".png");
                        list.add(l);
                    }
                }
                list.sort((x, y) -> Long.compare(((JSONObject) y).getLongValue("gidTimestamp"), ((JSONObject) x).getLongValue("gidTimestamp")));   // newest first, paged from there
                int offset = b.getIntValue("offset");
                int limit = b.getIntValue("limit") > 0 ? b.getIntValue("limit") : list.size();
                j.put("total", list.size());
                j.put("list", list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + limit)));
                return j;
            }
            case "/pda_more_api.php": {
                if (me == null) {
                    me = accounts.get(b.getString("account"));
                }
                if (me == null) {
                    return ltFail(NO_ACCOUNT, "no such account");
                }
                // In this stub the subscription is only stored and act_type 2 only clears
                // pushEnable; nothing here ever delivers a notification, whereas the real push
                // server sends alarms to the subscribed phones.
                me.pushSubscription = b;
                me.pushEnable = b.getIntValue("act_type") != 2;
                return j;
            }
            case "/g_version_match.php": {
                // the OTA check: the device's versions come RC4-coded; re 1 offers the newest release, 2 says it runs it
                JSONArray found = new JSONArray();
                j.put("data", found);
                if (b.getString("AppCom") != null) {
                    String running = RC4_Base64_encode_decode.decode3(b.getString("AppCom"));
                    boolean newer = !glnk.standin.StandInDevice.NEW_FIRMWARE.equals(running);
                    j.put("re", RC4_Base64_encode_decode.encode3(newer ? "1" : "2"));
                    if (newer) {
                        j.put("Version", RC4_Base64_encode_decode.encode3(glnk.standin.StandInDevice.NEW_FIRMWARE));
                    }
                }
                return j;
            }
            default:
                return ltFail(404, "unknown api " + path);
        }
    }

    private static JSONObject ltFail(int code, String msg) {
        JSONObject j = new JSONObject();
        j.put("code", code);
        j.put("msg", msg);
        return j;
    }
}
