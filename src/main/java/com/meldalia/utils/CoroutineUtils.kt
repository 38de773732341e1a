package com.meldalia.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation once; a later call (a second callback of the same ad) is ignored.
 */
fun <T> Continuation<T>.resumeSafe(value: T) {
    try {
        // Resuming twice throws IllegalStateException, caught below.
        resume(value)
    } catch (e: IllegalStateException) {
        // already resumed
    }
}
