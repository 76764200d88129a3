package com.fenvevo.merchant.serverdriven.model;

import java.io.Serializable;
import java.util.List;

/** The sections a switch shows or hides, by ref. */
public class ToggleControls implements Serializable {
    private List<String> mRefs;
}
