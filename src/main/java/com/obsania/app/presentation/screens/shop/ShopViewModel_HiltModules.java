/*
 * Registers ShopViewModel with Hilt's ViewModel support through two Dagger modules. KeyModule puts
 * a true marker under the ShopViewModel class key into the key set. BindsModule binds
 * ShopViewModel as a ViewModel in HiltViewModelMap under that same key.
 */
package com.obsania.app.presentation.screens.shop;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShopViewModel_HiltModules {
  private ShopViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShopViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ShopViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ShopViewModel vm);
  }
}
