/*
 * Stand-in for the app's content server, which these machines cannot reach.
 *
 * One HTTPS server on 127.0.0.1:443 answers every host name written in the app's URLs
 * (books.example, catalog.example, ebook.publisher.example, ebook.bookstore.example,
 * ebook.vendor.example, ebook.example, policy.example; the JVM maps them to 127.0.0.1 through
 * -Djdk.net.hosts.file=stubs/hosts). It uses the key pair in stubs/server.p12, whose certificate
 * is the one the app trusts (res/raw/chain_rootca_bundle). Requests are dispatched by path; no two
 * hosts share a path with a different meaning, so the host is not consulted.
 *
 * It does the server's work from the data files under stubs/server (see the comments in each file):
 * the catalog (catalog/*), book zips built on request from the book folders (books/<bookID>/, the
 * pages in contents/ zipped into contents.zip; a preview zip holds the first pages only), store
 * images (images/), the app version (version.txt), purchase restore (purchases.tsv), coupons
 * (coupons.tsv; registrations are kept in memory, so every run starts from the data), the pay log
 * (appended to a file outside stubs/), member login (users.tsv) and the WebView pages (pages/).
 * JDK only. Each request is logged to stderr in one line.
 *
 * Tests:  ContentServer s = ContentServer.start(Paths.get("stubs/server")); ... s.stop();
 * Shell:  java stubs/java/contentserver/ContentServer.java [dataDir] [httpsPort] [httpPort]
 */
package contentserver;

import com.sun.net.httpserver.*;
import javax.net.ssl.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.*;
import java.util.zip.*;

public class ContentServer {
    static final String STORE_PASSWORD = "changeit";
    static final LocalDateTime ZIP_TIME = LocalDateTime.of(2024, 1, 1, 0, 0);

    final Path data, payLog;
    final List<HttpServer> servers = new ArrayList<>();
    final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "content-server"); t.setDaemon(true); return t; });
    /** coupon_num -> {user_id, use_date, package_id} registered during this run. */
    final Map<String, String[]> registered = new ConcurrentHashMap<>();

    ContentServer(Path data, Path payLog) { this.data = data; this.payLog = payLog; }

    /** HTTPS on 127.0.0.1:443; pay log in the system temp dir (or -Dcontentserver.paylog). */
    public static ContentServer start(Path dataDir) throws IOException {
        return start(dataDir, 443, 0, defaultPayLog());
    }

    /** httpPort 0 = no plain-HTTP listener (the http:// privacy and info pages use port 80). */
    public static ContentServer start(Path dataDir, int httpsPort, int httpPort, Path payLog) throws IOException {
        ContentServer cs = new ContentServer(dataDir.toAbsolutePath().normalize(), payLog);
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(cs.sslContext()));
            cs.listen(https);
            if (httpPort > 0) cs.listen(HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0));
        } catch (IOException | RuntimeException e) { cs.stop(); throw e; }
        System.err.println("[content-server] serving " + cs.data + " on 127.0.0.1:" + httpsPort
                + (httpPort > 0 ? " (http " + httpPort + ")" : "") + ", pay log " + payLog);
        return cs;
    }

    public static Path defaultPayLog() {
        return Paths.get(System.getProperty("contentserver.paylog",
                Paths.get(System.getProperty("java.io.tmpdir"), "contentserver-paylog.tsv").toString()));
    }

    public Path payLog() { return payLog; }

    public void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args.length > 0 ? args[0] : "stubs/server");
        int https = args.length > 1 ? Integer.parseInt(args[1]) : 443, http = args.length > 2 ? Integer.parseInt(args[2]) : 80;
        ContentServer cs;
        try { cs = start(dir, https, http, defaultPayLog()); }
        catch (BindException e) { System.err.println("[content-server] http port " + http + " busy, https only"); cs = start(dir, https, 0, defaultPayLog()); }
        final ContentServer running = cs;
        Runtime.getRuntime().addShutdownHook(new Thread(running::stop));
        new CountDownLatch(1).await();
    }

    SSLContext sslContext() throws IOException {
        try (InputStream in = Files.newInputStream(data.resolveSibling("server.p12"))) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, STORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(kmf.getKeyManagers(), null, null);
            return sc;
        } catch (Exception e) { throw new IOException("keystore " + data.resolveSibling("server.p12") + ": " + e, e); }
    }

    void listen(HttpServer s) {
        s.createContext("/", this::handle);
        s.setExecutor(pool);
        s.start();
        servers.add(s);
    }

    // ------------------------------------------------------------------ dispatch

    /** One answer: status, content type, body, extra headers. */
    record Reply(int status, String type, byte[] body, Map<String, List<String>> headers) {
        static Reply of(int status, String type, String body) { return new Reply(status, type, body.getBytes(StandardCharsets.UTF_8), Map.of()); }
        static Reply json(String body) { return of(200, "application/json; charset=UTF-8", body); }
        static Reply html(String body) { return of(200, "text/html; charset=UTF-8", body); }
        static Reply error(int status, String msg) { return of(status, "text/plain; charset=UTF-8", msg); }
    }

    void handle(HttpExchange ex) throws IOException {
        long t0 = System.nanoTime();
        String path = ex.getRequestURI().getRawPath(), host = ex.getRequestHeaders().getFirst("Host");
        Reply r;
        try {
            Map<String, String> p = params(ex);
            r = route(path.toLowerCase(Locale.ROOT), path, host == null ? "books.example" : host, p, ex.getRequestMethod());
        } catch (Exception e) {
            r = Reply.error(500, "server error: " + e);
            e.printStackTrace();
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        r.headers().forEach((k, v) -> v.forEach(x -> ex.getResponseHeaders().add(k, x)));
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(r.status(), head || r.body().length == 0 ? -1 : r.body().length);
        if (!head) try (OutputStream os = ex.getResponseBody()) { os.write(r.body()); }
        ex.close();
        System.err.printf("[content-server] %s %s%s -> %d %dB %dms%n", ex.getRequestMethod(), host, ex.getRequestURI(),
                r.status(), r.body().length, (System.nanoTime() - t0) / 1_000_000);
    }

    Reply route(String lower, String path, String host, Map<String, String> p, String method) throws IOException {
        if (lower.startsWith("/images/")) return image(path.substring(8));
        if (lower.startsWith("/files/") && lower.endsWith(".zip")) {
            String name = path.substring(7, path.length() - 4), id = name.replaceFirst("_preview$", "");
            return download(id, name.endsWith("_preview"), p.getOrDefault("byte", "0"));
        }
        switch (lower) {
            case "/api/book.json_v40.php": return catalog(host, p);
            case "/api/download.php": return download(p.getOrDefault("b", ""), p.getOrDefault("f", "").endsWith("_preview.zip"), p.getOrDefault("byte", "0"));
            case "/api/getlastversion.php": return Reply.html(read("version.txt").trim());
            case "/api/ebook_restore_v30.php": case "/api/ebook_restore.php": return restore(p);
            case "/api/ebook_replaystore_v10.php": return playRestore(p);
            case "/api/couponapi.php": return couponRegister(p);
            case "/api/couponinfo_list.php": return couponList(p);
            case "/api/paylog.php": return payLog(p);
            case "/api/login.php": return login(p);
            case "/api/member01.php": return member(p, method);
            default: return page(lower);
        }
    }

    // ------------------------------------------------------------------ catalog

    Reply catalog(String host, Map<String, String> p) throws IOException {
        Properties app = new Properties();
        try (Reader r = Files.newBufferedReader(data.resolve("catalog/app.properties"))) { app.load(r); }
        // Images come over plain http, like setup.CONTENT_SERVER_URL: the app fetches some of them
        // with a default DefaultHttpClient, which has no trust for this server's certificate.
        String base = "https://" + host, images = "http://" + host + "/images/", t = p.getOrDefault("t", "");
        Map<String, Object> root = obj("appID", obj("google", app.getProperty("appID.google"), "tStore", app.getProperty("appID.tStore"),
                "samsung", app.getProperty("appID.samsung")));
        List<Object> items = new ArrayList<>();
        for (String[] b : tsv("catalog/banners.tsv")) {   // itemType title bookList itemID isDisplay image price appLink
            List<String> books = List.of(b[2].split(","));
            Map<String, Object> store = obj("itemID", b[3], "isDisplay", b[4], "image", b[5].isEmpty() ? null : images + b[5],
                    "bookList", books, "price", b[6], "title", b[1]);
            Map<String, Object> google = new LinkedHashMap<>(store);
            if (!b[7].isEmpty()) google.put("appLink", b[7]);
            items.add(obj("itemType", b[0], "title", b[1], "bookList", books,
                    "androidInfo", obj("google", google, "tStore", store, "samsung", store)));
        }
        root.put("InAppItems", obj("index", Integer.parseInt(app.getProperty("banners.index", "0")), "items", items));
        List<Object> books = new ArrayList<>();
        for (String[] b : tsv("catalog/books.tsv")) {     // number bookID price pID storePrice previewPages description
            if (!b[1].startsWith(t)) continue;
            Map<?, ?> book = (Map<?, ?>) ((Map<?, ?>) Json.parse(read("books/" + b[1] + "/book.json"))).get("book");
            String img = images + b[1];
            Map<String, Object> store = obj("pID", b[3], "price", b[4]);
            books.add(obj("number", Integer.parseInt(b[0]), "bookID", b[1], "title", book.get("title"), "price", Json.number(b[2]),
                    "thumbnailURL", img + "_thumb@2x.png", "grayThumbnailURL", img + "_gray@2x.png", "description", b[6],
                    "detailThumbURL", img + "_detail@2x.png", "version", book.get("version"),
                    "downloadURL", base + "/files/" + b[1] + ".zip", "previewDownloadURL", base + "/files/" + b[1] + "_preview.zip",
                    "androidInfo", obj("google", store, "tStore", store, "samsung", store)));
        }
        root.put("books", books);
        if (app.getProperty("notice.noticeID") != null)
            root.put("notice", obj("noticeID", app.getProperty("notice.noticeID"), "openType", Integer.parseInt(app.getProperty("notice.openType")),
                    "imageURL", images + app.getProperty("notice.image"), "imageWidth", Integer.parseInt(app.getProperty("notice.imageWidth")),
                    "imageHeight", Integer.parseInt(app.getProperty("notice.imageHeight")), "contentLink", app.getProperty("notice.contentLink"),
                    "googlePID", app.getProperty("notice.googlePID"), "tStorePID", app.getProperty("notice.tStorePID"),
                    "samsungPID", app.getProperty("notice.samsungPID")));
        return Reply.json(Json.write(root));
    }

    Reply image(String name) throws IOException {
        Path f = safe("images", URLDecoder.decode(name, StandardCharsets.UTF_8).replace("@2x", ""));
        if (f == null || !Files.isRegularFile(f)) return Reply.error(404, "no such image");
        return new Reply(200, name.endsWith(".jpg") ? "image/jpeg" : "image/png", Files.readAllBytes(f), Map.of());
    }

    // ------------------------------------------------------------------ book zips

    Reply download(String id, boolean preview, String offsetText) throws IOException {
        Path dir = id.matches("[A-Za-z0-9_-]+") ? data.resolve("books").resolve(id) : null;
        if (dir == null || !Files.isRegularFile(dir.resolve("book.json"))) return Reply.error(404, "unknown book: " + id);
        int pages = Integer.MAX_VALUE;
        if (preview) {
            pages = 2;
            for (String[] b : tsv("catalog/books.tsv")) if (b[1].equals(id)) pages = Integer.parseInt(b[5]);
        }
        byte[] zip = bookZip(id, dir, pages, preview);
        long offset;
        try { offset = Long.parseLong(offsetText.isEmpty() ? "0" : offsetText); } catch (NumberFormatException e) { return Reply.error(400, "bad byte offset"); }
        if (offset < 0 || offset > zip.length) return new Reply(416, "text/plain", new byte[0], Map.of("Content-Range", List.of("bytes */" + zip.length)));
        return new Reply(200, "application/zip", Arrays.copyOfRange(zip, (int) offset, zip.length),
                Map.of("Content-Disposition", List.of("attachment; filename=\"" + (preview ? id + "_preview" : id) + ".zip\"")));
    }

    /** Entries <id>/..., sorted, fixed times: the same data always gives the same bytes (resumable). */
    static byte[] bookZip(String id, Path dir, int pages, boolean preview) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(dir)) { files = s.sorted().collect(Collectors.toList()); }
        ByteArrayOutputStream contents = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (ZipOutputStream cz = new ZipOutputStream(contents); ZipOutputStream z = new ZipOutputStream(out)) {
            for (Path f : files) {
                String rel = dir.relativize(f).toString().replace(File.separatorChar, '/');
                if (rel.isEmpty() || rel.equals("contents")) continue;
                if (Files.isDirectory(f)) { put(z, id + "/" + rel + "/", null); continue; }
                Integer n = pageNumber(rel);
                if (rel.startsWith("contents/")) { if (n == null || n <= pages) put(cz, rel.substring(9), Files.readAllBytes(f)); continue; }
                if (rel.startsWith("thumbnails/") && n != null && n > pages) continue;
                byte[] body = Files.readAllBytes(f);
                if (preview && rel.equals("book.json")) body = previewBook(body, pages);
                if (preview && rel.equals("slide.json")) body = previewSlides(body, pages);
                put(z, id + "/" + rel, body);
            }
            cz.finish();
            put(z, id + "/contents.zip", contents.toByteArray());
        }
        return out.toByteArray();
    }

    static Integer pageNumber(String rel) {
        String name = rel.substring(rel.lastIndexOf('/') + 1);
        return name.matches("\\d{3,}\\.jpg") ? Integer.valueOf(name.substring(0, name.length() - 4)) : null;
    }

    static void put(ZipOutputStream z, String name, byte[] body) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTimeLocal(ZIP_TIME);
        z.putNextEntry(e);
        if (body != null) z.write(body);
        z.closeEntry();
    }

    /** The preview's book.json: preview true, only the first pages, no chapter or page jump past them. */
    @SuppressWarnings("unchecked")
    static byte[] previewBook(byte[] json, int pages) {
        Map<String, Object> book = (Map<String, Object>) ((Map<String, Object>) Json.parse(new String(json, StandardCharsets.UTF_8))).get("book");
        List<Object> all = (List<Object>) book.get("pages");
        List<Object> kept = new ArrayList<>(all.subList(0, Math.min(pages, all.size())));
        for (Object page : kept) if (page != null)
            ((List<Object>) ((Map<String, Object>) page).get("buttons")).removeIf(b -> {
                Map<String, Object> m = (Map<String, Object>) b, move = (Map<String, Object>) m.get("detailMoveToPage");
                return move != null && ((Number) move.get("page")).intValue() > kept.size();
            });
        book.put("pages", kept);
        book.put("preview", true);
        ((List<Object>) book.get("chapters")).removeIf(c -> ((Number) ((Map<String, Object>) c).get("pageIndex")).intValue() > kept.size());
        if (((Number) book.get("startPage")).intValue() > kept.size()) book.put("startPage", 1);
        return Json.write(Map.of("book", book)).getBytes(StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    static byte[] previewSlides(byte[] json, int pages) {
        Map<String, Object> root = (Map<String, Object>) Json.parse(new String(json, StandardCharsets.UTF_8));
        ((List<Object>) root.get("slide")).removeIf(s -> ((Number) ((Map<String, Object>) s).get("page")).intValue() > pages);
        return Json.write(root).getBytes(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ restore

    /** ebook_restore_v30.php / ebook_restore.php: the purchases of user_id ("|"-joined accounts). */
    Reply restore(Map<String, String> p) throws IOException {
        Set<String> users = split(p.get("user_id")), skus = split(p.get("purchase_id"));
        List<Object> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String[] r : tsv("purchases.tsv"))
            if ((users.contains(r[0]) || skus.contains(r[1])) && seen.add(r[2])) list.add(pkg(r));
        boolean known = !users.isEmpty() && (!list.isEmpty() || users.stream().anyMatch(this::knownUser));
        return Reply.json(restoreInfo(known ? "0001" : "0002", known ? (list.isEmpty() ? "복원할 구매 내역이 없습니다." : "구매 내역을 복원했습니다.")
                : "등록된 사용자 정보가 없습니다.", String.join("|", users), p.getOrDefault("restore_flag", "N"), list));
    }

    /** ebook_replaystore_v10.php: the packages of the store SKUs in purchase_id ("|"-joined). */
    Reply playRestore(Map<String, String> p) throws IOException {
        Set<String> skus = split(p.get("purchase_id")), seen = new HashSet<>(), matched = new HashSet<>();
        List<Object> list = new ArrayList<>();
        for (String[] r : tsv("purchases.tsv"))
            if (skus.contains(r[1])) { matched.add(r[1]); if (seen.add(r[2])) list.add(pkg(r)); }
        for (String sku : skus) {                          // SKUs bought in the store but unknown here: the catalog says which books
            if (matched.contains(sku)) continue;
            List<String> books = new ArrayList<>();
            for (String[] b : tsv("catalog/books.tsv")) if (b[3].equals(sku)) books.add(b[1]);
            for (String[] b : tsv("catalog/banners.tsv")) if (b[3].equals(sku)) books.addAll(List.of(b[2].split(",")));
            for (String id : books) if (seen.add(id)) list.add(pkg(new String[]{"", sku, id, "N", "Y", "9999-12-31", "0", "", "", today().toString()}));
        }
        return Reply.json(restoreInfo(list.isEmpty() ? "0002" : "0001", list.isEmpty() ? "복원할 구매 내역이 없습니다." : "구매 내역을 복원했습니다.",
                "", "Y", list));
    }

    static Map<String, Object> pkg(String[] r) {  // user_id purchase_id Package_ID use_flag buy_store expiredate period_limit period_reg limit_msg use_date
        return obj("Package_ID", r[2], "Info", obj("use_flag", r[3], "buy_store", r[4], "expiredate", r[5], "period_limit", r[6],
                "period_reg", r[7], "limit_msg", r[8], "use_date", r[9]));
    }

    String restoreInfo(String code, String msg, String user, String flag, List<Object> list) throws IOException {
        String idx = "";
        for (String[] u : tsv("users.tsv")) if (u[0].equals(user)) idx = u[2];
        return Json.write(obj("code", code, "msg", msg, "UserInfo", user, "AuthVal", idx, "restoreFlag", flag, "package_list", list));
    }

    boolean knownUser(String id) {
        try {
            for (String f : List.of("users.tsv", "purchases.tsv")) for (String[] r : tsv(f)) if (r[0].equals(id)) return true;
            for (String[] c : tsv("coupons.tsv")) if (id.equals(owner(c)[0])) return true;
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return false;
    }

    // ------------------------------------------------------------------ coupons

    /** {user_id, use_date, package_id} of a coupon row, with this run's registrations applied. */
    String[] owner(String[] c) {    // coupon_num coupon_level package_id pkg_cnt expiredate period_reg user_id use_date
        String[] reg = registered.get(c[0]);
        return reg != null ? reg : new String[]{c[6], c[7], c[2]};
    }

    synchronized Reply couponRegister(Map<String, String> p) throws IOException {
        String user = p.getOrDefault("user_id", "").trim(), num = p.getOrDefault("coupon_num", "").trim().toUpperCase(Locale.ROOT);
        if (user.isEmpty()) return couponError("0004", "계정 정보가 없습니다. 계정을 확인해 주세요.");
        for (String[] c : tsv("coupons.tsv")) {
            if (!c[0].equals(num)) continue;
            if (!owner(c)[0].isEmpty()) return couponError("0002", "이미 사용된 쿠폰 번호입니다.");
            if (LocalDate.parse(c[4]).isBefore(today())) return couponError("0003", "사용 기간이 지난 쿠폰입니다.");
            String pkgs = c[2];
            if (c[1].equalsIgnoreCase("A")) {              // the user picks up to pkg_cnt books
                pkgs = split(p.get("package_id")).stream().limit(Integer.parseInt(c[3])).collect(Collectors.joining("|"));
                if (pkgs.isEmpty()) return couponError("0005", "책을 선택해 주세요.");
            }
            registered.put(c[0], new String[]{user, today().toString(), pkgs});
            return Reply.json(Json.write(obj("code", "0000", "msg", "쿠폰이 등록되었습니다.", "coupon_level", c[1], "package_id", pkgs)));
        }
        return couponError("0001", "등록되지 않은 쿠폰 번호입니다. 번호를 확인해 주세요.");
    }

    static Reply couponError(String code, String msg) { return Reply.json(Json.write(obj("code", code, "msg", msg))); }

    Reply couponList(Map<String, String> p) throws IOException {
        Set<String> users = split(p.get("user_id"));
        if (users.isEmpty()) return couponError("0002", "계정 정보가 없습니다.");
        LocalDate today = today();
        List<Object> list = new ArrayList<>();
        for (String[] c : tsv("coupons.tsv")) {
            String[] o = owner(c);
            if (!users.contains(o[0])) continue;
            LocalDate end = LocalDate.parse(c[4]);
            long days = Math.max(0, ChronoUnit.DAYS.between(today, end));
            boolean live = !end.isBefore(today);
            String msg = c[1].equalsIgnoreCase("D") ? (live ? "무료 이용 기간이 " + days + "일 남았습니다." : "무료 이용 기간이 끝났습니다.")
                    : (live ? "이용 기간: " + c[4] + "까지" : "이용 기간이 끝났습니다.");
            list.add(obj("coupon_level", c[1], "req_package_id", o[2], "expiredate", c[4], "period_reg", c[5], "use_date", o[1],
                    "use_stat", String.valueOf(live), "diffday", String.valueOf(days), "msg", msg));
        }
        return Reply.json(Json.write(obj("code", "0001", "msg", "", "servertime", today.toString(), "coupon_type_C", list)));
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    // ------------------------------------------------------------------ pay log, member, pages

    synchronized Reply payLog(Map<String, String> p) throws IOException {
        if (payLog.getParent() != null) Files.createDirectories(payLog.getParent());
        String line = Stream.of("k", "i", "b", "p", "c", "d", "pid").map(k -> p.getOrDefault(k, "").replaceAll("[\\t\\r\\n]", " "))
                .collect(Collectors.joining("\t", Instant.now() + "\t", "\n"));
        Files.writeString(payLog, line, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return Reply.of(200, "text/plain; charset=UTF-8", "OK");
    }

    String[] user(String id, String password) throws IOException {
        for (String[] u : tsv("users.tsv")) if (u[0].equals(id) && u[1].equals(password)) return u;
        return null;
    }

    /**
     * loginProcess posts u and p: JSON {my_id, my_idx} with the cookieKeyid/cookieKeynum cookies that app_Login_Check
     * reads, or "0" for a wrong id or password.
     */
    Reply login(Map<String, String> p) throws IOException {
        String[] u = user(p.getOrDefault("u", ""), p.getOrDefault("p", ""));
        if (u == null) return Reply.of(200, "text/plain; charset=UTF-8", "0");
        return new Reply(200, "application/json; charset=UTF-8", Json.write(obj("my_id", u[0], "my_idx", u[2])).getBytes(StandardCharsets.UTF_8),
                Map.of("Set-Cookie", List.of("cookieKeyid=" + u[0] + "; Path=/", "cookieKeynum=" + u[2] + "; Path=/")));
    }

    /** The member WebView: a login form; a good POST sets the cookieKeyid/cookieKeynum cookies app_Login_Check reads. */
    Reply member(Map<String, String> p, String method) throws IOException {
        String form = "<form method=\"post\" action=\"member01.php\"><p>아이디 <input name=\"u\" type=\"email\"></p>"
                + "<p>비밀번호 <input name=\"p\" type=\"password\"></p><p><button type=\"submit\">로그인</button></p></form>";
        if (!"POST".equals(method)) return Reply.html(htmlPage("회원 로그인", form));
        String[] u = user(p.getOrDefault("u", ""), p.getOrDefault("p", ""));
        if (u == null) return Reply.html(htmlPage("회원 로그인", "<p>아이디 또는 비밀번호가 맞지 않습니다.</p>" + form));
        String body = htmlPage("회원 로그인", "<p>" + esc(u[0]) + " 님, 로그인되었습니다.</p>");
        return new Reply(200, "text/html; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8), Map.of("Set-Cookie",
                List.of("cookieKeyid=" + u[0] + "; Path=/", "cookieKeynum=" + u[2] + "; Path=/")));
    }

    static String htmlPage(String title, String body) {
        return "<!DOCTYPE html><html lang=\"ko\"><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    /** /api/<name>[_mobile].php -> pages/<name>.html; other paths (/privatenew2.html, /site/...) -> pages/<path>. */
    Reply page(String lower) throws IOException {
        String rel = lower.startsWith("/api/") && lower.endsWith(".php") ? lower.substring(5, lower.length() - 4).replaceFirst("_mobile$", "") + ".html"
                : lower.substring(1);
        Path f = safe("pages", rel);
        return f != null && Files.isRegularFile(f) ? Reply.html(Files.readString(f)) : Reply.error(404, "not found: " + lower);
    }

    // ------------------------------------------------------------------ helpers

    Path safe(String dir, String rel) {
        Path base = data.resolve(dir), f = base.resolve(rel).normalize();
        return f.startsWith(base) ? f : null;
    }

    String read(String rel) throws IOException { return Files.readString(data.resolve(rel), StandardCharsets.UTF_8); }

    /** Rows of a tab-separated data file, without blank and '#' lines. */
    List<String[]> tsv(String rel) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(rel), StandardCharsets.UTF_8))
            if (!line.isBlank() && !line.startsWith("#")) rows.add(Arrays.copyOf(line.split("\t", -1), 12));
        rows.replaceAll(r -> Arrays.stream(r).map(s -> s == null ? "" : s.trim()).toArray(String[]::new));
        return rows;
    }

    static Set<String> split(String joined) {
        Set<String> s = new LinkedHashSet<>();
        if (joined != null) for (String x : joined.split("\\|")) if (!x.isBlank()) s.add(x.trim());
        return s;
    }

    /** Query string and urlencoded form body, decoded as UTF-8 (the body wins on a repeated name). */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded")))
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        return p;
    }

    static void parseForm(String s, Map<String, String> p) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try { p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8)); }
            catch (IllegalArgumentException e) { p.put(k, v); }
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);   // null = key left out
        return m;
    }

    /** Just enough JSON: objects (LinkedHashMap), arrays, strings, numbers (Long or Double), booleans, null. */
    static final class Json {
        final String s; int i;
        Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != text.length()) throw j.err("trailing text");
            return v;
        }

        Object value() {
            ws();
            if (i >= s.length()) throw err("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++; ws();
                if (peek('}')) return m;
                do { ws(); String k = string(); ws(); expect(':'); m.put(k, value()); ws(); } while (peek(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++; ws();
                if (peek(']')) return l;
                do l.add(value()); while (peek(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[]{"true", "false", "null"})
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw err("unexpected character");
            return number(n);
        }

        String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
            return b.toString();
        }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
        boolean peek(char c) { ws(); if (i < s.length() && s.charAt(i) == c) { i++; return true; } return false; }
        void expect(char c) { if (!peek(c)) throw err("expected '" + c + "'"); }
        IllegalArgumentException err(String what) { return new IllegalArgumentException("JSON: " + what + " at " + i); }

        static Number number(String n) { return n.matches("-?\\d+") ? (Number) Long.valueOf(n) : (Number) Double.valueOf(n); }

        static String write(Object v) { StringBuilder b = new StringBuilder(); write(v, b); return b.toString(); }

        static void write(Object v, StringBuilder b) {
            if (v == null) b.append("null");
            else if (v instanceof Map) {
                b.append('{');
                int n = 0;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (n++ > 0) b.append(',');
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof Collection) {
                b.append('[');
                int n = 0;
                for (Object o : (Collection<?>) v) { if (n++ > 0) b.append(','); write(o, b); }
                b.append(']');
            } else if (v instanceof Number || v instanceof Boolean) b.append(v);
            else {
                b.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
        }
    }
}
