package ru.pelraro.payday.firebase

/**
 * This message is received when a loan status is changed, sent from servers
 */
class LoanStatusChanged
