package com.beltadex.wallpaper.logger
