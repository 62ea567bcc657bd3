/*
 * Declares the single method through which a MainActivity receives its injected fields.
 */
package com.obsania.app.presentation;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
