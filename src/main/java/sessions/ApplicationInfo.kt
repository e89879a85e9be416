/*
 * Groups the app id, device model and OS version with an AndroidAppInfo and two fixed values.
 * equals and hashCode cover all six properties, so two instances are equal only when every value
 * matches.
 */
package sessions

class ApplicationInfo(
    val appId: String,
    val deviceModel: String,
    val osVersion: String,
    val androidAppInfo: AndroidAppInfo,
) {

    /**
     * Fixed for every instance. It is part of equals and hashCode, but it never makes two
     * instances differ.
     */
    val sessionSdkVersion: String = "1.1.0"

    val logEnvironment: LogEnvironment = LogEnvironment.LOG_ENVIRONMENT_PROD

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplicationInfo) return false
        if (appId != other.appId) return false
        if (deviceModel != other.deviceModel) return false
        if (sessionSdkVersion != other.sessionSdkVersion) return false
        if (osVersion != other.osVersion) return false
        if (logEnvironment != other.logEnvironment) return false
        if (androidAppInfo != other.androidAppInfo) return false
        return true
    }

    /**
     * Folds each property in with a multiplier of 31, in the same order equals uses, so equal
     * objects hash alike.
     */
    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + sessionSdkVersion.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + logEnvironment.hashCode()
        result = 31 * result + androidAppInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApplicationInfo(appId=$appId, deviceModel=$deviceModel, sessionSdkVersion=$sessionSdkVersion, osVersion=$osVersion, logEnvironment=$logEnvironment, androidAppInfo=$androidAppInfo)"
    }
}
