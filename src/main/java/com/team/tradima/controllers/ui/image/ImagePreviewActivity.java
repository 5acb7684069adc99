/*
 * Displays one image full screen, loaded from a URL passed in the launch intent, under a toolbar
 * with a back button. Callers create the intent through build, which stores the URL under the same
 * private key that showImage reads back.
 */
package com.team.tradima.controllers.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.common.ToolbarLayout;

import net.dalralor.common.customs.TouchImageView;

public class ImagePreviewActivity extends BaseActivity {

    private static final String IMAGE_URL_EXTRA = "_IMAGE_URL_EXTRA";

    @BindView(R.id.touch_img_view)
    TouchImageView mTouchImgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_preview);
        // Binding has to come before init, because showImage passes mTouchImgView to displayImage.
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        setToolbarLayout();
        showImage(getIntent());
    }

    private void setToolbarLayout() {
        new ToolbarLayout(this).setBackEnabled(true);
    }

    private void showImage(Intent intent) {
        // If the intent has no URL extra, getStringExtra returns null and that null is passed on
        // to displayImage.
        displayImage(intent.getStringExtra(IMAGE_URL_EXTRA), mTouchImgView);
    }

    /**
     * The only place the extra key is written, so launching this screen with a plain intent leaves
     * the URL empty.
     */
    public static Intent build(Activity activity, String imageUrl) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(IMAGE_URL_EXTRA, imageUrl);
        return intent;
    }
}
