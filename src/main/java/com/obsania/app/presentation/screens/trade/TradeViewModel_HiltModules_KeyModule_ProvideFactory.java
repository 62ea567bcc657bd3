/*
 * Hands out KeyModule's constant true, boxed as a Boolean, through one shared factory instance.
 */
package com.obsania.app.presentation.screens.trade;

import dagger.internal.Factory;

public final class TradeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TradeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TradeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create() call, so the single instance is built
   * lazily and exactly once under JVM class-initialization rules.
   */
  private static final class InstanceHolder {
    private static final TradeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TradeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
