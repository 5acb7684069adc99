package com.team.tradima.controllers.abstracts;

import androidx.annotation.LayoutRes;

/**
 * A model that knows the layout resource used to display it.
 */
public interface ViewModel {

    /**
     * @return the layout resource id of the view that represents this model.
     */
    @LayoutRes
    int layoutId();
}
