/*
 * Koin definition for PayQrCodeViewModel: three untyped scope.get() calls fill the constructor in
 * order, each resolving the type its argument slot declares. Parameters are ignored.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.pay_qrcode.PayQrCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PayQrCodeViewModelDefinition : (Scope, DefinitionParameters) -> PayQrCodeViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PayQrCodeViewModel {
        return PayQrCodeViewModel(
            scope.get(),
            scope.get(), scope.get()
        )
    }
}
