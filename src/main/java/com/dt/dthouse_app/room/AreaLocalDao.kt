package com.dt.dthouse_app.room

/**
 * Access to area_tab; no query is used yet.
 */
interface AreaLocalDao
