package com.dt.dthouse_app;

public interface MyApplication_GeneratedInjector {
  /**
   * SingletonC implements this, so the application-level component performs MyApplication's member
   * injection.
   */
  void injectMyApplication(MyApplication myApplication);
}
