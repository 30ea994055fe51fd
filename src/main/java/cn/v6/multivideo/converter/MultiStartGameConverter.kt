/*
 * Builds the mini-game socket command, and convert ignores its Bundle. The constructor sets game
 * and method plus either roundId or position and flag. These go into an inner object placed under
 * content, beside the type miniGame_game and the app info.
 */
package cn.v6.multivideo.converter

import android.os.Bundle
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import org.json.JSONException
import org.json.JSONObject

class MultiStartGameConverter : TcpRequestConverter<Any> {

    /**
     * Empty-string defaults let the isNullOrEmpty checks below leave out any optional field that a
     * constructor did not set.
     */
    var game: String? = ""
    var method: String? = ""
    var roundId: String? = ""
    var position: String? = ""
    var flag: String? = ""

    constructor() : super()

    /**
     * Leaves position and flag empty, so only roundId is added. The four-argument constructor does
     * the reverse and sends position and flag without roundId.
     */
    constructor(game: String, method: String, roundId: String) : super() {
        this.game = game
        this.method = method
        this.roundId = roundId
    }
    constructor(game: String, method: String, position: String,flag: String) : super() {
        this.game = game
        this.method = method
        this.position = position
        this.flag = flag
    }

    override fun convert(data: Bundle): TcpRequest {
        return TcpRequest(buildStartGameCommand())
    }

    private fun buildStartGameCommand(): String? {
        val jsonObj = JSONObject()
        val jsonContent = JSONObject()
        try {
            jsonObj.put("game", game)
            jsonObj.put("method", method)
            if (!roundId.isNullOrEmpty()) {
                jsonObj.put("roundId", roundId)
            }
            if (!position.isNullOrEmpty()) {
                jsonObj.put("position", position)
            }

            if (!flag.isNullOrEmpty()) {
                jsonObj.put("flag", flag)
            }
            // The game fields sit nested under content, and the outer object holds only content, t
            // and ic.
            jsonContent.put("content",jsonObj)
            jsonContent.put("t","miniGame_game")
            jsonContent.put("ic", AppInfoUtils.getAppInfo())
            return generateCommand(jsonContent)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }
}
