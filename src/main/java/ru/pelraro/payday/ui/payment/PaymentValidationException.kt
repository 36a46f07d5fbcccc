/*
 * Payment-specific ValidationException built from a message and an ErrorVisibility.
 */
package ru.pelraro.payday.ui.payment

import ru.pelraro.payday.exc.ValidationException

class PaymentValidationException(
  msg: String,
  visibility: ErrorVisibility
) : ValidationException(msg)
