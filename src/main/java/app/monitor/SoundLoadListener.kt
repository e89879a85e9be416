/*
 * On a successful load, status 0, plays the loaded sample once at full volume. Failed loads are
 * ignored.
 */
package app.monitor

import android.media.SoundPool

/** Plays the location beep once its sample has loaded. */
class SoundLoadListener(val view: LocationRevealView) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(pool: SoundPool, sampleId: Int, status: Int) {
        if (status == 0) pool.play(sampleId, 1f, 1f, 1, 0, 1f)
    }
}
