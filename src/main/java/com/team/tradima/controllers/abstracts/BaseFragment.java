/*
 * Base fragment with empty user-change and swipe-refresh hooks that shows errors in an information
 * dialog.
 */
package com.team.tradima.controllers.abstracts;

import com.team.tradima.model.User;

public class BaseFragment extends SimpleBaseFragment {
    public String getTAG() {
        // Runtime class name, so a subclass JobListFragment returns "JobListFragment".
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onUserContentChangeListener(User user) {
    }

    @Override
    protected void onSwipeRefresh() {
    }

    public void onError(String message) {
        showInformationDialog(message);
    }
}
