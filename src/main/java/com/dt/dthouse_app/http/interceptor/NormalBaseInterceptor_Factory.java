/*
 * Builds NormalBaseInterceptor for Dagger from an InterceptorHeaderBean provider. create() wraps
 * the provider in a new factory, and each get() asks the provider for a header bean and constructs
 * a new interceptor around it.
 */
package com.dt.dthouse_app.http.interceptor;

import com.dt.dthouse_app.bean.InterceptorHeaderBean;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NormalBaseInterceptor_Factory implements Factory<NormalBaseInterceptor> {
  private final Provider<InterceptorHeaderBean> headerBeanProvider;

  public NormalBaseInterceptor_Factory(Provider<InterceptorHeaderBean> headerBeanProvider) {
    this.headerBeanProvider = headerBeanProvider;
  }

  /**
   * Nothing is cached here; whether interceptors share one header bean depends on the scope of the
   * provider passed in.
   */
  @Override
  public NormalBaseInterceptor get() {
    return newInstance(headerBeanProvider.get());
  }

  public static NormalBaseInterceptor_Factory create(
      Provider<InterceptorHeaderBean> headerBeanProvider) {
    return new NormalBaseInterceptor_Factory(headerBeanProvider);
  }

  public static NormalBaseInterceptor newInstance(InterceptorHeaderBean headerBean) {
    return new NormalBaseInterceptor(headerBean);
  }
}
