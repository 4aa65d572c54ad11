/*
 * Drives sign-in and sign-out for one account type through Android's AccountManager, running each
 * blocking account call as a RoboSpice request on the hosting activity's spice manager. A state
 * enum records what is in flight and is saved into the instance bundle, so a recreated controller
 * can reattach through resume(). Results go out as events on the default EventBus, and the confirm
 * and connect dialogs report back the same way through onEvent. The activity must construct the
 * controller, call resume(), pass onSaveInstanceState through and call close() to leave the bus.
 */
package com.calvivio.mnetapp.sso;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.AlertDialogFragment;
import com.calvivio.mnetapp.network.SpiceActivity;
import com.calvivio.mnetapp.util.UIUtils;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.PendingRequestListener;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

@SuppressWarnings ("WeakerAccess")
public class SSOController {

    // resume() re-enters only LoggingIn, GettingAuthToken and LoggingOut; the two dialog states
    // and Default are left as they are.
    public enum SSOControllerState {
        Default,
        LoggingIn,
        LoggingOut,
        GettingAuthToken,
        ShowingLogoutConfirmDialog,
        ShowingConnectDialog,
    }

    //Constants ..
    public static final String DSTV_CONNECT_PACKAGE_NAME = "com.dstvo.connect.accountmanager";
    // Account type passed to getAccountsByType and getAuthTokenByFeatures.
    public static final String DSTV_CONNECT_ACCOUNT_TYPE = "com.dstvo.connect";
    public static final String DSTV_CONNECT_AUTH_TOKEN_TYPE = "com.dstvo.connect.session";

    //AlertDialog tag ..
    private static final String LOGOUT_CONFIRM_DIALOG = "LogoutConfirmDialogFragment";
    // Serves both as the fragment tag and as the dialog type that onEvent switches on, so the two
    // uses must stay equal.
    private static final String SSO_CONTROLLER_CONNECT_DIALOG = "SSOControllerConnectDialog";

    //Cache keys ..
    private static final String AUTH_TOKEN_CACHE_KEY = "AuthTokenCacheKey";

    //Saved instance keys ..
    private static final String SSOCONTROLLER_STATE = "SSOControllerState";

    //Data members ..
    private SpiceActivity activity;
    // Every request listener puts this back to Default when its request ends, whether it succeeded
    // or failed.
    private SSOControllerState state = SSOControllerState.Default;

    ///////////////////////////////////////////////////////////////////////////
    // Public members
    ///////////////////////////////////////////////////////////////////////////

    public SSOController(Bundle savedInstanceState, SpiceActivity activity) {
        this.activity = activity;

        // Registration is what lets onEvent receive dialog dismissals; the bus keeps this object
        // until close() unregisters it.
        EventBus.getDefault().register(this);

        if (null != savedInstanceState) {
            state = (SSOControllerState) savedInstanceState.getSerializable(SSOCONTROLLER_STATE);
        }
    }

    // logIn() and getAuthToken() attach through addListenerIfPending, so a request still running
    // from before recreation delivers to the new listener instead of a duplicate starting;
    // logOut() instead executes a fresh removal request.
    public void resume() {
        //Resume state ..
        switch (state) {
            case LoggingIn:
                logIn();
                break;
            case GettingAuthToken:
                getAuthToken();
                break;
            case LoggingOut:
                logOut();
                break;
        }
    }

    public void cancel() {
        //Cancel state ..
        activity.getParsingSpiceManager().cancel(String.class, AUTH_TOKEN_CACHE_KEY);
        state = SSOControllerState.Default;
    }

    public void close() {
        EventBus.getDefault().unregister(this);
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable(SSOCONTROLLER_STATE, state);
    }

    public boolean isLoggedIn() {
        // Logged in means at least one account of the connect type exists on the device, whatever
        // its token state.
        return getAccounts().length > 0;
    }

    public String getUserName() {
        String userName = null;
        Account[] accounts = getAccounts();
        if (accounts.length > 0) {
            // Only the first account is used, matching logOut(), which also removes only
            // accounts[0].
            userName = accounts[0].name;
        }
        return userName;
    }

    public void getAuthToken() {
        state = SSOControllerState.GettingAuthToken;
        AuthTokenRequestListener listener = new AuthTokenRequestListener();
        // If no request is pending under the key, the listener's onRequestNotFound starts one.
        activity.getParsingSpiceManager().addListenerIfPending(String.class, AUTH_TOKEN_CACHE_KEY, listener);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public members (UI)
    ///////////////////////////////////////////////////////////////////////////

    public void onClickLoginButton() {
        // Checked in this order: a missing app shows the connect dialog even when accounts exist,
        // then an existing account leads to the logout confirmation, and only otherwise does login
        // start.
        if (!UIUtils.isAppInstalled(activity, DSTV_CONNECT_PACKAGE_NAME)) {

            showConnectDialog();

        } else if (isLoggedIn()) {

            showLogoutDialog();

        } else {
            logIn();
        }
    }

    public SSOControllerState getState() {
        return state;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private members
    ///////////////////////////////////////////////////////////////////////////

    private void logIn() {
        // When an account already exists this does nothing and leaves the state unchanged.
        if (!isLoggedIn()) {
            state = SSOControllerState.LoggingIn;
            LoginRequestListener listener = new LoginRequestListener();
            activity.getParsingSpiceManager().addListenerIfPending(String.class, AUTH_TOKEN_CACHE_KEY, listener);
        }
    }

    private void logOut() {
        Account[] accounts = getAccounts();
        // With no account nothing happens and no LogoutEvent is posted.
        if (accounts.length > 0) {
            state = SSOControllerState.LoggingOut;

            //Post event ..
            EventBus.getDefault().post(new LoggingOutEvent());

            //start background request ..
            LogoutSpiceRequest request = new LogoutSpiceRequest(accounts[0]);
            LogoutRequestListener listener = new LogoutRequestListener();
            activity.getParsingSpiceManager().execute(request, listener);
        }
    }

    private void showLogoutDialog() {
        // Guards against stacking a second confirm dialog when the button is tapped again while
        // one is showing.
        if (state != SSOControllerState.ShowingLogoutConfirmDialog) {
            state = SSOControllerState.ShowingLogoutConfirmDialog;

            Resources res = activity.getResources();
            String headerText = res.getString(R.string.sso_logout_confirm_dialog_header_text);
            String bodyText = res.getString(R.string.sso_logout_confirm_dialog_message);
            // Cancel is the negative button and logout the positive one, which the dismiss handler
            // logs out.
            String negativeBtnText = res.getString(R.string.sso_logout_confirm_dialog_cancel_button);
            String positiveBtnText = res.getString(R.string.sso_logout_confirm_dialog_logout_button);
            String neutralBtnText = null;

            AlertDialogFragment dialog = AlertDialogFragment.newInstance(LOGOUT_CONFIRM_DIALOG, headerText, bodyText,
                    negativeBtnText, neutralBtnText, positiveBtnText);
            dialog.show(activity.getSupportFragmentManager(), LOGOUT_CONFIRM_DIALOG);
        }
    }

    private void showConnectDialog() {
        // Unlike the logout dialog there is no guard here, because the background requests also
        // call this through runOnUiThread on authenticator errors.
        state = SSOControllerState.ShowingConnectDialog;

        //Get alert dialog text ..
        Resources res = activity.getResources();
        String headerText = res.getString(R.string.sso_connect_dialog_header_text);
        String bodyText = res.getString(R.string.sso_connect_dialog_message);
        // Cancel is the negative button and install the positive one, which onEvent turns into the
        // store page.
        String negativeBtnText = res.getString(R.string.sso_connect_dialog_negative_button);
        String positiveBtnText = res.getString(R.string.sso_connect_dialog_positive_button);
        String neutralBtnText = null;

        AlertDialogFragment dialog = AlertDialogFragment.newInstance(SSO_CONTROLLER_CONNECT_DIALOG,
                headerText, bodyText, negativeBtnText, neutralBtnText, positiveBtnText);
        dialog.show(activity.getSupportFragmentManager(), SSO_CONTROLLER_CONNECT_DIALOG);
    }

    private void showConnectStorePage() {
        UIUtils.showStorePage(activity, DSTV_CONNECT_PACKAGE_NAME);
    }

    private Account[] getAccounts() {
        AccountManager manager = AccountManager.get(activity);
        // Returns an empty array when no account of the type exists, which is what lets the
        // callers test length.
        return manager.getAccountsByType(DSTV_CONNECT_ACCOUNT_TYPE);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Event Bus Listener
    ///////////////////////////////////////////////////////////////////////////

    public void onEvent(AlertDialogFragment.DismissedEvent event) {
        // Any dismissal of either dialog returns the state to Default; only the positive button
        // leads on to an action, and dismissals of other dialog types are ignored.
        switch (event.getType()) {
            case LOGOUT_CONFIRM_DIALOG:
                state = SSOControllerState.Default;
                if (event.getClickedButtonType() == AlertDialogFragment.ClickedButtonType.Positive) {
                    logOut();
                }
                break;
            case SSO_CONTROLLER_CONNECT_DIALOG:
                state = SSOControllerState.Default;
                if (event.getClickedButtonType() == AlertDialogFragment.ClickedButtonType.Positive) {
                    showConnectStorePage();
                }
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Request listeners
    ///////////////////////////////////////////////////////////////////////////

    private final class AuthTokenRequestListener implements PendingRequestListener<String> {

        /**
         * Starts a token request with a 300-second session lifetime, cached under the shared key
         * for 2 × 60000 = 120000 ms, so a repeat call within two minutes receives the cached token
         * instead of asking AccountManager again.
         */
        @Override
        public void onRequestNotFound() {
            LoginSpiceRequest request = new LoginSpiceRequest(300);
            activity.getParsingSpiceManager().execute(request, AUTH_TOKEN_CACHE_KEY, DurationInMillis.ONE_MINUTE * 2, this);
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            state = SSOControllerState.Default;
            spiceException.printStackTrace();
        }

        @Override
        public void onRequestSuccess(String authToken) {
            state = SSOControllerState.Default;
            if (null != authToken) {
                EventBus.getDefault().post(new AuthTokenObtainedEvent(authToken));
            }
        }

    }

    private final class LogoutRequestListener implements RequestListener<Boolean> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // Failure still posts LogoutEvent, so that event alone does not mean the account was
            // removed.
            state = SSOControllerState.Default;
            spiceException.printStackTrace();
            //Post event ..
            EventBus.getDefault().post(new LogoutEvent());
        }

        @Override
        public void onRequestSuccess(Boolean successful) {
            state = SSOControllerState.Default;
            // Clearing the cached token on a confirmed removal stops the next token or login
            // request from receiving the removed account's token from the two-minute cache; result
            // may be null when removal threw.
            if (null != successful && successful) {
                activity.getParsingSpiceManager().removeDataFromCache(String.class, AUTH_TOKEN_CACHE_KEY);
            }
            //Post event ..
            EventBus.getDefault().post(new LogoutEvent());
        }

    }

    private final class LoginRequestListener implements PendingRequestListener<String> {

        @Override
        public void onRequestNotFound() {
            // Uses the one-hour default lifetime, unlike the 300 seconds of the token-only path.
            LoginSpiceRequest request = new LoginSpiceRequest();
            activity.getParsingSpiceManager().execute(request, AUTH_TOKEN_CACHE_KEY, DurationInMillis.ONE_MINUTE * 2, this);
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            state = SSOControllerState.Default;
            spiceException.printStackTrace();
        }

        @Override
        public void onRequestSuccess(String authToken) {
            state = SSOControllerState.Default;
            if (null != authToken) {
                // Only a non-null token counts as a login: it opens the info screen and posts
                // LoginEvent.
                activity.startActivity(new Intent(activity, REMInfoActivity.class));

                //Post event ..
                EventBus.getDefault().post(new LoginEvent());
            }
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // LoginSpiceRequest
    ///////////////////////////////////////////////////////////////////////////

    private class LoginSpiceRequest extends SpiceRequest<String> {
        /**
         * Both keys go to the authenticator in the options bundle, which is passed as both the
         * add-account and the get-token options.
         */
        private static final String SESSION_TIME_TO_LIVE = "sessionTimeToLiveInSeconds";
        private static final String PACKAGE_NAME = "package_name";
        private long sessionTimeToLiveInSeconds = 60;

        public LoginSpiceRequest() {
            //1 hour ..
            this(3600L);
        }

        @SuppressWarnings("SameParameterValue")
        public LoginSpiceRequest(long sessionTimeToLiveInSeconds) {
            super(String.class);
            this.sessionTimeToLiveInSeconds = sessionTimeToLiveInSeconds;
        }

        /**
         * Runs on the spice service's worker thread; future.getResult() blocks there until the
         * authenticator finishes, and passing the activity lets AccountManager start any sign-in
         * screen the authenticator needs.
         */
        @Override
        public String loadDataFromNetwork() {
            String authToken = null;

            Bundle options = new Bundle();
            options.putLong(SESSION_TIME_TO_LIVE, sessionTimeToLiveInSeconds);
            options.putString(PACKAGE_NAME, activity.getPackageName());

            AccountManager manager = AccountManager.get(activity);
            AccountManagerFuture<Bundle> future = manager.getAuthTokenByFeatures(DSTV_CONNECT_ACCOUNT_TYPE,
                    DSTV_CONNECT_AUTH_TOKEN_TYPE, null, activity, options, options, null, null);

            try {
                Bundle result = future.getResult();
                authToken = result.getString(AccountManager.KEY_AUTHTOKEN);
            } catch (Exception exception) {
                // Exceptions other than AuthenticatorException are swallowed and the method
                // returns null.
                if (exception instanceof AuthenticatorException) {
                    //Remove token from cache ..
                    activity.getParsingSpiceManager().removeDataFromCache(String.class, AUTH_TOKEN_CACHE_KEY);
                    //Show connect app dialog on the main thread, as this request runs in the background ..
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showConnectDialog();
                        }
                    });
                }
            }
            return authToken;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // LogoutSpiceRequest
    ///////////////////////////////////////////////////////////////////////////

    private class LogoutSpiceRequest extends SpiceRequest<Boolean> {
        private Account account;

        public LogoutSpiceRequest(Account account) {
            super(Boolean.class);
            this.account = account;
        }

        @Override
        public Boolean loadDataFromNetwork() {
            Boolean result = null;
            AccountManager manager = AccountManager.get(activity);

            // The removeAccount variant that takes an Activity and returns a Bundle exists from
            // API 22; older devices use the form that returns a Boolean.
            if (Build.VERSION.SDK_INT >= 22) {
                //Execute in sync mode ( this request is already running in an async mode ) ..
                AccountManagerFuture<Bundle> future = manager.removeAccount(account, activity,
                        null, null);
                try {
                    Bundle bundle = future.getResult();
                    result = bundle.getBoolean(AccountManager.KEY_BOOLEAN_RESULT);
                } catch (Exception exception) {
                    if (exception instanceof AuthenticatorException) {
                        //Show connect app dialog on the main thread ..
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showConnectDialog();
                            }
                        });
                    }
                }

            } else {
                //Execute in sync mode ( this request is already running in an async mode ) ..
                AccountManagerFuture<Boolean> future = manager.removeAccount(account, null, null);
                try {
                    result = future.getResult();
                } catch (Exception exception) {
                    if (exception instanceof AuthenticatorException) {
                        //Show connect app store page ..
                        showConnectStorePage();
                    }
                }
            }
            // Null when removal threw, which LogoutRequestListener treats like an unsuccessful
            // removal.
            return result;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Events
    ///////////////////////////////////////////////////////////////////////////

    public static class AuthTokenObtainedEvent {
        private String authToken;

        public AuthTokenObtainedEvent(String authToken) {
            this.authToken = authToken;
        }

        public String getAuthToken() {
            return authToken;
        }
    }

    // Posted after a successful login, just after REMInfoActivity has been started.
    public static class LoginEvent { }

    // Posted once a removal request is about to start, before its outcome is known.
    public static class LoggingOutEvent { }

    // Posted when a removal request ends, on success and failure alike.
    public static class LogoutEvent { }

}
