/*
 * Three possible outcomes of trying to unlock something with tickets.
 */
package com.meldalia.ui.tickets

enum class TicketsPurchaseUnlockResult {
    SUCCESS,
    ALREADY_UNLOCKED,
    NOT_ENOUGH_TICKETS
}
