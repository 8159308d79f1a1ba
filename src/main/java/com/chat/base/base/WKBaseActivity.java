/*
 * Gives each screen a fixed start-up order: getViewBinding, then initPresenter, then a vertical
 * root with a title bar over the binding's root, then initView, initListener and initData. The
 * title bar is built from hooks the subclass overrides for the title, right text, right icon and
 * right button. The right text and icon share one click hook, while the button has its own.
 * loadingPopup is ready from initPresenter on, but the title-bar spinner exists only from initView
 * on.
 */
package com.chat.base.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chat.base.ui.components.LoadingPopup;

/**
 * Base of the app's screens: inflates the screen's binding (wkVBinding), calls initPresenter (where screens read their
 * intent), puts the binding under a title bar built from the screen's title and right-hand action (text, icon or
 * button), then calls initView, initListener and initData.
 * The title bar stays hidden when the screen gives it nothing to show.
 */
public abstract class WKBaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    /**
     * Set by getViewBinding at the start of onCreate. Its root is added under the title bar, so it
     * must not already have a parent, or addView throws IllegalStateException.
     */
    protected VB wkVBinding;
    protected LoadingPopup loadingPopup;
    private LinearLayout titleBar;
    /**
     * Created inside createTitleBar and null until then, so showTitleRightLoading and
     * hideTitleRightLoading throw if called from getViewBinding or initPresenter.
     */
    private ProgressBar rightLoading;

    protected abstract VB getViewBinding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wkVBinding = getViewBinding();
        loadingPopup = new LoadingPopup(this);
        // Runs before the title bar exists, so a subclass can read its intent here and use that
        // data in setTitle and the other title hooks.
        initPresenter();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(createTitleBar(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height 0 with weight 1 makes the screen's content take all the height the title bar
        // leaves.
        root.addView(wkVBinding.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        initView();
        initListener();
        initData();
    }

    private View createTitleBar() {
        titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        // setPadding takes pixels, so 24 is not scaled by screen density, whereas setTextSize(18)
        // below is in sp.
        titleBar.setPadding(24, 24, 24, 24);
        TextView backTv = new TextView(this);
        backTv.setText("<");
        backTv.setPadding(0, 0, 32, 0);
        backTv.setOnClickListener(v -> onBackPressed());
        TextView titleTv = new TextView(this);
        titleTv.setTextSize(18);
        TextView rightTv = new TextView(this);
        ImageView rightIv = new ImageView(this);
        Button rightButton = new Button(this);
        rightLoading = new ProgressBar(this);
        rightLoading.setVisibility(View.GONE);
        titleBar.addView(backTv);
        titleBar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(rightLoading);
        titleBar.addView(rightTv);
        titleBar.addView(rightIv);
        titleBar.addView(rightButton);

        setTitle(titleTv);
        String rightText = getRightTvText(rightTv);
        rightTv.setText(rightText);
        // TextUtils.isEmpty counts null as empty, so returning null or an empty string from the
        // hook hides the text.
        rightTv.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        rightTv.setOnClickListener(v -> rightLayoutClick());
        int rightIcon = getRightIvResourceId(rightIv);
        // A value of 0 means no icon: setImageResource is skipped and the view is hidden.
        if (rightIcon != 0) rightIv.setImageResource(rightIcon);
        rightIv.setVisibility(rightIcon == 0 ? View.GONE : View.VISIBLE);
        rightIv.setOnClickListener(v -> rightLayoutClick());
        String buttonText = getRightBtnText(rightButton);
        rightButton.setText(buttonText);
        rightButton.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
        rightButton.setOnClickListener(v -> rightButtonClick());
        // The back arrow is not counted. A screen that sets no title and returns "", 0 and "" from
        // the three hooks gets a GONE bar and so loses the back arrow too. Any one title, text,
        // icon or button keeps the bar visible.
        boolean empty = TextUtils.isEmpty(titleTv.getText()) && TextUtils.isEmpty(rightText)
                && rightIcon == 0 && TextUtils.isEmpty(buttonText);
        titleBar.setVisibility(empty ? View.GONE : View.VISIBLE);
        return titleBar;
    }

    protected void setTitle(TextView titleTv) {
    }

    protected String getRightTvText(TextView rightTv) {
        return "";
    }

    protected int getRightIvResourceId(ImageView rightIv) {
        return 0;
    }

    protected String getRightBtnText(Button rightButton) {
        return "";
    }

    protected void rightLayoutClick() {
    }

    protected void rightButtonClick() {
    }

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * Only the spinner changes; if the whole bar was hidden as empty, the spinner stays unseen.
     */
    protected void showTitleRightLoading() {
        rightLoading.setVisibility(View.VISIBLE);
    }

    protected void hideTitleRightLoading() {
        rightLoading.setVisibility(View.GONE);
    }

    /**
     * Always installs a vertical LinearLayoutManager, replacing any layout manager set before.
     */
    protected void initAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Null or empty messages are dropped without a toast.
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
