/*
 * Builds a TagListViewModel from three Koin-resolved dependencies whose types follow the
 * constructor's argument order. The supplied parameters go unused.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.tag_list.TagListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TagListViewModelDefinition : (Scope, DefinitionParameters) -> TagListViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TagListViewModel {
        return TagListViewModel(
            scope.get(),
            scope.get(), scope.get()
        )
    }
}
