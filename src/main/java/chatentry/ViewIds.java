/*
 * Re-exposes 41 R.id values under their snake_case resource names so other code can refer to view
 * ids through this class. Each field is set once at class initialisation and equals its R.id
 * counterpart.
 */
package chatentry;

import com.test.demo2.R;

/** View ids (R.id) under the names the code reads. */
public final class ViewIds {
    /**
     * These ids follow snake_case names, while IdRes in this package holds camelCase ids. Pairs
     * like email_input and emailInput are distinct ids, so callers must pick the one their layout
     * defines.
     */
    public static final int agree_check_box = R.id.agree_check_box;
    public static final int auth_background = R.id.auth_background;
    public static final int auto_login_check_box = R.id.auto_login_check_box;
    public static final int avatar_view = R.id.avatar_view;
    public static final int camera_icon = R.id.camera_icon;
    public static final int captcha_container = R.id.captcha_container;
    public static final int captcha_label = R.id.captcha_label;
    public static final int code_input = R.id.code_input;
    public static final int content_layout = R.id.content_layout;
    public static final int divider_view = R.id.divider_view;
    public static final int email_input = R.id.email_input;
    public static final int footer_layout = R.id.footer_layout;
    public static final int forgot_text = R.id.forgot_text;
    public static final int form_hint_text = R.id.form_hint_text;
    public static final int form_title_text = R.id.form_title_text;
    public static final int hint_text = R.id.hint_text;
    public static final int link_text = R.id.link_text;
    /**
     * login_button and IdRes.loginButton are two separate ids; findViewById returns null when the
     * wrong one is used for a layout.
     */
    public static final int login_button = R.id.login_button;
    public static final int logo_image = R.id.logo_image;
    public static final int mobile_input = R.id.mobile_input;
    public static final int name_input = R.id.name_input;
    public static final int options_layout = R.id.options_layout;
    public static final int or_text = R.id.or_text;
    public static final int password_input = R.id.password_input;
    public static final int password_label = R.id.password_label;
    public static final int password_layout = R.id.password_layout;
    public static final int phone_layout = R.id.phone_layout;
    public static final int policy_text = R.id.policy_text;
    /**
     * These are resource ids only; a caller resolves each against the view or activity whose
     * layout contains it.
     */
    public static final int recycler_view = R.id.recycler_view;
    public static final int register_text = R.id.register_text;
    public static final int remember_check_box = R.id.remember_check_box;
    public static final int save_button = R.id.save_button;
    public static final int search_input = R.id.search_input;
    public static final int send_code_text = R.id.send_code_text;
    public static final int side_bar = R.id.side_bar;
    public static final int side_bar_tips = R.id.side_bar_tips;
    public static final int submit_button = R.id.submit_button;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int terms_check_box = R.id.terms_check_box;
    public static final int tip_text = R.id.tip_text;
    public static final int title_text = R.id.title_text;

    /**
     * Private so the class is used only as a holder of constants.
     */
    private ViewIds() {
    }
}
