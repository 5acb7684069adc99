package net.dalralor.common.callbacks;

import android.content.DialogInterface;

/**
 * Callback for an input dialog; the positive button also supplies the text the user typed.
 */
public interface GenericInputDialogBoxCallback
{
    void PositiveMethod(DialogInterface dialog, int id,String input);
    void NegativeMethod(DialogInterface dialog, int id);

}
