/*
 * Collects runnables and later submits them, in insertion order, to one static single-thread
 * executor shared by every holder, so they run one after another on one background thread.
 * addPreRunnables returns the holder for chaining, and executePreRunnables keeps the list, so
 * calling it again submits the same runnables again.
 */
package com.galmelor.poslib.tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RunnableHolder {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public List<Runnable> preRunnables = new ArrayList<>();

    public RunnableHolder addPreRunnables(Runnable... runnables) {
        Collections.addAll(preRunnables, runnables);
        return this;
    }

    public void executePreRunnables() {
        for (Runnable runnable : preRunnables) {
            executor.submit(runnable);
        }
    }
}
