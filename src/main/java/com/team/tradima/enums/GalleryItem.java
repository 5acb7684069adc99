/*
 * Gallery choices, each carrying the string resource id of its label, read back through getResId.
 */
package com.team.tradima.enums;

import com.team.tradima.R;

public enum GalleryItem
{
    Photo(R.string.photo),
    Video(R.string.video);

    private final int mResId;

    GalleryItem(int resId)
    {
        mResId = resId;
    }

    public int getResId()
    {
        return mResId;
    }
}
