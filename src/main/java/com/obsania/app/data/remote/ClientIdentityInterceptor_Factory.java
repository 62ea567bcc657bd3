/*
 * Supplies ClientIdentityInterceptor for injection; create hands out one shared factory, while get
 * and newInstance build a new interceptor on every call.
 */
package com.obsania.app.data.remote;

import dagger.internal.Factory;

public final class ClientIdentityInterceptor_Factory implements Factory<ClientIdentityInterceptor> {
  @Override
  public ClientIdentityInterceptor get() {
    return newInstance();
  }

  public static ClientIdentityInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClientIdentityInterceptor newInstance() {
    return new ClientIdentityInterceptor();
  }

  /**
   * InstanceHolder is initialized only when create first reads INSTANCE, and the JVM runs that
   * initialization once.
   */
  private static final class InstanceHolder {
    private static final ClientIdentityInterceptor_Factory INSTANCE = new ClientIdentityInterceptor_Factory();
  }
}
