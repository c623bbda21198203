/*
 * Dagger qualifier that marks the Retrofit from BaseRepository, so injection sites can ask for
 * that instance.
 */
package com.dt.dthouse_app.repository

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NormalRetrofit
