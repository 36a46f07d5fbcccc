// Stand-in for the PayDay REST server, which cannot be had: in-memory accounts, sessions,
// company workers, documents, cards and SBP banks, seeded from seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import server.StubServer.ApiError;
import server.StubServer.Request;

import static server.Json.arr;
import static server.Json.bool;
import static server.Json.find;
import static server.Json.integer;
import static server.Json.items;
import static server.Json.list;
import static server.Json.obj;
import static server.Json.str;

/** All state and the non-money endpoints. Callers hold the lock on this object. */
final class Store {

    static final int SMS_CODE_DIGITS = 4;
    static final int EMAIL_CODE_DIGITS = 6;
    static final String EMAIL_STEP = "email_verification";

    /** A logged-in device: the token and the companies whose e-mail was confirmed in it. */
    static final class Session {
        final String token = UUID.randomUUID().toString();
        final JsonObject worker;
        final Set<Integer> verifiedCompanies = new HashSet<>();

        Session(JsonObject worker) {
            this.worker = worker;
        }
    }

    final JsonObject seed;
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> emailCodes = new HashMap<>();
    long verificationDelaySeconds;
    Payroll payroll;

    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, JsonObject> bindings = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final ScheduledExecutorService timer;
    private int nextId = 10000;

    Store(JsonObject seed, ScheduledExecutorService timer) {
        this.seed = seed;
        this.timer = timer;
        this.verificationDelaySeconds = integer(seed, "verification_delay_seconds", 60);
    }

    int nextId() {
        return nextId++;
    }

    // ---- Lookups ----

    List<JsonObject> workers() {
        return items(seed, "workers");
    }

    JsonObject workerByPhone(String phone) {
        return find(seed, "workers", "phone", phone);
    }

    /** Company workers that are not disabled. */
    List<JsonObject> companyWorkers(JsonObject worker) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cw : items(worker, "company_workers")) {
            if (!bool(cw, "disabled")) out.add(cw);
        }
        return out;
    }

    JsonObject companyWorkerById(String id) {
        for (JsonObject w : workers()) {
            JsonObject cw = find(w, "company_workers", "id", id);
            if (cw != null) return cw;
        }
        return null;
    }

    JsonObject company(JsonObject cw) {
        return find(seed, "companies", "id", integer(cw, "company_id", 0));
    }

    JsonObject bank(String bik) {
        return find(seed, "sbp_banks", "bik", bik);
    }

    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /**
     * The company worker a call is about: the X-Company-Worker-ID header if sent, else the first
     * one with the preferred accept_status, else the first one.
     */
    JsonObject currentCw(Request r, String preferredStatus) {
        List<JsonObject> cws = companyWorkers(r.session.worker);
        if (r.cwHeader != null && !r.cwHeader.isEmpty()) {
            JsonObject cw = find(r.session.worker, "company_workers", "id", r.cwHeader);
            if (cw == null) throw new ApiError(404, "company_worker_not_found", "Unknown company worker " + r.cwHeader);
            if (bool(cw, "disabled")) throw new ApiError(403, "company_worker_disabled", "This company worker is disabled");
            return cw;
        }
        for (JsonObject cw : cws) {
            if (preferredStatus.equals(str(cw, "accept_status"))) return cw;
        }
        if (cws.isEmpty()) throw new ApiError(404, "company_worker_not_found", "The worker has no company workers");
        return cws.get(0);
    }

    JsonObject currentCw(Request r) {
        return currentCw(r, "completed");
    }

    static boolean isSbp(JsonObject cw) {
        String type = str(cw, "loan_handle_type");
        return "raif_phone".equals(type) || "dmr_phone".equals(type);
    }

    private String code(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) code.append(random.nextInt(10));
        return code.toString();
    }

    private static String phone(JsonObject body) {
        String phone = str(body, "phone");
        if (phone == null || !phone.matches("\\+7\\d{10}")) {
            throw new ApiError(400, "invalid_phone", "Phone number must look like +7XXXXXXXXXX");
        }
        return phone;
    }

    // ---- Login ----

    JsonElement loginPhone(Request r) {
        String phone = phone(r.body);
        String code = code(SMS_CODE_DIGITS);
        smsCodes.put(phone, code);
        // The SMS code is only printed to standard output through say, not sent to the phone as
        // the real service's text message would be, so a tester reads it from the server console;
        // the code stays valid until a correct verify removes it.
        say("SMS code for " + phone + ": " + code);
        return new JsonObject();
    }

    JsonElement loginVerify(Request r) {
        String phone = phone(r.body);
        String expected = smsCodes.get(phone);
        if (expected == null) throw new ApiError(400, "code_expired", "No code was sent to this number, request a new one");
        if (!expected.equals(str(r.body, "code"))) throw new ApiError(400, "invalid_code", "Wrong SMS code");
        smsCodes.remove(phone);

        JsonObject worker = workerByPhone(phone);
        if (worker == null) {
            // An unknown phone becomes an employee without company workers, as a new sign-up would.
            worker = obj("id", nextId(), "phone", phone, "name", "", "referral_code", "R" + nextId(),
                    "premium", false, "payslips_enabled", false, "vacation_days", null, "has_reward_program", false,
                    "sbp_banks", new JsonArray(), "cards", new JsonArray(), "company_workers", new JsonArray());
            list(seed, "workers").add(worker);
        }
        boolean hasAny = list(worker, "company_workers").size() > 0;
        boolean hasEnabled = !companyWorkers(worker).isEmpty();
        if (hasAny && !hasEnabled) {
            throw new ApiError(403, "company_worker_disabled", "Your account with the employer is disabled");
        }
        Session session = new Session(worker);
        sessions.put(session.token, session);
        JsonArray steps = nextSteps(session, companyWorkers(worker));
        for (JsonElement step : steps) {
            sendEmailCode(str(step.getAsJsonObject().getAsJsonObject("data"), "email"));
        }
        return obj("token", session.token, "next_steps", steps, "has_company_workers", hasEnabled);
    }

    /** An e-mail check is pending for each two-factor company not yet confirmed in this session. */
    private static JsonArray nextSteps(Session session, List<JsonObject> cws) {
        List<JsonElement> steps = new ArrayList<>();
        for (JsonObject cw : cws) {
            if (needsEmail(session, cw)) {
                steps.add(obj("step_type", EMAIL_STEP, "data", obj("company_id", integer(cw, "company_id", 0), "email", str(cw, "email"))));
            }
        }
        return arr(steps);
    }

    private static boolean needsEmail(Session session, JsonObject cw) {
        return bool(cw, "two_factor") && str(cw, "email") != null
                && !session.verifiedCompanies.contains(integer(cw, "company_id", 0));
    }

    private void sendEmailCode(String email) {
        String code = code(EMAIL_CODE_DIGITS);
        emailCodes.put(email, code);
        // As with the SMS code, the e-mail code is only printed to the console rather than mailed.
        // A newer code for the same address replaces the older one, so only the last code printed
        // is accepted.
        say("E-mail code for " + email + ": " + code);
    }

    private JsonObject emailCompanyWorker(Request r) {
        int companyId = integer(r.body, "company_id", -1);
        for (JsonObject cw : companyWorkers(r.session.worker)) {
            if (integer(cw, "company_id", 0) == companyId) {
                if (!needsEmail(r.session, cw)) {
                    throw new ApiError(400, "verification_not_needed", "E-mail verification is not needed");
                }
                return cw;
            }
        }
        throw new ApiError(404, "company_not_found", "No company " + companyId + " for this worker");
    }

    JsonElement loginEmail(Request r) {
        sendEmailCode(str(emailCompanyWorker(r), "email"));
        return new JsonObject();
    }

    JsonElement loginEmailVerify(Request r) {
        JsonObject cw = emailCompanyWorker(r);
        String email = str(cw, "email");
        String expected = emailCodes.get(email);
        if (expected == null || !expected.equals(str(r.body, "code"))) {
            throw new ApiError(400, "invalid_code", "Wrong e-mail code");
        }
        emailCodes.remove(email);
        r.session.verifiedCompanies.add(integer(cw, "company_id", 0));
        return new JsonObject();
    }

    JsonElement logout(Request r) {
        sessions.remove(r.session.token);
        return new JsonObject();
    }

    JsonElement device(Request r) {
        String token = str(r.body, "token");
        if (token == null || token.isEmpty()) throw new ApiError(400, "invalid_token", "Push token is empty");
        r.session.worker.addProperty("device_token", token);
        return new JsonObject();
    }

    JsonElement config() {
        JsonObject config = seed.getAsJsonObject("config");
        return obj("parameters", list(config, "parameters"),
                "compatibility", obj("leastCompatibleVersion", str(config, "least_compatible_version"),
                        "activeFrom", integer(config, "active_from", 0)));
    }

    // ---- Worker ----

    JsonElement worker(Request r) {
        JsonObject w = r.session.worker;
        return obj("id", integer(w, "id", 0), "phone", str(w, "phone"), "username", str(w, "name"),
                "referral_code", str(w, "referral_code"), "premium", bool(w, "premium"),
                "payslips_enabled", bool(w, "payslips_enabled"), "vacation_days", w.get("vacation_days"),
                "has_reward_program", bool(w, "has_reward_program"));
    }

    JsonElement companyWorkers(Request r) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject cw : companyWorkers(r.session.worker)) {
            String email = str(cw, "email");
            boolean completed = "completed".equals(str(cw, "accept_status"));
            out.add(obj("id", str(cw, "id"), "residue", Json.money(completed ? payroll.residue(r.session.worker, cw) : 0),
                    "company", company(cw), "position", str(cw, "position"), "accept_status", str(cw, "accept_status"),
                    "new", bool(cw, "new"), "loan_handle_type", str(cw, "loan_handle_type"),
                    "verification", email == null ? null : arr(List.of(obj("email", email))),
                    "next_steps", nextSteps(r.session, List.of(cw))));
        }
        return obj("company_workers", arr(out));
    }

    JsonElement chatCredentials(Request r) {
        JsonObject w = r.session.worker;
        List<JsonObject> cws = companyWorkers(w);
        String info = cws.isEmpty() ? null : str(company(currentCw(r)), "name");
        JsonObject fields = obj("id", integer(w, "id", 0), "display_name", str(w, "name"),
                "phone", str(w, "phone"), "info", info);
        return obj("fields", fields, "hash", sha256(fields.toString()));
    }

    JsonElement event(Request r, String name) {
        list(r.session.worker, "events").add(name);
        say("Event " + name + " from " + str(r.session.worker, "phone"));
        return new JsonObject();
    }

    // ---- Documents ----

    JsonElement documents(Request r) {
        String created = Json.date(LocalDate.now(ZoneOffset.UTC).withDayOfYear(1));
        return obj("agreement", obj("name", "User agreement", "url", "https://" + r.host + "/files/agreement.pdf",
                        "created_at", created),
                "confidentiality_app", obj("name", "Privacy policy", "url",
                        "https://" + r.host + "/files/confidentiality.pdf", "created_at", created));
    }

    byte[] documentFile(String kind) {
        boolean agreement = kind.equals("agreement");
        // Returns a two-line placeholder page, which itself says it stands in for the real
        // document, instead of the actual agreement or privacy policy text.
        return Pdf.page(agreement ? "PayDay user agreement" : "PayDay privacy policy", List.of(
                "This document stands in for the real one, which the stub server does not have.",
                agreement ? "Salary advances are paid from wages already earned." : "Personal data is kept in memory only."));
    }

    byte[] application(Request r) {
        JsonObject w = r.session.worker;
        JsonObject cw = currentCw(r, "required");
        JsonObject company = company(cw);
        return Pdf.page("Application of " + str(w, "name"), List.of(
                "To: " + str(company, "name"),
                "From: " + str(w, "name") + ", " + str(cw, "position") + ", phone " + str(w, "phone"),
                "",
                "I ask to be connected to the PayDay service, which pays out part of my earned",
                "wages before the salary date, and I agree that the sums paid out are deducted",
                "from my next salary.",
                "",
                "Company worker No " + str(cw, "id") + ", date " + LocalDate.now(ZoneOffset.UTC)));
    }

    /** Moves the company worker to "accepted"; the employer's check completes it after a delay. */
    JsonElement acceptApplication(Request r) {
        JsonObject cw = currentCw(r, "required");
        String status = str(cw, "accept_status");
        if ("completed".equals(status)) {
            throw new ApiError(409, "already_completed", "The application has already been accepted and checked");
        }
        if ("required".equals(status)) {
            cw.addProperty("accept_status", "accepted");
            cw.addProperty("new", false);
            String id = str(cw, "id");
            // No employer actually checks anything here: once verificationDelaySeconds have
            // passed, the timer marks this company worker completed unconditionally. The task
            // synchronizes on the store because the timer thread does not hold the lock that
            // callers hold.
            timer.schedule(() -> {
                synchronized (this) {
                    completeVerification(id);
                }
            }, verificationDelaySeconds, TimeUnit.SECONDS);
        }
        return new JsonObject();
    }

    /** Completes "accepted" company workers (all, or the one with the given id); returns how many. */
    int completeVerification(String companyWorkerId) {
        int count = 0;
        for (JsonObject w : workers()) {
            for (JsonObject cw : items(w, "company_workers")) {
                boolean match = companyWorkerId == null || companyWorkerId.equals(str(cw, "id"));
                if (match && "accepted".equals(str(cw, "accept_status"))) {
                    cw.addProperty("accept_status", "completed");
                    say("Company worker " + str(cw, "id") + " is now completed");
                    count++;
                }
            }
        }
        return count;
    }

    // ---- Cards ----

    JsonElement cards(Request r) {
        if ("true".equals(r.query("operate_bind_list"))) {
            // Re-reading the bind list settles cards whose binding was still being processed.
            for (JsonObject card : items(r.session.worker, "cards")) {
                if ("processing".equals(str(card, "status"))) card.addProperty("status", "approved");
            }
        }
        return obj("limit", integer(seed, "card_limit", 5), "cards", list(r.session.worker, "cards").deepCopy());
    }

    JsonElement bindCard(Request r) {
        if (list(r.session.worker, "cards").size() >= integer(seed, "card_limit", 5)) {
            throw new ApiError(409, "card_limit_reached", "No more cards can be bound");
        }
        String id = UUID.randomUUID().toString();
        bindings.put(id, r.session.worker);
        return obj("url", "https://" + r.host + "/bind/" + id);
    }

    /** The bank's bind page: a card form, and after POST a page that tells the app's JS bridge. */
    String bindPage(String bindId, Map<String, String> form) {
        JsonObject worker = bindings.get(bindId);
        if (worker == null) return html("Link expired", "<p>This card binding link is no longer valid.</p>");
        if (form == null) {
            return html("Add a card", "<form method='post'>"
                    + "<p><label>Card number <input name='number' inputmode='numeric' value='5536913712345678'></label></p>"
                    + "<p><button type='submit'>Bind</button></p></form>");
        }
        String number = form.getOrDefault("number", "").replaceAll("\\D", "");
        if (number.length() < 16 || number.length() > 19) {
            return html("Add a card", "<p>Card number must have 16 to 19 digits.</p><p><a href=''>Try again</a></p>");
        }
        bindings.remove(bindId);
        JsonArray cards = list(worker, "cards");
        String type = number.charAt(0) == '4' ? "Visa" : number.charAt(0) == '5' ? "Mastercard"
                : number.charAt(0) == '2' ? "Mir" : number.charAt(0) == '6' ? "Maestro" : "UNKNOWN";
        cards.add(obj("id", nextId(), "type", type,
                "number", number.substring(0, 6) + "******" + number.substring(number.length() - 4),
                "status", "approved", "bank", "", "is_default", cards.size() == 0));
        return html("Card bound", "<p>The card has been bound.</p><script>"
                + "var m = JSON.stringify({type: 'billing', action: 'paySuccess'});"
                + "if (window.parent && window.parent.postMessage) { window.parent.postMessage(m, '*'); }"
                + "</script>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    JsonElement deleteCard(Request r) {
        int id = integer(r.body, "id", -1);
        JsonObject card = find(r.session.worker, "cards", "id", id);
        if (card == null) throw new ApiError(404, "card_not_found", "No card " + id);
        JsonArray cards = list(r.session.worker, "cards");
        cards.remove(card);
        if (bool(card, "is_default") && cards.size() > 0) cards.get(0).getAsJsonObject().addProperty("is_default", true);
        return new JsonObject();
    }

    // ---- SBP banks ----

    JsonElement workerBanks(Request r) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement bik : list(r.session.worker, "sbp_banks")) {
            JsonObject bank = bank(bik.getAsString());
            if (bank != null) out.add(bank.deepCopy());
        }
        return arr(out);
    }

    JsonElement allBanks(Request r) {
        int limit = r.query("limit") == null ? 20 : Integer.parseInt(r.query("limit"));
        int offset = r.query("offset") == null ? 0 : Integer.parseInt(r.query("offset"));
        if (limit < 0 || offset < 0) throw new ApiError(400, "invalid_paging", "limit and offset must not be negative");
        String query = r.query("query") == null ? "" : r.query("query").trim().toLowerCase(Locale.ROOT);
        List<JsonElement> matches = new ArrayList<>();
        for (JsonObject bank : items(seed, "sbp_banks")) {
            if (str(bank, "name").toLowerCase(Locale.ROOT).contains(query) || str(bank, "bik").startsWith(query)) {
                matches.add(bank.deepCopy());
            }
        }
        int from = Math.min(offset, matches.size());
        return obj("banks", arr(matches.subList(from, Math.min(matches.size(), from + limit))));
    }

    // ---- Misc ----

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void say(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
