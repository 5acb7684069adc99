/*
 * Checks the earn screen for a logged-in account: the points balance and referral code it loads,
 * the share chooser it opens, coupon redemption through RedeemFragment, and the paged wallet list.
 * open logs in and builds the screen, then waits for the balance to load; redeem goes through the
 * dialog as a user would, and alert reads the dialog that follows. Redemption changes the server's
 * balance, so the steps of one test depend on the order they run in.
 */
package com.team.tradima.controllers.ui.earn;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.team.tradima.AppTest;
import com.team.tradima.R;
import com.team.tradima.model.services.impl.UserServicesImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EarnActivityTest extends AppTest {

    private EarnActivity open() throws Exception {
        login("9800000001", "secret1");
        EarnActivity earn = Robolectric.buildActivity(EarnActivity.class).setup().get();
        // The label ends in " pts" only once the balance has arrived, so every test starts from a
        // loaded screen.
        waitFor(() -> text(earn.findViewById(R.id.label_points)).endsWith(" pts"));
        return earn;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsPointsAndSharesTheReferralCode() throws Exception {
        EarnActivity earn = open();
        assertEquals("250 pts", text(earn.findViewById(R.id.label_points)));
        assertEquals("RAVI11", text(earn.findViewById(R.id.label_referral_code)));

        click(earn.findViewById(R.id.label_share));
        Intent chooser = shadowOf(earn).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent; its text must carry both the referral code and the
        // app's package name.
        String message = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains("RAVI11") && message.contains(earn.getPackageName()));
    }

    /** The message of the alert shown last, or null while the loading indicator shows. */
    private static String alert() {
        // Callers poll this inside waitFor: null while the progress dialog is the latest, the
        // alert's message once the answer has come.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? dialogMessage() : null;
    }

    private static void redeem(EarnActivity earn, String code) {
        click(earn.findViewById(R.id.label_redeem));
        // The fragment is found by its tag after the click has shown it; the code is typed into
        // its field and submitted.
        RedeemFragment dialog = (RedeemFragment) earn.getSupportFragmentManager().findFragmentByTag(RedeemFragment.TAG);
        ((EditText) dialog.getView().findViewById(R.id.input_referral_code)).setText(code);
        click(dialog.getView().findViewById(R.id.label_submit));
    }

    @Test
    public void redeemsACouponOnce() throws Exception {
        EarnActivity earn = open();
        redeem(earn, "");
        RedeemFragment dialog = (RedeemFragment) earn.getSupportFragmentManager().findFragmentByTag(RedeemFragment.TAG);
        // An empty code is marked on the field itself, and no request is made; dismissing lets the
        // next redeem open a fresh dialog.
        assertNotNull(dialog.mInputReferralCode.getError());
        dialog.dismiss();

        redeem(earn, "WELCOME50");
        // The coupon adds 50 points, taking the balance from 250 to 300.
        waitFor(() -> text(earn.findViewById(R.id.label_points)).equals("300 pts"));
        assertEquals("50 points added to your wallet", alert());

        redeem(earn, "WELCOME50");
        // A second use of the same coupon is refused, and the balance the service reports stays at
        // 300.
        waitFor(() -> "You have already redeemed this coupon".equals(alert()));
        assertEquals("300", AppTest.<String>await(cb -> new UserServicesImpl().getPoints(cb)).getValue());
    }

    @Test
    public void listsTheWalletTransactions() throws Exception {
        EarnActivity earn = open();
        click(earn.findViewById(R.id.label_wallet_transaction));
        // Only created, not started, so the network can be cut before the screen asks for its
        // first page.
        ActivityController<WalletTransactionsActivity> screen = Robolectric.buildActivity(WalletTransactionsActivity.class,
                shadowOf(earn).getNextStartedActivity()).create();
        // The first page is asked for; the second, asked for once the list shows, fails offline
        // and leaves no loading row behind.
        ConnectivityManager manager = (ConnectivityManager) earn.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the screen see itself as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        WalletTransactionsActivity transactions = screen.start().postCreate(null).resume().visible().get();
        RecyclerView list = transactions.findViewById(R.id.common_recycler_view_id);
        waitFor(() -> list.getAdapter().getItemCount() >= 5);
        // Measuring and laying out the list makes its view holders, so rows can be read and the
        // next page requested.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        finishCalls();
        // Exactly five items means the failed second page left no loading row behind.
        assertEquals(5, list.getAdapter().getItemCount());
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Redeemed on a filter change", text(row.findViewById(R.id.label_comment)));
        assertEquals("-30 pts", text(row.findViewById(R.id.label_points)));
        assertEquals("2024-02-20 10:00:00", text(row.findViewById(R.id.label_date)));
    }
}
