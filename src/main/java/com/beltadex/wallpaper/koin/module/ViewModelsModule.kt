/*
 * Exposes a Koin module whose view model definitions come from ViewModelsModuleDeclaration.
 */
package com.beltadex.wallpaper.koin.module

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin's module() runs the passed declaration as the builder for this module.
 */
val viewModelsModule: Module = module(moduleDeclaration = ViewModelsModuleDeclaration)
