/*
 * Dialog that collects a star rating and a written review, with its views and submit click bound
 * by ButterKnife. On submit it builds a ReviewModel from the bar's current value and the trimmed
 * text, hands it to the listener and dismisses itself.
 */
package com.team.tradima.controllers.ui.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseDialogFragment;
import com.team.tradima.model.ReviewModel;

import net.dalralor.common.listeners.OnDoneClickListener;

/**
 * Asks for stars and a review, and hands them to the listener as a ReviewModel.
 */
public class RatingFragment extends BaseDialogFragment {

    public static final String TAG = RatingFragment.class.getSimpleName();

    @BindView(R.id.rating_bar)
    RatingBar mRatingBar;
    @BindView(R.id.input_review)
    EditText mInputReview;

    /**
     * Must be set before the user submits, because onViewClicked calls it without a check.
     */
    private OnDoneClickListener<ReviewModel> mOnDoneClickListener;

    public static RatingFragment newInstance() {
        return new RatingFragment();
    }

    public void setOnDoneClickListener(OnDoneClickListener<ReviewModel> onDoneClickListener) {
        mOnDoneClickListener = onDoneClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rating, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.btn_submit_review)
    public void onViewClicked() {
        ReviewModel reviewModel = new ReviewModel();
        // The rating is taken as the bar shows it, with no check on rating or text; an untouched
        // bar gives its starting value.
        reviewModel.setRating(mRatingBar.getRating());
        reviewModel.setReview(mInputReview.getText().toString().trim());
        mOnDoneClickListener.onDone(reviewModel);
        dismiss();
    }
}
