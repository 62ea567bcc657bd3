/*
 * Wraps ShopInvoiceViewModel_HiltModules.KeyModule.provide in a Boolean factory whose get always
 * yields true; create returns a single shared factory, built the first time InstanceHolder is
 * loaded.
 */
package com.obsania.app.presentation.screens.shop;

import dagger.internal.Factory;

public final class ShopInvoiceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShopInvoiceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShopInvoiceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ShopInvoiceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShopInvoiceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
