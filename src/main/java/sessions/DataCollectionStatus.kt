/*
 * Holds two collection states and a sampling rate; by default both states are
 * COLLECTION_SDK_NOT_INSTALLED and the rate is 1.0.
 */
package sessions

data class DataCollectionStatus(
    val performance: DataCollectionState = DataCollectionState.COLLECTION_SDK_NOT_INSTALLED,
    val crashlytics: DataCollectionState = DataCollectionState.COLLECTION_SDK_NOT_INSTALLED,
    val sessionSamplingRate: Double = 1.0,
)
