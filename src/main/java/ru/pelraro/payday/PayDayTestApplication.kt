package ru.pelraro.payday

import android.app.Application

/**
 *  Application наследник для инструментальных тестов
 */
class PayDayTestApplication : Application()
