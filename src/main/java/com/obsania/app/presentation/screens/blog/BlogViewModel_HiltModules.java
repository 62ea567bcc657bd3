/*
 * Registers BlogViewModel with Hilt's view model maps. BindsModule binds the instance as a
 * ViewModel, and KeyModule puts its class key in the key set.
 */
package com.obsania.app.presentation.screens.blog;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BlogViewModel_HiltModules {
  private BlogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BlogViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BlogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key alone marks the class as a known view model; the true value carries nothing further.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BlogViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
