package drawer

import galtara.AppItemFragment

/**
 * The apps drawer HomeActivity opens: the bottom sheet listing the installed apps.
 */
class AppsDrawerDialog : AppItemFragment()
