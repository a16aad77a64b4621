/*
 * Exposes one method that returns a Context from whatever implements it.
 */
package com.talnelin.heartstoneyp.interfaces;

import android.content.Context;

public interface ContextProvider {

    Context getAppContext();
}
