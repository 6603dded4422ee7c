/*
 * Document type for the matches list, with every field defaulting to null; startTime is a String,
 * so orderBy on it compares text.
 */
package com.live.riadtv.models

data class MatchModel(val logo1: String? = null,
                      val logo2: String? = null,
                      val name1: String? = null,
                      val name2: String? = null,
                      val url: String? = null,
                      val userAgent: String? = null,
                      val startTime: String? = null,
                      val endTime: String? = null)
