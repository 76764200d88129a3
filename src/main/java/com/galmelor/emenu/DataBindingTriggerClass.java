package com.galmelor.emenu;

import androidx.databinding.BindingBuildInfo;

/**
 * Marker class whose annotation triggers Data Binding code generation.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
