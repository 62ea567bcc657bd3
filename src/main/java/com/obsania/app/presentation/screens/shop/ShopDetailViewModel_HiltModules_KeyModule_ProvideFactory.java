/*
 * Exposes KeyModule.provide() as a Factory of Boolean, returning a boxed true on every get().
 */
package com.obsania.app.presentation.screens.shop;

import dagger.internal.Factory;

public final class ShopDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShopDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShopDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the single shared instance until create() first runs, and JVM
   * class initialization creates it only once even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final ShopDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShopDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
