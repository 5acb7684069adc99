/*
 * Base RecyclerView adapter for items that report their own layout id, with built-in error,
 * progress and empty rows and paged loading. getItemViewType returns an item's layoutId;
 * onCreateViewHolder serves the three reserved ids itself and hands any other id to the subclass.
 * Binding the last position fires the load-more listener once, guarded by isLoading until
 * notifyRefreshDataChanged clears it, and setMoreDataAvailable(false) stops further requests.
 * onPageLoaded drops the trailing row, such as a progress placeholder, after a page arrives.
 */
package com.team.tradima.controllers.abstracts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.team.tradima.R;
import com.team.tradima.app.AppConstant;
import com.team.tradima.app.MyApplication;
import com.team.tradima.model.sessions.UserSession;
import com.team.tradima.utils.Utils;

import java.util.ArrayList;

public abstract class GenericAdapter<T extends ViewModel> extends RecyclerView.Adapter {
    public final UserSession mUserSession;
    public final ImageLoader mImageLoader;
    /**
     * True from a load-more request until notifyRefreshDataChanged, so reaching the end requests
     * one page at a time.
     */
    private boolean isLoading = false;
    private boolean isMoreDataAvailable = true;
    public Context context;
    public OnItemClickListener<T> onItemClickListener;
    public Utils utils;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Held by reference, not copied, so the caller's changes show after a notify call.
     */
    private ArrayList<? extends T> itemList;

    public GenericAdapter(Context context, ArrayList<? extends T> t) {
        this.context = context;
        utils = Utils.getInstance();
        this.itemList = t;
        mUserSession = MyApplication.getMyApplication().getUserSession();
        mImageLoader = MyApplication.getMyApplication().getImageLoader();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item picks its own row layout; the reserved error, progress and empty ids are
        // matched in onCreateViewHolder.
        return itemList.get(position).layoutId();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (i == AppConstant.Layouts.error) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.error_item, viewGroup, false);
            return new ErrorViewHolder(view);
        } else if (i == AppConstant.Layouts.progressLayout) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.progress_item, viewGroup, false);
            return new ProgressViewHolder(view);
        } else if (i == AppConstant.Layouts.emptyLayout) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.empty_item, viewGroup, false);
            return new EmptyViewHolder(view);
        }
        // The subclass receives the adapter's context, not the parent view's.
        return onCreateView(context, viewGroup, i);
    }

    protected abstract RecyclerView.ViewHolder onCreateView(Context context, ViewGroup viewGroup, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Request the next page once the last item is bound
        if (i >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            // Set before the call, so binding the last row again before notifyRefreshDataChanged
            // fires nothing; with 20 items, binding position 19 triggers one request.
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        onBindView(viewHolder, i);
    }

    protected abstract void onBindView(RecyclerView.ViewHolder viewHolder, int position);

    public Context getContext() {
        return context;
    }

    public void notifyRefreshDataChanged() {
        // Clears the load lock before refreshing, which re-enables the next load-more request.
        isLoading = false;
        notifyDataSetChanged();
    }

    public void onPageLoaded() {
        // Needs a non-empty list: with 5 items it removes index 4 and reports removal at 4, the
        // new size. isLoading stays set.
        itemList.remove(itemList.size() - 1);
        notifyItemRemoved(itemList.size());
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, int pos, T model);
    }

    public void displayImage(String photoUrl, ImageView imageView) {
        imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // A null URL shows the bundled default drawable instead of calling the loader.
        if (photoUrl == null) {
            imageView.setImageResource(R.drawable.ic_default);
        } else {
            mImageLoader.displayImage(photoUrl, imageView);
        }
    }

//==================================================================================================
//    VIEW HOLDERS
//==================================================================================================

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressViewHolder(View inflate) {
            super(inflate);
        }
    }

    private class ErrorViewHolder extends RecyclerView.ViewHolder {
        private ErrorViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        private EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
