/*
 * Plain Fragment subclass with no behaviour of its own.
 */
package com.galmelor.emenu.fragments.baseFragment

import androidx.fragment.app.Fragment

class BasePaymentFragment : Fragment() {

}
