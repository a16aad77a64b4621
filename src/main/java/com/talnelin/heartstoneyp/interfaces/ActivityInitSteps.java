/*
 * Declares seven no-argument hooks that split an activity's setup into separate steps, each with
 * no result.
 */
package com.talnelin.heartstoneyp.interfaces;

/**
 * The steps BaseActivity runs: the layout in onCreate, the rest in onPostCreate.
 */
public interface ActivityInitSteps {

    void onInitLayout();

    void onInitData();

    void onInitView();

    void onInitEvents();

    void onSetListeners();

    void onLoadData();

    void onInitComplete();
}
