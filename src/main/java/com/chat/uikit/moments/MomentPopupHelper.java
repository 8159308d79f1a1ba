/*
 * Builds and shows a small popup action bar for a moment, with a like or unlike entry, a comment
 * entry and, for admins and owners, one extra option each. The single static entry point assembles
 * the row in code, measures it, and shows it as a drop-down placed to the left of the anchor and
 * centred on it vertically. Every entry dismisses the popup before it calls the matching listener
 * method, and a null listener only closes the menu. The two private helpers supply the dividers
 * between entries and the dp-to-pixel sizes.
 */
package com.chat.uikit.moments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import apkmanager.stringen.v1.H185bfd96;

import resources.DrawableRes;
import resources.StringRes;

public abstract class MomentPopupHelper {

    /**
     * Callbacks for the popup entries; each one runs after the popup has already been dismissed.
     */
    public interface MomentMenuListener {
        void onLikeClick();

        void onCommentClick();

        void onFirstOption();

        void onSecondOption();
    }

    /**
     * Entries are added left to right as like, divider, comment, then the admin option, then the
     * owner option, so a user who is both sees the second option before the first.
     */
    public static void showMomentMenu(Context context, View anchor, boolean isLiked, boolean isOwner, boolean isAdmin, MomentMenuListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundResource(DrawableRes.moment_popup_bg);
        layout.setPadding(dpToPx(context, 14), dpToPx(context, 10), dpToPx(context, 14), dpToPx(context, 10));

        LinearLayout likeLayout = new LinearLayout(context);
        likeLayout.setOrientation(LinearLayout.HORIZONTAL);
        likeLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView tvLikeIcon = new TextView(context);
        // Icon text and colour both follow isLiked, so the entry shows the state the tap will
        // undo.
        tvLikeIcon.setText(isLiked ? H185bfd96._se_v1("").intern() : H185bfd96._se_v1("").intern());
        tvLikeIcon.setTextColor(isLiked ? Color.parseColor(H185bfd96._se_v1("").intern()) : Color.WHITE);
        tvLikeIcon.setTextSize(16);

        TextView tvLike = new TextView(context);
        tvLike.setText(isLiked ? context.getString(StringRes.moment_unlike) : context.getString(StringRes.moment_like));
        tvLike.setTextColor(Color.WHITE);
        tvLike.setTextSize(14);
        tvLike.setPadding(dpToPx(context, 6), 0, 0, 0);

        likeLayout.addView(tvLikeIcon);
        likeLayout.addView(tvLike);
        layout.addView(likeLayout);
        layout.addView(createDivider(context));

        LinearLayout commentLayout = new LinearLayout(context);
        commentLayout.setOrientation(LinearLayout.HORIZONTAL);
        commentLayout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView ivComment = new ImageView(context);
        ivComment.setImageResource(DrawableRes.ic_moment_comment);

        TextView tvComment = new TextView(context);
        tvComment.setText(StringRes.moment_comment);
        tvComment.setTextColor(Color.WHITE);
        tvComment.setTextSize(14);
        tvComment.setPadding(dpToPx(context, 6), 0, 0, 0);

        commentLayout.addView(ivComment);
        commentLayout.addView(tvComment);
        layout.addView(commentLayout);

        // The last argument makes the window focusable; together with the transparent background
        // and outside touchability, a tap outside the row closes the popup.
        PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);

        // Dismissing first means the listener can open another window or screen without this popup
        // still on top.
        View.OnClickListener likeClickListener = v -> {
            window.dismiss();
            if (listener != null) {
                listener.onLikeClick();
            }
        };
        likeLayout.setOnClickListener(likeClickListener);

        View.OnClickListener commentClickListener = v -> {
            window.dismiss();
            if (listener != null) {
                listener.onCommentClick();
            }
        };
        commentLayout.setOnClickListener(commentClickListener);

        // Each optional entry brings its own leading divider, so a divider only ever separates two
        // visible entries.
        if (isAdmin) {
            layout.addView(createDivider(context));
            TextView tvSecondOption = new TextView(context);
            tvSecondOption.setText(StringRes.moment_menu_second_option);
            tvSecondOption.setTextColor(Color.WHITE);
            tvSecondOption.setTextSize(14);
            layout.addView(tvSecondOption);
            
            tvSecondOption.setOnClickListener(clickView -> {
                window.dismiss();
                if (listener != null) {
                    listener.onSecondOption();
                }
            });
        }

        if (isOwner) {
            layout.addView(createDivider(context));
            TextView tvFirstOption = new TextView(context);
            tvFirstOption.setText(StringRes.moment_menu_first_option);
            tvFirstOption.setTextColor(Color.WHITE);
            tvFirstOption.setTextSize(14);
            layout.addView(tvFirstOption);
            
            tvFirstOption.setOnClickListener(clickView -> {
                window.dismiss();
                if (listener != null) {
                    listener.onFirstOption();
                }
            });
        }

        // Show the menu to the left of the anchor, vertically centred on it
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
                       View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measuring with UNSPECIFIED specs gives the row's natural size before it is attached,
        // which the offsets below need.
        int popupWidth = layout.getMeasuredWidth();
        int popupHeight = layout.getMeasuredHeight();
        // For an anchor 40 px tall and a popup 60 px tall, y = -20 - 30 = -50, which moves the
        // popup up from the anchor's bottom edge until both centres line up.
        int y = -anchor.getHeight() / 2 - popupHeight / 2;
        // The negative full width plus 8 dp puts the popup's right edge 8 dp left of the anchor's
        // left edge.
        int x = -popupWidth - dpToPx(context, 8);

        window.showAsDropDown(anchor, x, y);
    }

    private static View createDivider(Context context) {
        View divider = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dpToPx(context, 1), ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(dpToPx(context, 14), dpToPx(context, 2), dpToPx(context, 14), dpToPx(context, 2));
        divider.setLayoutParams(params);
        divider.setBackgroundColor(Color.parseColor(H185bfd96._se_v1("").intern()));
        return divider;
    }

    /**
     * Scales by the display density and truncates; 14 dp at a density of 2.625 gives 36.75, which
     * becomes 36 px.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
