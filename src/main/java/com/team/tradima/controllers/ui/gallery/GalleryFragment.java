/*
 * Shows one kind of GalleryItem in a two-column grid, paged from mUserServices. Page 1 is fetched
 * when the view is created, and each later page when the adapter reports the end of the list.
 * onLoadMore adds a progress row at the end and asks for the next page. The callback then removes
 * that row, appends the new items, stores the returned PagingModel for the next page number and
 * refreshes. mGalleryItem chooses both the service call and what a tap does.
 */
package com.team.tradima.controllers.ui.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseFragment;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
import com.team.tradima.controllers.ui.gallery.adapter.PhotoGalleryAdapter;
import com.team.tradima.controllers.ui.image.ImagePreviewActivity;
import com.team.tradima.enums.GalleryItem;
import com.team.tradima.model.PagingModel;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;

import java.util.ArrayList;

/**
 * One gallery tab: pages of photos or of videos. A photo opens the image preview, a video its
 * YouTube link.
 */
public class GalleryFragment extends BaseFragment {

    private RecyclerView mRecyclerViewId;
    private GalleryItem mGalleryItem;
    private final ArrayList<ImageModel> mImages = new ArrayList<>();
    private PhotoGalleryAdapter mAdapter;
    /**
     * Holds the last page received; it is null until page 1 answers, which keeps onLoadMore from
     * asking for more before then.
     */
    private PagingModel<ArrayList<ImageModel>> mPagingModel;

    public static GalleryFragment newInstance(GalleryItem galleryItem) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putSerializable("_gallery_item", galleryItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects the argument that newInstance puts under "_gallery_item".
        mGalleryItem = (GalleryItem) getArguments().getSerializable("_gallery_item");
        // The layout's root is the RecyclerView itself, so it is cast and returned as the
        // fragment's view.
        mRecyclerViewId = (RecyclerView) inflater.inflate(R.layout.fragment_gallery, container, false);
        setupRV();
        getImages(1);
        return mRecyclerViewId;
    }

    private void setupRV() {
        mRecyclerViewId.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new PhotoGalleryAdapter(getActivity(), mImages, mGalleryItem);
        mRecyclerViewId.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RVBaseAdapter.OnItemClickListener<ImageModel>() {
            @Override
            public void onItemClick(View view, int position, ImageModel item) {
                if (mGalleryItem == GalleryItem.Photo) {
                    // getPhoto gives the full URL, which is what the preview is built with.
                    startActivity(ImagePreviewActivity.build(getActivity(), item.getPhoto()));
                } else {
                    // Videos open their link in whatever app handles ACTION_VIEW for it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getVideo())));
                }
            }
        });
        mAdapter.addLoadMoreListener(mRecyclerViewId, new RVBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A next page number above zero is taken to mean more remain. The progress row
                // goes at index mImages.size(), just after the last item.
                if (mPagingModel != null && mPagingModel.nextPage() > 0) {
                    mAdapter.addLoadMoreItemAt(mImages.size());
                    getImages(mPagingModel.nextPage());
                }
            }
        });
    }

    private void getImages(final int page) {
        ResponseCallBackHandler<PagingModel<ArrayList<ImageModel>>> callBack = new ResponseCallBackHandler<PagingModel<ArrayList<ImageModel>>>() {
            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<ImageModel>>> responseHandler) {
                // Page 1 added no progress row, so only later pages remove one, at the last index.
                if (page > 1) {
                    mAdapter.removeLoadMoreItemAt(mImages.size() - 1);
                }
                if (responseHandler.isExecuted()) {
                    mPagingModel = responseHandler.getValue();
                    mImages.addAll(mPagingModel.getData());
                } else {
                    onError(responseHandler.getMessage());
                }
                // Refreshes on failure too, so the progress row that was removed also disappears
                // from the screen when no items arrive.
                mAdapter.notifyRefreshDataChanged();
            }
        };
        // Any kind other than Photo loads videos.
        if (mGalleryItem == GalleryItem.Photo) {
            mUserServices.getGalleryPhotos(page, callBack);
        } else {
            mUserServices.getGalleryVideos(page, callBack);
        }
    }
}
