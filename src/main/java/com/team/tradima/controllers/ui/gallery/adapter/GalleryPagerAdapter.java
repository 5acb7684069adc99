/*
 * Feeds a ViewPager one GalleryFragment page for each GalleryItem in the array passed to the
 * constructor, so the page count is the array length and pages follow array order. Each tab title
 * is the string resource named by that item's getResId.
 */
package com.team.tradima.controllers.ui.gallery.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.team.tradima.controllers.ui.gallery.GalleryFragment;
import com.team.tradima.enums.GalleryItem;

/**
 * Helper class to do some configuration for our view pager.
 */
public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

  private final Context mContext;
  private final GalleryItem[] mStrings;

  public GalleryPagerAdapter(Context context, FragmentManager fm, GalleryItem[] strings) {
    super(fm);
    mContext = context;
    mStrings = strings;
  }

  @Override
  public Fragment getItem(int position) {
    // A new fragment is built on every call, and the state adapter may call this again for a
    // position whose page it destroyed.
    return GalleryFragment.newInstance(mStrings[position]);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return mContext.getString(mStrings[position].getResId());
  }

  @Override
  public int getCount() {
    return mStrings.length;
  }
}
