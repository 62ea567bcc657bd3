/*
 * Enters ShopInvoiceViewModel into Hilt's view model map. BindsModule binds the concrete view
 * model to ViewModel under its class key, and KeyModule contributes true for that key to the key
 * set; the two entries match only because both use the same LazyClassKey.
 */
package com.obsania.app.presentation.screens.shop;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShopInvoiceViewModel_HiltModules {
  private ShopInvoiceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ShopInvoiceViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ShopInvoiceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShopInvoiceViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
