// Plain stand-in for the Qiniu PLDroidPlayer video view (com.pili.pldroid.player.widget), a player that is
// not rebuilt: only the members this app calls. It is an empty TextureView that keeps what it is told and
// plays nothing.
package com.pili.pldroid.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class PLVideoTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs) {
    private var videoPath: String? = null
    private var playing = false
    private var displayAspectRatio = 0

    fun setDisplayAspectRatio(ratio: Int) { displayAspectRatio = ratio }
    fun setVideoPath(path: String?) { videoPath = path }
    fun start() { playing = true }
    fun pause() { playing = false }
    fun stopPlayback() { playing = false; videoPath = null }
}
