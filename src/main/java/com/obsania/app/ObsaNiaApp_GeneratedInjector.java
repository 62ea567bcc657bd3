/*
 * Declares the one method that injects an ObsaNiaApp instance; SingletonC implements it.
 */
package com.obsania.app;

public interface ObsaNiaApp_GeneratedInjector {
  void injectObsaNiaApp(ObsaNiaApp obsaNiaApp);
}
