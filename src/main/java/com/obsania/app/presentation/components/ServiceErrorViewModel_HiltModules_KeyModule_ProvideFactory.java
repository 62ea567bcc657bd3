/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean. create() hands back one shared
 * instance, and get() delegates to the static provide, which yields true.
 */
package com.obsania.app.presentation.components;

import dagger.internal.Factory;

public final class ServiceErrorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ServiceErrorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServiceErrorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialization runs once, so every create() call returns the same object, built on
   * the first call.
   */
  private static final class InstanceHolder {
    private static final ServiceErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServiceErrorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
