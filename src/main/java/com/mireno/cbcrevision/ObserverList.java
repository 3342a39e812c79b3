package com.mireno.cbcrevision;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * listeners is copy-on-write, so it can be iterated while entries are added or removed without
 * ConcurrentModificationException.
 */
public final class ObserverList {

    public Function0 callback;
    public int kind;
    public Object owner;
    public boolean enabled;
    public final CopyOnWriteArrayList listeners;

    public ObserverList(boolean enabled) {
        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList();
    }

    /**
     * The activity form is kind 0 and starts enabled. The FragmentManager form is kind 1 and starts disabled.
     */
    public ObserverList(MainActivity activity) {
        this(true);
        this.kind = 0;
        this.owner = activity;
    }

    public ObserverList(FragmentManager source) {
        this(false);
        this.kind = 1;
        this.owner = source;
    }
}
