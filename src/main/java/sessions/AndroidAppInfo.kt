/*
 * Holds the package, version, build and manufacturer strings, with data-class equality; toString
 * labels them AndroidApplicationInfo.
 */
package sessions

data class AndroidAppInfo(
    val packageName: String,
    val versionName: String,
    val appBuildVersion: String,
    val deviceManufacturer: String,
) {
    override fun toString(): String {
        return "AndroidApplicationInfo(packageName=$packageName, versionName=$versionName, appBuildVersion=$appBuildVersion, deviceManufacturer=$deviceManufacturer)"
    }
}
