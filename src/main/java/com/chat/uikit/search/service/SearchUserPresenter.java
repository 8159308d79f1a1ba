/*
 * Runs a user search through SearchModel and hands a successful result to the view, or shows the
 * error message as a toast.
 */
package com.chat.uikit.search.service;

import com.chat.base.utils.ToastUtil;
import com.chat.uikit.search.SearchUserEntity;

import java.lang.ref.WeakReference;

public class SearchUserPresenter implements SearchContract.SearchUserPresenter {

    /**
     * Weak reference: a pending search does not keep a closed view alive, and a success that
     * arrives after the view is gone is dropped.
     */
    private final WeakReference<SearchContract.SearchUserView> view;

    public SearchUserPresenter(SearchContract.SearchUserView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void searchUser(String searchKey) {
        SearchModel.getInstance().searchUser(searchKey, (code, msg, data) -> onSearchResult(code, msg, data));

    }

    private void onSearchResult(int code, String msg, SearchUserEntity data) {
        if (code == 200) {
            if (view.get() != null) view.get().setSearchUser(data);
        } else {
            ToastUtil.getInstance().showError(msg);
        }
    }


    @Override
    public void showLoading() {

    }

}
