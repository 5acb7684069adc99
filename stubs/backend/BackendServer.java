package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend REST server (AppConstant.BASE_URL, the calls of
 * rest/RestApiInterface), which cannot be had: a small working replacement written from the app's
 * callers. Every call is a POST under /api/v1/ answered with the envelope
 * {"status","code","message","response"} (failures: HTTP 200 with code 401/403/404/422); images are
 * served under /imgs/. Accounts, one-time codes, bearer tokens, registered products, ratings, jobs,
 * wallets and uploaded images live in memory, seeded from seed.json beside this class. The SMS
 * gateway is a device service: each code is printed on standard output in place of the SMS.
 * <p>
 * Command line: {@code mvn -q -B compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.args=8080}
 * (no port or 0 = any free port). Tests: {@code BackendServer.start(0)}, {@link #baseUrl()},
 * {@link #lastCode(String)}, {@link #stop()}.
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final int CUSTOMER = 4, EMPLOYEE = 3, FRANCHISE = 2;

    /** A refused call: answered with HTTP 200, this code and a message the user can read. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JsonObject db;
    private final int perPage;
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> redeemed = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private long seq = 1000;
    private HttpServer http;
    private ExecutorService pool;
    private String domain;

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        perPage = db.get("per_page").getAsInt();
        JsonArray seedItems = table("user_items");
        db.add("user_items", new JsonArray());
        for (JsonElement item : seedItems) {
            assign(user(num(item.getAsJsonObject(), "uitem_user_id")), item.getAsJsonObject());
        }
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        final BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.pool = Executors.newFixedThreadPool(4);
        server.http.setExecutor(server.pool);
        server.http.start();
        server.domain = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0].trim()) : 0);
        System.out.println("Backend server running, base URL " + server.baseUrl());
    }

    /** http://127.0.0.1:PORT/api/v1/ */
    public String baseUrl() {
        return domain + "api/v1/";
    }

    /** http://127.0.0.1:PORT/, the app's DOMAIN. */
    public String domain() {
        return domain;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last one-time code sent by SMS to this mobile and not used yet, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/imgs/")) {
                serveImage(exchange, path.substring(6));
                return;
            }
            String out;
            try {
                if (!path.startsWith("/api/v1/")) throw new Fail(404, "Unknown request");
                Request request = new Request(exchange);
                synchronized (this) {
                    out = GSON.toJson(api(path.substring(8).replaceAll("/+$", ""), request));
                }
            } catch (Fail f) {
                out = GSON.toJson(envelope(f.code, f.getMessage(), null));
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = GSON.toJson(envelope(500, "Something went wrong, please try again", null));
            }
            send(exchange, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject api(String route, Request req) {
        if (route.startsWith("user/resendotp/")) return resendOtp(user(parseId(route)));
        if (route.startsWith("jobs/update/")) return updateJob(req, parseId(route));
        switch (route) {
            case "user/login": return login(req);
            case "user/send-otp": return sendOtp(req);
            case "user/otp-login": return otpLogin(req);
            case "user/register": return register(req);
            case "user/verify": return verify(req);
            case "user/password/forget": return forgotPassword(req, "OTP sent to your mobile number");
            case "user/password/sendotp": return forgotPassword(req, "OTP sent again");
            case "user/password/reset": return resetPassword(req);
            case "user/password/update": return changePassword(req);
            case "user/detail": return ok("User details", "user", pub(auth(req)));
            case "user/logout": auth(req); tokens.remove(req.token); return ok("Logged out successfully");
            case "user/gateimage": return extraImage(req, "gate_photo");
            case "user/nameimage": return extraImage(req, "name_photo");
            case "users/show": return showUser(req);
            case "users/update": return updateUser(req);
            case "users/store": return createCustomer(req);
            case "users/listing": return listUsers(req);
            case "users/nearby": return nearbyUsers(req);
            case "users/bymobile": return userByMobileOfFranchise(req);
            case "states/listing": return ok("States", "states", page(list("states", null, null), req, 100, route));
            case "cities/listing2": return ok("Cities", "cities", page(list("cities", "state_id", req.get("state_id")), req, 100, route));
            case "categories/listing": return ok("Categories", "categories", array(list("categories", null, null)));
            case "products/listing": return products(req, route);
            case "offers/listing": return offers(req);
            case "rating/create": return rate(req);
            case "rating/listing": return ratings(req, route);
            case "item/listing": return ok("Products", "items", array(list("items", null, null)));
            case "user/item/assign": return ok("Product added successfully", "item", assign(owner(req, auth(req), req.num("uitem_user_id")), req.json));
            case "user/item/listing": return myItems(req);
            case "user/item/addimage": return addItemImages(req, "uiimg_uitem_id", "uiimg_image");
            case "users/app/product/update": return updateItem(req);
            case "users/app/product/remove/image": return removeItemImage(req);
            case "jobs/request": return contactRequest(req);
            case "jobs/create": return createJob(req);
            case "jobs/listing": return jobs(req);
            case "notifications/listing": return ok("Notifications", "notifications", page(newestFirst(list("notifications", "user_id", id(auth(req)))), req, perPage, route));
            case "wallets/points": return ok("Wallet points", "points", String.valueOf(points(auth(req))));
            case "wallets/listing": return ok("Transactions", "transactions", page(newestFirst(list("transactions", "user_id", id(auth(req)))), req, perPage, route));
            case "coupons/redeem": return redeem(req);
            case "photos/listing": return ok("Photos", "photos", page(list("photos", "status", "1"), req, perPage, route));
            case "videos/listing": return ok("Videos", "videos", page(list("videos", "status", "1"), req, perPage, route));
            default: throw new Fail(404, "Unknown request");
        }
    }

    // ---- accounts, one-time codes and tokens ----

    private JsonObject login(Request req) {
        JsonObject u = account(req);
        if (u == null || req.get("password") == null || !req.get("password").equals(str(u, "password"))) {
            throw new Fail(401, "Invalid mobile number or password");
        }
        if (num(u, "verified") != 1) throw new Fail(403, "Please verify your mobile number first");
        return session(u, "Logged in successfully");
    }

    private JsonObject sendOtp(Request req) {
        JsonObject u = account(req);
        if (u == null) throw new Fail(404, "No account is registered with this mobile number");
        sendCode(str(u, "mobile"));
        JsonObject idOnly = new JsonObject();
        idOnly.addProperty("id", num(u, "id"));
        return ok("OTP sent to your mobile number", "user", idOnly);
    }

    private JsonObject otpLogin(Request req) {
        JsonObject u = req.num("id") > 0 ? user(req.num("id")) : account(req);
        if (u == null) throw new Fail(404, "No account is registered with this mobile number");
        useCode(str(u, "mobile"), req.get("otp"));
        u.addProperty("verified", 1);
        return session(u, "Logged in successfully");
    }

    private JsonObject resendOtp(JsonObject u) {
        if (u == null) throw new Fail(404, "Account not found");
        sendCode(str(u, "mobile"));
        return ok("OTP sent again");
    }

    private JsonObject register(Request req) {
        String mobile = req.get("mobile");
        if (req.get("first_name") == null) throw new Fail(422, "Please enter your name");
        if (mobile == null || !mobile.matches("\\d{10}")) throw new Fail(422, "Please enter a valid mobile number");
        checkPassword(req.get("password"));
        JsonObject u = userByMobile(mobile);
        if (u != null && num(u, "verified") == 1) throw new Fail(422, "This mobile number is already registered");
        long franchise = num(first("users", "role", String.valueOf(FRANCHISE)), "id");
        if (req.get("referral_code") != null) {
            JsonObject referrer = first("users", "referral_code", req.get("referral_code"));
            if (referrer == null) throw new Fail(422, "Invalid referral code");
            franchise = franchiseOf(referrer);
        }
        if (u == null) u = newUser(mobile, req.get("first_name"), franchise, 0);
        u.addProperty("franchise", franchise);
        u.addProperty("password", req.get("password"));
        applyProfile(u, req);
        sendCode(mobile);
        return ok("Registered, please enter the OTP sent to your mobile number", "user", pub(u));
    }

    private JsonObject verify(Request req) {
        JsonObject u = req.num("id") > 0 ? user(req.num("id")) : userByMobile(req.get("mobile"));
        if (u == null) throw new Fail(404, "Account not found");
        useCode(str(u, "mobile"), req.get("otp"));
        u.addProperty("verified", 1);
        return session(u, "Mobile number verified");
    }

    private JsonObject forgotPassword(Request req, String message) {
        JsonObject u = userByMobile(req.get("mobile"));
        if (u == null) throw new Fail(404, "No account is registered with this mobile number");
        sendCode(str(u, "mobile"));
        return ok(message);
    }

    private JsonObject resetPassword(Request req) {
        JsonObject u = userByMobile(req.get("mobile"));
        if (u == null) throw new Fail(404, "No account is registered with this mobile number");
        checkPassword(req.get("password"));
        useCode(str(u, "mobile"), req.get("otp"));
        u.addProperty("password", req.get("password"));
        return ok("Password reset successfully, please log in");
    }

    private JsonObject changePassword(Request req) {
        JsonObject me = auth(req);
        checkPassword(req.get("password"));
        me.addProperty("password", req.get("password"));
        return ok("Password changed successfully");
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 5) throw new Fail(422, "Password must be at least 5 characters");
    }

    /** The account of the request's mobile, if it has the role the app asks for. */
    private JsonObject account(Request req) {
        JsonObject u = userByMobile(req.get("mobile"));
        return u == null || (req.num("role") != 0 && req.num("role") != num(u, "role")) ? null : u;
    }

    private void sendCode(String mobile) {
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": your code is " + code);
    }

    private void useCode(String mobile, String otp) {
        if (otp == null || !otp.equals(codes.get(mobile))) throw new Fail(422, "Invalid OTP, please try again");
        codes.remove(mobile);
    }

    private JsonObject session(JsonObject u, String message) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        tokens.put(token.toString(), num(u, "id"));
        return ok(message, "token", token.toString(), "user", pub(u));
    }

    private JsonObject auth(Request req) {
        JsonObject me = optUser(req);
        if (me == null) throw new Fail(401, "Your session has expired, please log in again");
        return me;
    }

    private JsonObject optUser(Request req) {
        Long id = req.token == null ? null : tokens.get(req.token);
        return id == null ? null : user(id);
    }

    // ---- users ----

    private JsonObject showUser(Request req) {
        JsonObject me = auth(req);
        JsonObject u = user(req.num("id"));
        if (u == null || !(num(u, "id") == franchiseOf(me) || canManage(me, u))) throw new Fail(404, "User not found");
        return ok("User details", "user", withProducts(u));
    }

    private JsonObject updateUser(Request req) {
        JsonObject me = auth(req);
        JsonObject u = req.num("id") == 0 ? me : user(req.num("id"));
        if (u == null) throw new Fail(404, "User not found");
        if (!canManage(me, u)) throw new Fail(403, "You cannot change this account");
        String mobile = req.get("mobile");
        if (mobile != null && !mobile.equals(str(u, "mobile"))) {
            if (userByMobile(mobile) != null) throw new Fail(422, "This mobile number belongs to another account");
            u.addProperty("mobile", mobile);
        }
        applyProfile(u, req);
        if (req.get("fcm_disabled") != null) u.addProperty("fcm_disabled", req.num("fcm_disabled"));
        if (!req.files("photo").isEmpty()) u.addProperty("photo", store("users/", "user" + num(u, "id"), req.files("photo").get(0)));
        u.addProperty("updated_at", now());
        return ok("Profile updated successfully", "user", pub(u));
    }

    private JsonObject createCustomer(Request req) {
        JsonObject me = manager(req);
        String mobile = req.get("mobile");
        if (req.get("first_name") == null) throw new Fail(422, "Please enter the customer's name");
        if (mobile == null || userByMobile(mobile) != null) throw new Fail(422, "This mobile number is missing or already registered");
        JsonObject u = newUser(mobile, req.get("first_name"), franchiseOf(me), 1);
        applyProfile(u, req);
        if (!req.files("photo").isEmpty()) u.addProperty("photo", store("users/", "user" + num(u, "id"), req.files("photo").get(0)));
        return ok("Customer created successfully", "user", pub(u));
    }

    private JsonObject newUser(String mobile, String firstName, long franchise, int verified) {
        JsonObject u = new JsonObject();
        u.addProperty("id", ++seq);
        u.addProperty("mobile", mobile);
        u.addProperty("role", CUSTOMER);
        u.addProperty("franchise", franchise);
        u.addProperty("verified", verified);
        u.addProperty("status", 1);
        u.addProperty("can_view_customer", 0);
        u.addProperty("fcm_disabled", 0);
        u.addProperty("referral_code", firstName.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT) + seq);
        u.add("images", new JsonArray());
        u.addProperty("created_at", now());
        table("users").add(u);
        return u;
    }

    /** Copies the profile fields a request carries, skipping the app's 0 / 0.0 placeholders. */
    private static void applyProfile(JsonObject u, Request req) {
        for (String key : new String[]{"first_name", "last_name", "email", "mobile2", "address", "zipcode", "iccode",
                "dateofbirth", "anniversary", "username"}) {
            if (req.get(key) != null) u.addProperty(key, req.get(key));
        }
        for (String key : new String[]{"state_id", "city_id", "region_id"}) {
            if (req.num(key) > 0) u.addProperty(key, req.num(key));
        }
        if (req.dbl("latitude") != 0 && req.dbl("longitude") != 0) {
            u.addProperty("latitude", req.dbl("latitude"));
            u.addProperty("longitude", req.dbl("longitude"));
        }
    }

    private JsonObject extraImage(Request req, String part) {
        JsonObject me = auth(req);
        JsonObject u = owner(req, me, req.num("user_id"));
        if (req.files(part).isEmpty()) throw new Fail(422, "Please choose a photo");
        u.addProperty(part, store("users/", part.replace("_photo", "") + num(u, "id"), req.files(part).get(0)));
        return ok("Photo uploaded successfully", "user", pub(u));
    }

    private JsonObject listUsers(Request req) {
        JsonObject me = manager(req);
        long role = req.num("role") == 0 ? CUSTOMER : req.num("role");
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (num(u, "role") == role && franchiseOf(u) == franchiseOf(me)) out.add(withProducts(u));
        }
        return ok("Users", "users", page(out, req, perPage, "users/listing"));
    }

    private JsonObject nearbyUsers(Request req) {
        JsonObject me = manager(req);
        double lat = req.dbl("latitude"), lng = req.dbl("longitude"), distance = req.dbl("distance");
        JsonArray out = new JsonArray();
        for (JsonElement e : table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (num(u, "role") == CUSTOMER && franchiseOf(u) == franchiseOf(me) && u.has("latitude") && u.has("longitude")
                    && metres(lat, lng, u.get("latitude").getAsDouble(), u.get("longitude").getAsDouble()) <= distance) {
                out.add(pub(u));
            }
        }
        return ok("Users nearby", "users", out);
    }

    private JsonObject userByMobileOfFranchise(Request req) {
        JsonObject me = manager(req);
        JsonObject u = userByMobile(req.get("mobile"));
        if (u == null || franchiseOf(u) != franchiseOf(me)) throw new Fail(404, "No customer found with this mobile number");
        return ok("Customer found", "user", pub(u));
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Franchise staff, and customers allowed to view customers, manage the franchise's customers. */
    private JsonObject manager(Request req) {
        JsonObject me = auth(req);
        if (num(me, "role") != FRANCHISE && num(me, "role") != EMPLOYEE && num(me, "can_view_customer") != 1) {
            throw new Fail(403, "You are not allowed to view customers");
        }
        return me;
    }

    private boolean canManage(JsonObject me, JsonObject u) {
        return num(me, "id") == num(u, "id") || (franchiseOf(me) == franchiseOf(u) && (num(me, "role") == FRANCHISE
                || num(me, "role") == EMPLOYEE || num(me, "can_view_customer") == 1));
    }

    /** The user with this id if me may act for them, else me. */
    private JsonObject owner(Request req, JsonObject me, long id) {
        JsonObject u = user(id);
        return u != null && canManage(me, u) ? u : me;
    }

    private static long franchiseOf(JsonObject u) {
        return num(u, "role") == FRANCHISE ? num(u, "id") : num(u, "franchise");
    }

    /** A user as the app reads it: no password, with state, city and franchise names. */
    private JsonObject pub(JsonObject u) {
        JsonObject out = u.deepCopy();
        out.remove("password");
        JsonObject state = first("states", "id", str(u, "state_id")), city = first("cities", "id", str(u, "city_id"));
        JsonObject franchise = user(franchiseOf(u));
        if (state != null) out.addProperty("state", str(state, "name"));
        if (city != null) out.addProperty("city", str(city, "name"));
        if (franchise != null) out.addProperty("franchise_name", str(franchise, "first_name") + " " + str(franchise, "last_name"));
        return out;
    }

    /** A user with the products registered to them, as users/show and users/listing send one. */
    private JsonObject withProducts(JsonObject u) {
        JsonObject out = pub(u);
        out.add("products", array(list("user_items", "uitem_user_id", id(u))));
        return out;
    }

    /** The public face of a user: shown beside a review or a job. */
    private JsonObject brief(JsonObject u) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "first_name", "last_name", "photo"}) {
            if (u.has(key)) out.add(key, u.get(key));
        }
        return out;
    }

    private JsonObject user(long id) {
        return first("users", "id", String.valueOf(id));
    }

    private JsonObject userByMobile(String mobile) {
        return mobile == null ? null : first("users", "mobile", mobile);
    }

    // ---- catalogue, offers and ratings ----

    private JsonObject products(Request req, String route) {
        JsonObject me = optUser(req);
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : table("products")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if ((req.get("status") != null && !req.get("status").equals(str(p, "status")))
                    || (req.get("fdisplay") != null && !req.get("fdisplay").equals(str(p, "fdisplay")))
                    || (req.num("category_id") > 0 && req.num("category_id") != num(p, "category_id"))) {
                continue;
            }
            double sum = 0;
            int count = 0, mine = 0;
            for (JsonElement r : list("ratings", "product_id", str(p, "id"))) {
                sum += r.getAsJsonObject().get("stars").getAsDouble();
                count++;
                if (me != null && num(r.getAsJsonObject(), "user_id") == num(me, "id")) mine = (int) num(r.getAsJsonObject(), "stars");
            }
            p.addProperty("rating_stars", count == 0 ? 0 : Math.round(sum / count * 10) / 10.0);
            p.addProperty("rated_by_me_stars", mine);
            JsonArray offers = new JsonArray();
            for (JsonElement o : activeOffers(num(p, "id"))) offers.add(str(o.getAsJsonObject(), "id"));
            p.add("offers", offers);
            out.add(p);
        }
        return ok("Products", "products", page(out, req, 100, route));
    }

    private List<JsonElement> activeOffers(long productId) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement o : list("offers", "product_id", String.valueOf(productId))) {
            if (num(o.getAsJsonObject(), "status") == 1) out.add(o);
        }
        return out;
    }

    private JsonObject offers(Request req) {
        return ok("Offers", "offers", array(activeOffers(req.num("product_id"))));
    }

    private JsonObject rate(Request req) {
        JsonObject me = auth(req);
        if (first("products", "id", String.valueOf(req.num("product_id"))) == null) throw new Fail(404, "Product not found");
        long stars = Math.round(req.dbl("stars"));
        if (stars < 1 || stars > 5) throw new Fail(422, "Please choose from 1 to 5 stars");
        JsonObject rating = null;
        for (JsonElement r : list("ratings", "product_id", String.valueOf(req.num("product_id")))) {
            if (num(r.getAsJsonObject(), "user_id") == num(me, "id")) rating = r.getAsJsonObject();
        }
        if (rating == null) {
            rating = new JsonObject();
            rating.addProperty("id", ++seq);
            rating.addProperty("product_id", req.num("product_id"));
            rating.addProperty("user_id", num(me, "id"));
            rating.addProperty("status", 1);
            rating.addProperty("created_at", now());
            table("ratings").add(rating);
        }
        rating.addProperty("stars", stars);
        rating.addProperty("comments", req.get("comments") == null ? "" : req.get("comments"));
        rating.addProperty("updated_at", now());
        return ok("Thank you for your review", "rating", withUser(rating));
    }

    private JsonObject ratings(Request req, String route) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement r : newestFirst(list("ratings", "product_id", String.valueOf(req.num("product_id"))))) {
            out.add(withUser(r.getAsJsonObject()));
        }
        return ok("Ratings", "ratings", page(out, req, perPage, route));
    }

    private JsonObject withUser(JsonObject o) {
        JsonObject out = o.deepCopy();
        JsonObject u = user(num(o, "user_id"));
        if (u != null) out.add("user", brief(u));
        return out;
    }

    // ---- products a user registered ----

    /** Registers a catalogue item to the owner from a user/item/assign body (or a seed entry). */
    private JsonObject assign(JsonObject owner, JsonObject body) {
        JsonObject product = first("items", "item_id", String.valueOf(num(body, "uitem_item_id")));
        if (product == null) throw new Fail(422, "Please select a product");
        String installed = str(body, "uitem_installed") == null ? today() : str(body, "uitem_installed");
        JsonObject item = new JsonObject();
        long id = ++seq;
        item.addProperty("uitem_id", id);
        item.addProperty("uitem_user_id", num(owner, "id"));
        item.addProperty("uitem_item_id", num(product, "item_id"));
        item.addProperty("uitem_name", str(body, "uitem_name") == null ? str(product, "item_name") : str(body, "uitem_name"));
        item.addProperty("uitem_brand", str(body, "uitem_brand") == null ? "" : str(body, "uitem_brand"));
        item.addProperty("uitem_price", num(body, "uitem_price") > 0 ? num(body, "uitem_price") : num(product, "item_price"));
        item.addProperty("uitem_life", num(body, "uitem_life") > 0 ? num(body, "uitem_life") : num(product, "item_life"));
        item.addProperty("scycle", num(product, "scycle"));
        item.addProperty("uitem_installed", installed);
        if (str(body, "uitem_service_date") != null) item.addProperty("uitem_service_date", str(body, "uitem_service_date"));
        item.addProperty("uitem_notes", str(body, "uitem_notes") == null ? "" : str(body, "uitem_notes"));
        item.addProperty("uitem_created", now());
        item.add("images", new JsonArray());
        item.add("uitem_images", new JsonArray());
        JsonArray attributes = new JsonArray();
        if (body.has("uitem_attributes") && body.get("uitem_attributes").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("uitem_attributes")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("uattr_id", ++seq);
                a.addProperty("uattr_uitem_id", id);
                attributes.add(a);
            }
        }
        item.add("uitem_attributes", attributes);
        JsonArray components = new JsonArray();
        for (JsonElement e : product.getAsJsonArray("item_components")) {
            JsonObject c = e.getAsJsonObject(), uc = new JsonObject();
            uc.addProperty("ucomp_id", ++seq);
            uc.addProperty("ucomp_uitem_id", id);
            for (String key : new String[]{"type", "name", "price", "life"}) {
                if (c.has("comp_" + key)) uc.add("ucomp_" + key, c.get("comp_" + key));
            }
            uc.addProperty("ucomp_brand", str(c, "comp_brand") == null ? "" : str(c, "comp_brand"));
            uc.addProperty("ucomp_installed", installed);
            components.add(uc);
        }
        item.add("uitem_components", components);
        table("user_items").add(item);
        return item;
    }

    private JsonObject myItems(Request req) {
        JsonObject owner = owner(req, auth(req), req.num("uitem_user_id"));
        return ok("Your products", "items", array(list("user_items", "uitem_user_id", id(owner))));
    }

    /** The registered product with this id, if the token user may change it. */
    private JsonObject myItem(Request req, String key) {
        JsonObject me = auth(req);
        JsonObject item = first("user_items", "uitem_id", String.valueOf(req.num(key)));
        JsonObject owner = item == null ? null : user(num(item, "uitem_user_id"));
        if (owner == null || !canManage(me, owner)) throw new Fail(404, "Product not found");
        return item;
    }

    private JsonObject addItemImages(Request req, String idKey, String part) {
        JsonObject item = myItem(req, idKey);
        if (req.files(part).isEmpty()) throw new Fail(422, "Please choose an image");
        for (Request.Upload upload : req.files(part)) {
            String name = store("users/items/", "item" + num(item, "uitem_id"), upload);
            item.getAsJsonArray("images").add(name);
            JsonObject image = new JsonObject();
            image.addProperty("uiimg_id", ++seq);
            image.addProperty("uiimg_uitem_id", num(item, "uitem_id"));
            image.addProperty("uiimg_image", name);
            image.addProperty("uiimg_datetime", now());
            item.getAsJsonArray("uitem_images").add(image);
        }
        return ok("Image uploaded successfully", "item", item);
    }

    private JsonObject updateItem(Request req) {
        JsonObject item = myItem(req, "idXXXXX");
        if (req.get("descriptionXXX") != null) item.addProperty("uitem_notes", req.get("descriptionXXX"));
        for (String key : new String[]{"uitem_brand", "uitem_installed", "uitem_service_date"}) {
            if (req.get(key) != null) item.addProperty(key, req.get(key));
        }
        if (!req.files("images[]XXXX").isEmpty()) addItemImages(req, "idXXXXX", "images[]XXXX");
        return ok("Product updated successfully", "item", item);
    }

    private JsonObject removeItemImage(Request req) {
        JsonObject item = myItem(req, "idXXXXX");
        String name = req.get("imageXXX");
        if (name == null || !item.getAsJsonArray("images").remove(new JsonPrimitive(name))) throw new Fail(404, "Image not found");
        JsonArray images = item.getAsJsonArray("uitem_images");
        for (int i = images.size() - 1; i >= 0; i--) {
            if (name.equals(str(images.get(i).getAsJsonObject(), "uiimg_image"))) images.remove(i);
        }
        uploads.remove("users/items/" + name);
        return ok("Image deleted successfully", "item", item);
    }

    // ---- jobs ----

    private JsonObject contactRequest(Request req) {
        JsonObject item = myItem(req, "id");
        JsonObject u = user(num(item, "uitem_user_id"));
        JsonObject franchise = user(franchiseOf(u));
        if (franchise == null) throw new Fail(422, "No franchise is linked to your account");
        JsonObject job = new JsonObject();
        for (String key : new String[]{"first_name", "last_name", "mobile", "mobile2", "address", "zipcode", "iccode",
                "state_id", "city_id", "latitude", "longitude"}) {
            if (u.has(key)) job.add(key, u.get(key));
        }
        StringBuilder detail = new StringBuilder(str(item, "uitem_name") + " " + str(item, "uitem_brand"));
        for (String pair : req.all("attributes[]")) {
            JsonObject a = first(item.getAsJsonArray("uitem_attributes"), "uattr_id", pair.split(",")[0]);
            if (a != null) detail.append(", ").append(str(a, "uattr_attr_name")).append(": ").append(str(a, "uattr_option_name"));
        }
        job.addProperty("title", "Service request: " + str(item, "uitem_name"));
        job.addProperty("detail", detail.toString().trim());
        job.addProperty("type", 2);
        job.addProperty("priority", 2);
        job.addProperty("available", today());
        addJob(job, u, num(franchise, "id"));
        return ok("Your request has been sent to " + str(franchise, "first_name") + " " + str(franchise, "last_name"), "job", job);
    }

    private JsonObject createJob(Request req) {
        JsonObject me = manager(req);
        if (req.get("first_name") == null || req.get("mobile") == null || req.get("title") == null) {
            throw new Fail(422, "Please enter the name, mobile number and title");
        }
        JsonObject job = new JsonObject();
        for (String key : new String[]{"first_name", "last_name", "mobile", "mobile2", "address", "zipcode", "iccode",
                "title", "detail", "available"}) {
            if (req.get(key) != null) job.addProperty(key, req.get(key));
        }
        for (String key : new String[]{"state_id", "city_id", "assigned_to"}) {
            if (req.num(key) > 0) job.addProperty(key, req.num(key));
        }
        if (req.dbl("latitude") != 0 && req.dbl("longitude") != 0) {
            job.addProperty("latitude", req.dbl("latitude"));
            job.addProperty("longitude", req.dbl("longitude"));
        }
        job.addProperty("type", req.num("type") >= 1 && req.num("type") <= 4 ? req.num("type") : 1);
        job.addProperty("priority", req.num("priority") >= 1 && req.num("priority") <= 3 ? req.num("priority") : 2);
        addJob(job, userByMobile(req.get("mobile")), franchiseOf(me));
        return ok("Job created successfully", "job", job);
    }

    private void addJob(JsonObject job, JsonObject customer, long franchise) {
        job.addProperty("id", ++seq);
        job.addProperty("franchise", franchise);
        job.addProperty("status", 1);
        if (customer != null) job.addProperty("user_id", num(customer, "id"));
        job.addProperty("created_at", today());
        table("jobs").add(job);
    }

    private JsonObject jobs(Request req) {
        JsonObject me = auth(req);
        boolean staff = num(me, "role") == FRANCHISE || num(me, "role") == EMPLOYEE || num(me, "can_view_customer") == 1;
        JsonArray out = new JsonArray();
        for (JsonElement e : newestFirst(list("jobs", null, null))) {
            JsonObject job = e.getAsJsonObject();
            boolean visible = staff ? num(job, "franchise") == franchiseOf(me) : num(job, "user_id") == num(me, "id");
            if (visible && (req.num("status") == 0 || req.num("status") == num(job, "status"))) out.add(withUser(job));
        }
        return ok("Jobs", "jobs", out);
    }

    private JsonObject updateJob(Request req, long id) {
        JsonObject me = manager(req);
        JsonObject job = first("jobs", "id", String.valueOf(id));
        if (job == null || num(job, "franchise") != franchiseOf(me)) throw new Fail(404, "Job not found");
        long status = req.num("status");
        if (status < 1 || status > 4) throw new Fail(422, "Invalid job status");
        job.addProperty("status", status);
        job.addProperty("updated_at", now());
        return ok(status == 4 ? "Job completed" : "Job updated", "job", withUser(job));
    }

    // ---- wallet ----

    private long points(JsonObject u) {
        long sum = 0;
        for (JsonElement t : list("transactions", "user_id", id(u))) sum += num(t.getAsJsonObject(), "points");
        return sum;
    }

    private JsonObject redeem(Request req) {
        JsonObject me = auth(req);
        String code = req.get("code") == null ? null : req.get("code").toUpperCase(Locale.ROOT);
        JsonObject coupon = code == null ? null : first("coupons", "code", code);
        if (coupon == null) throw new Fail(404, "Invalid coupon code");
        if (!redeemed.add(code + "/" + id(me))) throw new Fail(422, "You have already redeemed this coupon");
        JsonObject t = new JsonObject();
        t.addProperty("id", ++seq);
        t.addProperty("user_id", num(me, "id"));
        t.addProperty("points", num(coupon, "points"));
        t.addProperty("comments", "Coupon " + code + " redeemed");
        t.addProperty("created_at", now());
        table("transactions").add(t);
        return ok(num(coupon, "points") + " points added to your wallet", "points", String.valueOf(points(me)));
    }

    // ---- images ----

    /** Keeps an uploaded file under imgs/FOLDER and returns its bare file name. */
    private String store(String folder, String prefix, Request.Upload upload) {
        String ext = upload.name.contains(".") ? upload.name.substring(upload.name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        String name = prefix + "-" + (++seq) + "." + (ext.matches("[a-z0-9]{1,5}") ? ext : "jpg");
        uploads.put(folder + name, upload.data);
        return name;
    }

    private void serveImage(HttpExchange exchange, String path) throws IOException {
        byte[] data;
        synchronized (this) {
            data = uploads.get(path);
        }
        if (data == null && !path.contains("..")) {
            try (InputStream in = BackendServer.class.getResourceAsStream("imgs/" + path)) {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    data = out.toByteArray();
                }
            }
        }
        if (data == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            send(exchange, 200, ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : "image/jpeg", data);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- envelope, paging and table helpers ----

    private static JsonObject ok(String message, Object... keyValues) {
        JsonObject response = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            response.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : new JsonPrimitive(String.valueOf(v)));
        }
        return envelope(200, message, response);
    }

    private static JsonObject envelope(int code, String message, JsonObject response) {
        JsonObject out = new JsonObject();
        out.addProperty("status", code == 200);
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("response", response);
        return out;
    }

    /** A page of rows as the app's PagingModel reads it; page 0 and 1 are the first page. */
    private JsonObject page(List<JsonElement> rows, Request req, int size, String route) {
        int page = (int) Math.max(1, req.num("page")), total = rows.size(), last = Math.max(1, (total + size - 1) / size);
        int from = Math.min(total, (page - 1) * size), to = Math.min(total, from + size);
        String path = baseUrl() + route;
        JsonObject out = new JsonObject();
        out.addProperty("current_page", page);
        out.add("data", array(rows.subList(from, to)));
        out.addProperty("first_page_url", path + "?page=1");
        out.addProperty("from", from < to ? String.valueOf(from + 1) : null);
        out.addProperty("last_page", last);
        out.addProperty("last_page_url", path + "?page=" + last);
        out.addProperty("next_page_url", page < last ? path + "?page=" + (page + 1) : null);
        out.addProperty("path", path);
        out.addProperty("per_page", size);
        out.addProperty("prev_page_url", page > 1 ? path + "?page=" + (page - 1) : null);
        out.addProperty("to", from < to ? String.valueOf(to) : null);
        out.addProperty("total", total);
        return out;
    }

    private JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** Rows of a table whose key equals value (all rows when key is null). */
    private List<JsonElement> list(String table, String key, String value) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (key == null || same(e.getAsJsonObject().get(key), value)) out.add(e);
        }
        return out;
    }

    private JsonObject first(String table, String key, String value) {
        return first(table(table), key, value);
    }

    private static JsonObject first(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (same(e.getAsJsonObject().get(key), value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean same(JsonElement e, String value) {
        if (e == null || !e.isJsonPrimitive() || value == null) return false;
        if (e.getAsJsonPrimitive().isNumber()) {
            try {
                return e.getAsDouble() == Double.parseDouble(value);
            } catch (NumberFormatException ex) {
                return false;
            }
        }
        return e.getAsString().equalsIgnoreCase(value);
    }

    private static List<JsonElement> newestFirst(List<JsonElement> rows) {
        Collections.reverse(rows);
        return rows;
    }

    private static JsonArray array(List<JsonElement> rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) out.add(e);
        return out;
    }

    private static long num(JsonObject o, String key) {
        return o == null || !o.has(key) || !o.get(key).isJsonPrimitive() ? 0 : (long) o.get(key).getAsDouble();
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || !o.get(key).isJsonPrimitive() ? null : o.get(key).getAsString();
    }

    private static String id(JsonObject u) {
        return String.valueOf(num(u, "id"));
    }

    private static long parseId(String route) {
        try {
            return Long.parseLong(route.substring(route.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            throw new Fail(404, "Unknown request");
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }
}
