/*
 * Calls the customer service endpoints through the base model's request helper and hands each
 * response to the caller's callback. Creating or closing a session goes through
 * RefreshingCallback, which, after a success, runs every listener registered with
 * addRefreshListener. The listener list is static, so it is shared by all code in the process no
 * matter which instance started the call. The single instance is built lazily through a holder
 * class.
 */
package manager;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.customerservice.service.CustomerServiceService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.remote.ApiCallback;

/** Customer service (agents and sessions) over {@link CustomerServiceService}. */
public class CustomerServiceManager extends WKBaseModel {
    /**
     * Copy-on-write, so notifyRefresh can iterate while listeners are added or removed, even from
     * inside a listener.
     */
    private static final List<Runnable> refreshListeners = new CopyOnWriteArrayList<>();

    private CustomerServiceManager() {
    }

    private static class InstanceHolder {
        private static final CustomerServiceManager INSTANCE = new CustomerServiceManager();
    }

    public static CustomerServiceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** Runs the listener whenever a session is opened or closed. */
    public static void addRefreshListener(Runnable listener) {
        // A listener already present is not added twice, so it runs once per refresh.
        if (!refreshListeners.contains(listener)) refreshListeners.add(listener);
    }

    /** Stops running a listener added with {@link #addRefreshListener(Runnable)}. */
    public static void removeRefreshListener(Runnable listener) {
        refreshListeners.remove(listener);
    }

    private static void notifyRefresh() {
        // Runs the listeners in the order they were added, on whatever thread delivers the success
        // callback.
        for (Runnable listener : refreshListeners) listener.run();
    }

    private CustomerServiceService service() {
        return createService(CustomerServiceService.class);
    }

    public void getServiceAccount(ApiCallback callback) {
        request(service().getServiceAccount(), callback);
    }

    public void getMe(ApiCallback callback) {
        request(service().getMe(), callback);
    }

    public void registerAgent(ApiCallback callback) {
        // Sends an empty JSON object as the body.
        request(service().registerAgent(new JSONObject()), callback);
    }

    public void unregisterAgent(ApiCallback callback) {
        request(service().unregisterAgent(), callback);
    }

    public void getPendingSessions(ApiCallback callback) {
        request(service().pendingSessions(), callback);
    }

    public void getMySessions(ApiCallback callback) {
        request(service().mySessions(), callback);
    }

    public void createSession(ApiCallback callback) {
        // Wrapped so that a successful create also runs the refresh listeners.
        request(service().createSession(new JSONObject()), new RefreshingCallback<>(callback));
    }

    public void closeSession(String sessionId, ApiCallback callback) {
        request(service().closeSession(sessionId), new RefreshingCallback<>(callback));
    }

    /**
     * Forwards both outcomes to the wrapped callback; only success also triggers notifyRefresh,
     * and it does so after the caller's onSuccess returns.
     */
    private static class RefreshingCallback<T> implements ApiCallback<T> {
        private final ApiCallback callback;

        RefreshingCallback(ApiCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(T result) {
            callback.onSuccess(result);
            notifyRefresh();
        }

        @Override
        public void onFail(int code, String msg) {
            callback.onFail(code, msg);
        }
    }
}
