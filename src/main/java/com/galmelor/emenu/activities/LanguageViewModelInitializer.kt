/*
 * Factory function object that builds a LanguageViewModel with the fixed argument "pl".
 */
package com.galmelor.emenu.activities

import com.galmelor.emenu.viewModel.LanguageViewModel

internal object LanguageViewModelInitializer : () -> LanguageViewModel {
    override fun invoke() = LanguageViewModel("pl")
}
