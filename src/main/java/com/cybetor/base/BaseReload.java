package com.cybetor.base;

import com.cybetor.network.RequestManager;

/**
 * A fragment whose data the host can load again: reload from the reload menu, and
 * reload(RequestManager) from the host's timer with the given (quiet) RequestManager.
 */
public abstract class BaseReload extends BaseFragment {

    public abstract void reload();

    /**
     * Does nothing by default. Subclasses that refresh on the timer override it.
     */
    public void reload(RequestManager requestManager) {

    }
}
