/*
 * A suspend wrapper that returns whatever the DAO's getAll returns.
 */
package app.ui.listeners

import app.database.HomeAppDao

suspend fun loadHomeAppList(repository: HomeAppDao) =
    repository.getAll()
