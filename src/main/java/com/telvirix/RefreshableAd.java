package com.telvirix;

/** The ad that is laid out again when the screen turns (see AdRegistry). */
public interface RefreshableAd {

    void refresh();
}
