/*
 * An empty Fragment subclass adding nothing to AndroidX Fragment's behaviour.
 */
package com.galmelor.emenu.fragments.baseFragment

import androidx.fragment.app.Fragment

class BaseMobileFragment : Fragment()
