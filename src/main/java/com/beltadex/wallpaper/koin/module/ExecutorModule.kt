/*
 * Registers two process-wide executors with Koin, chosen by qualifier: a single thread that
 * serializes disk work and a five-thread pool for network work.
 */
package com.beltadex.wallpaper.koin.module

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val DISK_IO = Executors.newSingleThreadExecutor()
private val NETWORK_IO = Executors.newFixedThreadPool(5)

val executorModule = module {
    single<Executor>(named("disk_io")) { DISK_IO }
    single<Executor>(named("network_io")) { NETWORK_IO }
}
