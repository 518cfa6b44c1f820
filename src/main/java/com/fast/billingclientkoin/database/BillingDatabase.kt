/*
 * Gives the app one Room database holding the product and offer tables, reached through getDao.
 * getInstance builds it from the application context, so no Activity is kept alive, and returns
 * that same object on later calls.
 */
package com.fast.billingclientkoin.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.billing.dao.BillingDao
import com.fast.billingclientkoin.database.entities.InAppOffers
import com.fast.billingclientkoin.database.entities.SkuDetail

/**
 * The store products and their offers as billing last returned them.
 */
@Database(entities = [SkuDetail::class, InAppOffers::class], version = 1)
abstract class BillingDatabase : RoomDatabase() {

    abstract fun getDao(): BillingDao

    companion object {
        @Volatile
        private var instance: BillingDatabase? = null

        /**
         * The first null check skips the lock once the database exists. The second check, inside
         * the lock, makes two threads that both saw null build only one database.
         */
        fun getInstance(context: Context): BillingDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, BillingDatabase::class.java, "billing_db")
                .build().also { instance = it }
        }
    }
}
