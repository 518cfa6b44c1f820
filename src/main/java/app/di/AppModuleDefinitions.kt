/*
 * Builds a Koin dependency graph for billing. A Context from the scope feeds a connectivity
 * checker and the billing database, whose DAO is shared by the billing manager and the repository,
 * and the repository in turn feeds the view model. Each lambda resolves its dependencies through
 * scope.get when it is created, so the order of registration does not set the order of
 * construction. Resolution fails if no Context is provided.
 */
package app.di

import android.content.Context
import app.billing.BillingManager
import app.billing.BillingViewModel
import app.billing.dao.BillingDao
import app.billing.manager.BillingRepositoryImpl
import app.billing.repo.BillingRepository
import app.billing.utils.ConnectivityChecker
import com.fast.billingclientkoin.database.BillingDatabase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind

fun defineModule(module: Module) {
    // Register ConnectivityChecker
    val connectivityChecker: (Scope, ParametersHolder) -> ConnectivityChecker = { scope, _ ->
        val context = scope.get<Context>()
        ConnectivityChecker(context)
    }
    module.single(definition = connectivityChecker)

    // Database operations
    val database: (Scope, ParametersHolder) -> BillingDatabase = { scope, _ ->
        val context = scope.get<Context>()
        BillingDatabase.getInstance(context)
    }
    module.single(definition = database)

    // The DAO comes from the single database instance, so every consumer shares one database.
    val dao: (Scope, ParametersHolder) -> BillingDao = { scope, _ ->
        val database = scope.get<BillingDatabase>()
        database.getDao()
    }
    module.single(definition = dao)

    // Billing components
    val billingClient: (Scope, ParametersHolder) -> BillingManager = { scope, _ ->
        val context = scope.get<Context>()
        val connectivityChecker = scope.get<ConnectivityChecker>()
        val dao = scope.get<BillingDao>()
        BillingManager(context, connectivityChecker, dao)
    }
    module.single(definition = billingClient)

    // Repository
    val billingManager: (Scope, ParametersHolder) -> BillingRepositoryImpl = { scope, _ ->
        val client = scope.get<BillingManager>()
        val dao = scope.get<BillingDao>()
        BillingRepositoryImpl(client, dao)
    }
    // bind adds BillingRepository as a lookup type for this same singleton; the view model
    // resolves that interface, so without it that get fails.
    module.single(definition = billingManager) bind BillingRepository::class

    // ViewModel
    val billingViewModel: (Scope, ParametersHolder) -> BillingViewModel = { scope, _ ->
        val repository = scope.get<BillingRepository>()
        BillingViewModel(repository)
    }
    // This is a view model definition rather than a shared single like the others.
    module.viewModel(definition = billingViewModel)
}

/**
 * Passing defineModule as the declaration runs the registrations above when the module is built.
 */
val module = org.koin.dsl.module(moduleDeclaration = ::defineModule)
