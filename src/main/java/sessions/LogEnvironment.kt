/*
 * Lists log environments with integer codes from 0 to 3; o() returns the code.
 */
package sessions

enum class LogEnvironment(val value: Int) {
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3),
    ;

    fun o(): Int {
        return value
    }
}
