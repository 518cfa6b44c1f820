package com.notifications.firebase.services

import java.util.concurrent.atomic.AtomicInteger

/** The update notifications' ids (a new one for each notification). */
object MessagingService {
    private val lastId = AtomicInteger(0)

    @JvmStatic
    fun getNotificationId(): Int = lastId.incrementAndGet()
}
