/*
 * Callback through which a fragment reports either an object or an int option.
 */
package net.dalralor.common.listeners;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Object o);

    void onFragmentInteraction(int option);
}
