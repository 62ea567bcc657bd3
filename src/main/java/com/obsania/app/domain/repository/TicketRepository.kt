/*
 * Support tickets: list their summaries, load one in detail, open a new one, and reply to one.
 * Both create and reply return the resulting detail.
 */
package com.obsania.app.domain.repository

import com.obsania.app.domain.model.TicketDetail
import com.obsania.app.domain.model.TicketSummary

interface TicketRepository {
    suspend fun list(): List<TicketSummary>
    suspend fun get(id: String): TicketDetail
    suspend fun create(subject: String, category: String, body: String): TicketDetail
    suspend fun reply(id: String, body: String): TicketDetail
}
