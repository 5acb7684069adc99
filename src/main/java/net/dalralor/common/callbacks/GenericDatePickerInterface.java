/*
 * Callback that receives a date picked in a date dialog, as text.
 */
package net.dalralor.common.callbacks;

public interface GenericDatePickerInterface
{
    void SetDate(String date);
}
