/*
 * A serializable holder for an animation's name and loop flag, with no accessors of its own.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.io.Serializable;

/** An animation a screen plays: its name and whether it loops. */
public class Animation implements Serializable {
    private String mName;
    private boolean mLoop;
}
