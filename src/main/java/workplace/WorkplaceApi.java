/*
 * Wraps the workplace and discover endpoints in one shared instance. Each public method builds a
 * Retrofit call from Service via createService, then passes the Observable and the caller's
 * callback to request, inherited from WKBaseModel. The read methods yield lists of banners,
 * categories, apps or entries, and the app actions yield a CommonResponse.
 */
package workplace;

import app.cache.remote.ApiCallback;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.workplace.entity.DiscoverEntry;
import com.chat.uikit.workplace.entity.WorkplaceApp;
import com.chat.uikit.workplace.entity.WorkplaceBanner;
import com.chat.uikit.workplace.entity.WorkplaceCategory;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The discover tab's API: banners, app categories and apps, the user's added apps and the discover entries. */
public class WorkplaceApi extends WKBaseModel {

    /**
     * Retrofit implements this interface. The paths have no leading slash, so they are resolved
     * relative to the base URL of the Retrofit instance behind createService.
     */
    interface Service {
        @GET("workplace/banners")
        Observable<List<WorkplaceBanner>> getBanners();

        @GET("workplace/categories")
        Observable<List<WorkplaceCategory>> getCategories();

        /**
         * Retrofit substitutes categoryNo into {category_no} and URL-encodes it by default.
         */
        @GET("workplace/categories/{category_no}/apps")
        Observable<List<WorkplaceApp>> getCategoryApps(@Path("category_no") String categoryNo);

        @GET("workplace/apps/recommended")
        Observable<List<WorkplaceApp>> getRecommendedApps();

        @GET("discover/entries")
        Observable<List<DiscoverEntry>> getDiscoverEntries();

        /**
         * Adding and removing an app use the same path and differ only by POST and DELETE.
         */
        @POST("workplace/apps/{app_id}")
        Observable<CommonResponse> addApp(@Path("app_id") String appId);

        @DELETE("workplace/apps/{app_id}")
        Observable<CommonResponse> removeApp(@Path("app_id") String appId);

        @POST("workplace/apps/{app_id}/open")
        Observable<CommonResponse> reportOpen(@Path("app_id") String appId);
    }

    private static final WorkplaceApi INSTANCE = new WorkplaceApi();

    public static WorkplaceApi getInstance() {
        return INSTANCE;
    }

    /**
     * Retrofit's Observables are cold, so building one here sends nothing. The HTTP call happens
     * only when the Observable is subscribed.
     */
    private Service service() {
        return createService(Service.class);
    }

    public void getBanners(ApiCallback<List<WorkplaceBanner>> callback) {
        request(service().getBanners(), callback);
    }

    public void getCategories(ApiCallback<List<WorkplaceCategory>> callback) {
        request(service().getCategories(), callback);
    }

    public void getCategoryApps(String categoryNo, ApiCallback<List<WorkplaceApp>> callback) {
        request(service().getCategoryApps(categoryNo), callback);
    }

    public void getRecommendedApps(ApiCallback<List<WorkplaceApp>> callback) {
        request(service().getRecommendedApps(), callback);
    }

    public void getDiscoverEntries(ApiCallback<List<DiscoverEntry>> callback) {
        request(service().getDiscoverEntries(), callback);
    }

    public void addApp(String appId, ApiCallback<CommonResponse> callback) {
        request(service().addApp(appId), callback);
    }

    public void removeApp(String appId, ApiCallback<CommonResponse> callback) {
        request(service().removeApp(appId), callback);
    }

    public void reportOpen(String appId, ApiCallback<CommonResponse> callback) {
        request(service().reportOpen(appId), callback);
    }
}
