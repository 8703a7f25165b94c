/*
 * Open AppCompatActivity subclass for screens to extend; it adds no behaviour.
 */
package com.beltadex.wallpaper.feature.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
