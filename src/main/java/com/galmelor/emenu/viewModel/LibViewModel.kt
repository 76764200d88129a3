/*
 * Subclasses BaseLibViewModel without adding any members.
 */
package com.galmelor.emenu.viewModel

import com.galmelor.poslib.activity.BaseLibViewModel

class LibViewModel : BaseLibViewModel() {
}
