/*
 * Registers ShopDetailViewModel with Hilt through two Dagger modules. KeyModule contributes a true
 * marker under the ShopDetailViewModel class key into the HiltViewModelMap key set. BindsModule
 * maps that same class key to ShopDetailViewModel bound as a ViewModel, so both entries must name
 * the same class.
 */
package com.obsania.app.presentation.screens.shop;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShopDetailViewModel_HiltModules {
  private ShopDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShopDetailViewModel.class)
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
    @LazyClassKey(ShopDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ShopDetailViewModel vm);
  }
}
