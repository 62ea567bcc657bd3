// Stand-in for the ObsaNia backend (not the real server): REST API + event stream on 3011, pricing + WebSocket on 3012.
package com.obsania.stub;

import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import io.javalin.Javalin;
import io.javalin.http.Context;
import io.javalin.http.ExceptionHandler;
import io.javalin.http.HttpResponseException;
import io.javalin.http.UploadedFile;
import io.javalin.websocket.WsContext;
import jakarta.servlet.http.HttpServletResponse;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BiConsumer;
import javax.imageio.ImageIO;

/** Start: java -jar stubs/target/obsania-stub.jar [-Dstub.apiPort=3011] [-Dstub.pricingPort=3012]. */
public final class StubServer {
  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  static final String HOST = "127.0.0.1", V1 = "/api/v1/";
  private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
  private static final long START = System.currentTimeMillis();

  /** An error answered as {"message": "..."} with its status. */
  static final class ApiError extends RuntimeException {
    final int status;
    ApiError(int status, String message) { super(message, null, false, false); this.status = status; }
  }

  private record Stream(String userId, HttpServletResponse res, CompletableFuture<Void> done) {}
  private record Upload(byte[] bytes, String type) {}

  private static final List<Stream> streams = new CopyOnWriteArrayList<>();
  private static final Set<WsContext> sockets = ConcurrentHashMap.newKeySet();
  private static final Map<String, Upload> uploads = new ConcurrentHashMap<>();

  static String iso(long ms) { return ISO.format(Instant.ofEpochMilli(ms)); }

  /** A JSON object with its keys in order. */
  static final class Obj extends LinkedHashMap<String, Object> {}

  static Obj m(Object... kv) {
    Obj map = new Obj();
    for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
    return map;
  }

  public static void main(String[] args) {
    System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", System.getProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn"));
    System.setProperty("java.awt.headless", "true");
    int apiPort = Integer.getInteger("stub.apiPort", 3011), pricingPort = Integer.getInteger("stub.pricingPort", 3012);
    Prices prices = new Prices();
    List<Bank.Product> products = GSON.fromJson(data("products.json").get("products"), new TypeToken<List<Bank.Product>>() {}.getType());
    Bank bank = new Bank(prices, products, StubServer::push);

    Javalin api = app(), pricing = app();
    routes(api, bank, prices, "http://" + HOST + ":" + apiPort);
    pricing.get(V1 + "price/XAU/history", ctx -> json(ctx, prices.history(ctx.queryParam("range"))));
    pricing.ws("/ws", ws -> {
      ws.onConnect(c -> { sockets.add(c); send(c, priceMessage(prices)); });
      ws.onClose(sockets::remove);
      ws.onError(sockets::remove);
    });
    api.start(HOST, apiPort);
    pricing.start(HOST, pricingPort);

    ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    timer.scheduleAtFixedRate(() -> { prices.tick(); sockets.forEach(c -> send(c, priceMessage(prices))); }, 1, 1, TimeUnit.SECONDS);
    timer.scheduleAtFixedRate(() -> streams.forEach(s -> write(s, ": ping\n\n")), 10, 10, TimeUnit.SECONDS);
    System.out.println("ObsaNia backend stand-in on " + HOST + ":" + apiPort + " (API) and :" + pricingPort + " (pricing, /ws)");
  }

  private static Javalin app() {
    Javalin app = Javalin.create(cfg -> {
      cfg.showJavalinBanner = false;
      cfg.router.ignoreTrailingSlashes = true;
    });
    ExceptionHandler<Exception> errors = (e, ctx) -> {
      int status = e instanceof ApiError a ? a.status : e instanceof HttpResponseException h ? h.getStatus() : 500;
      if (status == 500) e.printStackTrace();
      ctx.status(status);
      json(ctx, m("message", e instanceof ApiError ? e.getMessage() : status == 404 ? "یافت نشد" : status == 500 ? "خطای داخلی سرور" : e.getMessage()));
    };
    app.exception(Exception.class, errors);
    app.exception(HttpResponseException.class, errors);
    return app;
  }

  private static JsonObject data(String name) {
    try (var in = StubServer.class.getResourceAsStream("/data/" + name)) {
      return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    } catch (Exception e) { throw new IllegalStateException("cannot read data/" + name, e); }
  }

  private static void json(Context ctx, Object body) { ctx.contentType("application/json; charset=utf-8").result(GSON.toJson(body)); }

  private static JsonObject body(Context ctx) {
    try {
      JsonElement e = JsonParser.parseString(ctx.body());
      return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    } catch (Exception e) { throw new ApiError(400, "بدنه درخواست نامعتبر است"); }
  }

  private static String str(JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null; }

  private static long num(JsonObject o, String key) {
    try { return o.get(key).getAsBigDecimal().longValueExact(); } catch (Exception e) { throw new ApiError(400, "مقدار " + key + " نامعتبر است"); }
  }

  private static int intParam(Context ctx, String key, int def) {
    String v = ctx.queryParam(key);
    try { return v == null || v.isBlank() ? def : Integer.parseInt(v.trim()); } catch (Exception e) { throw new ApiError(400, "پارامتر " + key + " نامعتبر است"); }
  }

  /** The user of the request's Authorization: Bearer token, or 401. */
  private static Bank.User me(Bank bank, Context ctx) {
    String h = ctx.header("Authorization");
    return bank.user(h != null && h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : null);
  }

  private static boolean matches(String q, String... fields) {
    if (q == null || q.isBlank()) return true;
    for (String f : fields) if (f != null && f.toLowerCase().contains(q.trim().toLowerCase())) return true;
    return false;
  }

  private static Obj page(List<?> all, int page, int limit) {
    int p = Math.max(1, page), l = Math.min(100, Math.max(1, limit)), from = Math.min(all.size(), (p - 1) * l);
    return m("items", all.subList(from, Math.min(all.size(), from + l)), "total", all.size(), "page", p, "limit", l,
        "totalPages", Math.max(1, (all.size() + l - 1) / l));
  }

  private static String priceMessage(Prices prices) { return GSON.toJson(m("type", "price", "data", prices.current())); }

  private static void send(WsContext c, String msg) {
    try { synchronized (c) { c.send(msg); } } catch (Exception e) { sockets.remove(c); }
  }

  /** Pushes a new notification to every open event stream of its user. */
  private static void push(String userId, Obj notification) {
    String line = "data: " + GSON.toJson(notification) + "\n\n";
    streams.stream().filter(s -> s.userId.equals(userId)).forEach(s -> write(s, line));
  }

  private static void write(Stream s, String text) {
    try {
      synchronized (s) {
        s.res.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
        s.res.flushBuffer();
      }
    } catch (Exception e) {
      streams.remove(s);
      s.done.complete(null);
    }
  }

  private static byte[] png(String name) {
    BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
    int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f);
    for (int i = 0; i < 240 * 240; i++) img.setRGB(i % 240, i / 240, rgb);
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(img, "png", out);
      return out.toByteArray();
    } catch (Exception e) { throw new IllegalStateException(e); }
  }

  private static String html(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;"); }

  /** A route of the API answering with the JSON of what the handler returns. */
  private interface Api { Object answer(Context ctx) throws Exception; }

  private static void routes(Javalin app, Bank bank, Prices prices, String baseUrl) {
    List<JsonObject> posts = new ArrayList<>(), stories = new ArrayList<>();
    data("blog.json").getAsJsonArray("posts").forEach(e -> posts.add(e.getAsJsonObject()));
    data("stories.json").getAsJsonArray("stories").forEach(e -> stories.add(e.getAsJsonObject()));
    posts.sort(Comparator.comparing((JsonObject p) -> p.get("publishedAt").getAsString()).reversed());
    BiConsumer<String, Api> get = (path, h) -> app.get(V1 + path, ctx -> json(ctx, h.answer(ctx)));
    BiConsumer<String, Api> post = (path, h) -> app.post(V1 + path, ctx -> json(ctx, h.answer(ctx)));

    // ---- auth, profile, KYC ----
    post.accept("auth/register", ctx -> {
      JsonObject b = body(ctx);
      return bank.register(str(b, "phone"), str(b, "password"), str(b, "firstName"));
    });
    post.accept("auth/login", ctx -> { JsonObject b = body(ctx); return bank.login(str(b, "phone"), str(b, "password")); });
    get.accept("users/me", ctx -> bank.profile(me(bank, ctx)));
    app.patch(V1 + "users/me", ctx -> {
      Bank.User u = me(bank, ctx);
      JsonObject b = body(ctx);
      json(ctx, bank.updateProfile(u, str(b, "firstName"), str(b, "lastName"), str(b, "email")));
    });
    post.accept("users/me/kyc", ctx -> {
      Bank.User u = me(bank, ctx);
      Map<String, String> f = new HashMap<>();
      for (String k : List.of("firstName", "lastName", "nationalId", "birthDate", "address", "city")) f.put(k, ctx.formParam(k));
      UploadedFile card = ctx.uploadedFile("nationalIdCard");
      byte[] bytes = card == null ? new byte[0] : card.content().readAllBytes();
      String name = "kyc-" + u.id + "-" + System.currentTimeMillis();
      Obj profile = bank.submitKyc(u, f, bytes.length == 0 ? null : "/uploads/" + name);
      uploads.put(name, new Upload(bytes, Objects.requireNonNullElse(card.contentType(), "image/jpeg")));
      return profile;
    });

    // ---- dashboard, wallet, payments, trades, prices ----
    get.accept("dashboard", ctx -> bank.dashboard(me(bank, ctx)));
    get.accept("wallet/balances", ctx -> bank.balances(me(bank, ctx)));
    get.accept("wallet/ledger", ctx -> bank.ledger(me(bank, ctx)));
    post.accept("wallet/deposit", ctx -> {
      Bank.User u = me(bank, ctx);
      JsonObject b = body(ctx);
      return bank.deposit(u, num(b, "amount"), str(b, "note"));
    });
    post.accept("payments/deposit", ctx -> {
      Bank.User u = me(bank, ctx);
      JsonObject b = body(ctx);
      return bank.payment(u, num(b, "amountIrr"), str(b, "description"), baseUrl);
    });
    for (String side : List.of("buy", "sell"))
      post.accept("trade/" + side, ctx -> {
        Bank.User u = me(bank, ctx);
        return bank.trade(u, side.equals("buy"), Objects.toString(str(body(ctx), "amountGrams"), ""));
      });
    get.accept("price/XAU/history", ctx -> prices.history(ctx.queryParam("range")));
    get.accept("settings/platform", ctx -> m("tradeCommissionBps", Bank.COMMISSION_BPS, "tradeCommissionPercent", Bank.COMMISSION_BPS / 100.0));

    // ---- stories, shop, blog ----
    get.accept("stories", ctx -> {
      List<JsonObject> out = new ArrayList<>();
      for (JsonObject s : stories) {
        long expires = START + s.get("durationHours").getAsLong() * 3_600_000L;
        if (!s.get("active").getAsBoolean() || expires <= System.currentTimeMillis()) continue;
        JsonObject o = s.deepCopy();
        o.addProperty("expiresAt", iso(expires));
        o.addProperty("createdAt", iso(START));
        out.add(o);
      }
      out.sort(Comparator.comparingInt(o -> o.get("sortOrder").getAsInt()));
      return out;
    });
    get.accept("shop/products", ctx -> {
      String category = ctx.queryParam("category"), q = ctx.queryParam("q");
      List<JsonObject> found = new ArrayList<>();
      synchronized (bank) {
        for (Bank.Product p : bank.products)
          if ((category == null || category.isBlank() || category.equals(p.category)) && matches(q, p.nameFa, p.name))
            found.add(product(bank, p));
      }
      return page(found, intParam(ctx, "page", 1), intParam(ctx, "limit", 12));
    });
    get.accept("shop/products/{id}", ctx -> { synchronized (bank) { return product(bank, bank.product(ctx.pathParam("id"))); } });
    post.accept("shop/products/{id}/buy", ctx -> {
      Bank.User u = me(bank, ctx);
      JsonObject b = body(ctx);
      return bank.buyProduct(u, ctx.pathParam("id"), b.has("quantity") ? (int) num(b, "quantity") : 1);
    });
    get.accept("shop/orders/{orderId}/invoice", ctx -> bank.invoice(me(bank, ctx), ctx.pathParam("orderId")));
    get.accept("blog/posts", ctx -> {
      List<JsonObject> found = new ArrayList<>();
      for (JsonObject p : posts) {
        if (!matches(ctx.queryParam("q"), str(p, "titleFa"), str(p, "title"), str(p, "excerptFa"), str(p, "contentFa"))) continue;
        JsonObject item = new JsonObject();
        for (String k : List.of("id", "slug", "titleFa", "title", "excerptFa", "coverImageUrl", "publishedAt", "createdAt")) item.add(k, p.get(k));
        found.add(item);
      }
      return page(found, intParam(ctx, "page", 1), intParam(ctx, "limit", 10));
    });
    get.accept("blog/posts/{slug}", ctx -> posts.stream().filter(p -> p.get("slug").getAsString().equals(ctx.pathParam("slug")))
        .findFirst().orElseThrow(() -> new ApiError(404, "مطلب یافت نشد")));

    // ---- support tickets ----
    get.accept("tickets", ctx -> bank.tickets(me(bank, ctx)));
    get.accept("tickets/{id}", ctx -> bank.ticketDetail(me(bank, ctx), ctx.pathParam("id")));
    post.accept("tickets", ctx -> {
      Bank.User u = me(bank, ctx);
      JsonObject b = body(ctx);
      return bank.createTicket(u, str(b, "subject"), str(b, "category"), str(b, "body"));
    });
    post.accept("tickets/{id}/messages", ctx -> {
      Bank.User u = me(bank, ctx);
      return bank.reply(u, ctx.pathParam("id"), str(body(ctx), "body"));
    });

    // ---- notifications and their event stream ----
    get.accept("notifications", ctx -> bank.notifications(me(bank, ctx)));
    post.accept("notifications/{id}/read", ctx -> {
      bank.markRead(me(bank, ctx), ctx.pathParam("id"));
      return m("ok", true);
    });
    app.get(V1 + "notifications/stream", ctx -> {
      Bank.User u = me(bank, ctx);
      ctx.status(200).contentType("text/event-stream; charset=utf-8").header("Cache-Control", "no-cache").res().flushBuffer();
      Stream s = new Stream(u.id, ctx.res(), new CompletableFuture<>());
      streams.add(s);
      ctx.future(() -> s.done);
      write(s, ": connected\n\n");
    });

    // ---- payment gateway page and uploaded/generated images ----
    app.get("/pay/{id}", ctx -> {
      Obj p = bank.paymentById(ctx.pathParam("id"));
      if (p == null) throw new ApiError(404, "پرداخت یافت نشد");
      ctx.contentType("text/html; charset=utf-8").result("<!doctype html><html lang=\"fa\" dir=\"rtl\"><meta charset=\"utf-8\">"
          + "<title>درگاه پرداخت</title><h2>درگاه پرداخت (جایگزین محلی)</h2><p>پرداخت " + p.get("id") + ": " + p.get("amountIrr")
          + " ریال، " + html((String) p.get("description")) + "</p><p>در انتظار پرداخت؛ این درگاه هیچ پرداختی انجام نمی‌دهد.</p></html>");
    });
    app.get("/uploads/{file}", ctx -> {
      String file = ctx.pathParam("file");
      Upload up = uploads.get(file);
      if (up == null && file.matches("[\\w-]+\\.png")) up = uploads.computeIfAbsent(file, f -> new Upload(png(f), "image/png"));
      if (up == null) throw new ApiError(404, "فایل یافت نشد");
      ctx.contentType(up.type).result(up.bytes);
    });
  }

  private static JsonObject product(Bank bank, Bank.Product p) {
    JsonObject o = GSON.toJsonTree(p).getAsJsonObject();
    o.add("price", GSON.toJsonTree(bank.price(p)));
    return o;
  }
}
