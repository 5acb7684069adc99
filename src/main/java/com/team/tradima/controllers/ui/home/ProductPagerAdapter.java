/*
 * Supplies the dashboard's product tabs: page 0 is always the category list, and each later page
 * is a products list for its ViewType. mFragment remembers the fragment most recently built, so
 * onActivityResult can forward results to it.
 */
package com.team.tradima.controllers.ui.home;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.team.tradima.controllers.ui.categories.CategoryFragment;

/**
 * Helper class to do some configuration for our view pager.
 */
public class ProductPagerAdapter extends FragmentStatePagerAdapter {

  private final Context mContext;
  private final DashboardFragment.ViewType[] mStrings;
  private Fragment mFragment;

  public ProductPagerAdapter(Context context, FragmentManager fm, DashboardFragment.ViewType[] strings) {
    super(fm);
    mContext = context;
    mStrings = strings;
  }

  @Override
  public Fragment getItem(int position) {
    // Example: with three view types, positions 1 and 2 get products fragments for the second and
    // third types, while the first type supplies only the first tab's title.
    if (position == 0){
      mFragment = CategoryFragment.newInstance();
    } else {
      mFragment = ProductsFragment.newInstance(mStrings[position]);
    }
    return mFragment;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return mContext.getString(mStrings[position].getStringId());
  }

  @Override
  public int getCount() {
    return mStrings.length;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    mFragment.onActivityResult(requestCode, resultCode, data);
  }
}
