/*
 * Exposes KycViewModel_HiltModules.KeyModule.provide as a Boolean factory; create returns one
 * shared instance held lazily in InstanceHolder, and get boxes the constant true that provide
 * returns.
 */
package com.obsania.app.presentation.screens.kyc;

import dagger.internal.Factory;

public final class KycViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static KycViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return KycViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final KycViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KycViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
