// Stand-in for the ObsaNia backend (not the real server): the gold price feed and its recorded history.
package com.obsania.stub;

import static com.obsania.stub.StubServer.*;

import java.util.*;
import java.util.regex.*;

/** Spot USD/oz and USD->IRR drift every tick; gram prices in IRR follow from them; every tick is recorded. */
final class Prices {
  static final double GRAMS_PER_OZ = 31.1035, SPREAD = 0.004;
  private static final double SPOT0 = 2650.0, RATE0 = 820_000.0;
  private static final Pattern RANGE = Pattern.compile("([1-9]\\d*)\\s*([hdwmy])");
  private final Random rnd = new Random();
  private double spot = SPOT0, rate = RATE0;
  /** Recorded points, oldest first: {epochMs, midIrrPerGram}. */
  private final List<double[]> points = new ArrayList<>();

  Prices() {
    // Seed one year of history (a point every 10 minutes) walking back from the opening price.
    long now = System.currentTimeMillis(), step = 10 * 60_000L;
    int n = 365 * 24 * 6;
    double[][] seed = new double[n][];
    double price = mid();
    for (int i = 0; i < n; i++) {
      seed[n - 1 - i] = new double[]{now - (i + 1) * step, Math.round(price)};
      price = price / (1 + rnd.nextGaussian() * 0.0006 + 0.000002);
    }
    points.addAll(List.of(seed));
    points.add(new double[]{now, Math.round(mid())});
  }

  private double mid() { return spot / GRAMS_PER_OZ * rate; }

  /** Moves spot and rate a little (pulled back towards their opening values) and records the new price. */
  synchronized void tick() {
    spot *= 1 + rnd.nextGaussian() * 0.0003 + (SPOT0 - spot) / SPOT0 * 0.002;
    rate *= 1 + rnd.nextGaussian() * 0.0002 + (RATE0 - rate) / RATE0 * 0.002;
    points.add(new double[]{System.currentTimeMillis(), Math.round(mid())});
  }

  synchronized double ask() { return Math.round(mid() * (1 + SPREAD)); }

  synchronized double bid() { return Math.round(mid() * (1 - SPREAD)); }

  /** GoldPriceDto. */
  synchronized Obj current() {
    return m("askIrrPerGram", (long) ask(), "bidIrrPerGram", (long) bid(), "midIrrPerGram", Math.round(mid()),
        "spotUsdPerOz", Math.round(spot * 100) / 100.0, "usdIrrRate", Math.round(rate));
  }

  /** Range like 1h, 24h, 1d, 7d, 1w, 30d, 1m, 3m, 6m, 1y (m = month), or all/max; null or blank means 24h. */
  static long spanMs(String range) {
    String r = range == null || range.isBlank() ? "24h" : range.trim().toLowerCase();
    if (r.equals("all") || r.equals("max")) return Long.MAX_VALUE;
    Matcher mt = RANGE.matcher(r);
    if (!mt.matches()) throw new ApiError(400, "بازه زمانی نامعتبر است");
    long[] hours = {1, 24, 7 * 24, 30 * 24, 365 * 24}; // h, d, w, m (month), y
    return Long.parseLong(mt.group(1)) * hours["hdwmy".indexOf(mt.group(2))] * 3_600_000L;
  }

  /** PriceHistoryResponseDto: change, high and low over the recorded points of the range; at most ~120 chart points. */
  Obj history(String range) {
    long span = spanMs(range), now = System.currentTimeMillis();
    long from = span == Long.MAX_VALUE ? 0 : now - span;
    List<double[]> in = new ArrayList<>();
    Obj current;
    synchronized (this) {
      int lo = 0, hi = points.size();
      while (lo < hi) { int mid = (lo + hi) >>> 1; if (points.get(mid)[0] < from) lo = mid + 1; else hi = mid; }
      in.addAll(points.subList(lo, points.size()));
      current = current();
    }
    double first = in.get(0)[1], last = in.get(in.size() - 1)[1], high = first, low = first;
    long start = (long) in.get(0)[0], width = Math.max(1, (now - start) / 120 + 1), lastBucket = -1;
    List<double[]> picked = new ArrayList<>(); // the last point of each of ~120 time buckets
    for (double[] p : in) {
      high = Math.max(high, p[1]);
      low = Math.min(low, p[1]);
      long bucket = ((long) p[0] - start) / width;
      if (bucket == lastBucket) picked.set(picked.size() - 1, p); else picked.add(p);
      lastBucket = bucket;
    }
    List<Obj> out = picked.stream().map(p -> m("at", iso((long) p[0]), "midIrrPerGram", (long) p[1])).toList();
    return m("range", range == null || range.isBlank() ? "24h" : range, "changePercent", Math.round((last - first) / first * 10000) / 100.0,
        "highIrrPerGram", (long) high, "lowIrrPerGram", (long) low, "current", current, "points", out);
  }
}
