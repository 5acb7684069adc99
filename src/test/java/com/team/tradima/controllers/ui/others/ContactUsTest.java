/*
 * Verifies that the contact screen, once the logged-in user's data arrives, shows the franchise's
 * name and address and turns its email and phone number into tappable mailto and tel links.
 */
package com.team.tradima.controllers.ui.others;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.team.tradima.AppTest;
import com.team.tradima.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class ContactUsTest extends AppTest {

    /**
     * Returns the first URLSpan in the label's text; the cast needs the text to have been set as
     * Spanned, and if no link was made the index 0 on an empty array throws and fails the test.
     */
    private static URLSpan link(TextView label) {
        return ((Spanned) label.getText()).getSpans(0, label.length(), URLSpan.class)[0];
    }

    @Test
    public void showsTheFranchiseDetails() throws Exception {
        login("9800000001", "secret1");
        ContactUs screen = Robolectric.buildActivity(ContactUs.class).setup().get();
        TextView name = screen.findViewById(R.id.label_name);
        // The name is filled in asynchronously, and the later checks run only after it appears.
        waitFor(() -> name.length() > 0);
        assertEquals("Aqua Care Pune", name.getText().toString());
        assertEquals("mailto:pune@aquacare.example", link(screen.findViewById(R.id.label_email)).getURL());
        assertEquals("tel:+919800000100", link(screen.findViewById(R.id.label_phone_number)).getURL());
        assertEquals("14 FC Road, Pune, Maharashtra, India, 411004",
                ((TextView) screen.findViewById(R.id.label_address)).getText().toString());
    }
}
