/*
 * Opens the photo gallery for a logged-in account and checks that a photo row opens the in-app
 * preview with the image's address, while a video row opens its link in an outside viewer. page
 * switches the pager to a tab, waits until that tab's list has loaded, then lays the list out and
 * lets pending calls end, so its rows can be clicked.
 */
package com.team.tradima.controllers.ui.gallery;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.team.tradima.AppTest;
import com.team.tradima.R;
import com.team.tradima.controllers.ui.image.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PhotoGalleryTest extends AppTest {

    private static RecyclerView page(PhotoGallery gallery, int tab) throws Exception {
        ViewPager pager = gallery.findViewById(R.id.vp_gallery);
        pager.setCurrentItem(tab);
        // Each page's list is reached through the pager's child at the tab's index.
        RecyclerView list = pager.getChildAt(tab).findViewById(R.id.common_recycler_view_id);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        finishCalls();
        return list;
    }

    @Test
    public void photosOpenThePreviewAndVideosTheirLink() throws Exception {
        login("9800000002", "secret2");
        PhotoGallery gallery = Robolectric.buildActivity(PhotoGallery.class).setup().get();

        RecyclerView photos = page(gallery, 0);
        assertEquals(3, photos.getAdapter().getItemCount());
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ImagePreviewActivity preview = next(gallery);
        // The preview gets the photo's full address, built from the server's domain and the image
        // path.
        assertEquals(server.domain() + "imgs/photos/photo1.png", preview.getIntent().getStringExtra("_IMAGE_URL_EXTRA"));

        RecyclerView videos = page(gallery, 1);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent video = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // A video row starts a view intent on the video's web link instead of opening a screen in
        // the app.
        assertEquals("https://www.youtube.com/watch?v=Xq7tB3pW9dE", video.getDataString());
    }
}
