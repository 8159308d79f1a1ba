/*
 * Sends protocol requests over a shared MQTT channel, held by ConfigManager, through one
 * process-wide instance. Each send first runs connectMqtt, which checks the channel and, if the
 * check fails and the channel is neither connected nor subscribed, starts a reconnect without
 * waiting for it. The send then goes ahead either way. sendRequest passes the request's JSON with
 * its command string, while sendJsonRequest wraps it in an envelope carrying a running sequence
 * number. Replies go through ResponseCallback to the listener and to reportError, which holds back
 * repeats of some error codes using two shared static flags.
 */
package com.tencent.android.tpush.service.channel;

import android.content.Context;
import android.os.Process;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.core.ConfigManager;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.protocol.ProtocolRequest;
import com.tencent.android.tpush.stat.ServiceStat;
import com.tencent.tpns.mqttchannel.api.MqttConnectState;
import com.tencent.tpns.mqttchannel.api.OnMqttCallback;

import org.json.JSONObject;

public class MqttConnector {
    /**
     * While true, the next -1103 error is reported; reportError clears it on that report and sets
     * it again when a code 0 result arrives.
     */
    private static volatile boolean reportedCode = true;
    /**
     * While true, the next -3 or -4 error is reported; reportError clears it on that report and
     * never sets it back.
     */
    private static volatile boolean reportedFlag = true;
    /**
     * Seeded once by generateId, then taken and incremented for each sendJsonRequest envelope, so
     * envelopes from one instance carry increasing numbers.
     */
    private long sequenceId;

    /**
     * The nested class is initialized only on first access, so the single instance is built
     * lazily, and the JVM's class initialization guarantees it is built once.
     */
    public static class Holder {
        public static MqttConnector instance = new MqttConnector();
    }

    private MqttConnector() {
        sequenceId = generateId();
    }

    public static MqttConnector getInstance() {
        return Holder.instance;
    }

    /**
     * Reports readiness through connectCallback rather than a return value. A nonzero
     * checkConnection code leads to a state query, and both branches end in onSuccess. onFailure
     * is reached only when checkConnection itself throws during the call.
     */
    private void connectMqtt(Context context, final MqttConnector.Callback2 connectCallback) {
        TLogger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());

        try {
            ConfigManager.getInstance().mqttChannel.checkConnection(new OnMqttCallback() {
                @Override
                public void callback(int code, String message) {
                    String prefix = StringDecoder._se_v1("").intern();
                    TLogger.d(StringDecoder._se_v1("").intern(), prefix + code + StringDecoder._se_v1("").intern() + message);
                    if(code != 0) {
                        ConfigManager.getInstance().mqttChannel.getConnectState(new OnMqttCallback() {
                            @Override
                            public void callback(int stateCode, String state) {
                                // Restart the connection unless it is already connected
                                if(stateCode != 0 || MqttConnectState.valueOf(state) != MqttConnectState.CONNECTED && MqttConnectState.valueOf(state) != MqttConnectState.SUBTOPICS) {
                                    // The reconnect is started with no callback and is not
                                    // awaited; onSuccess below runs immediately, so the request is
                                    // handed to the channel while it may still be connecting.
                                    ConfigManager.getInstance().mqttChannel.startConnect((OnMqttCallback)null);
                                }

                                connectCallback.onSuccess();
                            }
                        });
                    } else {
                        connectCallback.onSuccess();
                    }

                }
            });
        } catch (Throwable e) {
            // -801 marks a channel call that threw, and the exception message is appended;
            // sendRequest and sendJsonRequest use the same code for a throwing send.
            connectCallback.onFailure(-801, StringDecoder._se_v1("").intern() + e.getMessage());
        }

    }

    /**
     * Example: pid 12345 gives 345; millis 1234567890123 mod 10^11 is 34567890123, times 1000 plus
     * 345 is 34567890123345, times 1000 is 34567890123345000. The low three digits stay zero for
     * the sequence counter, and the result stays far below Long.MAX_VALUE.
     */
    private long generateId() {
        return ((long)(Process.myPid() % 1000) + System.currentTimeMillis() % 100000000000L * 1000L) * 1000L;
    }

    /**
     * Decides which result codes reach ServiceStat. Code 0 is never reported, -1103 is reported
     * once until a 0 is seen, and -3 or -4 are reported once in all. Every other code is reported
     * except those in the open range checked below. Any exception, such as a null request, is only
     * logged.
     */
    private static void reportError(Context context, int code, String message, long requestId, ProtocolRequest request) {
        try {
            if(code == 0) {
                reportedCode = true;
            } else if(code == -1103) {
                if(reportedCode) {
                    reportedCode = false;
                    ServiceStat.reportErrCode(context, code, message, requestId, request.getCommand().getStr());
                }
            } else if(code != -3 && code != -4) {
                // Codes 1010001 through 1010999 are skipped; for example, 1010500 is not reported,
                // while 1010000 and 1011000 are.
                if(code <= 1010000 || code >= 1011000) {
                    ServiceStat.reportErrCode(context, code, message, requestId, request.getCommand().getStr());
                }
            } else if(reportedFlag) {
                reportedFlag = false;
                ServiceStat.reportErrCode(context, code, message, requestId, request.getCommand().getStr());
            }
        } catch (Throwable e) {
            TLogger.e("", "" + e.getMessage());
        }

    }

    public void sendRequest(final Context context, final ProtocolRequest request, final RequestListener listener) {
        this.connectMqtt(context, new Callback2() {
            @Override
            public void onSuccess() {
                JSONObject body = null;

                try {
                    // If serializing fails, the request is reported as -101 and the listener gets
                    // the same code, and nothing is sent.
                    body = request.toJson(context);
                } catch (Throwable e) {
                    TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
                    String errorMessage = StringDecoder._se_v1("").intern();
                    ServiceStat.reportErrCode(context, -101, errorMessage, 0L, request.getCommand().getStr());
                    if(listener != null) {
                        listener.onFailure(-101, errorMessage, request);
                    }

                    return;
                }

                try {
                    // The reply comes back through ResponseCallback, which both informs the
                    // listener and runs reportError.
                    ConfigManager.getInstance().mqttChannel.sendRequest(request.getCommand().getStr(), body, new MqttConnector.ResponseCallback(context, listener, request));
                } catch (Throwable e) {
                    if(listener != null) {
                        listener.onFailure(-801, StringDecoder._se_v1("").intern() + e.getMessage(), request);
                    }
                }

            }

            @Override
            public void onFailure(int code, String message) {
                if(listener != null) {
                    listener.onFailure(code, message, request);
                }

                // A connection failure is reported with request id 0, because no channel request
                // has been made yet.
                MqttConnector.reportError(context, code, message, 0L, request);
            }
        });
    }

    public void sendJsonRequest(final Context context, final ProtocolRequest request, final RequestListener listener) {
        this.connectMqtt(context, new Callback2() {
            @Override
            public void onSuccess() {
                JSONObject body = new JSONObject();

                try {
                    // Fills the envelope with the post-incremented sequence number, the command
                    // string and the request's JSON. A failure in any put or in toJson yields -101
                    // to the listener only, with no ServiceStat report.
                    body.put(StringDecoder._se_v1("").intern(), MqttConnector.this.sequenceId++);
                    body.put(StringDecoder._se_v1("").intern(), request.getCommand().getStr());
                    body.put(StringDecoder._se_v1("").intern(), request.toJson(context));
                } catch (Throwable e) {
                    TLogger.ee(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
                    if(listener != null) {
                        listener.onFailure(-101, StringDecoder._se_v1("").intern(), request);
                    }

                    return;
                }

                try {
                    ConfigManager.getInstance().mqttChannel.sendMessage(StringDecoder._se_v1("").intern(), body.toString(), new MqttConnector.ResponseCallback(context, listener, request));
                } catch (Throwable e) {
                    if(listener != null) {
                        listener.onFailure(-801, StringDecoder._se_v1("").intern() + e.getMessage(), request);
                    }
                }

            }

            @Override
            public void onFailure(int code, String message) {
                // Unlike sendRequest, a connection failure here only goes to the listener and is
                // not passed to reportError.
                if(listener != null) {
                    listener.onFailure(code, message, request);
                }

            }
        });
    }

    /**
     * Bridges a channel reply to the caller's listener and to error reporting. It keeps the
     * application context, which lives as long as the process, rather than the caller's context.
     */
    static class ResponseCallback extends OnMqttCallback {
        private Context appContext;
        private RequestListener listener;
        private ProtocolRequest request;

        ResponseCallback(Context context, RequestListener listener, ProtocolRequest request) {
            this.appContext = context.getApplicationContext();
            this.listener = listener;
            this.request = request;
        }

        @Override
        public void callback(int code, String message) {
            if(this.listener != null) {
                // Zero and positive codes count as success, so a positive code is passed to
                // onSuccess rather than treated as an error.
                if(code >= 0) {
                    this.listener.onSuccess(code, message, this.request);
                } else {
                    this.listener.onFailure(code, message, this.request);
                }
            }

            MqttConnector.reportError(this.appContext, code, message, this.requestId, this.request);
        }
    }

    /**
     * Internal two-way result of connectMqtt, letting each send method choose how to proceed or
     * fail.
     */
    private interface Callback2 {
        void onSuccess();

        void onFailure(int code, String message);
    }
}
