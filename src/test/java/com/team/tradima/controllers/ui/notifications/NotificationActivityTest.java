/*
 * Checks that the notification list shows a first page of five items and then, once laid out so
 * its end is on screen, fetches and appends the second page. AppTest's login supplies the session
 * and waitFor polls until the adapter reaches each count.
 */
package com.team.tradima.controllers.ui.notifications;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.team.tradima.AppTest;
import com.team.tradima.R;
import com.team.tradima.model.NotificationModel;
import com.team.tradima.model.PagingModel;
import com.team.tradima.model.services.impl.UserServicesImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class NotificationActivityTest extends AppTest {

    @Test
    public void loadsTheNextPageOnScroll() throws Exception {
        login("9800000001", "secret1");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.common_recycler_view_id);
        // The first page is loaded asynchronously, so the count must reach five before layout, or
        // the layout below would find no rows to show.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Robolectric does not lay views out on its own; a frame this tall brings the last of the
        // five rows on screen, and the test expects that to request the next page, giving 5 + 2 =
        // 7 items.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        // Position 0 must still hold the first notification after the second page arrives.
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.label_title);
        assertEquals("Festive offer", title.getText().toString());
        // Page 2 of 2 is the last one: no further page is asked for.
        assertEquals(-1, AppTest.<PagingModel<ArrayList<NotificationModel>>>await(cb -> new UserServicesImpl().getNotifications(2, cb)).getValue().nextPage());
    }
}
