package com.xiaomi.onetrack.config;

/** Fetches OneTrack's cloud config when it starts. */
public class ConfigInitTask implements Runnable {

    @Override
    public void run() {
        ConfigManager.refresh();
    }
}
