/*
 * No-op implementation of both interaction callbacks, so a subclass can override only the one it
 * needs.
 */
package com.team.tradima.controllers.abstracts;

import net.dalralor.common.listeners.OnFragmentInteractionListener;

public class FragmentCallbacks implements OnFragmentInteractionListener {

    @Override
    public void onFragmentInteraction(Object o) {

    }

    @Override
    public void onFragmentInteraction(int option) {

    }
}
