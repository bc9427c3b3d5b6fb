package com.drasato.spt.tk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * State layout: wraps the content given as its children (from XML) and can swap it for a loading,
 * an empty or an error state. The state views are built in code and added on top of the content
 * the first time a state is shown. A click listener set on this layout fires only while the empty
 * or the error state is shown (tap to reload); in the content and loading states the taps that
 * reach the layout itself are ignored.
 */
public class LoadingLayout extends FrameLayout {

    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    private int state = STATE_CONTENT;

    private View loadingView;
    private TextView emptyView;
    private LinearLayout errorView;
    private TextView retryButton;

    private CharSequence emptyText = "暂无数据";
    private OnClickListener retryListener;
    /** Visibility of each content child at the moment a non-content state hid it. */
    private final Map<View, Integer> contentVisibility = new HashMap<>();

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        setState(STATE_CONTENT);
    }

    public void showLoading() {
        setState(STATE_LOADING);
    }

    public void showEmpty() {
        setState(STATE_EMPTY);
    }

    public void showError() {
        setState(STATE_ERROR);
    }

    /**
     * Text of the empty state; takes effect at once if the empty state is showing.
     */
    public void setEmptyText(CharSequence text) {
        emptyText = text;
        if (emptyView != null) {
            emptyView.setText(text);
        }
    }

    /**
     * Listener of the retry button of the error state; the button shows only while a listener is
     * set. Taps beside the button still reach this layout's own click listener.
     */
    public void setRetryListener(OnClickListener listener) {
        retryListener = listener;
        if (retryButton != null) {
            retryButton.setOnClickListener(listener);
            retryButton.setVisibility(listener != null ? VISIBLE : GONE);
        }
    }

    /**
     * The listener is called for taps on this layout while the empty or the error state shows.
     */
    @Override
    public void setOnClickListener(final OnClickListener listener) {
        if (listener == null) {
            super.setOnClickListener(null);
            return;
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_EMPTY || state == STATE_ERROR) {
                    listener.onClick(v);
                }
            }
        });
    }

    private void setState(int newState) {
        ensureStateViews();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isStateView(child)) {
                continue;
            }
            if (newState == STATE_CONTENT) {
                // Content children get back the visibility they had when they were hidden.
                Integer saved = contentVisibility.remove(child);
                if (saved != null) {
                    child.setVisibility(saved);
                }
            } else {
                if (!contentVisibility.containsKey(child)) {
                    contentVisibility.put(child, child.getVisibility());
                }
                child.setVisibility(GONE);
            }
        }
        state = newState;
        loadingView.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(newState == STATE_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(newState == STATE_ERROR ? VISIBLE : GONE);
    }

    private boolean isStateView(View child) {
        return child == loadingView || child == emptyView || child == errorView;
    }

    private void ensureStateViews() {
        if (loadingView != null) {
            return;
        }
        Context context = getContext();
        LayoutParams centered = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        FrameLayout loading = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        loading.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = loading;
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(centered));

        emptyView = makeText(context, emptyText);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(centered));

        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        TextView errorText = makeText(context, "加载失败，点击重试");
        errorText.setGravity(Gravity.CENTER);
        errorView.addView(errorText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        retryButton = makeText(context, "重试");
        int pad = dp(8);
        retryButton.setPadding(pad * 2, pad, pad * 2, pad);
        retryButton.setTextColor(Color.parseColor("#0B7AFF"));
        retryButton.setOnClickListener(retryListener);
        retryButton.setVisibility(retryListener != null ? VISIBLE : GONE);
        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = pad;
        errorView.addView(retryButton, retryParams);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(centered));
    }

    private TextView makeText(Context context, CharSequence text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(Color.parseColor("#9A9A9A"));
        return textView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
