/*
 * Wires the activity's toolbar in as the support action bar and exposes its title, logo, back,
 * skip and end-icon views. The constructor must run after the activity's content holds
 * R.id.toolbar, since both init steps look views up at once. Back, end and skip start hidden. Back
 * finishes the activity when no listener is set, and skip does nothing without one. Setting a
 * title shows the text view and hides the logo.
 */
package com.team.tradima.controllers.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.team.tradima.R;

public class ToolbarLayout {
    Toolbar mToolbar;
    private TextView mTitleToolbar;
    private ImageView mToolbarLogo;
    private ImageView mBackToolbar;
    private TextView mSkipToolbar;
    private AppCompatImageView mEndIconToolbar;
    private final AppCompatActivity mActivity;
    private OnBackClickListener onBackClickListener;
    private OnCloseClickListener onCloseClickListener;
    private OnNextClickListener onNextClickListener;
    private OnSkipClickListener mOnSkipClickListener;
    private OnDoneClickListener onDoneClickListener;

    public ToolbarLayout(final AppCompatActivity activity){
        mActivity = activity;
        // initToolbar must come first, because initViews looks each child up inside mToolbar.
        initToolbar();
        initViews();
    }
    private void initToolbar(){
        mToolbar = mActivity.findViewById(R.id.toolbar);
        mActivity.setSupportActionBar(mToolbar);
        // Hides the action bar's built-in title so only the custom title view shows text.
        mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initViews(){
        mTitleToolbar = mToolbar.findViewById(R.id.toolbar_title);
        mToolbarLogo = mToolbar.findViewById(R.id.toolbar_logo);
        mBackToolbar = mToolbar.findViewById(R.id.toolbar_start_button);
        mEndIconToolbar = mToolbar.findViewById(R.id.toolbar_end_button);
        mSkipToolbar = mToolbar.findViewById(R.id.toolbar_txt_skip);

        mBackToolbar.setVisibility(View.GONE);
        mEndIconToolbar.setVisibility(View.GONE);
        setSkipEnabled(false);

        mBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it can be set or replaced any time after
                // construction.
                if (onBackClickListener == null) {
                    mActivity.finish();
                } else {
                    onBackClickListener.onClick();
                }
            }
        });

        mSkipToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no skip listener the tap is ignored.
                if (mOnSkipClickListener == null) {
                    return;
                }
                mOnSkipClickListener.onSkip(view);
            }
        });

    }

    /**
     * Callers that set their own click listener on this view replace the one installed in
     * initViews, including its finish-the-activity fallback.
     */
    public ImageView getBackButton(){
        return mBackToolbar;
    }

    public TextView getSkipButton() {return mSkipToolbar;}

    public void setOnDoneClickListener(final OnDoneClickListener onDoneClickListener) {
        this.onDoneClickListener = onDoneClickListener;
    }

    public void setOnNextClickListener(final OnNextClickListener onNextClickListener) {
        this.onNextClickListener = onNextClickListener;
    }

    public void setOnCloseClickListener(final OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }
    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setOnSkipClickListener(OnSkipClickListener onSkipClickListener) {
        this.mOnSkipClickListener = onSkipClickListener;
    }

    /**
     * The logo is hidden whenever a title is set, and no method of this class shows it again.
     */
    public void setText(final String title){
        mTitleToolbar.setText(title);
        mTitleToolbar.setVisibility(View.VISIBLE);
        mToolbarLogo.setVisibility(View.GONE);

    }

    public void setText(@StringRes int title){
        mTitleToolbar.setText(title);
        mTitleToolbar.setVisibility(View.VISIBLE);
        mToolbarLogo.setVisibility(View.GONE);
    }


    public void setBackEnabled(boolean setVisible){
        // GONE rather than INVISIBLE, so a hidden button frees its space in the toolbar.
        mBackToolbar.setVisibility(setVisible ? View.VISIBLE : View.GONE );
    }

    public void setSkipEnabled(boolean setVisible){
        mSkipToolbar.setVisibility(setVisible ? View.VISIBLE : View.GONE );
    }

    public void setEndIconEnabled(final boolean setVisible){
        mEndIconToolbar.setVisibility(setVisible ? View.VISIBLE : View.GONE );
    }

    /**
     * No click listener is installed on the end icon here, so callers attach their own through
     * this view.
     */
    public ImageView getEndButton(){
        return mEndIconToolbar;
    }

    public Toolbar getToolBar(){
        return mToolbar;
    }

    public interface OnDoneClickListener {
        void onDone(View view);
    }

    public interface OnNextClickListener {
        void onNext(View view);
    }

    public interface OnCloseClickListener {
        void onClose(View view);

    }
    /**
     * Unlike the other listener interfaces, onClick receives no view.
     */
    public interface OnBackClickListener {

        void onClick();
    }

    public interface OnSkipClickListener {
       void onSkip(View view);
    }
}
