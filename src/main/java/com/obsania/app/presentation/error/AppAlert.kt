package com.obsania.app.presentation.error

/**
 * Status alert: a kind, a title and a message.
 */
data class AppAlert(
    val kind: Kind,
    val title: String,
    val message: String,
) {
    /**
     * Only four kinds exist; the title and message carry all other detail.
     */
    enum class Kind { SUCCESS, ERROR, WARNING, INFO }
}
