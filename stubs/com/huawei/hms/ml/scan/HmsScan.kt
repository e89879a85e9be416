// Stand-in for HMS Scan Kit's HmsScan (not served): a scanned code's text, handed back to the
// activity in the scan result's "SCAN_RESULT" extra.
package com.huawei.hms.ml.scan

import android.os.Parcel
import android.os.Parcelable

/**
 * Only the scanned text travels through a Parcel here, and a null string read back becomes empty.
 */
class HmsScan(@JvmField val originalValue: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(originalValue)
    }

    companion object CREATOR : Parcelable.Creator<HmsScan> {
        override fun createFromParcel(source: Parcel) = HmsScan(source.readString() ?: "")

        override fun newArray(size: Int) = arrayOfNulls<HmsScan>(size)
    }
}
