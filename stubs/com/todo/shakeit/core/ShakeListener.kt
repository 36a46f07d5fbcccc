// Stand-in for the ShakeIt library's com.todo.shakeit.core.ShakeListener (the real library is not
// served by any registry here). Written from the app's callers: an activity implements it to be told
// of a shake while it is in front.
package com.todo.shakeit.core

interface ShakeListener {
    fun onShake()
}
