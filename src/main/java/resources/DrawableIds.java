package resources;

import com.test.demo2.R;

/** Drawable ids (R.drawable) under the names the code reads. */
public final class DrawableIds {
    public static final int icon_white_label_wallet_bank = R.drawable.icon_white_label_wallet_bank;
    public static final int icon_white_label_wallet_card = R.drawable.icon_white_label_wallet_card;
    public static final int icon_white_label_wallet_crypto = R.drawable.icon_white_label_wallet_crypto;

    private DrawableIds() {
    }
}
