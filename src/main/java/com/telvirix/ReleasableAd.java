package com.telvirix;

/** The ad on show that is released when the screen turns (see AdRegistry). */
public interface ReleasableAd {

    void release();
}
