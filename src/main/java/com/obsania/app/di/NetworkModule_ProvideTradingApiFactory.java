/*
 * Builds the TradingApiService for injection by handing an OkHttpClient and a Gson, each drawn
 * from its own provider, to NetworkModule.provideTradingApi.
 */
package com.obsania.app.di;

import com.obsania.app.data.remote.TradingApiService;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideTradingApiFactory implements Factory<TradingApiService> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideTradingApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TradingApiService get() {
    // Both providers are asked on every call, so whether the client and Gson are shared depends on
    // how those providers are scoped.
    return provideTradingApi(clientProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideTradingApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideTradingApiFactory(clientProvider, gsonProvider);
  }

  public static TradingApiService provideTradingApi(OkHttpClient client, Gson gson) {
    // A null result from the module method raises an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTradingApi(client, gson));
  }
}
