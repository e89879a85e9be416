package app.billing.console

/** The app's version name, under the name EdexInfoPlugin reads. */
val _versionName: String? get() = AppHelper.versionName
