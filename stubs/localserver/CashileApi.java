package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Local replacement of the Cashile servers, none of which can be had here: the main Cashile API
 * (this class, base path "api", setting cashile.api.url), the promote service ({@link Promote},
 * "promote", cashile.promote.url), the IP-country lookup ({@link IpLookup}, "ip",
 * cashile.ipapi.url) and the CRM contact web form ({@link ContactForm}, "crm", cashile.crm.url).
 * Accounts, sessions, balances, contacts, payout methods and campaigns live in memory for the
 * JVM's life. Replies use the JSON field names of the app's models and the texts its code
 * compares.
 */
public final class CashileApi implements LocalServer.Service {

    static final String INVALID_TOKEN = "Invalid auth-token, please sign in again";
    static final String NOT_VERIFIED = "Your phone number is not verified. Please, verify your phone number and try again";
    static final String BLOCKED = "Sorry, your account is blocked. Please contact support";
    static final String ATTESTATION_FAILED = "Device attestation failed, please try again";
    /** The app version the platform answers: the setting localserver.platform.version, else 13. */
    static int platformVersion() {
        return Integer.getInteger("localserver.platform.version", 13);
    }

    /** The uploaded counters in CountersData's order, and what one event of each earns in USD. */
    static final String[] COUNTERS = {"viewsCount", "bigViewsCount", "clicksCount", "videosCount",
            "installsCount", "surveysCount", "lockscreenViewsCount"};
    static final double[] EVENT_RATES = {0.001, 0.005, 0.01, 0.02, 0.10, 0.50, 0.001};
    /** More counted events than this in one day blocks the account; the excess is not paid. */
    static final long DAILY_EVENT_LIMIT = 5000;
    static final double REFERRAL_BONUS = 0.50, NETWORK_BONUS = 0.25, INSTALL_PRICE = 0.10;

    /** Units of each currency per USD. */
    static final Map<String, Double> RATES = new LinkedHashMap<>();
    static {
        String[] rates = {"USD", "1", "AUD", "1.52", "CAD", "1.37", "CNY", "7.2", "EUR", "0.92",
                "GBP", "0.79", "HKD", "7.8", "IDR", "15700", "INR", "83.2", "JPY", "150", "MXN", "17.1",
                "MYR", "4.7", "PHP", "56", "PKR", "278", "RUB", "92", "SGD", "1.34"};
        for (int i = 0; i < rates.length; i += 2) {
            RATES.put(rates[i], Double.valueOf(rates[i + 1]));
        }
    }

    /** Top-up operators: dial prefix, provider code, provider name, currency, fixed values. */
    static final String[][] OPERATORS = {
            {"44", "VFGB", "Vodafone UK", "GBP", "5", "10", "20"},
            {"44", "EEGB", "EE UK", "GBP", "10", "15"},
            {"1", "ATUS", "AT&T US", "USD", "10", "25"},
            {"91", "AIIN", "Airtel India", "INR", "100", "250", "500"},
            {"91", "ADIN", "Airtel Data India", "INR", "98", "199"},
            {"60", "MXMY", "Maxis Malaysia", "MYR", "10", "30"},
            {"65", "STSG", "Singtel Singapore", "SGD", "10", "20"},
            {"852", "CSHK", "CSL Hong Kong", "HKD", "50", "100"},
            {"7", "MTRU", "MTS Russia", "RUB", "300", "500"}};

    static final class Account {
        final long id = nextId++;
        final long created = System.currentTimeMillis();
        /** Digits only, no leading "+"; null until the account has a phone. */
        String phone, password, email, firstName, lastName, userName, network, networkKey, imageUrl;
        boolean finished, verified, blocked;
        Long referredBy;
        long passwordResetRequested;
        /** USD: what can be spent, what was ever earned from counters, bonuses likewise. */
        double balance, earned, bonus, bonusEarned, todayEarned;
        final long[] totals = new long[COUNTERS.length], today = new long[COUNTERS.length];
        LocalDate day = LocalDate.now();
        final Map<String, Boolean> networks = new HashMap<>();
        JSONObject profile;
        byte[] avatar;
        final List<JSONObject> payments = new ArrayList<>(), transactions = new ArrayList<>();
        final Map<String, JSONObject> contacts = new LinkedHashMap<>(), invites = new LinkedHashMap<>();
    }

    static final class Campaign {
        final long id = nextId++;
        final Account owner;
        String name, nameApp, url, country, paymentId;
        int totalInstalls, currentInstalls, bannerVersion;
        long startDate, endDate;
        byte[] banner;
        boolean paid, paused;
        final Set<String> devices = new HashSet<>();

        Campaign(Account owner) {
            this.owner = owner;
        }
    }

    static final SecureRandom RANDOM = new SecureRandom();
    static final long STARTED = System.currentTimeMillis();
    static long nextId = 1;
    static final List<Account> accounts = new ArrayList<>();
    static final Map<String, Account> sessions = new HashMap<>();
    /** Nonces handed out, as standard Base64. */
    static final Set<String> nonces = new HashSet<>();
    static final Map<Long, Campaign> campaigns = new LinkedHashMap<>();
    static final Set<String> paymentsUsed = new HashSet<>();
    static final List<Map<String, String>> tickets = new ArrayList<>();

    @Override
    public LocalServer.Response handle(LocalServer.Request r) throws Exception {
        synchronized (CashileApi.class) {
            JSONObject b = body(r);
            switch (r.path) {
                case "auth/compatibility-token": {
                    byte[] nonce = new byte[24];
                    RANDOM.nextBytes(nonce);
                    String token = Base64.getEncoder().encodeToString(nonce);
                    nonces.add(token);
                    return json(new JSONObject().put("token", token));
                }
                case "auth/signin/app": {
                    Account a = byPhone(digits(str(b, "phone")));
                    if (!attested(b)) return json(message(ATTESTATION_FAILED));
                    if (a == null || a.password == null || !a.password.equals(str(b, "password"))) {
                        return json(message("Wrong phone number or password"));
                    }
                    return json(session(a).put("finishedSignUp", a.finished ? 1 : 0).put("platformVersion", platformVersion()));
                }
                case "auth/signup/app": {
                    String phone = digits(str(b, "phone")), password = str(b, "password");
                    if (!attested(b)) return json(message(ATTESTATION_FAILED));
                    if (phone.isEmpty() || password == null || password.isEmpty()) {
                        return json(message("Phone number and password are required"));
                    }
                    if (byPhone(phone) != null) return json(message("User with phone +" + phone + " is already exists"));
                    Account a = new Account();
                    a.phone = phone;
                    a.password = password;
                    accounts.add(a);
                    return json(session(a).put("phone", phone));
                }
                case "auth/signin/network": {
                    Account a = byNetwork(str(b, "network"), str(b, "token"));
                    if (!attested(b)) return json(message(ATTESTATION_FAILED));
                    if (a == null) return json(message("No Cashile account is linked to this " + str(b, "network") + " login"));
                    return json(session(a).put("finishedSignUp", a.finished ? 1 : 0).put("email", a.email)
                            .put("firstName", a.firstName).put("lastName", a.lastName));
                }
                case "auth/signup/network": {
                    String network = str(b, "network"), key = str(b, "token");
                    if (!attested(b)) return json(message(ATTESTATION_FAILED));
                    if (network == null || key == null || key.isEmpty()) return json(message("The network login is missing"));
                    if (byNetwork(network, key) != null) return json(message("This " + network + " login is already exists"));
                    Account a = new Account();
                    a.network = network;
                    a.networkKey = key;
                    accounts.add(a);
                    return json(session(a));
                }
                case "auth/deleteUserByPhone": {
                    Account a = byPhone(digits(r.param("phone")));
                    if (a == null) return fail(404, "No user with phone +" + digits(r.param("phone")));
                    delete(a);
                    return text("User with phone +" + a.phone + " deleted");
                }
                case "auth/forgot/password": {
                    Account a = byPhone(digits(r.param("phone")));
                    if (a == null) return text("No Cashile account uses the phone number +" + digits(r.param("phone")));
                    a.passwordResetRequested = System.currentTimeMillis();
                    return text(a.email == null ? "Please contact support to reset your password"
                            : "Instructions to reset your password were sent to " + a.email);
                }
            }
            if (r.path.startsWith("avatar/")) {
                Account a = byId(r.path.substring(7));
                return a == null || a.avatar == null ? fail(404, "No avatar") : new LocalServer.Response(200, "image/png", a.avatar);
            }
            Account a = sessions.get(r.header("auth-token"));
            if (a == null) {
                // CashileActivity.getUserInfo logs the user out on a reply without a phone; every
                // other caller goes to its error path.
                return r.path.equals("user/info") ? json(message(INVALID_TOKEN)) : fail(401, INVALID_TOKEN);
            }
            return user(a, r, b);
        }
    }

    /** The requests that need a signed-in user. */
    static LocalServer.Response user(Account a, LocalServer.Request r, JSONObject b) throws Exception {
        roll(a);
        Double rate = r.param("currency") == null || r.param("currency").length() < 4 ? null : RATES.get(r.param("currency").substring(3));
        switch (r.path) {
            case "auth/signup/finish": {
                String phone = digits(str(b, "phone"));
                Account other = byPhone(phone);
                if (other != null && other != a) return fail(409, "User with phone +" + phone + " is already exists");
                if (!phone.isEmpty()) setPhone(a, phone);
                a.email = str(b, "email");
                a.firstName = str(b, "firstName");
                a.lastName = str(b, "lastName");
                a.userName = a.firstName == null ? a.lastName : a.lastName == null ? a.firstName : a.firstName + " " + a.lastName;
                a.finished = true;
                return json(new JSONObject().put("token", r.header("auth-token")).put("id", a.id));
            }
            case "auth/platform": {
                JSONObject video = new JSONObject(), offerWall = new JSONObject();
                for (String network : new String[]{"appnext", "adscend", "smaato", "lantano", "revmob", "startapp", "adxmi", "vungle"}) {
                    video.put(network, 1);
                }
                for (String network : new String[]{"dorvinor", "adscend", "adcash", "smaato", "revmob"}) {
                    offerWall.put(network, 1);
                }
                return json(new JSONObject().put("video", video).put("offerWall", offerWall).put("version", platformVersion()));
            }
            case "auth/update/phone": {
                String phone = digits(r.param("phone"));
                Account other = byPhone(phone);
                if (phone.isEmpty()) return text("The phone number is missing");
                if (other != null && other != a) return text("User with phone +" + phone + " is already exists");
                setPhone(a, phone);
                return text("The number update was successful");
            }
            case "auth/upload/avatar": {
                byte[] file = parts(r).get("file");
                if (file == null || file.length == 0) return fail(400, "The picture is missing");
                a.avatar = file;
                a.imageUrl = LocalServer.base() + "/api/avatar/" + a.id + "?v=" + System.currentTimeMillis();
                return text("Avatar uploaded");
            }
            case "auth/delete/":
                delete(a);
                return text("Account deleted");
            case "friend/": {
                JSONArray data = new JSONArray();
                for (JSONObject contact : a.contacts.values()) {
                    Account member = byPhone(contact.getString("phone"));
                    JSONObject item = new JSONObject(contact.toString()).put("status", member == null ? "pending" : "member");
                    if (member != null) {
                        item.put("firstName", member.firstName).put("lastName", member.lastName)
                                .put("userName", member.userName).put("imageUrl", member.imageUrl);
                    }
                    data.put(item);
                }
                return json(new JSONObject().put("data", data));
            }
            case "friend/add": {
                String phone = digits(str(b, "phone"));
                if (phone.isEmpty()) return fail(400, "The phone number is missing");
                JSONObject old = a.contacts.get(phone);
                a.contacts.put(phone, new JSONObject().put("id", old == null ? nextId++ : old.getLong("id"))
                        .put("name", str(b, "name")).put("phone", phone).put("email", str(b, "email"))
                        .put("created", old == null ? System.currentTimeMillis() : old.getLong("created")));
                return text(old == null ? "Contact added" : "Contact updated");
            }
            case "referral/approveReferral": {
                Account friend = byPhone(digits(str(b, "friendPhone")));
                if (friend == null) return fail(404, "No Cashile user with phone +" + digits(str(b, "friendPhone")));
                if (friend == a) return fail(400, "You can't refer yourself");
                if (a.referredBy != null) return fail(409, "Your referrer is already set");
                a.referredBy = friend.id;
                addBonus(friend, REFERRAL_BONUS, "Referral of +" + a.phone);
                return text("Referral approved");
            }
            case "referral/requestReferral": {
                String phone = digits(str(b, "invitePhone"));
                if (phone.isEmpty()) return text("The phone number is missing");
                if (byPhone(phone) != null) return text("The user with phone +" + phone + " is already a Cashile member");
                if (a.invites.containsKey(phone)) return text("You have already invited +" + phone);
                a.invites.put(phone, b);
                return text("Request successfully created.");
            }
            case "payment/":
                return json(new JSONArray(a.payments));
            case "payment/add": {
                String type = str(b, "paymentType"), key = paymentKey(type, b);
                if (key == null || key.isEmpty() || !"paypal".equals(type) && !"bank".equals(type)) {
                    return json(message("The account details are missing"));
                }
                if (payment(a, type, key) != null) return json(message("This payment method is already added"));
                a.payments.add(b.put("id", nextId++));
                return json(new JSONObject().put("token", r.header("auth-token")).put("id", b.getLong("id")));
            }
            case "payment/update": {
                for (int i = 0; i < a.payments.size(); i++) {
                    if (a.payments.get(i).getLong("id") == b.optLong("id")) {
                        a.payments.set(i, b);
                        return json(new JSONObject().put("token", r.header("auth-token")).put("id", b.getLong("id")));
                    }
                }
                return json(message("Payment method not found"));
            }
            case "payment/delete": {
                JSONObject method = payment(a, r.param("paymentType"), r.param("accountNumber"));
                a.payments.remove(method);
                return json(new JSONObject().put("action", "delete").put("result", method == null ? 0 : 1).put("phone", a.phone)
                        .put("message", method == null ? "Payment method not found" : "Payment method deleted"));
            }
            case "digits/authorization": {
                if (r.param("authorization") == null || r.param("authorization").isEmpty()) return fail(400, "The authorization is missing");
                if (a.phone == null) return fail(400, "There is no phone number to verify");
                if (!a.phone.equals(digitsPhone(r.param("authorization")))) return fail(403, "The Digits session does not confirm +" + a.phone);
                a.verified = true;
                return text("Phone number +" + a.phone + " verified");
            }
            case "digits/authorization/is":
                return LocalServer.Response.json(a.verified ? "1" : "0");
            case "network/facebook": {
                for (String network : new String[]{"facebook", "twitter"}) {
                    if (b.optInt(network) == 1 && a.networks.put(network, true) == null) {
                        addBonus(a, NETWORK_BONUS, "Like on " + network);
                    }
                }
                return text("Network status updated");
            }
            case "network/getAll":
                return json(new JSONObject().put("facebook", a.networks.containsKey("facebook") ? 1 : 0)
                        .put("twitter", a.networks.containsKey("twitter") ? 1 : 0));
            case "user/currency": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, Double> entry : RATES.entrySet()) {
                    list.put(new JSONObject().put("currency", entry.getKey()).put("rate", entry.getValue()).put("lastUpdated", STARTED));
                }
                return json(list);
            }
            case "user/info":
                return json(new JSONObject().put("phone", a.phone == null ? "" : a.phone).put("firstName", a.firstName)
                        .put("lastName", a.lastName).put("userName", a.userName).put("email", a.email)
                        .put("imageUrl", a.imageUrl).put("balance", a.balance).put("memberSince", a.created));
            case "user/info/balance":
                if (rate == null) return fail(400, "Unknown currency " + r.param("currency"));
                return json(new JSONObject().put("accumulatedDate", a.created).put("userAvailableBalance", a.balance * rate)
                        .put("userAccumulatedBalance", a.earned * rate).put("userAvailableBonus", a.bonus * rate)
                        .put("userAccumulatedBonus", a.bonusEarned * rate).put("token", r.header("auth-token"))
                        .put("currency", r.param("currency").substring(3)));
            case "user/info/today/": {
                JSONObject today = new JSONObject();
                for (int i = 0; i < 6; i++) {
                    today.put(COUNTERS[i] + "Total", a.today[i]);
                }
                return json(today);
            }
            case "user/info/today/balance":
                if (rate == null) return fail(400, "Unknown currency " + r.param("currency"));
                return LocalServer.Response.json(String.valueOf(a.todayEarned * rate));
            case "user/personal":
                return json(a.profile == null ? new JSONObject().put("lastUpdate", 0) : a.profile);
            case "user/personal/add":
                if (a.profile != null) return json(message("The profile is already saved"));
                a.profile = b.put("lastUpdate", System.currentTimeMillis());
                return json(new JSONObject().put("token", r.header("auth-token")).put("id", a.id));
            case "user/personal/update":
                if (a.profile == null) return json(message("There is no profile to update"));
                a.profile = b.put("lastUpdate", System.currentTimeMillis());
                return json(new JSONObject().put("result", "Profile updated"));
            case "user/updateCounter": {
                long events = 0, todayEvents = 0;
                double sum = 0;
                for (int i = 0; i < COUNTERS.length; i++) {
                    events += Math.max(0, b.optLong(COUNTERS[i]));
                    todayEvents += a.today[i];
                    sum += Math.max(0, b.optLong(COUNTERS[i])) * EVENT_RATES[i];
                }
                a.blocked |= todayEvents + events > DAILY_EVENT_LIMIT;
                if (!a.blocked) {
                    for (int i = 0; i < COUNTERS.length; i++) {
                        a.totals[i] += Math.max(0, b.optLong(COUNTERS[i]));
                        a.today[i] += Math.max(0, b.optLong(COUNTERS[i]));
                    }
                    a.balance += sum;
                    a.earned += sum;
                    a.todayEarned += sum;
                }
                JSONObject totals = new JSONObject().put("lockscreenViews", String.valueOf(a.totals[6]));
                for (int i = 0; i < 6; i++) {
                    totals.put(COUNTERS[i] + "Total", String.valueOf(a.totals[i]));
                }
                return json(totals);
            }
            case "user/update": {
                String email = str(b, "email");
                if (email == null || !email.contains("@")) return fail(400, "A valid e-mail is required");
                a.email = email;
                a.firstName = b.has("firstName") ? str(b, "firstName") : a.firstName;
                a.lastName = b.has("lastName") ? str(b, "lastName") : a.lastName;
                a.userName = b.has("userName") ? str(b, "userName") : a.userName;
                return json(new JSONObject().put("action", "update").put("result", 1).put("phone", a.phone).put("message", "User info updated"));
            }
            case "transfer/mobileTopUp/products":
            case "transfer/mobileTopUp/products/india": {
                boolean byPhone = r.path.endsWith("products");
                String phone = digits(r.param("phone"));
                JSONArray list = new JSONArray();
                for (String[] row : OPERATORS) {
                    if (byPhone ? phone.startsWith(row[0]) : row[1].equals(r.param("codeProvider"))) {
                        for (int i = 4; i < row.length; i++) {
                            double value = Double.parseDouble(row[i]);
                            list.put(new JSONObject().put("skuCode", row[1] + "-" + row[i]).put("sendCurrencyIso", "USD")
                                    .put("minUSD", usd(row, i)).put("maxUSD", usd(row, i)).put("codeProvider", row[1])
                                    .put("nameProvider", row[2]).put("receiveCurrencyIso", row[3])
                                    .put("minReceiveValue", value).put("maxReceiveValue", value));
                        }
                    }
                }
                if (list.length() > 0) return json(list);
                return byPhone ? json(new JSONArray().put(message("No top-up operator serves +" + phone))) : fail(404, "Unknown provider");
            }
            case "transfer/mobileTopUp": {
                String phone = digits(str(b, "phone"));
                if (a.blocked) return text(BLOCKED);
                for (String[] row : OPERATORS) {
                    for (int i = 4; i < row.length; i++) {
                        if ((row[1] + "-" + row[i]).equals(str(b, "skuCode")) && phone.startsWith(row[0])) {
                            if (usd(row, i) > a.balance) return text("Your balance is too low for this top-up");
                            a.balance -= usd(row, i);
                            log(a, "Top-up", "Mobile top-up to +" + phone, -usd(row, i));
                            return text("Top-up of " + row[3] + " " + row[i] + " to +" + phone + " was successful");
                        }
                    }
                }
                return text("This top-up is not available for +" + phone);
            }
            case "transfer/cashile": {
                Account friend = byPhone(digits(r.param("friend")));
                double sum = Double.parseDouble(r.param("sum"));
                if (a.blocked) return text(BLOCKED);
                if (!a.verified) return text(NOT_VERIFIED);
                if (rate == null) return text("Unknown currency " + r.param("currency"));
                if (friend == null || friend == a) return text("No other Cashile user has the phone number +" + digits(r.param("friend")));
                if (!(sum > 0)) return text("The amount must be more than zero");
                if (sum / rate > a.balance + 1e-9) return text("Your balance is too low for this transfer");
                a.balance -= sum / rate;
                friend.balance += sum / rate;
                log(a, "Transfer", "Transfer to +" + friend.phone, -sum / rate);
                log(friend, "Transfer", "Transfer from +" + a.phone, sum / rate);
                return text(String.format(Locale.US, "Transfer of %s %.2f to +%s was successful", r.param("currency").substring(3), sum, friend.phone));
            }
            case "transfer/payment/transactionBankAccount": {
                JSONObject bank = null;
                for (JSONObject method : a.payments) {
                    bank = bank == null && "bank".equals(method.optString("paymentType")) ? method : bank;
                }
                double sum = Double.parseDouble(r.param("amount"));
                if (a.blocked) return text(BLOCKED);
                if (!a.verified) return text(NOT_VERIFIED);
                if (rate == null) return text("Unknown currency " + r.param("currency"));
                if (bank == null) return text("Please add a bank account to claim cash to");
                if (!(sum > 0)) return text("The amount must be more than zero");
                if (sum / rate > a.balance + 1e-9) return text("Your balance is too low for this claim");
                a.balance -= sum / rate;
                log(a, "Claim", "Claim to bank account " + bank.optString("accountName"), -sum / rate);
                return text(String.format(Locale.US, "Claim of %s %.2f to bank account %s was successful",
                        r.param("currency").substring(3), sum, bank.optString("accountName")));
            }
            case "transaction/earnings": {
                if (rate == null) return fail(400, "Unknown currency " + r.param("currency"));
                LocalDate cycle = LocalDate.now().withDayOfMonth(1);
                long start = cycle.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                long next = cycle.plusMonths(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                return json(new JSONObject().put("availableBalance", a.balance * rate).put("earnings", a.earned * rate)
                        .put("activityBonus", a.bonusEarned * rate).put("currentBalance", (a.balance + a.bonus) * rate)
                        .put("startPaymentDate", start).put("nextPaymentDate", next).put("paymentDate", next));
            }
            case "transaction/log": {
                JSONArray log = new JSONArray();
                for (int i = a.transactions.size() - 1; i >= 0; i--) {
                    log.put(a.transactions.get(i));
                }
                return json(log);
            }
        }
        return fail(404, "Unknown request " + r.path);
    }

    /** Promote service: the campaigns of the user whose token comes with the request. */
    public static final class Promote implements LocalServer.Service {
        @Override
        public LocalServer.Response handle(LocalServer.Request r) throws Exception {
            synchronized (CashileApi.class) {
                if (r.path.startsWith("banner/")) {
                    Campaign c = campaigns.get(Long.valueOf(r.path.substring(7)));
                    return c == null || c.banner == null ? fail(404, "No banner") : new LocalServer.Response(200, "image/jpeg", c.banner);
                }
                Account a = sessions.get(r.header("auth-token"));
                if (a == null) return fail(401, INVALID_TOKEN);
                JSONObject b = body(r);
                Campaign c = campaigns.get(r.param("campaignId") != null ? Long.valueOf(r.param("campaignId"))
                        : r.param("id") != null ? Long.valueOf(r.param("id")) : b.optLong("campaignId"));
                if (c != null && c.owner != a && !r.path.equals("track")) c = null;
                switch (r.path) {
                    case "process": {
                        Map<String, byte[]> parts = parts(r);
                        c = new Campaign(a);
                        c.name = part(parts, "name");
                        c.nameApp = part(parts, "nameApp");
                        c.url = part(parts, "url");
                        c.country = part(parts, "country");
                        c.totalInstalls = Integer.parseInt(part(parts, "totalInstalls").trim());
                        c.startDate = Long.parseLong(part(parts, "startDate").trim());
                        c.banner = parts.get("file");
                        campaigns.put(c.id, c);
                        return text("Campaign " + c.id + " created and sent to review");
                    }
                    case "my":
                    case "all": {
                        JSONArray list = new JSONArray();
                        for (Campaign each : campaigns.values()) {
                            if (r.path.equals("my") ? each.owner == a : each.owner != a && status(each).equals("Live")) {
                                list.put(campaign(each));
                            }
                        }
                        return json(list);
                    }
                }
                if (c == null) return fail(404, "Campaign not found");
                switch (r.path) {
                    case "process/update":
                        if (status(c).equals("Completed")) return fail(400, "A completed campaign can't be edited");
                        c.name = str(b, "name");
                        c.nameApp = str(b, "nameApp");
                        c.url = str(b, "url");
                        c.country = str(b, "country");
                        c.startDate = b.optLong("startDate");
                        c.totalInstalls = c.paid || !b.has("totalInstalls") ? c.totalInstalls : b.getInt("totalInstalls");
                        return text("Campaign updated");
                    case "process/update/avatar": {
                        byte[] file = parts(r).get("file");
                        if (file == null || file.length == 0) return fail(400, "The banner is missing");
                        c.banner = file;
                        c.bannerVersion++;
                        return text("Banner updated");
                    }
                    case "process/status": {
                        String status = r.param("status");
                        if (!c.paid || status(c).equals("Completed")) return fail(400, "Only a paid, running campaign can be paused or resumed");
                        if (!"Live".equals(status) && !"Paused".equals(status)) return fail(400, "Unknown status " + status);
                        c.paused = status.equals("Paused");
                        return text("Campaign is " + status);
                    }
                    case "process/transaction": {
                        String paymentId = str(b, "payPallId");
                        if (c.paid) return fail(409, "The campaign is already paid");
                        if (!status(c).equals("Validated")) return fail(400, "The campaign is not validated yet");
                        if (!price(c).equals(str(b, "price"))) return fail(400, "The price of the campaign is " + price(c));
                        if (paymentId == null || paymentsUsed.contains(paymentId) || !paymentIssued(paymentId)) {
                            return fail(402, "Payment " + paymentId + " not found");
                        }
                        paymentsUsed.add(paymentId);
                        c.paymentId = paymentId;
                        c.paid = true;
                        return text("Payment accepted, the campaign is " + status(c));
                    }
                    case "track": {
                        String device = str(b, "deviceId") != null ? str(b, "deviceId") : str(b, "gaid");
                        if (c.devices.contains(device)) return text("The install was already counted");
                        if (!status(c).equals("Live")) return fail(400, "The campaign is not live");
                        c.devices.add(device);
                        c.currentInstalls++;
                        c.endDate = c.currentInstalls >= c.totalInstalls ? System.currentTimeMillis() : 0;
                        return text("Install counted");
                    }
                    case "delete":
                        campaigns.remove(c.id);
                        return text("Campaign deleted");
                }
                return fail(404, "Unknown request " + r.path);
            }
        }
    }

    /** Whether the PayPal stand-in really issued this payment id. */
    static boolean paymentIssued(String paymentId) {
        return com.paypal.android.sdk.payments.PaymentActivity.isIssued(paymentId);
    }

    /** IP-country lookup: answers the country the setting localserver.country names. */
    public static final class IpLookup implements LocalServer.Service {
        @Override
        public LocalServer.Response handle(LocalServer.Request r) throws Exception {
            return r.path.equals("json") ? json(new JSONObject().put("countryCode", System.getProperty("localserver.country", "GB")))
                    : fail(404, "Unknown request " + r.path);
        }
    }

    /** CRM web form: records each contact message as a ticket. */
    public static final class ContactForm implements LocalServer.Service {
        @Override
        public LocalServer.Response handle(LocalServer.Request r) throws Exception {
            if (!r.path.equals("modules/Webforms/capture.php")) return fail(404, "Unknown request " + r.path);
            Map<String, String> fields = new LinkedHashMap<>();
            for (Map.Entry<String, byte[]> part : parts(r).entrySet()) {
                fields.put(part.getKey(), new String(part.getValue(), UTF_8));
            }
            if (fields.getOrDefault("email", "").isEmpty() || fields.getOrDefault("description", "").isEmpty()) {
                return LocalServer.Response.of(400, "application/json; charset=utf-8",
                        "{\"success\":false,\"error\":{\"message\":\"E-mail and description are required\"}}");
            }
            synchronized (CashileApi.class) {
                tickets.add(fields);
                return json(new JSONObject().put("success", true).put("result", new JSONObject().put("id", tickets.size())));
            }
        }
    }

    /**
     * True when the attestation, a JWS (base64url header, base64url payload, signature, joined by
     * dots), has in its payload's "nonce" the Base64 of a nonce this server handed out.
     */
    static boolean attested(JSONObject body) {
        String[] jws = String.valueOf(str(body, "compatibilityResponse")).replaceAll("\\s", "").split("\\.");
        try {
            JSONObject payload = new JSONObject(new String(Base64.getUrlDecoder().decode(jws[1]), UTF_8));
            return nonces.contains(Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(payload.getString("nonce"))));
        } catch (IllegalArgumentException | IndexOutOfBoundsException | JSONException e) {
            return false;
        }
    }

    /**
     * The phone number, digits only, that the Digits session of an OAuth echo authorization names:
     * its oauth_token is a JWS whose payload's "sub" is the number confirmed; "" when unreadable.
     */
    static String digitsPhone(String authorization) {
        Matcher token = Pattern.compile("oauth_token=\"([^\"]*)\"").matcher(authorization);
        try {
            String[] jws = URLDecoder.decode(token.find() ? token.group(1) : "", UTF_8).split("\\.");
            return digits(new JSONObject(new String(Base64.getUrlDecoder().decode(jws[1]), UTF_8)).optString("sub"));
        } catch (IllegalArgumentException | IndexOutOfBoundsException | JSONException e) {
            return "";
        }
    }

    static JSONObject session(Account a) throws JSONException {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        sessions.put(token, a);
        return new JSONObject().put("token", token).put("id", a.id);
    }

    static void delete(Account a) {
        accounts.remove(a);
        sessions.values().removeIf(each -> each == a);
        campaigns.values().removeIf(each -> each.owner == a);
    }

    static void setPhone(Account a, String phone) {
        a.verified &= phone.equals(a.phone);
        a.phone = phone;
    }

    static Account byPhone(String phone) {
        for (Account a : accounts) {
            if (!phone.isEmpty() && phone.equals(a.phone)) return a;
        }
        return null;
    }

    static Account byNetwork(String network, String key) {
        for (Account a : accounts) {
            if (a.network != null && a.network.equals(network) && a.networkKey.equals(key)) return a;
        }
        return null;
    }

    static Account byId(String id) {
        for (Account a : accounts) {
            if (String.valueOf(a.id).equals(id)) return a;
        }
        return null;
    }

    /** Starts a new day's counters once the date has changed. */
    static void roll(Account a) {
        if (!a.day.equals(LocalDate.now())) {
            a.day = LocalDate.now();
            Arrays.fill(a.today, 0);
            a.todayEarned = 0;
        }
    }

    static void addBonus(Account a, double usd, String appointment) throws JSONException {
        a.bonus += usd;
        a.bonusEarned += usd;
        log(a, "Bonus", appointment, usd);
    }

    static void log(Account a, String type, String appointment, double usd) throws JSONException {
        a.transactions.add(new JSONObject().put("transactionTime", System.currentTimeMillis()).put("transactionType", type)
                .put("transactionAppointment", appointment).put("transactionId", "CT" + nextId++)
                .put("transactionStatus", "Completed").put("transactionAmount", usd).put("imageUrl", ""));
    }

    /** A PayPal method is known by its e-mail, a bank account by its number. */
    static String paymentKey(String type, JSONObject method) {
        return str(method, "paypal".equals(type) ? "email" : "accountNumber");
    }

    static JSONObject payment(Account a, String type, String key) {
        for (JSONObject method : a.payments) {
            if (key != null && method.optString("paymentType").equals(type) && key.equals(paymentKey(type, method))) return method;
        }
        return null;
    }

    /** The USD price of the top-up product at index i of an operator row, to the cent. */
    static double usd(String[] row, int i) {
        return Math.round(Double.parseDouble(row[i]) / RATES.get(row[3]) * 100) / 100.0;
    }

    static String status(Campaign c) {
        boolean valid = c.name != null && !c.name.isEmpty() && c.nameApp != null && !c.nameApp.isEmpty()
                && c.url != null && !c.url.isEmpty() && c.totalInstalls > 0 && c.banner != null && c.banner.length > 0;
        return !valid ? "Pending" : !c.paid ? "Validated" : c.currentInstalls >= c.totalInstalls ? "Completed"
                : c.paused ? "Paused" : c.startDate > System.currentTimeMillis() ? "Schedule" : "Live";
    }

    static String price(Campaign c) {
        return String.format(Locale.US, "%.2f", c.totalInstalls * INSTALL_PRICE);
    }

    static JSONObject campaign(Campaign c) throws JSONException {
        return new JSONObject().put("campaignId", c.id).put("name", c.name).put("nameApp", c.nameApp).put("url", c.url)
                .put("imageUrl", c.banner == null || c.banner.length == 0 ? "" : LocalServer.base() + "/promote/banner/" + c.id + "?v=" + c.bannerVersion)
                .put("country", c.country).put("status", status(c)).put("price", price(c))
                .put("cost", String.format(Locale.US, "%.2f", INSTALL_PRICE))
                .put("totalInstalls", c.totalInstalls).put("currentInstalls", c.currentInstalls)
                .put("startDate", date(c.startDate)).put("endDate", c.endDate == 0 ? "" : date(c.endDate));
    }

    static String date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> parts(LocalServer.Request r) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(r.header("Content-Type"));
        if (!type.contains("boundary=")) return parts;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        for (String part : new String(r.body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
            if (name.find()) {
                String content = part.substring(end + 4);
                parts.put(name.group(1), content.substring(0, content.length() - (content.endsWith("\r\n") ? 2 : 0)).getBytes(ISO_8859_1));
            }
        }
        return parts;
    }

    static String part(Map<String, byte[]> parts, String name) {
        return parts.containsKey(name) ? new String(parts.get(name), UTF_8) : "";
    }

    /** A JSON request body; empty for a multipart or bodiless request. */
    static JSONObject body(LocalServer.Request r) throws JSONException {
        boolean multipart = String.valueOf(r.header("Content-Type")).startsWith("multipart");
        return r.body.length == 0 || multipart ? new JSONObject() : new JSONObject(r.bodyText());
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    static String str(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key);
    }

    static JSONObject message(String message) throws JSONException {
        return new JSONObject().put("message", message);
    }

    static LocalServer.Response json(Object body) {
        return LocalServer.Response.json(body.toString());
    }

    static LocalServer.Response text(String body) {
        return LocalServer.Response.of(200, "text/plain; charset=utf-8", body);
    }

    static LocalServer.Response fail(int status, String message) throws JSONException {
        return LocalServer.Response.of(status, "application/json; charset=utf-8", message(message).toString());
    }
}
