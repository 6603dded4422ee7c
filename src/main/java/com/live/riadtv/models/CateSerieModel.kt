/*
 * Record with four nullable Strings, whose null defaults give Firestore its no-argument
 * constructor.
 */
package com.live.riadtv.models

data class CateSerieModel(val logo: String?	= null,
                      val name: String?	= null,
                      val id: String?	= null,
                      val key: String?	= null
)
