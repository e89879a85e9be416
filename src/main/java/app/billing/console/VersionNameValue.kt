package app.billing.console

/** The app's version name, under the name EdexInfoPlugin reads. */
val appVersionName: String? get() = AppHelper.versionName
