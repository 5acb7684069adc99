package com.team.tradima.controllers.ui.product.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.team.tradima.controllers.ui.product.fragments.ImageFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * This is the Image Pager Adapter for ViewPager to
 * support display Images
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Exactly one of the two lists is set, depending on which constructor ran; the other stays
     * null.
     */
    private ArrayList<String> mStringItems;
    private ArrayList<File> mItems;
    /**
     * Edit mode is only passed to fragments built from path strings. File items ignore it.
     */
    private boolean mEditMode;

    /**
     * Constructor
     *
     * @param iFragmentManager The instance of the Fragment Manager
     * @param iItems           Items
     */
    public ImagePagerAdapter(FragmentManager iFragmentManager, ArrayList<File> iItems) {
        // Only the visible page's fragment is resumed; the others are held at STARTED.
        super(iFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mItems = iItems;
    }

    /**
     * Constructor
     *
     * @param iFragmentManager The instance of the FragmentManager
     * @param iItems           Items
     */
    public ImagePagerAdapter(ArrayList<String> iItems, FragmentManager iFragmentManager) {
        this(iItems, iFragmentManager, false);
    }

    /**
     * Constructor
     *
     * @param iFragmentManager The instance of the FragmentManager
     * @param iItems           Items
     * @param iEditMode        Edit Mode
     */
    public ImagePagerAdapter(ArrayList<String> iItems, FragmentManager iFragmentManager, boolean iEditMode) {
        super(iFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mStringItems = iItems;
        this.mEditMode = iEditMode;
    }

    @Override
    public int getCount() {
        // A null mStringItems means the File constructor was used. A null list passed to either
        // constructor fails here.
        if (mStringItems == null) {
            return mItems.size();
        }
        return mStringItems.size();
    }

    @Override
    public Fragment getItem(int iPosition) {
        // The File list takes precedence when set, which matches the choice made in getCount.
        if (mItems != null) {
            return ImageFragment.newInstance(mItems.get(iPosition));
        }
        return ImageFragment.newInstance(mStringItems.get(iPosition), mEditMode);
    }

    @Override
    public CharSequence getPageTitle(int iPosition) {
        return "Page " + iPosition;
    }

    @Override
    public int getItemPosition(@NonNull Object obj) {
        // On notifyDataSetChanged, POSITION_NONE makes the pager destroy and recreate that page's
        // fragment. A found index keeps the fragment at that position.
        if (mStringItems != null) {
            int index = mStringItems.indexOf(new File(obj.toString()));
            if (index != -1) {
                return index;
            }
            return POSITION_NONE;
        }
        int index = mItems.indexOf(new File(obj.toString()));
        if (index != -1) {
            return index;
        }
        return POSITION_NONE;
    }
}
