/*
 * Runs a third-party authorization login. A button tap requests an auth code, then opens a web
 * view on a URL built from the API base URL, the login type and that code. The same step starts a
 * ten-minute countdown that polls the authorization status once a second. When a poll returns 200,
 * the timer is cancelled, and after 200 ms every registered login-menu callback runs before the
 * screen closes. countDownTimer is only assigned in initListener, so openAuthWebPage and onDestroy
 * depend on initListener having run first.
 */
package com.chat.login.ui

import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import apkmanager.stringen.v1.StringDecoder

import chatentry.BuildChecks

import com.chat.base.act.WKWebViewActivity
import com.chat.base.base.WKBaseActivity
import com.chat.base.common.AppConfigModel
import com.chat.base.config.WKApiConfig
import com.chat.base.config.WKConfig
import com.chat.base.config.WKSharedPreferencesUtil
import com.chat.base.endpoint.EndpointManager
import com.chat.base.endpoint.entity.LoginMenu
import com.chat.base.entity.WKAPPConfig
import com.chat.base.utils.ApiUrlUtils
import com.chat.base.utils.DialogUtils

import app.binding.ProfileHeaderBinding

import login.ThirdLoginModel

import java.util.Locale

class ThirdLoginActivity : WKBaseActivity<ProfileHeaderBinding>() {
    /**
     * Assigned in openAuthWebPage just before the timer starts, so every poll sends the most
     * recent code; reading it before then throws because it is lateinit.
     */
    private lateinit var authCode: String
    private lateinit var countDownTimer: CountDownTimer
    override fun getViewBinding(): ProfileHeaderBinding = ProfileHeaderBinding.inflate(
        layoutInflater
    )
    override fun initData() {
        super.initData()
        // 获取是否能修改api地址
        AppConfigModel.getInstance().fetchAppConfig { code: Int, msg: String?, appConfig: WKAPPConfig? ->
            if (appConfig != null) {
                // android是否能修改api
                val isModifyApi = appConfig.can_modify_api_url == 1
                // The extra image only becomes visible when the server flag is exactly 1 and
                // ApiUrlUtils.canModify passes; otherwise it keeps its layout visibility.
                if (isModifyApi && ApiUrlUtils.canModify(
                        this
                    )) {
                    wkVBinding.imageExtra.visibility = View.VISIBLE
                }
            }
        }
    }
    /**
     * 轮询授权状态：成功后取消倒计时，延迟触发各登录菜单的回调并关闭本页。
     */
    private fun pollLoginStatus() {
        // Every tick sends a fresh request without waiting for earlier ones, and any status other
        // than 200 is ignored so polling continues.
        ThirdLoginModel.getInstance().checkAuthStatus(authCode) { status: Int, _: String? ->
            if (status == 200) {
                countDownTimer.cancel()
                runOnUiThread {
                    // 延迟后调用各登录菜单的回调，再关闭本页
                    Handler(Looper.myLooper()!!).postDelayed({
                        // A null result or one of another type becomes null through the safe cast,
                        // so no callbacks run but finish() still closes the page.
                        val list = EndpointManager.getInstance().invokes(StringDecoder._se_v1(""), null) as? MutableList<LoginMenu>
                        if (list != null && list.isNotEmpty()) {
                            for (loginMenu in list) {
                                val iMenuClick = loginMenu.iMenuClick
                                iMenuClick?.onClick()
                            }
                        }
                        finish()
                    }, 200)
                }
            }
        }
    }

    /**
     * 打开授权网页（baseUrl + 路径 + 类型 + auth_code），并开始倒计时轮询
     */
    private fun openAuthWebPage(url: String, authCode: String) {
        this.authCode = authCode
        // 打开授权网页
        val intent = Intent(
            this,
            WKWebViewActivity::class.java
        )
        // The url argument is the login type, so the path is the type, then a separator, then the
        // auth code, with WKApiConfig.baseUrl prefixed on the next line.
        var path = url + StringDecoder._se_v1("") + authCode
        path = WKApiConfig.baseUrl + StringDecoder._se_v1("") + path
        intent.putExtra(StringDecoder._se_v1(""), path)
        startActivity(intent)
        countDownTimer.start()
    }

    override fun initListener() {
        // 长按进入普通登录页
        wkVBinding.label.setOnLongClickListener {
            startActivity(
                Intent(
                this, WKLoginActivity::class.java
            )
            )
            // Returning true consumes the long press so no click also fires.
            true
        }
        // 第一个按钮点击 → 第三方授权登录
        wkVBinding.imageStart.setOnClickListener { v: View? ->
            startThirdPartyLogin((StringDecoder._se_v1("")))
        }
        // 第二个按钮点击 → 第三方授权登录
        wkVBinding.imageEnd.setOnClickListener { v: View? ->
            startThirdPartyLogin((StringDecoder._se_v1("")))
        }
        // 修改api地址
        wkVBinding.imageExtra.setOnClickListener { v: View? ->
            if (ApiUrlUtils.canModify(
                    this
                )) {
                // Without a cached config the dialog is never shown.
                if (WKConfig.getInstance().getAppConfig() == null) return@setOnClickListener
                // Here any nonzero flag allows editing, while initData only shows the button when
                // the flag equals 1.
                val isModifyApi = WKConfig.getInstance().getAppConfig().can_modify_api_url != 0
                if (isModifyApi) {
                    // The previously saved address is passed into the input dialog.
                    val sp =
                        WKSharedPreferencesUtil.getInstance().getSP(StringDecoder._se_v1(""))
                    DialogUtils.getInstance().showInputDialog(
                        this, getString(BuildChecks.modifyApiUrlTitle),
                        getString(BuildChecks.modifyApiUrlHint), sp,
                        getString(BuildChecks.modifyApiUrlConfirm), 100
                    ) { content: String? ->
                        if (!TextUtils.isEmpty(content)) {
                            var url = content
                            // The lowercased copy is only used for the prefix test, so the stored
                            // url keeps the user's original casing; input lacking the prefix gets
                            // it prepended.
                            val content = url!!.lowercase(Locale.getDefault())
                            if (!content.startsWith(StringDecoder._se_v1(""))) {
                                url = StringDecoder._se_v1("") + url
                            }
                            WKSharedPreferencesUtil.getInstance()
                                .putSP(StringDecoder._se_v1(""), url)
                            // After saving, the new address is also handed to the endpoint manager
                            // so it takes effect without reopening the screen.
                            EndpointManager.getInstance().invoke(StringDecoder._se_v1(""), url)
                        }
                    }
                }
            }
        }
        //创建倒计时类
        countDownTimer = object : CountDownTimer(600000, 1000) {
            //重写onTick方法
            override fun onTick(millisUntilFinished: Long) {
                pollLoginStatus()
            }

            //重写onFinish方法
            override fun onFinish() {

            }
        }
    }

    /**
     * 第三方登录统一入口：请求 auth_code 后打开授权网页。
     * authType：登录类型，拼入授权网页地址。
     */
    private fun startThirdPartyLogin(authType: String) {
        loadingPopup.J()
        loadingPopup.W(getString(BuildChecks.loading))
        // A 200 status with an empty code does nothing, and no message is shown; only non-200
        // statuses toast msg.
        ThirdLoginModel.getInstance().requestAuthCode { status: Int, msg: String?, authCode: String? ->
            loadingPopup.p()
            if (status == 200) {
                if (!TextUtils.isEmpty(authCode)) {
                    openAuthWebPage(authType, authCode!!)
                }
            } else {
                showToast(msg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops ticks from polling and later running callbacks after the activity
        // is gone.
        countDownTimer.cancel()
    }

    override fun initView() {
        wkVBinding.label.text = String.format(getString(BuildChecks.loginLabelFormat), getString(BuildChecks.labelArgument))
    }
}
