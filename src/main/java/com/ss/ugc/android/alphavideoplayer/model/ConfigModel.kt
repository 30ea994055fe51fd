/*
 * Gson-mapped config with optional landscape and portrait items, each giving a path and an integer
 * align mode that defaults to 0.
 */
package com.ss.ugc.android.alphavideoplayer.model

import com.google.gson.annotations.SerializedName

class ConfigModel {
    @SerializedName("landscape")
    var landscapeItem: Item? = null
    @SerializedName("portrait")
    var portraitItem: Item? = null

    class Item {

        @SerializedName("path")
        var path: String? = null

        @SerializedName("align")
        var alignMode = 0
    }
}
