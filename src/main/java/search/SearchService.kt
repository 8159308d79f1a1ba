/*
 * Retrofit endpoint that POSTs a JSON body to search/global and emits the parsed GlobalSearch.
 */
package search

import com.alibaba.fastjson2.JSONObject
import com.chat.base.entity.GlobalSearch
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchService {
    @POST("search/global")
    fun search(@Body json: JSONObject): Observable<GlobalSearch>
}
