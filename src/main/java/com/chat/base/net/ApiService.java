package com.chat.base.net;

import com.chat.base.net.entity.UploadFileUrl;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** Requests of the base module that take a full URL. */
public interface ApiService {
    /** Asks the server where a file may be uploaded. */
    @GET
    Observable<UploadFileUrl> getUploadFileUrl(@Url String url);
}
