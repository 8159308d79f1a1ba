/*
 * Runs a global search. It copies every field of a GlobalSearchReq into a JSON body, posts it
 * through SearchService, and reports the result to an Invoke3 as a status code, a message and the
 * result. Failures pass on the server's code and message with a null result.
 */
package search

import apkmanager.stringen.v1.StringDecoder
import com.alibaba.fastjson2.JSONObject
import com.chat.base.base.WKBaseModel
import com.chat.base.entity.GlobalSearch
import com.chat.base.entity.GlobalSearchReq
import functional.Invoke3
import app.cache.remote.ApiCallback

object GlobalSearchModel : WKBaseModel() {

    fun search(req: GlobalSearchReq, callback: Invoke3) {
        val json = JSONObject()
        // Each request field is written under its own decoded key, and the request takes no other
        // input.
        json[StringDecoder._se_v1("").intern()] = req.channelId
        json[StringDecoder._se_v1("").intern()] = req.channelType
        json[StringDecoder._se_v1("").intern()] = req.onlyMessage
        json[StringDecoder._se_v1("").intern()] = req.keyword
        json[StringDecoder._se_v1("").intern()] = req.fromUID
        json[StringDecoder._se_v1("").intern()] = req.topic
        json[StringDecoder._se_v1("").intern()] = req.limit
        json[StringDecoder._se_v1("").intern()] = req.page
        json[StringDecoder._se_v1("").intern()] = req.startTime
        json[StringDecoder._se_v1("").intern()] = req.endTime
        json[StringDecoder._se_v1("").intern()] = req.contentType

        // createService and request come from WKBaseModel, and SearchCallback adapts the reply to
        // the Invoke3 shape.
        request(
            createService(SearchService::class.java)
                .search(json),
            SearchCallback(callback)
        )
    }

    class SearchCallback(private val callback: Invoke3) : ApiCallback<GlobalSearch> {
        override fun onFail(code: Int, msg: String) {
            // The Int code is narrowed to Short, so codes outside -32768..32767 wrap around, for
            // example 40000 becomes -25536.
            callback.invoke(code.toShort(), msg, null)
        }

        override fun onSuccess(data: GlobalSearch) {
            handleSearch(data)
        }

        fun handleSearch(search: GlobalSearch) {
            // Success is always reported as code 200 with an empty message.
            callback.invoke(200.toShort(), "", search)
        }
    }
}
