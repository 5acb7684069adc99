/*
 * Callback that receives a value of type T and returns a boolean.
 */
package net.dalralor.common.listeners;

public interface OnDoneClickListener<T> {
    boolean onDone(T value);
}
