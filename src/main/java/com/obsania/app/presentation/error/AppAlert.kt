package com.obsania.app.presentation.error

/**
 * Alerta de estado: un tipo, un título y un mensaje.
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
