/*
 * Binds the views of the group call screen, whose root must be a LinearLayout. inflate builds the
 * layout with no parent and hands it to bind, which casts the root and lets the constructor look
 * up each child by id once. Screens then read the public fields instead of calling findViewById
 * again. The layout carries two control rows, one for an incoming call (reject, accept) and one
 * for a running call (mute, camera, switch camera, speaker, hang up).
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Binding of activity_group_call.xml (the group call screen). */
public final class ActivityGroupCallBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleTv;
    public final TextView countTv;
    public final TextView statusTv;
    public final TextView durationTv;
    public final GridLayout grid;
    public final LinearLayout incomingControls;
    public final Button rejectBtn;
    public final Button acceptBtn;
    public final LinearLayout callControls;
    public final Button muteBtn;
    public final Button cameraBtn;
    public final Button switchCameraBtn;
    public final Button speakerBtn;
    public final Button hangupBtn;

    /**
     * findViewById gives null for an id the layout lacks, so a field can be null rather than
     * failing here.
     */
    private ActivityGroupCallBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleTv = rootView.findViewById(R.id.groupCallTitleTv);
        countTv = rootView.findViewById(R.id.groupCallCountTv);
        statusTv = rootView.findViewById(R.id.groupCallStatusTv);
        durationTv = rootView.findViewById(R.id.groupCallDurationTv);
        grid = rootView.findViewById(R.id.groupCallGrid);
        incomingControls = rootView.findViewById(R.id.groupCallIncomingControls);
        rejectBtn = rootView.findViewById(R.id.groupCallRejectBtn);
        acceptBtn = rootView.findViewById(R.id.groupCallAcceptBtn);
        callControls = rootView.findViewById(R.id.groupCallCallControls);
        muteBtn = rootView.findViewById(R.id.groupCallMuteBtn);
        cameraBtn = rootView.findViewById(R.id.groupCallCameraBtn);
        switchCameraBtn = rootView.findViewById(R.id.groupCallSwitchCameraBtn);
        speakerBtn = rootView.findViewById(R.id.groupCallSpeakerBtn);
        hangupBtn = rootView.findViewById(R.id.groupCallHangupBtn);
    }

    public static ActivityGroupCallBinding inflate(LayoutInflater inflater) {
        // A null parent means no layout params come from a container; the caller attaches the
        // root, usually through setContentView.
        return bind(inflater.inflate(R.layout.activity_group_call, null, false));
    }

    public static ActivityGroupCallBinding bind(View view) {
        // The cast throws ClassCastException if the given view is not a LinearLayout.
        return new ActivityGroupCallBinding((LinearLayout) view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
