/*
 * Base activity that gives empty bodies to the title, fragment-interaction, user, network, finish
 * and refresh hooks, so a subclass overrides only what it uses, and shows errors in an information
 * dialog.
 */
package com.team.tradima.controllers.abstracts;

import android.annotation.SuppressLint;

import com.team.tradima.model.User;

import java.util.List;

import net.dalralor.common.listeners.OnFragmentInteractionListener;
import net.dalralor.common.listeners.OnTitleChangeListener;

@SuppressLint("Registered")
public class BaseActivity extends SimpleBaseActivity implements OnTitleChangeListener, OnFragmentInteractionListener {

    @Override
    public void onTitleChange(String title) {
    }

    @Override
    public void onFragmentInteraction(Object o) {
    }

    @Override
    public void onFragmentInteraction(int option) {
    }

    @Override
    protected void onUserContentChangeListener(User user) {
    }

    @Override
    protected void onNetworkChange(boolean state) {
    }

    @Override
    protected void onFinishCalled(List<String> list) {
    }

    @Override
    protected void onSwipeRefresh() {
    }

    @Override
    protected void onActivityRefresh() {
    }

    /**
     * Shows the response text as it is in the inherited information dialog.
     */
    public void onError(String response) {
        showInformationDialog(response);
    }
}
