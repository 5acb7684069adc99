/*
 * Base RecyclerView adapter that keeps a caller-supplied list of T, leaves row binding to
 * subclasses through onBindView, and offers helpers that attach click and long-click handlers to
 * item views. Two load-more helpers watch either the RecyclerView's own scrolling or an enclosing
 * NestedScrollView. When the user nears the end they call the caller's OnLoadMoreListener, then
 * the onLoadMoreStart hook. They share the isLoading flag, which blocks further requests until
 * setLoading(false), notifyRefreshDataChanged or onSwipeRefresh clears it. The caller must clear
 * that flag after each page arrives, or no further page is requested.
 */
package com.team.tradima.controllers.abstracts;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.team.tradima.app.MyApplication;
import com.team.tradima.model.User;
import com.team.tradima.model.sessions.UserSession;
import com.team.tradima.utils.Utils;

import java.util.ArrayList;

import net.dalralor.common.logger.AppLogger;

/**
 * BaseRvAdapter is the base adapter we use in our application for handling:
 * - item click and long click listeners
 * - load more listener
 * - pull to refresh
 *
 */
public abstract class RVBaseAdapter<T> extends RecyclerView.Adapter {

    // region fields
    private final UserSession mUserSession;
    /**
     * Shared application image loader, used by displayImage.
     */
    private final ImageLoader mImageLoader;
    /**
     * Set when a load-more request fires and checked by both scroll listeners, so one request is
     * sent per batch rather than on every scroll event.
     */
    private boolean isLoading = false;
    private boolean isMoreDataAvailable = true;
    /**
     * Number of rows from the end at which loading starts: with 20 items, a last visible position
     * of 15 gives 15 + 5 = 20 >= 20 and triggers, while 14 does not.
     */
    private int visibleThreshold = 5;
    /**
     * Refreshed on each RecyclerView scroll event by the listener in addLoadMoreListener.
     */
    private int lastVisibleItem, totalItemCount;
    public Context mContext;
    public Utils mUtils;
    /**
     * Holds the caller's list reference directly, so edits the caller makes to that list are what
     * the adapter shows after a notify call.
     */
    public ArrayList<T> mItemList;
    /**
     * Logged-in user read once in the constructor; this reference does not follow later session
     * changes.
     */
    protected final User mUser;
    // endregion

    // region interfaces

    /**
     * Interface to make our recyclerview item clickable
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T object);
    }

    /**
     * Interface to make our recyclerview item long clickable
     */
    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, int position, T object);
    }

    /**
     * Interface to report that our recyclerview has more data to get loaded
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
    // endregion

    // region constructors
    public RVBaseAdapter(Context context, ArrayList<T> mItemList) {
        // Needs the application's user session to exist when the adapter is created.
        mUserSession = MyApplication.getMyApplication().getUserSession();
        mUser = mUserSession.getLoggedUserData();
        this.mContext = context;
        mUtils = Utils.getInstance();
        this.mItemList = mItemList;
        mImageLoader = MyApplication.getMyApplication().getImageLoader();
    }

    /**
     * Display image in imageview using Universal Image Loader
     */
    public void displayImage(String imgUrl, ImageView imageView) {
        mImageLoader.displayImage(imgUrl, imageView);
    }

    /**
     * Clears the loading flag so a pull-to-refresh can be followed by new load-more requests.
     */
    public void onSwipeRefresh() {
        isLoading = false;
        isMoreDataAvailable = true;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        return mItemList != null ? mItemList.size() : 0;
    }

    // when an item is clicked in the recyclerview
    public OnItemClickListener<T> mOnItemClickListener;

    // when an item is long clicked in the recyclerview
    public OnItemLongClickListener<T> mOnItemLongClickListener;

    // when the recyclerview needs to load more data
    protected void onLoadMoreStart() {

    }

    // when the recyclerview no more data to load
    protected void onLoadMoreEnd() {

    }

    /**
     * setter for our recyclerview item click listener
     */
    public void setOnItemClickListener(OnItemClickListener<T> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * setter for our recyclerview item long click listener
     */
    public void setOnItemLongClickListener(OnItemLongClickListener<T> mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every bind is logged with the position and the current item count.
        AppLogger.Logger.error("onBindViewHolder", "position: " + position + " getItemCount: " + getItemCount());
        // Subclasses put their binding logic in onBindView instead of overriding this method.
        onBindView(holder, position);
    }

    /**
     * write your binding code in children and call this function automatically
     */
    protected abstract void onBindView(RecyclerView.ViewHolder holder, int position);
    // endregion

    /**
     * get context of the recyclerview
     */
    public Context getContext() {
        return mContext;
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        private EmptyViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Empty holder that subclasses can create for a loading row.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Redraws all rows, then ends the loading state and calls onLoadMoreEnd so subclasses can
     * remove any loading indicator.
     */
    public void notifyRefreshDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
        onLoadMoreEnd();
    }

    /**
     * Passing false also calls onLoadMoreEnd; passing true only sets the flag.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        if (!isLoading) {
            onLoadMoreEnd();
        }
    }

    private class ErrorViewHolder extends RecyclerView.ViewHolder {

        private ErrorViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Called by subclasses on a row view. It returns false on an empty list so the event is not
     * consumed, and returns true otherwise even when no listener is set.
     */
    public void handleLongClick(View view, final RecyclerView.ViewHolder holder) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mItemList.size() <= 0) {
                    return false;
                }
                if (mOnItemLongClickListener != null)
                    mOnItemLongClickListener.onItemLongClick(view, holder.getLayoutPosition(), mItemList.get(holder.getLayoutPosition()));
                return true;
            }
        });
    }

    /**
     * Same pattern as handleLongClick: nothing happens on an empty list, and the listener receives
     * the item at the holder's current layout position.
     */
    public void handleClick(View view, final RecyclerView.ViewHolder holder) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemList.size() <= 0) {
                    return;
                }
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(view, holder.getLayoutPosition(), mItemList.get(holder.getLayoutPosition()));

            }
        });
    }

    /**
     * Works only with a LinearLayoutManager or a subclass of it; any other layout manager leaves
     * the RecyclerView without a listener.
     */
    public void addLoadMoreListener(RecyclerView recyclerView, final OnLoadMoreListener loadMoreListener) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            totalItemCount = getItemCount();
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Triggers on any scroll event, including upward ones, whenever the last
                    // visible row is within visibleThreshold of the end; isLoading prevents
                    // repeated triggers.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                            onLoadMoreStart();
                        }
                        // The flag is set even when no listener was given, so later scrolls still
                        // stay quiet until it is cleared.
                        isLoading = true;
                    }
                }
            });
        }
    }

    /**
     * Meant for a RecyclerView placed inside a NestedScrollView. Setting the scroll-change
     * listener replaces any earlier one on that scroll view.
     */
    public void addScrollViewLoadMoreListener(RecyclerView recyclerView, NestedScrollView scrollView, final OnLoadMoreListener loadMoreListener) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            totalItemCount = getItemCount();
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // on scroll change we are checking when users scroll as bottom.
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        // The last child's height minus the viewport height is the largest
                        // possible scrollY, so this tests for being at the bottom while moving
                        // downward.
                        if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() -
                                v.getMeasuredHeight()) &&
                                scrollY > oldScrollY) {
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int firstVisibleItemPosition;
                            // In a reversed layout the last visible position stands in for the
                            // first.
                            if (!layoutManager.getReverseLayout()) {
                                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            } else {
                                firstVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            }
                            if (!isLoading) {
                                // For example, 10 laid-out children with the first visible at 12
                                // and 22 items gives 10 + 12 = 22 >= 22, which requests the next
                                // page.
                                if ((visibleItemCount + (firstVisibleItemPosition)) >= totalItemCount) {
                                    //load data for next page
                                    if (loadMoreListener != null) {
                                        loadMoreListener.onLoadMore();
                                        onLoadMoreStart();
                                    }
                                    isLoading = true;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * @param position index of an item in our item list
     * @return item object information
     */
    public T getItem(int position) {
        // Out-of-range positions, including negative ones, return null instead of throwing.
        if (position < 0 || position >= mItemList.size()) {
            return null;
        }
        return mItemList.get(position);
    }

}
