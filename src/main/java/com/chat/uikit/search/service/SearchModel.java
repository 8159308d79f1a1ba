/*
 * Single shared model that looks up a user by account through SearchService and turns the
 * ApiCallback result into one listener call carrying a code, a message and a SearchUserEntity.
 */
package com.chat.uikit.search.service;

import com.chat.base.base.WKBaseModel;
import com.chat.uikit.search.SearchUserEntity;

import app.cache.remote.ApiCallback;

public class SearchModel extends WKBaseModel {

    private SearchModel() {
    }

    /**
     * The instance is created once, when the JVM first initializes this holder during getInstance.
     */
    private abstract static class SearchModelHolder {
        private static final SearchModel instance = new SearchModel();

        static SearchModel get() {
            return instance;
        }
    }

    public static SearchModel getInstance() {
        return SearchModelHolder.get();
    }

    /**
     * 搜索用户
     *
     * @param username      搜索的用户账号
     * @param onResultListener   回调
     */
    public void searchUser(String username, final IsearchLisenter onResultListener) {
        request(createService(SearchService.class).searchUser(username), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Success is reported as code 200 with an empty message; the result is cast to
                // SearchUserEntity, so the service must return that type.
                onResultListener.onResult(200, "", (SearchUserEntity) result);
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure keeps the server code and message and passes null data, so listeners
                // must check the code before using data.
                onResultListener.onResult(code, msg, null);
            }
        });
    }

    public interface IsearchLisenter {
         void onResult(int code, String msg, SearchUserEntity data);
    }


}
