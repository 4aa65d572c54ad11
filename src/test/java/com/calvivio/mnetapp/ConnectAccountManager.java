/*
 * Supplies getAuthTokenByFeatures to Robolectric's AccountManager shadow and returns a future
 * whose work runs only when getResult is called. getResult first requires a registered
 * authenticator for the account type. It then polls every 20 ms, for up to 10 s, until the first
 * account of that type holds a token of the requested type, and returns that account's name, type
 * and token. It reads the shadow's own authenticators, accounts and tokens, so the test or host
 * must add the account and token while getResult waits.
 */
package com.calvivio.mnetapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorDescription;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * The device's AccountManager for the DStv Connect account type, as the host provides it:
 * Robolectric's lacks getAuthTokenByFeatures. Without the Connect authenticator it fails as a
 * device would; until an account holds a session it waits for the user to sign in on the Connect
 * app (the host calls AppHost.signIn), then hands back that account's session token.
 */
@Implements(AccountManager.class)
public class ConnectAccountManager extends ShadowAccountManager {
    /**
     * The features, activity, both option bundles, the callback and the handler are ignored; the
     * callback is never invoked, so callers must call getResult themselves.
     */
    @Implementation
    protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(final String accountType, final String authTokenType, String[] features,
            Activity activity, Bundle addAccountOptions, Bundle getAuthTokenOptions, AccountManagerCallback<Bundle> callback, Handler handler) {
        // The future reports itself done at once and refuses cancellation; all waiting happens
        // inside getResult, on the caller's thread.
        return new AccountManagerFuture<Bundle>() {
            public boolean cancel(boolean mayInterruptIfRunning) { return false; }
            public boolean isCancelled() { return false; }
            public boolean isDone() { return true; }

            public Bundle getResult() throws OperationCanceledException, AuthenticatorException {
                boolean installed = false;
                for (AuthenticatorDescription authenticator : getAuthenticatorTypes()) {
                    // The |= over every entry means the result is true if any authenticator's type
                    // equals accountType.
                    installed |= authenticator.type.equals(accountType);
                }
                if (!installed) throw new AuthenticatorException("no authenticator for " + accountType);
                // The deadline is taken per getResult call, so each call waits up to 10000 ms
                // afresh.
                long end = System.currentTimeMillis() + 10000;
                // The check waits while there is no account of the type, or while the first one,
                // index 0, has no token of authTokenType; the || short-circuit keeps [0] from
                // being read on an empty array, and later accounts are never considered.
                while (getAccountsByType(accountType).length == 0 || peekAuthToken(getAccountsByType(accountType)[0], authTokenType) == null) {
                    if (System.currentTimeMillis() > end) throw new OperationCanceledException("not signed in");
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // An interrupted sleep ends the wait as a cancellation rather than an
                        // interruption.
                        throw new OperationCanceledException(e);
                    }
                }
                Account account = getAccountsByType(accountType)[0];
                Bundle result = new Bundle();
                result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
                result.putString(AccountManager.KEY_AUTHTOKEN, peekAuthToken(account, authTokenType));
                return result;
            }

            // The timeout and unit are ignored, so the wait is always the fixed 10 s of getResult.
            public Bundle getResult(long timeout, TimeUnit unit) throws OperationCanceledException, AuthenticatorException {
                return getResult();
            }
        };
    }
}
