package com.team.tradima.controllers.ui.notifications;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.team.tradima.AppTest;
import com.team.tradima.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class NotificationActivityTest extends AppTest {

    @Test
    public void loadsTheNextPageOnScroll() throws Exception {
        login("9800000001", "secret1");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.common_recycler_view_id);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.label_title);
        assertEquals("Festive offer", title.getText().toString());
    }
}
