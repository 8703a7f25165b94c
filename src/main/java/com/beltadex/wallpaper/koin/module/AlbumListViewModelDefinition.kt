/*
 * Creates an AlbumListViewModel from three Koin-resolved dependencies. Each untyped scope.get()
 * takes its type from the constructor slot it fills, and the parameters go unused.
 */
package com.beltadex.wallpaper.koin.module

import com.beltadex.wallpaper.feature.album_list.AlbumListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlbumListViewModelDefinition : (Scope, DefinitionParameters) -> AlbumListViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlbumListViewModel {
        return AlbumListViewModel(
            scope.get(),
            scope.get(), scope.get()
        )
    }
}
