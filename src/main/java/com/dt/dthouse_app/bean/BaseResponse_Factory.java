/*
 * Supplies BaseResponse values to Dagger. Each get() call pulls one code, one data value and one
 * message from the three providers and passes them to the constructor through newInstance, so no
 * instance is cached.
 */
package com.dt.dthouse_app.bean;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseResponse_Factory<T> implements Factory<BaseResponse<T>> {
  private final Provider<Integer> codeProvider;

  private final Provider<T> dataProvider;

  private final Provider<String> msgProvider;

  public BaseResponse_Factory(Provider<Integer> codeProvider, Provider<T> dataProvider,
      Provider<String> msgProvider) {
    this.codeProvider = codeProvider;
    this.dataProvider = dataProvider;
    this.msgProvider = msgProvider;
  }

  @Override
  public BaseResponse<T> get() {
    return newInstance(codeProvider.get(), dataProvider.get(), msgProvider.get());
  }

  public static <T> BaseResponse_Factory<T> create(Provider<Integer> codeProvider,
      Provider<T> dataProvider, Provider<String> msgProvider) {
    return new BaseResponse_Factory<T>(codeProvider, dataProvider, msgProvider);
  }

  /**
   * The code parameter is an int while codeProvider yields Integer, so a null from that provider
   * throws NullPointerException when unboxed in get().
   */
  public static <T> BaseResponse<T> newInstance(int code, T data, String msg) {
    return new BaseResponse<T>(code, data, msg);
  }
}
