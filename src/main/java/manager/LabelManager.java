/*
 * Wraps the label endpoints for contacts: paged listing, create, detail, members, rename, delete,
 * and adding or removing members. Each method builds a JSON body where one is needed, then passes
 * the service call and the caller's callback to the base model's request helper. No state is kept
 * between calls. The single instance is built lazily through a holder class.
 */
package manager;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.label.service.LabelService;

import java.util.List;

import app.cache.remote.ApiCallback;

/** Contact labels over the label endpoints of {@link LabelService}. */
public class LabelManager extends WKBaseModel {

    private LabelManager() {
    }

    private static class InstanceHolder {
        private static final LabelManager INSTANCE = new LabelManager();
    }

    public static LabelManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LabelService service() {
        return createService(LabelService.class);
    }

    /**
     * The page index and size go straight to the list endpoint; this method applies no bounds.
     */
    public void getLabels(int pageIndex, int pageSize, ApiCallback callback) {
        request(service().list(pageIndex, pageSize), callback);
    }

    public void createLabel(String name, ApiCallback callback) {
        JSONObject json = new JSONObject();
        // The body is one name field; rename builds the same shape.
        json.put("name", name);
        request(service().create(json), callback);
    }

    public void getLabelDetail(String labelId, ApiCallback callback) {
        request(service().detail(labelId), callback);
    }

    public void getLabelMembers(String labelId, ApiCallback callback) {
        request(service().members(labelId), callback);
    }

    public void renameLabel(String labelId, String name, ApiCallback callback) {
        JSONObject json = new JSONObject();
        json.put("name", name);
        request(service().rename(labelId, json), callback);
    }

    public void deleteLabel(String labelId, ApiCallback callback) {
        request(service().delete(labelId), callback);
    }

    public void addMembers(String labelId, List<String> uids, ApiCallback callback) {
        JSONObject json = new JSONObject();
        // The uids go into a JSON array under member_uids, so several members can be added in one
        // request.
        json.put("member_uids", new JSONArray(uids));
        request(service().addMembers(labelId, json), callback);
    }

    public void removeMember(String labelId, String uid, ApiCallback callback) {
        // Only one uid goes per request; removing several members takes one call each.
        request(service().removeMember(labelId, uid), callback);
    }
}
