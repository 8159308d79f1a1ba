/*
 * Registers five handlers on the shared EndpointManager: one scan-result menu and four that each
 * open a login-related screen as a new task. registerEndpoints captures its context argument. The
 * scan and reset-password handlers start activities from that captured context. The other three
 * use the object passed when the endpoint is invoked, cast to Activity or Context. The single
 * instance is created by the holder class on the first getInstance call.
 */
package chatentry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.endpoint.EndpointHandler;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ScanResultMenu;
import com.chat.login.ui.ChooseAreaCodeActivity;
import com.chat.login.ui.PCLoginViewActivity;
import com.chat.login.ui.WKResetLoginPwdActivity;
import com.chat.login.ui.WKWebLoginActivity;
import com.chat.login.ui.WKWebLoginConfirmActivity;

import java.util.Objects;

import org.json.JSONObject;

public class EndpointRegistry {

    private EndpointRegistry() {
    }

    public static EndpointRegistry getInstance() {
        // The holder class is initialized only on first access, and the JVM makes that
        // initialization thread-safe.
        return SingletonHolder.INSTANCE;
    }

    public void registerEndpoints(Context context) {

        // Registering the scan result menu that opens WKWebLoginConfirmActivity
        EndpointHandler scanHandler = obj -> new ScanResultMenu(paramMap -> {
            // Only a scan whose entry matches the fixed value is handled; any other value returns
            // false. requireNonNull throws NullPointerException when the entry is missing.
            if (!Objects.requireNonNull(paramMap.get(StringDecoder._se_v1("").intern())).toString().equals(StringDecoder._se_v1("").intern())) {
                return false;
            }

            JSONObject jSONObject = paramMap.get(StringDecoder._se_v1("").intern());
            if (jSONObject != null) {
                // The same key names the JSON field that is read and the extra handed to the
                // confirm screen.
                String keyToken = StringDecoder._se_v1("").intern();
                if (jSONObject.has(keyToken)) {
                    String str = jSONObject.optString(keyToken);

                    // A missing or empty value opens nothing, yet the code below still returns
                    // true, so the scan counts as handled.
                    if (!TextUtils.isEmpty(str)) {
                        Intent intent = new Intent(context, WKWebLoginConfirmActivity.class);
                        intent.putExtra(keyToken, str);
                        // NEW_TASK is required when starting an activity from a context that is
                        // not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
            return true;
        });
        EndpointManager.getInstance().setMethod("", StringDecoder._se_v1("").intern(), scanHandler);

        // Registering WKResetLoginPwdActivity
        EndpointHandler resetPwdHandler = obj -> {
            Intent intent = new Intent(context, WKResetLoginPwdActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return null;
        };
        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), resetPwdHandler);

        // Registering PCLoginViewActivity
        EndpointHandler pcLoginHandler = obj -> {
            // Throws ClassCastException if the invoking object is not an Activity.
            Activity activity = (Activity) obj;
            Intent intent = new Intent(activity, PCLoginViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return null;
        };
        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), pcLoginHandler);

        // Registering WKWebLoginActivity
        EndpointHandler webLoginHandler = obj -> {
            // Unlike the previous handler, any Context is accepted here.
            Context ctx = (Context) obj;
            Intent intent = new Intent(ctx, WKWebLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
            return null;
        };
        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), webLoginHandler);

        // Registering ChooseAreaCodeActivity
        EndpointHandler areaCodeHandler = obj -> {
            Context ctx = (Context) obj;
            Intent intent = new Intent(ctx, ChooseAreaCodeActivity.class);
            intent.putExtra(StringDecoder._se_v1("").intern(), true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
            return null;
        };
        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), areaCodeHandler);
    }

    private static abstract class SingletonHolder {
        static final EndpointRegistry INSTANCE = new EndpointRegistry();
    }
}
