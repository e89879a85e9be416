/*
 * Reads the first line of /proc/meminfo, parses its second whitespace-separated field as kilobytes
 * and returns that many bytes.
 */
package monitor.memory

import java.io.BufferedReader
import java.io.FileReader

object MemInfoReader {
    /** 获取总内存大小（Bytes） */
    @JvmStatic
    fun getTotalMemory(): Long {
        var l = 0L
        try {
            val bufferedReader = BufferedReader(FileReader("/proc/meminfo"), 8192)
            l = bufferedReader.readLine().split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt().toLong()
            bufferedReader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Failures leave l at 0, giving 0.
        return l * 1024
    }
}
