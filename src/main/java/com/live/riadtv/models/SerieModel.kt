/*
 * Holds a series' poster, name, url and user agent; each defaults to null.
 */
package com.live.riadtv.models

data class SerieModel(val poster: String? = null,
                      val name: String? = null,
                      val url: String? = null,
                      val userAgent: String? = null)
