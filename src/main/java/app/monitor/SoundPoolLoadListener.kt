/*
 * Plays any sample as soon as it loads: full volume on both sides, priority 1, no loop, normal
 * rate.
 */
package app.monitor

import android.media.SoundPool

/** Plays a sample once the pool has loaded it. */
class SoundPoolLoadListener(val soundPool: SoundPool) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(pool: SoundPool, sampleId: Int, status: Int) {
        if (status == 0) pool.play(sampleId, 1f, 1f, 1, 0, 1f)
    }
}
