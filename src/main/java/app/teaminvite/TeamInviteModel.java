/*
 * Provides a single shared model for the team-invite screens. Each public fetch creates a
 * TeamInviteService call and passes it to the inherited request method, wrapping the caller's
 * callback in an adapter that turns the JSONObject response into typed entities. Single-object
 * responses go through parseObject, and a null result is reported to the caller as onFail with
 * code 500. List responses go through parseList, which yields an empty list instead of failing.
 * Only fetchMe has a fallback: a 404 starts two chained legacy requests, and the profile is built
 * from both of their responses.
 */
package app.teaminvite;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.teaminvite.entity.TeamInviteMe;
import com.chat.uikit.teaminvite.entity.TeamInviteRecord;
import com.chat.uikit.teaminvite.entity.TeamInviteRewardProgress;
import com.chat.uikit.teaminvite.entity.TeamMember;
import com.chat.uikit.teaminvite.entity.TeamTreeNode;
import com.chat.uikit.teaminvite.service.TeamInviteService;

import java.util.ArrayList;
import java.util.List;

import app.cache.remote.ApiCallback;

/**
 * 推广团队 Model。封装了 7 个核心 API。
 */
public class TeamInviteModel extends WKBaseModel {

    /**
     * Holder idiom: the nested class, and so the model, is created only when getInstance first
     * touches it, and the JVM runs that class initialization once, so every caller gets the same
     * instance.
     */
    private static final class InstanceHolder {
        private static final TeamInviteModel INSTANCE = new TeamInviteModel();
    }

    public static TeamInviteModel getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Delivers a TeamInviteMe built from the top-level keys of the response, or an error when
     * conversion produces nothing.
     */
    public void fetchMe(ApiCallback callback) {
        request(WKBaseModel.createService(TeamInviteService.class).getMe(), new ApiCallback() {
            @Override public void onSuccess(Object result) {
                JSONObject response = (JSONObject) result;
                TeamInviteMe me = (TeamInviteMe) parseObject(response, TeamInviteMe.class);
                // A null here covers both a null response and a conversion that threw inside
                // parseObject; both reach the caller as code 500.
                if (me == null) {
                    callback.onFail(500, StringDecoder._se_v1("").intern());
                } else {
                    callback.onSuccess(me);
                }
            }

            @Override public void onFail(int code, String msg) {
                // Without the new endpoint, fall back to the legacy agent endpoints
                if (code == 404) {
                    // The 404 code and message are handed on so that the fallback can report them
                    // if the legacy path also fails.
                    requestLegacyAgentMe(callback, code, msg);
                    return;
                }
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Same flow as fetchMe but with no fallback; any server failure is forwarded unchanged.
     */
    public void fetchRewardProgress(ApiCallback callback) {
        request(WKBaseModel.createService(TeamInviteService.class).getRewardProgress(), new ApiCallback() {
            @Override public void onSuccess(Object result) {
                JSONObject response = (JSONObject) result;
                TeamInviteRewardProgress progress = (TeamInviteRewardProgress) parseObject(response, TeamInviteRewardProgress.class);
                if (progress == null) {
                    callback.onFail(500, StringDecoder._se_v1("").intern());
                } else {
                    callback.onSuccess(progress);
                }
            }

            @Override public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * The whole response is converted into the root TeamTreeNode; a null root is reported as code
     * 500.
     */
    public void fetchTree(ApiCallback callback) {
        request(WKBaseModel.createService(TeamInviteService.class).getTree(), new ApiCallback() {
            @Override public void onSuccess(Object result) {
                JSONObject response = (JSONObject) result;
                TeamTreeNode root = (TeamTreeNode) parseObject(response, TeamTreeNode.class);
                if (root == null) {
                    callback.onFail(500, StringDecoder._se_v1("").intern());
                } else {
                    callback.onSuccess(root);
                }
            }

            @Override public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * Requests pages of 20 members and always succeeds after a server success, delivering a
     * possibly empty List of TeamMember.
     */
    public void fetchMembers(String groupNo, String subtype, int pageNo, ApiCallback callback) {
        request(WKBaseModel.createService(TeamInviteService.class)
                        .listMembers(groupNo, subtype, pageNo, 20),
                new ApiCallback() {
                    @Override public void onSuccess(Object result) {
                        JSONObject response = (JSONObject) result;
                        callback.onSuccess(parseList(response, TeamMember.class));
                    }

                    @Override public void onFail(int code, String msg) {
                        callback.onFail(code, msg);
                    }
                });
    }

    /**
     * Builds one TeamInviteRecordPage per response; records comes from parseList, and the two
     * counters are read with fastjson getLongValue, which gives 0 when the key is absent.
     */
    public void fetchRecords(String groupNo, String subtype, Integer status, int pageNo, int pageSize, ApiCallback callback) {
        request(WKBaseModel.createService(TeamInviteService.class)
                        .listRecords(groupNo, subtype, status, pageNo, pageSize),
                new ApiCallback() {
                    @Override public void onSuccess(Object result) {
                        JSONObject response = (JSONObject) result;
                        TeamInviteRecordPage page = new TeamInviteRecordPage();
                        page.records = parseList(response, TeamInviteRecord.class);
                        // With a null response, total and pageCount keep their default 0 and
                        // records is empty, so the caller still receives a page rather than an
                        // error.
                        if (response != null) {
                            page.total = response.getLongValue(StringDecoder._se_v1("").intern());
                            page.pageCount = response.getLongValue(StringDecoder._se_v1("").intern());
                        }
                        callback.onSuccess(page);
                    }

                    @Override public void onFail(int code, String msg) {
                        callback.onFail(code, msg);
                    }
                });
    }

    /**
     * Fixes the page size at 20, the same size fetchMembers uses.
     */
    public void fetchRecordsPage(String groupNo, String subtype, Integer status, int pageNo, ApiCallback callback) {
        fetchRecords(groupNo, subtype, status, pageNo, 20, callback);
    }

    /**
     * Mutable result holder; records starts as an empty list and parseList never returns null, so
     * consumers can iterate it without a null check.
     */
    public static class TeamInviteRecordPage {
        public long total;
        public long pageCount;
        public List<TeamInviteRecord> records = new ArrayList<>();
    }

    /**
     * Returns a new ArrayList in every case: empty when the response is null, lacks the key, holds
     * a null array, or conversion throws; otherwise it holds the parsed elements.
     */
    private List parseList(JSONObject response, Class type) {
        String key = StringDecoder._se_v1("").intern();
        List result = new ArrayList<>();
        try {
            if (response == null || !response.containsKey(key)) {
                return result;
            }
            if (response.getJSONArray(key) == null) {
                return result;
            }
            // The array is serialized back to text and parsed again so that fastjson can bind each
            // element to the requested class.
            List parsed = JSON.parseArray(response.getJSONArray(key).toJSONString(), type);
            if (parsed != null) {
                result.addAll(parsed);
            }
        } catch (Exception ignored) {
            // addAll is the last step, so when an exception gets here nothing has been added and
            // the list is empty.
            return result;
        }
        return result;
    }

    /**
     * Converts the whole response object, so entity fields must match top-level keys. Returns null
     * for a null response or any conversion exception.
     */
    private Object parseObject(JSONObject response, Class type) {
        try {
            if (response == null) {
                return null;
            }
            return JSON.parseObject(response.toJSONString(), type);
        } catch (Exception ignored) {
            return null;
        }
    }

    // Builds the profile from the legacy agent and relation endpoints; any failure reports the original error
    private void requestLegacyAgentMe(ApiCallback callback, int code, String msg) {
        // The relation request is issued only inside the agent request's success callback, so the
        // two calls run one after the other and both responses are in scope when the profile is
        // built.
        request(WKBaseModel.createService(TeamInviteService.class).getLegacyAgentMe(), new ApiCallback() {
            @Override
            public void onSuccess(Object agentResult) {
                JSONObject agentResponse = (JSONObject) agentResult;
                request(WKBaseModel.createService(TeamInviteService.class).getLegacyRelationMe(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object relationResult) {
                        JSONObject relationResponse = (JSONObject) relationResult;
                        // Both raw responses go to TeamInviteMe.fromLegacyAgent; the caller
                        // receives whatever object it returns.
                        callback.onSuccess(TeamInviteMe.fromLegacyAgent(agentResponse, relationResponse));
                    }

                    @Override
                    public void onFail(int relationCode, String relationMsg) {
                        callback.onFail(code, msg);
                    }
                });
            }

            @Override
            public void onFail(int agentCode, String agentMsg) {
                callback.onFail(code, msg);
            }
        });
    }
}
