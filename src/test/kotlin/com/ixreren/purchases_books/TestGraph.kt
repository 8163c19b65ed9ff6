package com.ixreren.purchases_books

import android.content.Context
import com.ixreren.purchases_books.network.NetworkConnectivityMonitor
import com.ixreren.purchases_books.purchases.FakeProductManager
import com.ixreren.purchases_books.purchases.PaywallManager
import com.ixreren.purchases_books.purchases.PaywallManager_Factory
import com.ixreren.purchases_books.store.GoogleStoreSubscriptionIds_Factory
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.logger_impl.LoggerImpl
import com.lanleza.logger_impl.SessionLoggerServiceImpl

/** PaywallManager with the bindings the generated component gives it. */
fun paywallManager(context: Context): PaywallManager {
    val sessionLogger = SessionLoggerServiceImpl(context)
    return PaywallManager_Factory.newInstance(
        context, DebugManager(PreferencesManager(context)), FakeProductManager(context), NetworkConnectivityMonitor(context),
        sessionLogger, LoggerImpl(sessionLogger), GoogleStoreSubscriptionIds_Factory.newInstance(context),
    )
}
