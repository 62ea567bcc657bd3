// Stand-in for the ObsaNia backend (not the real server): accounts, wallets, trades, shop orders, tickets, notifications.
package com.obsania.stub;

import static com.obsania.stub.StubServer.*;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.function.BiConsumer;

/** All state lives here, in memory; every method runs under the bank's lock. */
final class Bank {
  static final int COMMISSION_BPS = 50;
  static final ApiError UNAUTHORIZED = new ApiError(401, "لطفاً ابتدا وارد حساب کاربری خود شوید");

  static final class User {
    String id, phone, pwHash, firstName, lastName, email, nationalId, birthDate, address, city,
        kycStatus = "none", kycRejectReason, nationalIdCardUrl;
    BigDecimal irr = BigDecimal.ZERO, xau = BigDecimal.ZERO;
    long spentIrr;
    final List<Obj> ledger = new ArrayList<>(), notifications = new ArrayList<>(), purchases = new ArrayList<>();
  }

  static final class Product {
    String id, nameFa, name, sku, descriptionFa, category, categoryLabel, weightGrams, makingFeeIrr, imageUrl;
    int purity, stock;
  }

  static final class Ticket {
    String id, userId, subject, category, status = "open", createdAt, updatedAt;
    final List<Obj> messages = new ArrayList<>();
  }

  private final Prices prices;
  private final BiConsumer<String, Obj> pusher;
  final List<Product> products;
  private final Map<String, User> byPhone = new HashMap<>(), byToken = new HashMap<>();
  private final Map<String, Obj> orders = new HashMap<>(), payments = new HashMap<>();
  private final Map<String, String> orderOwner = new HashMap<>();
  private final Map<String, Ticket> tickets = new HashMap<>();
  private final SecureRandom random = new SecureRandom();
  private long seq = 1000;

  Bank(Prices prices, List<Product> products, BiConsumer<String, Obj> pusher) {
    this.prices = prices;
    this.products = products;
    this.pusher = pusher;
  }

  private String next(String prefix) { return prefix + (++seq); }

  private static String now() { return iso(System.currentTimeMillis()); }

  private static String sha(String s) {
    try { return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))); }
    catch (Exception e) { throw new IllegalStateException(e); }
  }

  /** Iranian mobile in the 09XXXXXXXXX form (Persian digits and +98/0098/98 prefixes accepted), or an error. */
  static String phone(String raw) {
    StringBuilder d = new StringBuilder();
    for (char c : (raw == null ? "" : raw).toCharArray()) if (Character.isDigit(c)) d.append(Character.digit(c, 10));
    String p = d.toString().replaceFirst("^(0098|98)(?=9\\d{9}$)", "0").replaceFirst("^(?=9\\d{9}$)", "0");
    if (!p.matches("09\\d{9}")) throw new ApiError(400, "شماره موبایل معتبر نیست");
    return p;
  }

  // ---- accounts ----

  synchronized Obj register(String rawPhone, String password, String firstName) {
    String p = phone(rawPhone);
    if (password == null || password.length() < 6) throw new ApiError(400, "رمز عبور باید حداقل ۶ کاراکتر باشد");
    if (byPhone.containsKey(p)) throw new ApiError(409, "این شماره موبایل قبلاً ثبت شده است");
    User u = new User();
    u.id = next("u");
    u.phone = p;
    u.pwHash = sha(u.id + ":" + password);
    u.firstName = firstName == null || firstName.isBlank() ? null : firstName.trim();
    byPhone.put(p, u);
    notify(u, "system", "خوش آمدید", "حساب کاربری شما در اوبسانیا ساخته شد.");
    return session(u);
  }

  synchronized Obj login(String rawPhone, String password) {
    User u = byPhone.get(phone(rawPhone));
    if (u == null || password == null || !u.pwHash.equals(sha(u.id + ":" + password)))
      throw new ApiError(401, "شماره موبایل یا رمز عبور اشتباه است");
    return session(u);
  }

  private Obj session(User u) {
    byte[] b = new byte[24];
    random.nextBytes(b);
    String token = HexFormat.of().formatHex(b);
    byToken.put(token, u);
    return m("accessToken", token, "user", m("id", u.id, "phone", u.phone, "firstName", u.firstName));
  }

  synchronized User user(String token) {
    User u = token == null ? null : byToken.get(token);
    if (u == null) throw UNAUTHORIZED;
    return u;
  }

  /** UserProfileDto with the KYC fields. */
  synchronized Obj profile(User u) {
    return m("id", u.id, "phone", u.phone, "email", u.email, "firstName", u.firstName, "lastName", u.lastName,
        "avatarUrl", null, "kycLevel", "approved".equals(u.kycStatus) ? 1 : 0, "nationalId", u.nationalId,
        "birthDate", u.birthDate, "address", u.address, "city", u.city, "kycStatus", u.kycStatus,
        "kycRejectReason", u.kycRejectReason, "nationalIdCardUrl", u.nationalIdCardUrl);
  }

  synchronized Obj updateProfile(User u, String firstName, String lastName, String email) {
    if (firstName != null) u.firstName = firstName.trim();
    if (lastName != null) u.lastName = lastName.trim();
    if (email != null) u.email = email.isBlank() ? null : email.trim();
    return profile(u);
  }

  synchronized Obj submitKyc(User u, Map<String, String> f, String cardUrl) {
    f.replaceAll((k, v) -> v == null || v.isBlank() ? null : v.trim());
    if (f.get("firstName") == null || f.get("lastName") == null) throw new ApiError(400, "نام و نام خانوادگی الزامی است");
    if (f.get("nationalId") == null || !f.get("nationalId").matches("\\d{10}")) throw new ApiError(400, "کد ملی باید ۱۰ رقم باشد");
    if (f.get("birthDate") == null || !f.get("birthDate").matches("\\d{4}-\\d{2}-\\d{2}")) throw new ApiError(400, "تاریخ تولد معتبر نیست");
    if (cardUrl == null) throw new ApiError(400, "تصویر کارت ملی الزامی است");
    u.firstName = f.get("firstName");
    u.lastName = f.get("lastName");
    u.nationalId = f.get("nationalId");
    u.birthDate = f.get("birthDate");
    u.address = f.get("address");
    u.city = f.get("city");
    u.nationalIdCardUrl = cardUrl;
    u.kycStatus = "pending";
    u.kycRejectReason = null;
    return profile(u);
  }

  // ---- wallet and trades ----

  private static String irr(BigDecimal v) { return v.setScale(0, RoundingMode.HALF_UP).toPlainString(); }

  private static String xau(BigDecimal v) { return v.setScale(4, RoundingMode.DOWN).toPlainString(); }

  private void entry(User u, String asset, BigDecimal amount, String description) {
    u.ledger.add(0, m("id", next("l"), "asset", asset, "amount", "IRR".equals(asset) ? irr(amount) : xau(amount),
        "description", description, "createdAt", now()));
  }

  private void notify(User u, String type, String title, String body) {
    Obj n = m("id", next("n"), "title", title, "body", body, "type", type, "createdAt", now(), "read", false);
    u.notifications.add(0, n);
    pusher.accept(u.id, n);
  }

  synchronized Obj balances(User u) {
    return m("balances", List.of(m("asset", "IRR", "balance", irr(u.irr)), m("asset", "XAU", "balance", xau(u.xau))));
  }

  synchronized List<Obj> ledger(User u) { return new ArrayList<>(u.ledger); }

  synchronized Obj deposit(User u, long amount, String note) {
    if (amount <= 0) throw new ApiError(400, "مبلغ واریز باید بیشتر از صفر باشد");
    u.irr = u.irr.add(BigDecimal.valueOf(amount));
    entry(u, "IRR", BigDecimal.valueOf(amount), note == null || note.isBlank() ? "واریز آزمایشی" : note);
    notify(u, "deposit_confirmed", "واریز به کیف پول", "مبلغ " + amount + " ریال به کیف پول شما واریز شد.");
    return balances(u);
  }

  synchronized Obj trade(User u, boolean buy, String amountGrams) {
    BigDecimal grams;
    try { grams = new BigDecimal(amountGrams.trim()).setScale(4, RoundingMode.DOWN); }
    catch (Exception e) { grams = BigDecimal.ZERO; }
    if (grams.signum() <= 0) throw new ApiError(400, "مقدار طلا نامعتبر است");
    double price = buy ? prices.ask() : prices.bid();
    long subtotal = Math.round(price * grams.doubleValue());
    long commission = Math.round(subtotal * COMMISSION_BPS / 10_000.0);
    long total = buy ? subtotal + commission : Math.max(0, subtotal - commission);
    BigDecimal totalIrr = BigDecimal.valueOf(total);
    String g = grams.stripTrailingZeros().toPlainString(), what = (buy ? "خرید " : "فروش ") + g + " گرم طلا";
    if (buy ? u.irr.compareTo(totalIrr) < 0 : u.xau.compareTo(grams) < 0)
      throw new ApiError(400, buy ? "موجودی ریالی کیف پول برای این خرید کافی نیست" : "موجودی طلای شما برای این فروش کافی نیست");
    u.irr = buy ? u.irr.subtract(totalIrr) : u.irr.add(totalIrr);
    u.xau = buy ? u.xau.add(grams) : u.xau.subtract(grams);
    if (buy) u.spentIrr += total;
    entry(u, "IRR", buy ? totalIrr.negate() : totalIrr, what);
    entry(u, "XAU", buy ? grams : grams.negate(), what);
    String id = next("tr"), title = buy ? "خرید طلا" : "فروش طلا";
    u.purchases.add(0, m("id", id, "kind", "trade", "title", title, "subtitle", g + " گرم",
        "totalIrr", "" + total, "status", "completed", "imageUrl", null, "createdAt", now()));
    notify(u, "trade_settled", title, g + " گرم طلا به مبلغ " + total + " ریال " + (buy ? "خریداری" : "فروخته") + " شد.");
    Obj res = m("tradeId", id, "side", buy ? "buy" : "sell", "amountGrams", g,
        "priceIrrPerGram", "" + Math.round(price), "commissionIrr", "" + commission,
        "totalIrr", "" + total);
    res.putAll(balances(u));
    return res;
  }

  synchronized Obj payment(User u, long amountIrr, String description, String baseUrl) {
    if (amountIrr <= 0) throw new ApiError(400, "مبلغ پرداخت باید بیشتر از صفر باشد");
    String id = next("pay");
    payments.put(id, m("id", id, "userId", u.id, "amountIrr", amountIrr, "description", description,
        "status", "pending", "createdAt", now()));
    return m("redirectUrl", baseUrl + "/pay/" + id, "paymentId", id, "provider", "local-stub");
  }

  synchronized Obj paymentById(String id) { return payments.get(id); }

  synchronized Obj dashboard(User u) {
    int shops = (int) u.purchases.stream().filter(p -> "shop".equals(p.get("kind"))).count(), trades = u.purchases.size() - shops;
    return m("user", profile(u), "balances", m("irr", irr(u.irr), "xau", xau(u.xau)),
        "stats", m("tradeCount", trades, "shopCount", shops, "totalPurchases", trades + shops, "totalSpentIrr", "" + u.spentIrr),
        "purchases", new ArrayList<>(u.purchases));
  }

  // ---- shop ----

  synchronized Product product(String id) {
    for (Product p : products) if (p.id.equals(id)) return p;
    throw new ApiError(404, "محصول یافت نشد");
  }

  /** ProductPriceDto for one unit: weight x current ask per gram + making fee. */
  synchronized Obj price(Product p) {
    long perGram = Math.round(prices.ask());
    long gold = Math.round(new BigDecimal(p.weightGrams).doubleValue() * perGram);
    long fee = Long.parseLong(p.makingFeeIrr);
    return m("totalIrr", "" + (gold + fee), "goldPricePerGram", "" + perGram,
        "goldPartIrr", "" + gold, "makingFeeIrr", "" + fee);
  }

  synchronized Obj buyProduct(User u, String productId, int quantity) {
    Product p = product(productId);
    if (quantity < 1) throw new ApiError(400, "تعداد نامعتبر است");
    if (p.stock < quantity) throw new ApiError(400, "موجودی انبار برای این تعداد کافی نیست");
    Obj unit = price(p);
    long gold = Long.parseLong((String) unit.get("goldPartIrr")) * quantity;
    long fee = Long.parseLong(p.makingFeeIrr) * quantity, total = gold + fee;
    if (u.irr.compareTo(BigDecimal.valueOf(total)) < 0) throw new ApiError(400, "موجودی کیف پول برای این خرید کافی نیست");
    u.irr = u.irr.subtract(BigDecimal.valueOf(total));
    p.stock -= quantity;
    u.spentIrr += total;
    String id = next("ord"), invoice = "INV-" + id.substring(3), at = now();
    entry(u, "IRR", BigDecimal.valueOf(-total), "خرید " + p.nameFa + " (فاکتور " + invoice + ")");
    String name = (Objects.toString(u.firstName, "") + " " + Objects.toString(u.lastName, "")).trim();
    orders.put(id, m("orderId", id, "invoiceNumber", invoice, "status", "paid", "paymentMode", "wallet",
        "paymentMethod", "wallet", "quantity", quantity,
        "weightGrams", new BigDecimal(p.weightGrams).multiply(BigDecimal.valueOf(quantity)).toPlainString(),
        "goldPricePerGram", unit.get("goldPricePerGram"), "goldPartIrr", "" + gold,
        "makingFeeIrr", "" + fee, "totalIrr", "" + total, "createdAt", at, "paidAt", at,
        "buyer", m("phone", u.phone, "name", name.isEmpty() ? null : name),
        "product", m("id", p.id, "nameFa", p.nameFa, "name", p.name, "sku", p.sku, "category", p.category,
            "purity", p.purity, "imageUrl", p.imageUrl),
        "unitWeightGrams", p.weightGrams));
    orderOwner.put(id, u.id);
    u.purchases.add(0, m("id", id, "kind", "shop", "title", p.nameFa, "subtitle", "تعداد: " + quantity,
        "totalIrr", "" + total, "status", "paid", "imageUrl", p.imageUrl, "createdAt", at));
    notify(u, "system", "سفارش فروشگاه", "سفارش " + p.nameFa + " با فاکتور " + invoice + " ثبت و پرداخت شد.");
    return m("orderId", id, "invoiceNumber", invoice, "productName", p.nameFa, "totalIrr", "" + total,
        "status", "paid", "paymentMethod", "wallet", "redirectUrl", null);
  }

  synchronized Obj invoice(User u, String orderId) {
    if (!u.id.equals(orderOwner.get(orderId))) throw new ApiError(404, "سفارش یافت نشد");
    return orders.get(orderId);
  }

  // ---- support tickets ----

  private Ticket ticket(User u, String id) {
    Ticket t = tickets.get(id);
    if (t == null || !t.userId.equals(u.id)) throw new ApiError(404, "تیکت یافت نشد");
    return t;
  }

  private static Obj detail(Ticket t) {
    return m("id", t.id, "subject", t.subject, "category", t.category, "status", t.status,
        "createdAt", t.createdAt, "updatedAt", t.updatedAt, "messages", new ArrayList<>(t.messages));
  }

  synchronized List<Obj> tickets(User u) {
    return tickets.values().stream().filter(t -> t.userId.equals(u.id)).sorted((a, b) -> b.updatedAt.compareTo(a.updatedAt)).map(t -> {
      Obj o = detail(t), last = t.messages.get(t.messages.size() - 1);
      o.remove("messages");
      o.put("lastMessageAt", last.get("createdAt"));
      o.put("lastAuthorRole", last.get("authorRole"));
      return o;
    }).toList();
  }

  synchronized Obj ticketDetail(User u, String id) { return detail(ticket(u, id)); }

  synchronized Obj createTicket(User u, String subject, String category, String body) {
    if (subject == null || subject.isBlank() || body == null || body.isBlank())
      throw new ApiError(400, "موضوع و متن تیکت الزامی است");
    Ticket t = new Ticket();
    t.id = next("t");
    t.userId = u.id;
    t.subject = subject.trim();
    t.category = category == null || category.isBlank() ? "general" : category;
    t.createdAt = now();
    tickets.put(t.id, t);
    return reply(u, t.id, body);
  }

  synchronized Obj reply(User u, String id, String body) {
    Ticket t = ticket(u, id);
    if (body == null || body.isBlank()) throw new ApiError(400, "متن پیام الزامی است");
    t.updatedAt = now();
    t.messages.add(m("id", next("tm"), "authorRole", "user", "body", body.trim(), "createdAt", t.updatedAt));
    return detail(t);
  }

  // ---- notifications ----

  synchronized List<Obj> notifications(User u) { return new ArrayList<>(u.notifications); }

  synchronized void markRead(User u, String id) {
    for (Obj n : u.notifications) if (n.get("id").equals(id)) { n.put("read", true); return; }
    throw new ApiError(404, "اعلان یافت نشد");
  }
}
