/*
 * Maps helpdesk ticket operations onto the remote gold API service and turns its DTOs into domain
 * models. Each public method makes one suspending call. The list method converts every summary
 * DTO. The get, create and reply methods all return the full ticket detail the server sends back,
 * with its messages converted by the private toDetail extension.
 */
package com.obsania.app.data.repository

import com.obsania.app.data.remote.GoldApiService
import com.obsania.app.data.remote.dto.CreateTicketRequestDto
import com.obsania.app.data.remote.dto.TicketDetailDto
import com.obsania.app.data.remote.dto.TicketMessageRequestDto
import com.obsania.app.data.remote.dto.TicketSummaryDto
import com.obsania.app.domain.model.TicketDetail
import com.obsania.app.domain.model.TicketMessage
import com.obsania.app.domain.model.TicketSummary
import com.obsania.app.domain.repository.TicketRepository
import javax.inject.Inject
import javax.inject.Singleton

/** Support helpdesk: list, read, open and reply to tickets. */
@Singleton
class TicketRepositoryImpl @Inject constructor(
    private val api: GoldApiService
) : TicketRepository {

    override suspend fun list(): List<TicketSummary> = api.getTickets().map { it.toSummary() }

    override suspend fun get(id: String): TicketDetail = api.getTicket(id).toDetail()

    /**
     * The returned detail is the server's created ticket, not an echo of the inputs.
     */
    override suspend fun create(subject: String, category: String, body: String): TicketDetail =
        api.createTicket(CreateTicketRequestDto(subject, category, body)).toDetail()

    /**
     * Returns the whole ticket after the reply, including its converted message list.
     */
    override suspend fun reply(id: String, body: String): TicketDetail =
        api.replyTicket(id, TicketMessageRequestDto(body)).toDetail()

    private fun TicketSummaryDto.toSummary() =
        TicketSummary(id, subject, category, status, updatedAt)

    private fun TicketDetailDto.toDetail() = TicketDetail(
        id, subject, category, status,
        messages.map { TicketMessage(it.id, it.authorRole, it.body, it.createdAt) }
    )
}
