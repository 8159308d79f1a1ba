/*
 * Collects colour resource ids under the exact names of their R.color entries, mixing upper-case,
 * camelCase and snake_case names. Each field is a resource id, not a colour value, and must be
 * resolved through a Context's resources before it can be painted.
 */
package resources;

import com.test.demo2.R;

/** Colour ids (R.color) under the names the code reads. */
public final class ColorRes {
    /**
     * CONTENT_COLOR and NAME_COLOR are separate resources from contentColor and nameColor below,
     * so changing one pair in the colour files leaves the other pair as it was.
     */
    public static final int CONTENT_COLOR = R.color.CONTENT_COLOR;
    public static final int NAME_COLOR = R.color.NAME_COLOR;
    public static final int checkBoxBorder = R.color.checkBoxBorder;
    public static final int checkBoxCheck = R.color.checkBoxCheck;
    public static final int contentColor = R.color.contentColor;
    public static final int fontSizeTextColor = R.color.fontSizeTextColor;
    public static final int idleTextColor = R.color.idleTextColor;
    public static final int nameColor = R.color.nameColor;
    /**
     * Normal and selected text colours come in pairs here, as do team_filter_text_normal and
     * team_filter_text_selected. team_tab_text_normal has no selected partner in this class.
     */
    public static final int option_text_normal = R.color.option_text_normal;
    public static final int option_text_selected = R.color.option_text_selected;
    public static final int primary_text = R.color.primary_text;
    public static final int recordingTextColor = R.color.recordingTextColor;
    public static final int red_packet_claim_text = R.color.red_packet_claim_text;
    public static final int red_packet_claim_text_disabled = R.color.red_packet_claim_text_disabled;
    public static final int secondary_text = R.color.secondary_text;
    public static final int statusTextDark = R.color.statusTextDark;
    public static final int statusTextLight = R.color.statusTextLight;
    public static final int success_check = R.color.success_check;
    public static final int team_filter_text_normal = R.color.team_filter_text_normal;
    public static final int team_filter_text_selected = R.color.team_filter_text_selected;
    public static final int team_tab_text_normal = R.color.team_tab_text_normal;
    public static final int tipBackground = R.color.tipBackground;
    public static final int title_button_text = R.color.title_button_text;
    public static final int title_highlight = R.color.title_highlight;
    public static final int title_normal = R.color.title_normal;
    public static final int toggleOff = R.color.toggleOff;
    public static final int toggleOn = R.color.toggleOn;
    public static final int toolBarIconTint = R.color.toolBarIconTint;
    public static final int unverifiedColor = R.color.unverifiedColor;
    public static final int verifiedColor = R.color.verifiedColor;

    private ColorRes() {
    }
}
