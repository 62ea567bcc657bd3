/*
 * Registers KycViewModel with Hilt's view model map. BindsModule exposes a KycViewModel as a
 * ViewModel under its class key, and KeyModule adds that same key to the key set so Hilt can tell
 * the view model is available.
 */
package com.obsania.app.presentation.screens.kyc;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class KycViewModel_HiltModules {
  private KycViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(KycViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(KycViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(KycViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
