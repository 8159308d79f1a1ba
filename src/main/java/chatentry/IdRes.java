/*
 * Re-exposes 39 R.id values under camelCase field names so other code can refer to view ids
 * through this class. Each field is set once when the class is initialised and holds the same
 * number as its R.id counterpart.
 */
package chatentry;

import com.test.demo2.R;

/** View ids (R.id) under the names the code reads. */
public final class IdRes {
    /**
     * The values are resource ids, not views; a caller still passes each to findViewById on the
     * view or activity whose layout holds that id.
     */
    public static final int actionButton = R.id.actionButton;
    public static final int actionTitle = R.id.actionTitle;
    public static final int animation = R.id.animation;
    public static final int background = R.id.background;
    public static final int badgeIcon = R.id.badgeIcon;
    public static final int checkBox = R.id.checkBox;
    public static final int chevronIcon = R.id.chevronIcon;
    /**
     * container also appears in app.ui.ids.ItemViewIds, and both read the same R.id.container
     * value.
     */
    public static final int container = R.id.container;
    public static final int detailText = R.id.detailText;
    public static final int detailsRow = R.id.detailsRow;
    public static final int emailContainer = R.id.emailContainer;
    public static final int emailInput = R.id.emailInput;
    public static final int footerText = R.id.footerText;
    public static final int forgotText = R.id.forgotText;
    public static final int icon = R.id.icon;
    public static final int iconLeft = R.id.iconLeft;
    public static final int iconRight = R.id.iconRight;
    public static final int image = R.id.image;
    public static final int imageEnd = R.id.imageEnd;
    public static final int imageExtra = R.id.imageExtra;
    public static final int imageStart = R.id.imageStart;
    public static final int label = R.id.label;
    public static final int leadingIcon = R.id.leadingIcon;
    public static final int loginButton = R.id.loginButton;
    public static final int nameText = R.id.nameText;
    public static final int passwordContainer = R.id.passwordContainer;
    public static final int passwordInput = R.id.passwordInput;
    public static final int rememberRow = R.id.rememberRow;
    public static final int row1 = R.id.row1;
    public static final int row2 = R.id.row2;
    public static final int row3 = R.id.row3;
    public static final int signupText = R.id.signupText;
    public static final int socialRow = R.id.socialRow;
    /**
     * statusText here is R.id.statusText, a different id from the locationPickerStatusText that
     * LocationPickerBinding uses.
     */
    public static final int statusText = R.id.statusText;
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
    public static final int titleText = R.id.titleText;
    public static final int trailingIcon = R.id.trailingIcon;
    public static final int valueText = R.id.valueText;

    /**
     * Private so the class serves only as a holder of constants and cannot be instantiated.
     */
    private IdRes() {
    }
}
