package ru.pelraro.payday.ui.pin.common.dto

object PinCodeLimitations {
    // Returns why the pin is too weak (repeated or consecutive digits), or null if it is acceptable
    fun verify(pin: String): Error? {
        var same = 1
        var sameStreak = 1
        var increasingStreak = 1
        var last = pin[0]
        // The pin needs at least DEFAULT_PIN_LENGTH chars, or pin[i] throws. An empty pin already
        // throws at pin[0].
        for(i in 1 until PinConstants.DEFAULT_PIN_LENGTH){
            if (last == pin[i])
                same++

            if(last == pin[i] + 1 || last == '0' && pin[i] == '9')
                // Counts steps where each digit is one below the previous one, with 0 wrapping to
                // 9, e.g. "4321" or "2109".
                increasingStreak++

            if(last == pin[i] - 1 || last == '9' && pin[i] == '0')
                // Counts steps where each digit is one above the previous one, with 9 wrapping to
                // 0, e.g. "1234" or "7890".
                sameStreak++

            last = pin[i]
        }

        // For "2468" all three counters stay at 1, so the result is null.
        return when {
            same == pin.length -> Error.SAME_SAME
            sameStreak == pin.length || increasingStreak == pin.length -> Error.IN_ORDER
            else -> null
        }
    }

    enum class Error {
        SAME_SAME,
        IN_ORDER
    }
}
