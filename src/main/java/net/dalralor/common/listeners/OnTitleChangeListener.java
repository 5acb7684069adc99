/*
 * Single-method callback that receives a new title string.
 */
package net.dalralor.common.listeners;

public interface OnTitleChangeListener {
    void onTitleChange(String title);
}
