/*
 * Holds an asynchronous recognition job: its id, status string, the result once done, and an error
 * message.
 */
package com.chat.uikit.asr

/** 异步识别任务：id、状态（pending/running/done/failed）及完成后的结果。*/
class AsrJob {
    var id: String? = null
    var status: String? = null
    var result: AsrResult? = null
    var error: String? = null
}
