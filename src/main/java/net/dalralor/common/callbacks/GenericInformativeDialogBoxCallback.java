package net.dalralor.common.callbacks;

import android.content.DialogInterface;

/**
 * Callback for the single acknowledge button of an informational dialog.
 */
public interface GenericInformativeDialogBoxCallback
{
    void PositiveMethod(DialogInterface dialog, int id);

}
