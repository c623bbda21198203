/*
 * Empty marker class with no fields or methods; it declares nothing the app uses at runtime.
 */
package com.dt.dthouse_app;

public final class MyApplication_ComponentTreeDeps {
}
