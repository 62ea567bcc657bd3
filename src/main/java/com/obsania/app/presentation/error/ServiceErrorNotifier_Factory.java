/*
 * Creates ServiceErrorNotifier objects for Dagger, with no dependencies to resolve. create()
 * returns one shared factory, and get() builds through newInstance.
 */
package com.obsania.app.presentation.error;

import dagger.internal.Factory;

public final class ServiceErrorNotifier_Factory implements Factory<ServiceErrorNotifier> {
  @Override
  public ServiceErrorNotifier get() {
    // Each call constructs a new notifier, and this factory keeps none of them.
    return newInstance();
  }

  public static ServiceErrorNotifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ServiceErrorNotifier newInstance() {
    return new ServiceErrorNotifier();
  }

  private static final class InstanceHolder {
    private static final ServiceErrorNotifier_Factory INSTANCE = new ServiceErrorNotifier_Factory();
  }
}
