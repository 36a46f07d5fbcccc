// Stand-in for the PayDay REST server, which cannot be had: money side of the API, i.e. periods,
// balance and its limit processors, tariffs, loans and payslips, all computed from the seed state.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import server.StubServer.ApiError;
import server.StubServer.Request;

import static server.Json.arr;
import static server.Json.bool;
import static server.Json.child;
import static server.Json.date;
import static server.Json.find;
import static server.Json.integer;
import static server.Json.items;
import static server.Json.list;
import static server.Json.money;
import static server.Json.num;
import static server.Json.obj;
import static server.Json.round;
import static server.Json.str;

/** Periods and money. Days are UTC days; "today" is the server's current UTC date. */
final class Payroll {

    private final Store store;

    Payroll(Store store) {
        this.store = store;
        // Seeded loans are given as days_ago: fix them to instants once, at start.
        Instant now = Instant.now();
        for (JsonObject worker : store.workers()) {
            for (JsonObject cw : items(worker, "company_workers")) {
                for (JsonObject loan : items(cw, "loans")) {
                    JsonObject tariff = find(store.seed, "tariffs", "id", integer(loan, "tariff_id", 0));
                    JsonObject card = find(worker, "cards", "id", integer(loan, "card_id", -1));
                    loan.addProperty("created_ms", now.minus(Duration.ofDays(integer(loan, "days_ago", 0))).toEpochMilli());
                    loan.addProperty("fee", fee(tariff, num(loan, "amount", 0)));
                    loan.addProperty("delay_hours", integer(tariff, "delay_hours", 0));
                    loan.add("payout", card != null ? cardPayout(card) : phonePayout(worker, str(loan, "bik")));
                }
            }
        }
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    // ---- Periods ----

    /** One seeded period: dates from its month_offset, sums as they stand today. */
    private final class Period {
        final JsonObject seed;
        final int id;
        final String type;
        final LocalDate start;
        final LocalDate end;
        final LocalDate advanceDate;
        final LocalDate salaryDate;
        final double earned;
        final List<JsonObject> loans = new ArrayList<>();
        final List<JsonObject> deductions = new ArrayList<>();
        final List<JsonObject> payrolls = new ArrayList<>();
        double deducted;
        double loaned;
        double advance;
        double salary;

        Period(JsonObject cw, JsonObject seed) {
            this.seed = seed;
            id = integer(seed, "id", 0);
            type = str(seed, "type");
            YearMonth month = YearMonth.from(today()).plusMonths(integer(seed, "month_offset", 0));
            start = month.atDay(1);
            end = month.atEndOfMonth();
            advanceDate = month.atDay(25);
            salaryDate = month.plusMonths(1).atDay(10);
            earned = earned();
            for (JsonObject d : items(seed, "deductions")) {
                double amount = round(earned * num(d, "percent", 0) / 100);
                deducted += amount;
                deductions.add(obj("comment", str(d, "comment"), "amount", money(amount), "percent", integer(d, "percent", 0)));
            }
            for (JsonObject loan : items(cw, "loans")) {
                if (!day(loan).isBefore(start) && !day(loan).isAfter(end) && !bool(loan, "rolled_back")) {
                    loans.add(loan);
                    loaned += num(loan, "amount", 0);
                }
            }
            // Paid out so far: the advance on the 25th, each payday loan, the rest on the salary date.
            if (!advanceDate.isAfter(today())) advance = round(profit() * num(seed, "advance_percent", 0) / 100);
            if (advance > 0) payrolls.add(obj("date", date(advanceDate), "amount", money(advance), "type", "advance_payment"));
            for (JsonObject loan : loans) {
                payrolls.add(obj("date", date(created(loan)), "amount", money(num(loan, "amount", 0)), "type", "payday_loan"));
            }
            if (!salaryDate.isAfter(today())) {
                salary = Math.max(0, profit() - advance - loaned);
                payrolls.add(obj("date", date(salaryDate), "amount", money(salary), "type", "salary"));
            }
        }

        private double earned() {
            double sum = 0;
            switch (type) {
                case "regular":
                    return round(num(seed, "salary", 0) / workDays(end) * workDays(today()));
                case "shifts":
                    for (JsonObject s : items(seed, "shifts")) sum += num(s, "quantity", 0) * num(s, "cost", 0);
                    return sum;
                case "external":
                    for (JsonObject i : items(seed, "items")) sum += ("-".equals(str(i, "sign")) ? -1 : 1) * num(i, "amount", 0);
                    return sum;
                case "external_earned":
                    return num(child(seed, "points"), "value", 0) * num(child(seed, "points"), "rate", 0);
                default:
                    throw new IllegalStateException("Unknown period type " + type);
            }
        }

        int workDays(LocalDate until) {
            int days = 0;
            for (LocalDate d = start; !d.isAfter(until) && !d.isAfter(end); d = d.plusDays(1)) {
                if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) days++;
            }
            return days;
        }

        double profit() {
            return earned - deducted;
        }

        double paidOut() {
            return advance + loaned + salary;
        }

        String state() {
            if (!today().isAfter(end)) return "active";
            if (today().isBefore(salaryDate)) return "closed_and_not_paid";
            return today().equals(salaryDate) ? "closed_and_paid_today" : "closed_and_paid";
        }

        JsonObject toJson() {
            JsonObject details;
            if (type.equals("regular")) {
                double salaryPerMonth = num(seed, "salary", 0);
                details = obj("salary", money(salaryPerMonth), "earned_per_day", money(salaryPerMonth / workDays(end)),
                        "work_days_total", workDays(end), "work_days_passed", workDays(today()), "limited", false);
            } else if (type.equals("shifts")) {
                List<JsonElement> shifts = new ArrayList<>();
                for (JsonObject s : items(seed, "shifts")) {
                    shifts.add(obj("name", str(s, "name"), "quantity", integer(s, "quantity", 0), "shift_cost",
                            money(num(s, "cost", 0)), "earned", money(num(s, "quantity", 0) * num(s, "cost", 0))));
                }
                details = obj("total", money(earned), "shifts", arr(shifts));
            } else if (type.equals("external")) {
                List<JsonElement> lines = new ArrayList<>();
                for (JsonObject i : items(seed, "items")) {
                    lines.add(obj("amount", money(num(i, "amount", 0)), "name", str(i, "name"), "sign", str(i, "sign")));
                }
                details = obj("earned", arr(lines));
            } else {
                details = obj("earned", money(earned));
            }
            JsonObject p = child(seed, "points");
            JsonObject points = p == null ? null : obj("value", integer(p, "value", 0), "rate", money(num(p, "rate", 0)),
                    "rounding", integer(p, "rounding", 0), "total", money(earned));
            // period_type feeds PeriodBase.periodType and the app's deserializer; _type fills the subclasses' own field.
            JsonObject json = obj("period_type", type, "_type", type, "date_start", date(start), "date_end", date(end),
                    "date_close", date(end), "earned", money(earned),
                    "deductions", obj("total", money(deducted), "list", arr(deductions)), "details", details,
                    "payrolls", obj("items", arr(payrolls), "sums", obj("advance_payment", money(advance),
                            "salary", money(salary), "payday_loan", money(loaned)), "total", money(paidOut())),
                    "points", points, "profit", money(profit()), "state", state(), "salary_date", date(salaryDate),
                    "advance_payment_date", date(advanceDate));
            if (type.startsWith("external")) json.addProperty("balance_from", date(start));
            return json;
        }
    }

    private List<Period> periods(JsonObject cw) {
        List<Period> out = new ArrayList<>();
        for (JsonObject p : items(cw, "periods")) out.add(new Period(cw, p));
        out.sort(Comparator.comparing((Period p) -> p.start).reversed());
        return out;
    }

    JsonElement currentPeriods(Request r) {
        JsonObject cw = store.currentCw(r);
        List<JsonElement> out = new ArrayList<>();
        for (Period p : periods(cw)) {
            String state = p.state();
            if (state.equals("closed_and_paid")) continue;
            double residue = state.equals("active") ? residue(r.session.worker, cw) : Math.max(0, p.profit() - p.paidOut());
            JsonObject payrollToday = null;
            for (JsonObject item : p.payrolls) {
                if (str(item, "date").equals(date(today()))) payrollToday = item;
            }
            out.add(obj("period_id", p.id, "period_type", p.type, "date_start", date(p.start), "date_end", date(p.end),
                    "date_close", date(p.end), "salary_date", date(p.salaryDate), "advance_payment_date",
                    date(p.advanceDate), "residue", money(residue), "state", state, "payroll_for_today", payrollToday));
        }
        return obj("periods", arr(out));
    }

    JsonElement periods(Request r) {
        List<JsonElement> out = new ArrayList<>();
        for (Period p : periods(store.currentCw(r))) out.add(obj("period_id", p.id, "date_start", date(p.start)));
        return obj("periods", arr(out));
    }

    JsonElement period(Request r, int id) {
        for (Period p : periods(store.currentCw(r))) {
            if (p.id == id) return p.toJson();
        }
        throw new ApiError(404, "period_not_found", "No period " + id);
    }

    // ---- Balance and processors ----

    private static JsonObject processor(String type, Object... keyValues) {
        JsonObject p = obj(keyValues);
        p.addProperty("type", type);
        p.addProperty("_type", type);
        return p;
    }

    /** One company worker's balance, worked out step by step as the limit processors report it. */
    private final class Balance {
        final List<JsonElement> workerProcessors = new ArrayList<>();
        final List<JsonElement> cwProcessors = new ArrayList<>();
        final Period active;
        final double residue;
        final boolean blocked;

        Balance(JsonObject worker, JsonObject cw) {
            Period current = null;
            for (Period p : periods(cw)) {
                if (p.state().equals("active")) current = p;
            }
            active = current;
            List<JsonElement> deductions = new ArrayList<>();
            if (active != null) {
                for (JsonObject d : active.deductions) deductions.add(d.get("amount"));
            }
            double net = active == null ? 0 : active.profit();
            cwProcessors.add(processor("balance_calculator", "earned", money(active == null ? 0 : active.earned),
                    "deductions", arr(deductions), "result", money(net),
                    "period", active == null ? null : obj("period_id", active.id, "date_start", date(active.start))));
            double percent = num(cw, "loan_percent", 0);
            double allowed = round(net * percent / 100);
            cwProcessors.add(processor("percent_normalizer", "actual", money(net), "result", money(allowed), "percent", percent));
            double taken = active == null ? 0 : active.loaned;
            double afterLoans = Math.max(0, allowed - taken);
            cwProcessors.add(processor("loans_deductor", "actual", money(allowed), "value", money(taken), "result", money(afterLoans)));
            double periodMax = num(cw, "max_period_loan", 0);
            double afterLimit = Math.min(afterLoans, Math.max(0, periodMax - taken));
            String month = YearMonth.from(today()).getMonth().getDisplayName(TextStyle.FULL_STANDALONE, new Locale("ru"));
            cwProcessors.add(processor("max_period_loan_limit", "actual", money(afterLoans), "value", money(periodMax),
                    "result", money(afterLimit), "month", month));
            double takenToday = 0;
            int countToday = 0;
            boolean debt = false;
            for (JsonObject loan : items(cw, "loans")) {
                if (!bool(loan, "rolled_back") && day(loan).equals(today())) {
                    takenToday += num(loan, "amount", 0);
                    countToday++;
                }
                if ("failed".equals(str(loan, "fee_state")) && !debt) {
                    cwProcessors.add(processor("fee_debt", "loan_id", integer(loan, "id", 0)));
                    debt = true;
                }
            }
            double dayMax = num(cw, "max_day_loan", 0);
            residue = Math.floor(Math.min(afterLimit, Math.max(0, dayMax - takenToday)));
            cwProcessors.add(processor("max_day_loan", "actual", money(afterLimit), "value", money(dayMax), "taken", money(takenToday)));
            int maxCount = integer(cw, "max_day_count", 1);
            cwProcessors.add(processor("max_day_count", "actual", countToday, "value", maxCount));
            cwProcessors.add(processor("min_loan", "actual", money(residue), "value", money(num(cw, "min_loan", 0)), "taken", money(taken)));
            if (!Store.isSbp(cw) && find(worker, "cards", "status", "approved") == null) workerProcessors.add(processor("card_not_available"));
            // SBP payouts need the phone bound at one of the worker's banks; sbp_unbound lists those where it is not.
            List<JsonElement> unbound = new ArrayList<>();
            for (JsonElement bik : list(worker, "sbp_banks")) {
                if (list(worker, "sbp_unbound").contains(bik)) unbound.add(store.bank(bik.getAsString()));
            }
            boolean bindNotFound = Store.isSbp(cw) && !unbound.isEmpty() && unbound.size() == list(worker, "sbp_banks").size();
            if (bindNotFound) workerProcessors.add(processor("bik_bind_not_found", "banks", arr(unbound)));
            blocked = debt || countToday >= maxCount || bindNotFound;
        }

        JsonObject processorsData(JsonObject cw) {
            return obj("worker", arr(workerProcessors), "company_worker",
                    arr(List.of(obj("id", Integer.parseInt(str(cw, "id")), "processors", arr(cwProcessors)))));
        }
    }

    double residue(JsonObject worker, JsonObject cw) {
        return new Balance(worker, cw).residue;
    }

    JsonElement balance(Request r) {
        JsonObject cw = store.currentCw(r);
        JsonObject tariff = tariffFor(r.query("tariff_id"));
        Balance b = new Balance(r.session.worker, cw);
        double min = num(cw, "min_loan", 0);
        // The tariff's fixed fee has to fit into the smallest payout.
        if (tariff != null) min = Math.max(min, Math.floor(num(tariff, "fee_fixed", 0)) + 1);
        return obj("loan_min", money(min), "loan_max", money(b.blocked ? 0 : b.residue), "residue", money(b.residue),
                "active_period", b.active == null ? null : obj("id", b.active.id, "date_start", date(b.active.start)),
                "processors", b.processorsData(cw));
    }

    JsonElement processors(Request r) {
        List<JsonElement> worker = new ArrayList<>();
        List<JsonElement> cws = new ArrayList<>();
        for (JsonObject cw : store.companyWorkers(r.session.worker)) {
            if (!"completed".equals(str(cw, "accept_status"))) continue;
            Balance b = new Balance(r.session.worker, cw);
            worker = b.workerProcessors;
            cws.add(obj("id", Integer.parseInt(str(cw, "id")), "processors", arr(b.cwProcessors)));
        }
        return obj("worker_processors", arr(worker), "company_worker_processors", arr(cws));
    }

    // ---- Tariffs ----

    /** The tariff with this id; null or -1 (the app's "none chosen") gives null. */
    private JsonObject tariffFor(String id) {
        if (id == null || id.equals("-1")) return null;
        JsonObject t = find(store.seed, "tariffs", "id", Integer.parseInt(id));
        if (t == null) throw new ApiError(404, "tariff_not_found", "No tariff " + id);
        return t;
    }

    static double fee(JsonObject tariff, double amount) {
        return round(num(tariff, "fee_fixed", 0) + amount * num(tariff, "fee_percent", 0) / 100);
    }

    /** Payment method follows the company worker: SBP for the phone handle types, else card. */
    JsonElement tariffs(Request r) {
        String method = Store.isSbp(store.currentCw(r)) ? "sbp" : "card";
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject t : items(store.seed, "tariffs")) {
            out.add(obj("id", integer(t, "id", 0), "name", str(t, "name"), "nick", str(t, "nick"),
                    "is_trial", bool(t, "is_trial"), "is_default", bool(t, "is_default"),
                    "price", money(num(t, "fee_fixed", 0)), "delay", integer(t, "delay_hours", 0), "payment_method", method));
        }
        return arr(out);
    }

    // ---- Loans ----

    private static Instant created(JsonObject loan) {
        return Instant.ofEpochMilli(loan.get("created_ms").getAsLong());
    }

    private static LocalDate day(JsonObject loan) {
        return created(loan).atZone(ZoneOffset.UTC).toLocalDate();
    }

    private static Instant payoutAt(JsonObject loan) {
        return created(loan).plus(Duration.ofHours(integer(loan, "delay_hours", 0)));
    }

    /** new until the tariff's delay has passed, then approved; returned once its period's salary is paid. */
    private String status(JsonObject cw, JsonObject loan) {
        if (bool(loan, "rolled_back")) return "rollback";
        for (Period p : periods(cw)) {
            if (p.loans.contains(loan) && p.state().startsWith("closed_and_paid")) return "returned";
        }
        return Instant.now().isBefore(payoutAt(loan)) ? "new" : "approved";
    }

    private String feeState(JsonObject cw, JsonObject loan) {
        String state = str(loan, "fee_state");
        return state != null ? state : status(cw, loan).equals("new") ? "new" : "done";
    }

    private JsonObject loanDto(JsonObject cw, JsonObject loan) {
        String status = status(cw, loan);
        double amount = num(loan, "amount", 0);
        boolean open = !status.equals("returned") && !status.equals("rollback");
        return obj("id", integer(loan, "id", 0), "created_at", date(created(loan)), "status", status,
                "value", money(amount), "left_to_pay", money(open ? amount : 0),
                "fee", obj("state", feeState(cw, loan), "sum", money(num(loan, "fee", 0))));
    }

    private static JsonObject loan(JsonObject cw, int id) {
        JsonObject loan = find(cw, "loans", "id", id);
        if (loan == null) throw new ApiError(404, "loan_not_found", "No loan " + id);
        return loan;
    }

    // "type" is what PayoutParamsDeserializer reads; "_type" fills the subclasses' own field.
    private static JsonObject cardPayout(JsonObject card) {
        return obj("type", "card", "_type", "card", "number", str(card, "number"), "payment_system", str(card, "type"));
    }

    private JsonObject phonePayout(JsonObject worker, String bik) {
        return obj("type", "phone", "_type", "phone", "number", str(worker, "phone"), "bank", store.bank(bik));
    }

    private static double amount(Request r) {
        double amount = num(child(r.body, "loan"), "amount", 0);
        if (amount <= 0) throw new ApiError(400, "invalid_amount", "The amount must be positive");
        return amount;
    }

    JsonElement calculate(Request r) {
        double amount = amount(r);
        JsonObject tariff = tariffFor(str(r.body, "tariff_id"));
        if (tariff == null) {
            for (JsonObject t : items(store.seed, "tariffs")) {
                if (tariff == null || bool(t, "is_default")) tariff = t;
            }
        }
        double fee = fee(tariff, amount);
        return obj("total_loan", money(amount), "fee", money(fee), "profit", money(Math.max(0, amount - fee)),
                "payout_at", date(Instant.now().plus(Duration.ofHours(integer(tariff, "delay_hours", 0)))));
    }

    JsonElement createLoan(Request r) {
        JsonObject worker = r.session.worker;
        JsonObject cw = store.currentCw(r);
        if (!"completed".equals(str(cw, "accept_status"))) {
            throw new ApiError(403, "company_worker_not_active", "Documents have not been accepted and checked yet");
        }
        double amount = amount(r);
        JsonObject tariff = tariffFor(str(child(r.body, "tariff"), "id"));
        if (tariff == null) throw new ApiError(400, "tariff_required", "Choose a tariff");
        Balance balance = new Balance(worker, cw);
        double fee = fee(tariff, amount);
        if (balance.blocked) throw new ApiError(400, "loan_not_available", "Payouts are not available now");
        if (amount > balance.residue) {
            throw new ApiError(400, "loan_limit_exceeded", String.format(Locale.ROOT,
                    "The amount is above the available %.0f RUB", balance.residue));
        }
        if (amount < num(cw, "min_loan", 0) || amount <= fee) {
            throw new ApiError(400, "loan_too_small", "The amount is below the minimum");
        }
        JsonObject payout;
        JsonObject cardRef = child(r.body, "card");
        JsonObject sbp = child(r.body, "sbp");
        if (cardRef != null) {
            JsonObject card = find(worker, "cards", "id", integer(cardRef, "id", -1));
            if (card == null || !"approved".equals(str(card, "status"))) {
                throw new ApiError(400, "card_not_available", "The card cannot receive payouts");
            }
            payout = cardPayout(card);
        } else if (sbp != null) {
            if (!Store.isSbp(cw)) throw new ApiError(400, "sbp_not_available", "SBP payouts are not available");
            if (store.bank(str(sbp, "bik")) == null) throw new ApiError(400, "bik_not_exists", "Unknown bank");
            payout = phonePayout(worker, str(sbp, "bik"));
        } else {
            throw new ApiError(400, "payout_method_required", "Choose a card or an SBP bank");
        }
        JsonObject loan = obj("id", store.nextId(), "created_ms", Instant.now().toEpochMilli(), "amount", amount,
                "fee", fee, "tariff_id", integer(tariff, "id", 0), "delay_hours", integer(tariff, "delay_hours", 0),
                "payout", payout);
        list(cw, "loans").add(loan);
        Store.say("Loan " + loan.get("id") + " of " + amount + " RUB created for company worker " + str(cw, "id"));
        return loanDto(cw, loan);
    }

    private List<JsonObject> sortedLoans(JsonObject cw) {
        List<JsonObject> loans = items(cw, "loans");
        loans.sort(Comparator.comparing(Payroll::created).reversed());
        return loans;
    }

    JsonElement loans(Request r) {
        JsonObject cw = store.currentCw(r);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject loan : sortedLoans(cw)) out.add(loanDto(cw, loan));
        return arr(out);
    }

    JsonElement notClosedLoans(Request r) {
        JsonObject cw = store.currentCw(r);
        List<JsonElement> out = new ArrayList<>();
        double total = 0;
        for (JsonObject loan : sortedLoans(cw)) {
            JsonObject dto = loanDto(cw, loan);
            double left = dto.getAsJsonObject("left_to_pay").get("amount").getAsDouble();
            if (left > 0) {
                out.add(dto);
                total += left;
            }
        }
        return obj("loans", arr(out), "left_to_pay_total", money(total));
    }

    JsonElement loanDetails(Request r) {
        if (r.query("id") == null) throw new ApiError(400, "id_required", "Loan id is required");
        JsonObject cw = store.currentCw(r);
        JsonObject loan = loan(cw, Integer.parseInt(r.query("id")));
        String status = status(cw, loan);
        JsonObject payout = loan.getAsJsonObject("payout");
        boolean card = "card".equals(str(payout, "type"));
        boolean paid = status.equals("approved") || status.equals("returned");
        double amount = num(loan, "amount", 0);
        double fee = num(loan, "fee", 0);
        return obj("status", status, "created_at", date(created(loan)),
                "card_number", card ? str(payout, "number") : null, "card_type", card ? str(payout, "payment_system") : null,
                "total_sum", money(amount), "fee_sum", money(fee), "profit", money(amount - fee),
                "fiscal", obj("url", paid ? "https://" + r.host + "/files/receipt/" + integer(loan, "id", 0) + ".pdf" : null),
                "paid_at", paid ? date(payoutAt(loan)) : null, "fee", obj("state", feeState(cw, loan), "sum", money(fee)),
                "payout_params", payout, "tariff_delay", integer(loan, "delay_hours", 0));
    }

    /** Pays a fee that is waiting or failed (a fee debt). */
    JsonElement payFee(Request r) {
        JsonObject cw = store.currentCw(r);
        JsonObject loan = loan(cw, integer(r.body, "loan_id", -1));
        String state = feeState(cw, loan);
        if (!state.equals("wait") && !state.equals("failed")) {
            throw new ApiError(409, "fee_not_payable", "The fee of this loan is " + state);
        }
        loan.addProperty("fee_state", "done");
        return new JsonObject();
    }

    byte[] receipt(int loanId) {
        for (JsonObject worker : store.workers()) {
            for (JsonObject cw : items(worker, "company_workers")) {
                for (JsonObject loan : items(cw, "loans")) {
                    if (integer(loan, "id", 0) != loanId) continue;
                    double amount = num(loan, "amount", 0);
                    double fee = num(loan, "fee", 0);
                    return Pdf.page("Receipt No " + loanId, List.of("Payout to " + str(worker, "name"),
                            "Date: " + date(created(loan)), "Amount: " + amount + " RUB", "Fee: " + fee + " RUB",
                            "Paid out: " + round(amount - fee) + " RUB"));
                }
            }
        }
        throw new ApiError(404, "loan_not_found", "No loan " + loanId);
    }

    // ---- Payslips ----

    JsonElement payslips(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : items(store.currentCw(r), "payslips")) {
            YearMonth month = YearMonth.from(today()).plusMonths(integer(p, "month_offset", 0));
            out.add(obj("year", month.getYear(), "month", month.getMonthValue(), "status", str(p, "status")));
        }
        out.sort(Comparator.comparing((JsonObject p) -> integer(p, "year", 0) * 100 + integer(p, "month", 0)).reversed());
        return obj("payslips", arr(out));
    }

    JsonObject payslip(Request r, int year, int month) {
        for (JsonElement p : ((JsonObject) payslips(r)).getAsJsonArray("payslips")) {
            JsonObject slip = p.getAsJsonObject();
            if (integer(slip, "year", 0) == year && integer(slip, "month", 0) == month) return slip;
        }
        throw new ApiError(404, "payslip_not_found", "No payslip for " + month + "/" + year);
    }

    byte[] payslipFile(Request r, int year, int month) {
        if (!"ready".equals(str(payslip(r, year, month), "status"))) {
            throw new ApiError(409, "payslip_not_ready", "The payslip for " + month + "/" + year + " is not ready yet");
        }
        JsonObject cw = store.currentCw(r);
        List<String> lines = new ArrayList<>(List.of("Employee: " + str(r.session.worker, "name"),
                "Company: " + str(store.company(cw), "name"), "Position: " + str(cw, "position"), ""));
        for (Period p : periods(cw)) {
            if (p.start.getYear() != year || p.start.getMonthValue() != month) continue;
            lines.add("Earned: " + round(p.earned) + " RUB");
            for (JsonObject d : p.deductions) lines.add("Deduction " + str(d, "comment") + ": " + d.getAsJsonObject("amount").get("amount") + " RUB");
            for (JsonObject item : p.payrolls) {
                lines.add("Paid (" + str(item, "type") + ") on " + str(item, "date").substring(0, 10) + ": "
                        + item.getAsJsonObject("amount").get("amount") + " RUB");
            }
            lines.add("Net: " + round(p.profit()) + " RUB");
        }
        return Pdf.page(String.format(Locale.ROOT, "Payslip %02d/%d", month, year), lines);
    }
}
