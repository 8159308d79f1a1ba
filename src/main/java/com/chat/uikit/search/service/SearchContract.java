/*
 * Pairs a presenter that takes a search key with a view that receives the found SearchUserEntity.
 */
package com.chat.uikit.search.service;

import com.chat.base.base.WKBasePresenter;
import com.chat.base.base.WKBaseView;
import com.chat.uikit.search.SearchUserEntity;

public interface SearchContract {
    interface SearchUserPresenter extends WKBasePresenter {
        void searchUser(String searchKey);
    }

    interface SearchUserView extends WKBaseView {
        void setSearchUser(SearchUserEntity entity);
    }

}
