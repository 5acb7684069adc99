/*
 * Gallery screen that sets up a toolbar with a back button and the gallery title, then a ViewPager
 * whose adapter receives every GalleryItem value in declaration order.
 */
package com.team.tradima.controllers.ui.gallery;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.gallery.adapter.GalleryPagerAdapter;
import com.team.tradima.enums.GalleryItem;

/**
 * The gallery: a photo tab and a video tab.
 */
public class PhotoGallery extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        ToolbarLayout toolbarLayout = new ToolbarLayout(this);
        toolbarLayout.setBackEnabled(true);
        toolbarLayout.setText(getString(R.string.gallery));
        ViewPager viewPager = findViewById(R.id.vp_gallery);
        // setupWithViewPager builds the tabs from the pager adapter, so the tab count and titles
        // follow what the adapter makes of GalleryItem.
        viewPager.setAdapter(new GalleryPagerAdapter(this, getSupportFragmentManager(), GalleryItem.values()));
        ((TabLayout) findViewById(R.id.tl_gallery)).setupWithViewPager(viewPager);
    }
}
