package com.notifications.firebase.services

import android.content.Context
import app.ads.isPremium
import com.notifications.firebase.utils.TinyDB
import java.util.concurrent.atomic.AtomicInteger

/**
 * The update notifications' ids (a new one for each notification), and their start. No push service
 * is part of this app, so update messages come only through UpdateHelper; nothing goes to the network.
 */
object MessagingService {
    private val lastId = AtomicInteger(0)

    @JvmStatic
    fun getNotificationId(): Int = lastId.incrementAndGet()

    /** Readies the update messages: a premium user gets none (UpdateHelper reads this flag). */
    @JvmStatic
    fun start(context: Context) {
        TinyDB.getInstance(context).putBoolean("is_premium_", context.isPremium())
    }
}
