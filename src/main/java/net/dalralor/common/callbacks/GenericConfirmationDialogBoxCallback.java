/*
 * Callback for the positive and negative buttons of a confirmation dialog.
 */
package net.dalralor.common.callbacks;

import android.content.DialogInterface;

public interface GenericConfirmationDialogBoxCallback
{
    void PositiveMethod(DialogInterface dialog, int id);
    void NegativeMethod(DialogInterface dialog, int id);

}
