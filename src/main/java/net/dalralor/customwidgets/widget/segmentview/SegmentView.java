/*
 * A horizontal segmented control built on RadioGroup. Callers configure labels and styling through
 * chained setters, then call apply() to build one text-only radio button per label, with thin
 * divider views between them. Each button's id is staticIdPrefix plus its index. The RadioGroup
 * listener installed in the attribute constructor turns the checked id back into an index and
 * passes it to the position-based listener. Setters only store fields, so changes show up only
 * after the next apply().
 */
package net.dalralor.customwidgets.widget.segmentview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import net.dalralor.customwidgets.R;

public class SegmentView extends RadioGroup {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position);
    }

    /**
     * Added to each button index to form its view id; the bridge listener recovers the index with
     * checkedId % staticIdPrefix, e.g. id 874543 gives 2. If the check is cleared, RadioGroup
     * reports -1, and -1 % 874541 stays -1.
     */
    final int staticIdPrefix = 874541;

    private final Context        mContext;
    private String[]             mButtons;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private int mButtonTextSize = 14;

    /**
     * In pixels, since it goes straight into LayoutParams.
     */
    private int mButtonWidth = 250;
    private int mButtonHeight = LayoutParams.WRAP_CONTENT;
    private int mButtonWeight = 1;

    private int mSelectedPosition = 0;
    private int mDividerWidth     = 2;
    private int mDividerColor     = Color.GRAY;
    private boolean mAllButtonRound;

    public SegmentView(Context context) {
        super(context);
        mContext = context;
    }

    @SuppressLint("PrivateResource") public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.segment_round_bg);
        mContext = context;

        super.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                // With no position listener registered, check changes are ignored.
                if (mOnCheckedChangeListener == null) {
                    return;
                }
                // button ids are offset by staticIdPrefix; recover the position
                mOnCheckedChangeListener.onCheckedChanged(checkedId % staticIdPrefix);
            }
        });
    }

    /**
     * The inherited listener slot already holds the id-to-position bridge, so replacing it is
     * refused with an exception; register through the position-based overload instead.
     */
    @Override
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        throw new RuntimeException("hiJack");
    }

    public SegmentView setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
        return this;
    }

    public SegmentView setButtons(String[] list) {
        mButtons = list;
        return this;
    }

    /**
     * Read only by apply(), which checks the button whose index equals pos; a value outside the
     * label range leaves every button unchecked.
     */
    public SegmentView setCheckedPosition(int pos) {
        mSelectedPosition = pos;
        return this;
    }

    public SegmentView setButtonTextSize(int size) {
        mButtonTextSize = size;
        return this;
    }

    public SegmentView setButtonWidth(int width) {
        mButtonWidth = width;
        return this;
    }

    /**
     * A weight of -1 makes apply() build LayoutParams without a weight; any other value, including
     * the default 1, is passed as the weight.
     */
    public SegmentView setButtonWeight(int weight) {
        mButtonWeight = weight;
        return this;
    }

    public SegmentView setButtonHeight(int height) {
        mButtonHeight = height;
        return this;
    }

    public SegmentView setDividerWidth(int width) {
        mDividerWidth = width;
        return this;
    }

    public SegmentView setAllButtonRound(boolean isRound) {
        mAllButtonRound = isRound;
        return this;
    }

    public SegmentView setDividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    public void apply() {
        apply(true);
    }

    /**
     * Passing false keeps existing children, and the new buttons and dividers are appended after
     * them.
     */
    public void apply(boolean removeAllChildren) {
        if (removeAllChildren) {
            removeAllViews();
        }
        // setButtons must have been called first, or reading the length throws
        // NullPointerException.
        final int length = mButtons.length;
        for (int i = 0; i < length; i++) {
            AppCompatRadioButton        radioButton = new AppCompatRadioButton(mContext);
            LayoutParams params;
            if (mButtonWeight == -1) {
                params = new LayoutParams(mButtonWidth, mButtonHeight);
            } else {
                params = new LayoutParams(mButtonWidth, mButtonHeight, mButtonWeight);
            }
            radioButton.setTag(i);
            radioButton.setText(mButtons[i]);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mButtonTextSize);
            radioButton.setId(staticIdPrefix + i);
            // Drops the radio circle so only the label and its background show.
            radioButton.setButtonDrawable(null);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setChecked(i == mSelectedPosition);
            // With a single label, the first-segment drawable is used, because i == 0 is tested
            // before i == length - 1.
            if (mAllButtonRound) {
                radioButton.setBackgroundResource(R.drawable.segment_button_round);
            } else if (i == 0) {
                radioButton.setBackgroundResource(R.drawable.segment_button_first);
            } else if (i == length - 1) {
                radioButton.setBackgroundResource(R.drawable.segment_button_last);
            } else {
                radioButton.setBackgroundResource(R.drawable.segment_button);
            }
            radioButton.setTextColor(
                    ContextCompat.getColorStateList(mContext, R.color.btn_radio_text_drawable));
            params.gravity = Gravity.CENTER;
            addView(radioButton, params);
            // Dividers go only between buttons, so three labels give three buttons and two
            // dividers.
            if (i != length - 1) {
                addDividerView();
            }
        }
    }

    /**
     * Width and color are read when apply() runs; the divider spans the group's full height.
     */
    private void addDividerView() {
        View view = new View(mContext);
        view.setBackgroundColor(mDividerColor);
        addView(view, new LayoutParams(mDividerWidth, LayoutParams.MATCH_PARENT));
    }
}
