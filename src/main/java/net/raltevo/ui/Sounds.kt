/*
 * Plays the app's short sound effects; each call creates its own MediaPlayer from a raw resource
 * and frees it once playback finishes.
 */
package net.raltevo.ui

import android.content.Context
import android.media.MediaPlayer

import net.raltevo.R

/**
 * This object holds the methods that play the app's sounds.
 */
object Sounds {

    fun playClick(context: Context) {

        val mediaPlayer  = MediaPlayer.create(context, R.raw.mouseclick)
        mediaPlayer.start()
        // Releasing in the completion listener keeps the player alive until the sound ends, so
        // overlapping calls each hold a separate player.
        mediaPlayer.setOnCompletionListener {
           it.release()
        }
    }

    fun playError(context: Context) {
        val mediaPlayer = MediaPlayer.create(context, R.raw.error)
        mediaPlayer.start()
        mediaPlayer.setOnCompletionListener {
            it.release()
        }
    }

}
