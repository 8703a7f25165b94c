package com.beltadex.wallpaper.feature.base.paged_list_database

private const val PAGE_SIZE = 20
