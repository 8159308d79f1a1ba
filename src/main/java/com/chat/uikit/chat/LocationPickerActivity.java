/*
 * Lets the user choose a point from one of four sources and returns it to the caller as the
 * activity result: taps on an embedded WebView map, the device's location providers, typed
 * latitude and longitude, or an HTTP text search. The latitude and longitude inputs hold the
 * current choice. Every source writes them, moves the map and, except search, starts a reverse
 * geocode. Map moves wait in pendingPosition until the page has loaded. One live location request
 * at a time is tracked by locating, locationListener and timeoutRunnable. Work on the geocoder
 * thread and in OkHttp callbacks is posted back to the main thread through handler.
 */
package com.chat.uikit.chat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.binding.LocationPickerBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.utils.PermissionHelper;
import com.chat.base.utils.ToastUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import resources.StringRes;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationPickerActivity extends WKBaseActivity<LocationPickerBinding> {

    /**
     * Brings geocoder-thread and OkHttp results back onto the main thread, and also schedules the
     * location timeout.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One client is shared by every address search.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    private LocationListener locationListener;
    private Runnable timeoutRunnable;

    /**
     * Set once by onPageFinished. Until then moveMapTo keeps only the latest coordinate in
     * pendingPosition, so if it is called twice before the page loads, only the second point is
     * applied.
     */
    private boolean pageLoaded = false;
    private double[] pendingPosition = null;
    /**
     * True from the moment listeners are registered until stopLocationUpdates runs. It stops a
     * second locate press from registering another listener while a request is pending.
     */
    private boolean locating = false;

    // JS桥接：Web侧回调选点
    private class LocationBridge {
        /**
         * JavascriptInterface methods are called on a WebView background thread, so the UI work is
         * moved to the main thread.
         */
        @JavascriptInterface
        public void onLocationPicked(final double latitude, final double longitude) {
            runOnUiThread(() -> applyPosition(latitude, longitude));
        }
    }

    // 根据坐标更新界面并通知地图
    private void applyPosition(double latitude, double longitude) {
        // Locale.US gives a dot decimal separator, so parseCoordinates and setAddressIfCurrent can
        // read this text back with Double.parseDouble. The inputs must be written before
        // reverseGeocodeAsync, because its result is checked against them.
        wkVBinding.latitudeInput.setText(String.format(Locale.US,
                apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), latitude));
        wkVBinding.longitudeInput.setText(String.format(Locale.US,
                apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), longitude));
        wkVBinding.statusText.setText("");
        moveMapTo(latitude, longitude);
        reverseGeocodeAsync(latitude, longitude);
    }

    @Override
    protected LocationPickerBinding getViewBinding() {
        return LocationPickerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.location_picker);
    }
    @Override
    protected String getRightTvText(android.widget.TextView rightTv) {
        return getString(StringRes.confirm);
    }

    @Override
    protected void initView() {
        // Starts loading the map page, then starts the permission flow. When permission is
        // granted, that flow leads to startLocationUpdates.
        setupWebView();
        checkLocationPermission();
    }

    @Override
    protected void initListener() {
        wkVBinding.locateButton.setOnClickListener(this::onLocateClick);
        wkVBinding.confirmButton.setOnClickListener(this::onConfirmCoordinatesClick);
        wkVBinding.searchButton.setOnClickListener(this::onSearchClick);
    }

    private String getMapHtml() {
        return apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
    }

    private void setupWebView() {
        WebSettings settings = wkVBinding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wkVBinding.webView.addJavascriptInterface(new LocationBridge(),
                apkmanager.stringen.v1.StringDecoder._se_v1("").intern());

        // 拖拽地图时阻止父容器拦截触摸事件
        wkVBinding.webView.setOnTouchListener((v, event) -> {
            // Claiming DOWN and MOVE stops a scrolling parent from taking drag gestures. Returning
            // false still lets the WebView handle the event itself.
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    || event.getAction() == MotionEvent.ACTION_MOVE) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });

        wkVBinding.webView.setWebViewClient(new WebViewClient() {
            // Returning true cancels every navigation the page attempts, so the WebView keeps
            // showing the loaded map document.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 阻止页面内跳转
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 地图页面加载完成，处理可能在加载期间收到的坐标
                pageLoaded = true;
                // Replays the single buffered coordinate, then clears it so it is not applied
                // again.
                if (pendingPosition != null) {
                    moveMapTo(pendingPosition[0], pendingPosition[1]);
                    pendingPosition = null;
                }
            }
        });
        wkVBinding.webView.setWebChromeClient(new WebChromeClient());
        wkVBinding.webView.loadDataWithBaseURL(
                apkmanager.stringen.v1.StringDecoder._se_v1("").intern(),
                getMapHtml(),
                apkmanager.stringen.v1.StringDecoder._se_v1("").intern(),
                apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), null);
    }

    // 移动地图到指定坐标
    private void moveMapTo(double latitude, double longitude) {
        if (!pageLoaded) {
            // 地图尚未加载完成，缓存坐标等 onPageFinished 后再移动
            pendingPosition = new double[]{latitude, longitude};
            return;
        }
        // Locale.US writes the coordinates with a dot decimal separator inside the script. The
        // null callback means any result of the script is ignored.
        String js = String.format(java.util.Locale.US, "", latitude, longitude);
        wkVBinding.webView.evaluateJavascript(js, null);
    }

    // 解析输入框中的经纬度
    private double[] parseCoordinates() {
        try {
            double lat = Double.parseDouble(wkVBinding.latitudeInput.getText().toString().trim());
            double lng = Double.parseDouble(wkVBinding.longitudeInput.getText().toString().trim());
            // An out-of-range value returns null, just like unparsable or empty text. For example,
            // "91" parses but is rejected. Callers only need to check for null.
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) return null;
            return new double[]{lat, lng};
        } catch (Exception e) {
            return null;
        }
    }

    private void checkLocationPermission() {
        PermissionHelper.getInstance().requestPermission(new PermissionHelper.PermissionCallback() {
            @Override
            public void onResult(boolean allGranted) {
                // A denial only sets the status line. clickResult is left empty, so nothing else
                // reacts to the dialog.
                if (allGranted) {
                    startLocationUpdates();
                } else {
                    wkVBinding.statusText.setText(StringRes.location_permission_denied);
                }
            }

            @Override
            public void clickResult(boolean isCancel) {
            }
        }, this, getString(StringRes.request_location_permission),
                apkmanager.stringen.v1.StringDecoder._se_v1("").intern(),
                apkmanager.stringen.v1.StringDecoder._se_v1("").intern());
    }

    // 逆地理编码：根据坐标显示详细地址
    private void reverseGeocodeAsync(final double latitude, final double longitude) {
        // Geocoder.getFromLocation blocks, so each call runs on a new thread. Exceptions and empty
        // results are dropped, and the previously shown address stays.
        new Thread(() -> {
            String detailAddress = null;
            try {
                Geocoder geocoder = new Geocoder(LocationPickerActivity.this, Locale.getDefault());
                List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
                if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0).getAddressLine(0))) {
                    detailAddress = list.get(0).getAddressLine(0);
                }
            } catch (Exception ignored) {
            }
            if (detailAddress != null) {
                final String address = detailAddress;
                // Posts the coordinates this lookup was started for, so that a stale answer can be
                // discarded on the main thread.
                handler.post(() -> setAddressIfCurrent(latitude, longitude, address));
            }
        }).start();
    }

    // 仅当当前坐标未变化时才更新详细地址
    private void setAddressIfCurrent(double latitude, double longitude, String address) {
        double[] current = parseCoordinates();
        // For example, a lookup started for 31.2304 arrives while the input now reads 31.2400. The
        // difference is 0.0096, so the address is ignored. A difference below 0.000001 counts as
        // the same point. If the inputs no longer parse, current is null and nothing is set.
        if (current != null && Math.abs(current[0] - latitude) < 0.000001
                && Math.abs(current[1] - longitude) < 0.000001) {
            wkVBinding.addressText.setText(address);
        }
    }

    private void onLocateClick(View view) {
        checkLocationPermission();
    }

    private void onConfirmCoordinatesClick(View view) {
        // Unlike applyPosition, this keeps the typed text as it is and leaves the status line
        // unchanged.
        double[] pos = parseCoordinates();
        if (pos == null) {
            ToastUtil.getInstance().showError(getString(StringRes.invalid_coordinates));
            return;
        }
        moveMapTo(pos[0], pos[1]);
        reverseGeocodeAsync(pos[0], pos[1]);
    }

    // 地址搜索
    private void onSearchClick(View view) {
        final String keyword = wkVBinding.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.getInstance().showError(getString(StringRes.input_address_keyword));
            return;
        }
        searchAddress(keyword);
    }

    private void searchAddress(String keyword) {
        // Disabled while a request is in flight. It is re-enabled by the failure callback, by
        // showSearchResults, or by the catch below.
        wkVBinding.searchButton.setEnabled(false);
        try {
            String url = apkmanager.stringen.v1.StringDecoder._se_v1("").intern()
                    + URLEncoder.encode(keyword, apkmanager.stringen.v1.StringDecoder._se_v1("").intern());
            Request request = new Request.Builder().url(url)
                    .header(apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), apkmanager.stringen.v1.StringDecoder._se_v1("").intern()).build();
            // enqueue runs its callbacks on OkHttp worker threads, so every UI change is posted
            // through handler.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.post(() -> {
                        wkVBinding.searchButton.setEnabled(true);
                        ToastUtil.getInstance().showError(getString(StringRes.address_search_failed));
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full and the response closed on the worker thread. The
                    // HTTP status is not checked, so a non-JSON error body ends in the
                    // search-failed toast inside showSearchResults.
                    final String body = response.body() != null ? response.body().string() : "";
                    response.close();
                    handler.post(() -> showSearchResults(body));
                }
            });
        } catch (Exception e) {
            wkVBinding.searchButton.setEnabled(true);
            ToastUtil.getInstance().showError(getString(StringRes.address_search_failed));
        }
    }

    // 展示搜索结果列表
    private void showSearchResults(String body) {
        wkVBinding.searchButton.setEnabled(true);
        // Old results are cleared before parsing, so an empty or failed search leaves no stale
        // entries.
        wkVBinding.resultsContainer.removeAllViews();
        try {
            // The body must be a top-level JSON array. Anything else throws into the catch below.
            JSONArray array = new JSONArray(body);
            if (array.length() == 0) {
                ToastUtil.getInstance().showError(getString(StringRes.address_search_empty));
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                final String displayName = item.optString(
                        apkmanager.stringen.v1.StringDecoder._se_v1("").intern());
                final double lat = item.optDouble(
                        apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), 0);
                // optDouble falls back to 0 when the field is missing or not numeric, so such an
                // entry selects the point 0, 0.
                final double lng = item.optDouble(
                        apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), 0);
                // Entries without a display name are skipped. If every entry lacks one, the list
                // stays empty and no toast is shown.
                if (TextUtils.isEmpty(displayName)) continue;

                TextView itemView = new TextView(this);
                itemView.setText(displayName);
                itemView.setTextSize(14);
                itemView.setPadding(0, 16, 0, 16);

                // Each row's lambda captures that row's own name and coordinates.
                itemView.setOnClickListener(v -> applySearchResult(displayName, lat, lng, v));
                wkVBinding.resultsContainer.addView(itemView);
            }
        } catch (Exception e) {
            ToastUtil.getInstance().showError(getString(StringRes.address_search_failed));
        }
    }

    // 选中搜索结果后更新坐标和地址
    private void applySearchResult(String displayName, double lat, double lng, View v) {
        // The address comes from the search result itself, so no reverse geocode is started. The
        // status line is not cleared here.
        wkVBinding.addressText.setText(displayName);
        wkVBinding.latitudeInput.setText(String.format(Locale.US,
                apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), lat));
        wkVBinding.longitudeInput.setText(String.format(Locale.US,
                apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), lng));
        moveMapTo(lat, lng);
        wkVBinding.resultsContainer.removeAllViews();
    }

    // 系统定位：先展示已知的最新位置，再请求实时定位
    private void startLocationUpdates() {
        // Continues if either of the two permissions is granted. Only when both are missing is the
        // request treated as denied.
        if (ContextCompat.checkSelfPermission(this, apkmanager.stringen.v1.StringDecoder._se_v1("").intern())
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, apkmanager.stringen.v1.StringDecoder._se_v1("").intern())
                != PackageManager.PERMISSION_GRANTED) {
            wkVBinding.statusText.setText(StringRes.location_permission_denied);
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(
                apkmanager.stringen.v1.StringDecoder._se_v1("").intern());
        if (lm == null) {
            wkVBinding.statusText.setText(StringRes.location_failed);
            return;
        }
        wkVBinding.statusText.setText(StringRes.locating);

        // 取各定位源中最新的已知位置，先更新地图和输入框，再继续尝试获取新定位
        Location lastKnown = null;
        for (String provider : new String[]{
                apkmanager.stringen.v1.StringDecoder._se_v1("").intern(),
                apkmanager.stringen.v1.StringDecoder._se_v1("").intern()}) {
            try {
                // Keeps the fix with the largest getTime across both providers. A provider that
                // throws, for example over a missing permission, is skipped.
                Location loc = lm.getLastKnownLocation(provider);
                if (loc != null && (lastKnown == null || loc.getTime() > lastKnown.getTime()))
                    lastKnown = loc;
            } catch (Exception ignored) {
            }
        }
        // This runs before the locating guard, so each locate press shows the cached fix again,
        // even while a live request is still pending.
        if (lastKnown != null) {
            applyPosition(lastKnown.getLatitude(), lastKnown.getLongitude());
        }

        // 防止重复请求
        if (locating) return;
        locating = true;

        // Acts as a one-shot listener: the first fix from either provider is applied, and then all
        // updates and the timeout are cancelled.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                applyPosition(location.getLatitude(), location.getLongitude());
                stopLocationUpdates();
            }
        };
        // 向两个定位源请求位置更新；均失败则保留上面已展示的位置
        try {
            // A minimum time and distance of 0 ask for fixes as soon as they are available. If
            // both registrations fail, only the timeout ends the request.
            lm.requestLocationUpdates(apkmanager.stringen.v1.StringDecoder._se_v1("").intern(),
                    0, 0, locationListener);
        } catch (Exception ignored) {
        }
        try {
            lm.requestLocationUpdates(apkmanager.stringen.v1.StringDecoder._se_v1("").intern(),
                    0, 0, locationListener);
        } catch (Exception ignored) {
        }

        timeoutRunnable = () -> onLocationTimeout();
        // If no fix arrives within 10000 ms (10 seconds), onLocationTimeout removes the listeners.
        handler.postDelayed(timeoutRunnable, 10000);
    }

    private void stopLocationUpdates() {
        // Calls after the first return at once. This lets a fix, the timeout and onDestroy all
        // call it in any order.
        if (!locating) return;
        locating = false;
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        try {
            LocationManager lm = (LocationManager) getSystemService(
                    apkmanager.stringen.v1.StringDecoder._se_v1("").intern());
            if (lm != null && locationListener != null) {
                lm.removeUpdates(locationListener);
            }
        } catch (Exception ignored) {
        }
        // Clearing the listener means a later request always registers a fresh one.
        locationListener = null;
    }

    private void onLocationTimeout() {
        stopLocationUpdates();
        // Failure is shown only if the latitude input is still empty. A cached or typed position
        // already present hides the error.
        if (TextUtils.isEmpty(wkVBinding.latitudeInput.getText().toString().trim())) {
            wkVBinding.statusText.setText(StringRes.location_failed);
        }
    }

    @Override
    protected void rightLayoutClick() {
        String latStr = wkVBinding.latitudeInput.getText().toString().trim();
        String lngStr = wkVBinding.longitudeInput.getText().toString().trim();
        String address = wkVBinding.addressText.getText().toString().trim();
        double lat;
        double lng;
        try {
            // Parses the inputs directly and applies the same ranges as parseCoordinates. For
            // example, a longitude of 200 gets the invalid-coordinates toast.
            lat = Double.parseDouble(latStr);
            lng = Double.parseDouble(lngStr);
        } catch (NumberFormatException e) {
            ToastUtil.getInstance().showError(getString(StringRes.invalid_coordinates));
            return;
        }
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            ToastUtil.getInstance().showError(getString(StringRes.invalid_coordinates));
            return;
        }
        if (TextUtils.isEmpty(address)) {
            // When no address has been found or chosen, fallback text is formatted from the two
            // coordinates.
            address = String.format(Locale.US, apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), lat, lng);
        }
        Intent data = new Intent();
        data.putExtra(apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), lat);
        data.putExtra(apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), lng);
        data.putExtra(apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), address);
        // The caller receives latitude, longitude and address as three extras, with RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping first ensures no location callback or timeout touches the views after they are
        // torn down.
        stopLocationUpdates();
        try {
            if (wkVBinding != null && wkVBinding.webView != null) {
                wkVBinding.webView.stopLoading();
                // The WebView is detached from its parent before destroy. Exceptions are swallowed
                // so that super.onDestroy always runs.
                ViewGroup parent = (ViewGroup) wkVBinding.webView.getParent();
                if (parent != null) parent.removeView(wkVBinding.webView);
                wkVBinding.webView.destroy();
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
