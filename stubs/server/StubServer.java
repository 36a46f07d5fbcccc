// Stand-in for the PayDay REST server, which cannot be had: an HTTPS server on localhost that
// answers the app's /api/v1/ calls (see IRestService) from in-memory state seeded by seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start in-process with {@code StubServer.start(0)} (0 picks a free port) or alone with
 * {@code main}. The certificate is the self-signed localhost.p12 next to this file (password
 * "changeit"), read from the classpath resource /server/localhost.p12 or from the file named by
 * the system property {@code stub.keystore}. The seed is /server/seed.json or {@code stub.seed}.
 */
public final class StubServer {

    static final String API = "/api/v1/";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern PERIOD = Pattern.compile("worker/periods/(\\d+)");
    private static final Pattern PAYSLIP = Pattern.compile("payslips/(\\d+)/(\\d+)(/file)?");
    private static final Pattern RECEIPT = Pattern.compile("/files/receipt/(\\d+)\\.pdf");

    private final HttpsServer http;
    private final ExecutorService workers = Executors.newFixedThreadPool(8);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Store store;
    private final Map<String, Integer> failures = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.List<String> answered = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Payroll payroll;

    private StubServer(int port) throws IOException {
        store = new Store(readSeed(), timer);
        payroll = new Payroll(store);
        store.payroll = payroll;
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        http.createContext("/", this::handle);
        http.setExecutor(workers);
        http.start();
    }

    /** Starts a server on localhost; port 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL of the API as the app builds it, e.g. https://localhost:8443/api/v1/ */
    public String baseUrl() {
        return "https://localhost:" + port() + API;
    }

    public void stop() {
        http.stop(0);
        timer.shutdownNow();
        workers.shutdownNow();
    }

    // ---- Hooks for tests, which play the outside world ----

    /** The last SMS code "sent" to a phone such as +79001112233, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The last e-mail code "sent" to an address, or null. */
    public String lastEmailCode(String email) {
        synchronized (store) {
            return store.emailCodes.get(email);
        }
    }

    /** Completes the document check of every "accepted" company worker now; returns how many. */
    public int completeVerification() {
        return completeVerification(null);
    }

    /** Completes the document check of one company worker (by id, e.g. "102") now. */
    public int completeVerification(String companyWorkerId) {
        synchronized (store) {
            return store.completeVerification(companyWorkerId);
        }
    }

    /** Delay between accepting the application and the check completing (default from the seed, 60 s). */
    public void setVerificationDelaySeconds(long seconds) {
        synchronized (store) {
            store.verificationDelaySeconds = seconds;
        }
    }

    /** Current accept_status of a company worker ("required", "accepted", "completed"), or null. */
    public String acceptStatus(String companyWorkerId) {
        synchronized (store) {
            JsonObject cw = store.companyWorkerById(companyWorkerId);
            return cw == null ? null : Json.str(cw, "accept_status");
        }
    }

    /** The push token last sent with PUT device for the worker with this phone, or null. */
    public String deviceToken(String phone) {
        synchronized (store) {
            return Json.str(store.workerByPhone(phone), "device_token");
        }
    }

    /** The calls answered so far, as printed, e.g. "POST /api/v1/logout -> 200". */
    public java.util.List<String> requests() {
        return answered;
    }

    /** Answers the next call of an API path (e.g. "login/phone") with this status, e.g. 418 (maintenance). */
    public void failNext(String path, int status) {
        failures.put(path, status);
    }

    /** The bank declines the fee charge of a loan (by id): the fee becomes a debt (fee_state "failed"); false if no such loan. */
    public boolean failFee(int loanId) {
        synchronized (store) {
            for (JsonObject w : store.workers()) {
                for (JsonObject cw : Json.items(w, "company_workers")) {
                    JsonObject loan = Json.find(cw, "loans", "id", loanId);
                    if (loan != null) {
                        loan.addProperty("fee_state", "failed");
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** Arguments: [port, default 8443] [verification delay in seconds, default from the seed]. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        if (args.length > 1) server.setVerificationDelaySeconds(Long.parseLong(args[1]));
        System.out.println("PayDay stub server listening on " + server.baseUrl());
        for (JsonObject w : server.store.workers()) {
            System.out.println("  " + Json.str(w, "phone") + " " + Json.str(w, "name") + ": "
                    + Json.list(w, "company_workers").size() + " company worker(s), "
                    + server.store.companyWorkers(w).size() + " enabled");
        }
        System.out.println("SMS and e-mail codes are printed here when sent.");
    }

    // ---- HTTP plumbing ----

    /** A parsed request; session is null until the token has been checked. */
    static final class Request {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        String rawBody = "";
        String cwHeader;
        String host;
        String authorization;
        Store.Session session;

        String query(String key) {
            return query.get(key);
        }
    }

    /** An API error: a non-200 status with the body {code, message, data: {error_code, error_details}}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String errorCode;

        ApiError(int status, String errorCode, String details) {
            super(details);
            this.status = status;
            this.errorCode = errorCode;
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8",
                    GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = read(ex);
            Integer failure = r.path.startsWith(API) ? failures.remove(r.path.substring(API.length())) : null;
            if (failure != null) throw new ApiError(failure, "unavailable", "The service is unavailable");
            synchronized (store) {
                authorize(r);
                reply = route(r);
            }
        } catch (ApiError e) {
            reply = error(e);
        } catch (NumberFormatException e) {
            reply = error(new ApiError(400, "invalid_parameter", "Malformed number: " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(new ApiError(500, "internal_error", String.valueOf(e)));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        answered.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Request read(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.cwHeader = ex.getRequestHeaders().getFirst("X-Company-Worker-ID");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null || host.isEmpty() ? "localhost:" + port() : host;
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            r.query = parseForm(rawQuery);
        }
        try (InputStream in = ex.getRequestBody()) {
            r.rawBody = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
        if (!r.rawBody.isBlank() && !form) {
            try {
                JsonElement body = JsonParser.parseString(r.rawBody);
                if (body.isJsonObject()) r.body = body.getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(400, "invalid_json", "Request body is not valid JSON");
            }
        }
        r.authorization = ex.getRequestHeaders().getFirst("Authorization");
        return r;
    }

    /** The app sends the bare token (no "Bearer ") in Authorization on all calls but /config. */
    private void authorize(Request r) {
        if (r.path.startsWith(API) && !isPublic(r.method, r.path.substring(API.length()))) {
            r.session = store.session(r.authorization);
            if (r.session == null) throw new ApiError(401, "unauthorized", "Authorization required");
        }
    }

    private static boolean isPublic(String method, String path) {
        // The documents are read on the phone step, before there is a token.
        return path.equals("config") || method.equals("GET") && path.equals("documents") || method.equals("POST")
                && (path.equals("login/phone") || path.equals("login/phone/verify"));
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private Reply route(Request r) {
        if (!r.path.startsWith(API)) return routeFiles(r);
        String p = r.path.substring(API.length());
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        switch (r.method + " " + p) {
            case "POST login/phone": return ok(store.loginPhone(r));
            case "POST login/phone/verify": return ok(store.loginVerify(r));
            case "POST login/email": return ok(store.loginEmail(r));
            case "POST login/email/verify": return ok(store.loginEmailVerify(r));
            case "POST logout": return ok(store.logout(r));
            case "PUT device": return ok(store.device(r));
            case "GET config": return ok(store.config());
            case "GET worker": return ok(store.worker(r));
            case "GET company_workers": return ok(store.companyWorkers(r));
            case "GET worker/chat_credentials": return ok(store.chatCredentials(r));
            case "POST worker/events/sign_in": return ok(store.event(r, "sign_in"));
            case "POST worker/events/feedback_sent": return ok(store.event(r, "feedback_sent"));
            case "GET documents": return ok(store.documents(r));
            case "GET documents/application": return pdf(store.application(r));
            case "POST documents/application/accept": return ok(store.acceptApplication(r));
            case "GET worker/cards/_extended": return ok(store.cards(r));
            case "GET worker/cards/_bind": return ok(store.bindCard(r));
            case "POST worker/cards/_delete": return ok(store.deleteCard(r));
            case "GET sbp/bank": return ok(store.workerBanks(r));
            case "GET sbp/bank/_all": return ok(store.allBanks(r));
            case "GET worker/balance": return ok(payroll.balance(r));
            case "GET balance/processors": return ok(payroll.processors(r));
            case "GET tariffs": return ok(payroll.tariffs(r));
            case "POST worker/loan/_calculate": return ok(payroll.calculate(r));
            case "POST worker/loan/_create": return ok(payroll.createLoan(r));
            case "GET worker/loans": return ok(payroll.loans(r));
            case "GET worker/not_closed_loans_v2": return ok(payroll.notClosedLoans(r));
            case "GET worker/loan/_detail": return ok(payroll.loanDetails(r));
            case "POST worker/loan/fee/_pay": return ok(payroll.payFee(r));
            case "GET worker/current_periods": return ok(payroll.currentPeriods(r));
            case "GET worker/periods": return ok(payroll.periods(r));
            case "GET payslips": return ok(payroll.payslips(r));
            default: break;
        }
        Matcher m = PERIOD.matcher(p);
        if (r.method.equals("GET") && m.matches()) return ok(payroll.period(r, Integer.parseInt(m.group(1))));
        m = PAYSLIP.matcher(p);
        if (r.method.equals("GET") && m.matches()) {
            int year = Integer.parseInt(m.group(1));
            int month = Integer.parseInt(m.group(2));
            return m.group(3) == null ? ok(payroll.payslip(r, year, month)) : pdf(payroll.payslipFile(r, year, month));
        }
        throw new ApiError(404, "not_found", "No such endpoint: " + r.method + " " + r.path);
    }

    /** Pages outside the API, opened by a WebView or a download: card binding, documents, receipts. */
    private Reply routeFiles(Request r) {
        if (r.path.startsWith("/bind/")) {
            Map<String, String> form = r.method.equals("POST") ? parseForm(r.rawBody) : null;
            return new Reply(200, "text/html; charset=utf-8",
                    store.bindPage(r.path.substring("/bind/".length()), form).getBytes(StandardCharsets.UTF_8));
        }
        if (r.path.equals("/files/agreement.pdf")) return pdf(store.documentFile("agreement"));
        if (r.path.equals("/files/confidentiality.pdf")) return pdf(store.documentFile("confidentiality"));
        Matcher m = RECEIPT.matcher(r.path);
        if (m.matches()) return pdf(payroll.receipt(Integer.parseInt(m.group(1))));
        throw new ApiError(404, "not_found", "No such page: " + r.path);
    }

    /** The error body the app parses into ErrorResponseDto; error_details is what it shows. */
    private static Reply error(ApiError e) {
        return Reply.json(e.status, Json.obj("code", e.status, "message", e.getMessage(),
                "data", Json.obj("error_code", e.errorCode, "error_details", e.getMessage())));
    }

    private static Reply ok(JsonElement json) {
        return Reply.json(200, json);
    }

    private static Reply pdf(byte[] bytes) {
        return new Reply(200, "application/pdf", bytes);
    }

    // ---- Resources ----

    private static JsonObject readSeed() throws IOException {
        try (InputStream in = open("/server/seed.json", "stub.seed")) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = open("/server/localhost.p12", "stub.keystore")) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot load the stub server's key store", e);
        }
    }

    /** Opens a classpath resource, or else the file named by the given system property. */
    private static InputStream open(String resource, String property) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream(resource);
        if (in != null) return in;
        String file = System.getProperty(property);
        if (file == null) throw new IOException("Resource " + resource + " not on the classpath and -D" + property + " not set");
        return new FileInputStream(file);
    }
}
