/*
 * Enum whose only state says the collecting SDK is absent.
 */
package sessions

/**
 * Whether an SDK collects data; see [DataCollectionStatus].
 */
enum class DataCollectionState {
    COLLECTION_SDK_NOT_INSTALLED,
}
