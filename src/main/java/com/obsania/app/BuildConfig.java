package com.obsania.app;

/**
 * Build configuration constants.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.obsania.app";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "0.7.4";
  /** Backend host; the system property obsania.backendHost points runs and tests at another one. */
  private static final String BACKEND_HOST = System.getProperty("obsania.backendHost", "203.0.113.10");
  /** Main REST API base URL. */
  public static final String API_BASE_URL = "http://" + BACKEND_HOST + ":3011/api/v1/";
  /** Pricing-service base URL. */
  public static final String PRICING_BASE_URL = "http://" + BACKEND_HOST + ":3012/api/v1/";
  /** Pricing-service WebSocket URL. */
  public static final String WS_URL = "ws://" + BACKEND_HOST + ":3012/ws";
  /** Alternative API host. */
  public static final String API_HOST_FALLBACK = "127.0.0.1";
  /** Alternative pricing WebSocket URL. */
  public static final String WS_URL_FALLBACK = "ws://127.0.0.1:3012/ws";
}
