/*
 * Renders a support-ticket screen from one state object that SupportViewModel exposes as a flow,
 * and sends each user action back to that view model. Apart from scroll position, the composables
 * here keep no state of their own. Below the fixed header, error line and new-ticket button,
 * SupportScreen checks the loading flag first, then the form flag, then a selected ticket id, and
 * otherwise shows the list. The form and conversation get plain values plus lambdas, while each
 * list row calls the view model directly to select its ticket.
 */
package com.obsania.app.presentation.screens.support

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.obsania.app.domain.model.TicketDetail
import com.obsania.app.domain.model.TicketMessage
import com.obsania.app.domain.model.TicketSummary
import com.obsania.app.presentation.theme.brand600
import com.obsania.app.presentation.theme.muted
import com.obsania.app.util.JalaliDate

/** Persian labels for the ticket statuses. */
private val statusLabels = mapOf(
    "open" to "باز",
    "in_progress" to "در حال بررسی",
    "resolved" to "حل شده",
    "closed" to "بسته",
)

/**
 * Support tickets screen. Shows, below the new-ticket button, one of:
 *  - the new-ticket form (when it is open)
 *  - a ticket conversation (when a ticket is selected), with reply input
 *  - the ticket list.
 */
@Composable
fun SupportScreen(
    onBack: () -> Unit,
    viewModel: SupportViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on every new state, so each branch below reads one
    // consistent snapshot per recomposition.
    val uiState by viewModel.uiState.collectAsState()

    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Top bar: back + title.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "بازگشت")
            }
            Text("پشتیبانی", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }

        // The error line appears in every mode, including while loading, whenever errorMessage is
        // non-null.
        uiState.errorMessage?.let {
            Text(it, color = brand600, fontSize = 13.sp, modifier = Modifier.padding(bottom = 8.dp))
        }

        // The button stays visible in all modes, so it can be pressed while a conversation is
        // open; how showNewForm affects the selection is decided in the view model.
        Button(
            onClick = { viewModel.showNewForm() },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
        ) {
            Text("تیکت جدید")
        }

        // Loading overrides everything below. The spinner fills the remaining space, and
        // return@Column leaves the lambda early, so neither the form nor the list is composed
        // until isLoading is false.
        if (uiState.isLoading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            return@Column
        }

        when {
            // Branch order sets precedence: if creating is true while selectedId is also set, the
            // form wins and the conversation is hidden, but selectedId is not cleared here.
            uiState.creating -> NewTicketForm(
                subject = uiState.subject,
                category = uiState.category,
                body = uiState.body,
                sending = uiState.isSubmitting,
                onSubject = viewModel::onSubject,
                onCategory = viewModel::onCategory,
                onBody = viewModel::onBody,
                onSubmit = viewModel::createTicket,
                onCancel = viewModel::hideNewForm,
            )
            // A selectedId with a null detail is a valid in-between state, because the
            // conversation shows its own spinner until detail arrives.
            uiState.selectedId != null -> TicketConversation(
                detail = uiState.detail,
                detailLoading = uiState.isDetailLoading,
                replyText = uiState.replyText,
                sending = uiState.isSubmitting,
                onReply = viewModel::onReply,
                onSend = viewModel::sendReply,
                onBackToList = { viewModel.clearSelection() },
            )
            else -> {
                // An empty list shows a centred placeholder instead of an empty LazyColumn.
                if (uiState.tickets.isEmpty()) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("هنوز تیکتی ثبت نشده", color = muted)
                    }
                } else {
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Keying by id ties each row's composition to its ticket across refreshes.
                        // Ids must be unique, because LazyColumn throws on duplicate keys.
                        items(uiState.tickets, key = { it.id }) { ticket ->
                            TicketItem(ticket = ticket, viewModel = viewModel)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Every field value comes from the caller, so typing changes the text only once the view model
 * updates subject, category or body.
 */
@Composable
private fun NewTicketForm(
    subject: String,
    category: String,
    body: String,
    sending: Boolean,
    onSubject: (String) -> Unit,
    onCategory: (String) -> Unit,
    onBody: (String) -> Unit,
    onSubmit: () -> Unit,
    onCancel: () -> Unit,
) {
    // Scrolling keeps the buttons reachable when the body field grows or the keyboard takes space.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("ثبت تیکت جدید", fontWeight = FontWeight.Bold)
        OutlinedTextField(
            value = subject, onValueChange = onSubject,
            label = { Text("موضوع") },
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = category, onValueChange = onCategory,
            label = { Text("دسته‌بندی") },
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = body, onValueChange = onBody,
            label = { Text("شرح مشکل") },
            modifier = Modifier.fillMaxWidth(),
            minLines = 4,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The button is disabled while sending, which blocks a second submit. Unlike the reply
            // button it does not check for blank fields, so handling empty input is left to
            // createTicket.
            Button(onClick = onSubmit, modifier = Modifier.weight(1f), enabled = !sending) {
                Text(if (sending) "..." else "ارسال")
            }
            OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f)) {
                Text("انصراف")
            }
        }
    }
}

/**
 * The back-to-list button is drawn before the loading check, so the user can leave even while the
 * detail is still loading.
 */
@Composable
private fun TicketConversation(
    detail: TicketDetail?,
    detailLoading: Boolean,
    replyText: String,
    sending: Boolean,
    onReply: (String) -> Unit,
    onSend: () -> Unit,
    onBackToList: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        OutlinedButton(onClick = onBackToList) { Text("نمایش تیکت‌ها") }
        // A null detail is treated like loading, and the smart cast after this check lets the code
        // below use detail without null checks.
        if (detailLoading || detail == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            return@Column
        }
        Text(detail.subject, modifier = Modifier.padding(vertical = 8.dp), fontWeight = FontWeight.Bold)
        // A status missing from statusLabels is shown as its raw code rather than as blank text.
        Text(statusLabels[detail.status] ?: detail.status, color = muted, fontSize = 12.sp)

        // weight(1f) gives the messages all the height left over, which keeps the reply row pinned
        // at the bottom while the list scrolls.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(detail.messages, key = { it.id }) { m ->
                MessageBubble(message = m)
            }
        }

        // Only the exact status "closed" hides the reply bar, so "resolved" and any other status
        // still accept replies.
        if (detail.status == "closed") {
            Text("این تیکت بسته شده است.", color = muted, fontSize = 13.sp)
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OutlinedTextField(
                    value = replyText, onValueChange = onReply,
                    placeholder = { Text("پاسخ خود را بنویسید...") },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                )
                // Sending needs a non-blank reply and no submission in flight: "   " keeps the
                // button disabled, while " ok " enables it.
                Button(onClick = onSend, enabled = !sending && replyText.isNotBlank()) {
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "ارسال")
                }
            }
        }
    }
}

/**
 * Unlike the other private composables, this one receives the view model itself rather than a
 * callback.
 */
@Composable
private fun TicketItem(
    ticket: TicketSummary,
    viewModel: SupportViewModel,
) {
    // Tapping a row opens its conversation.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { viewModel.selectTicket(ticket.id) },
        shape = RoundedCornerShape(14.dp),
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(ticket.subject, fontWeight = FontWeight.Bold)
            // The subtitle is the status label, a middle dot, and the update time formatted as a
            // date only.
            Text(
                (statusLabels[ticket.status] ?: ticket.status) + " · " + JalaliDate.formatDate(ticket.updatedAt),
                color = muted,
                fontSize = 12.sp,
            )
        }
    }
}

@Composable
private fun MessageBubble(message: TicketMessage) {
    // The user's own messages are labelled "شما"; every other role is shown as support.
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The role check is an exact, case-sensitive match, so a value such as "User" gets the
            // support label and muted colour.
            Text(
                if (message.authorRole == "user") "شما" else "پشتیبانی",
                color = if (message.authorRole == "user") brand600 else muted,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(message.body, fontSize = 14.sp)
            // Messages show date and time, while list rows show only the date.
            Text(JalaliDate.formatDateTime(message.createdAt), color = muted, fontSize = 11.sp)
        }
    }
}
