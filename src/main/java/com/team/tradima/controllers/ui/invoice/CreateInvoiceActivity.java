/*
 * Opens a screen that only inflates the invoice creation layout, with no behaviour of its own.
 */
package com.team.tradima.controllers.ui.invoice;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.team.tradima.R;

public class CreateInvoiceActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_invoice);
    }

}
