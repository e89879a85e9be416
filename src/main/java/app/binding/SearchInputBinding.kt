package app.binding

import android.widget.EditText

/** A binding that holds the search box, as RewardAdClickListener (mode 1) reads it: ActivityHomeBinding is one. */
abstract class SearchInputBinding(@JvmField val input: EditText)
