/*
 * Drives a remote-recording flow as a step-by-step state machine: record button, optional notice
 * dialog, auth token, decoder list, decoder choice, second auth token, recording request, result
 * dialog. Each step stores its stage in state before doing its work, and the SSO token event and
 * dialog-dismissed event arrive through EventBus and are routed by that stage. Requests run
 * through a SpiceManager under fixed cache keys, so resume() can pick up a cached or still-running
 * request after the activity is recreated. The decoder list, stage and chosen index are saved to
 * the Bundle and read back in the constructor. start() must run before any request, and close()
 * unregisters from EventBus.
 */
package com.calvivio.mnetapp.remoterecording;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ViewTreeObserver;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.AlertDialogFragment;
import com.calvivio.mnetapp.network.EPGSpiceService;
import com.calvivio.mnetapp.network.SpiceActivity;
import com.calvivio.mnetapp.remoterecording.network.IREMDecoderRequest;
import com.calvivio.mnetapp.sso.SSOController;
import com.calvivio.mnetapp.util.Preferences;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.PendingRequestListener;
import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class REMController
{
    /**
     * The same key is passed to execute, getFromCache, addListenerIfPending, cancel and
     * removeDataFromCache, which is how a recreated controller finds the earlier decoder request.
     */
    private static final String LOAD_DECODERS_CACHE_KEY = "LoadDecoders";
    /**
     * A decoder list found in the cache is accepted for one minute.
     */
    public static final long EXPLORA_LIST_CACHE_DURATION = DateUtils.MINUTE_IN_MILLIS;
    public static final String EXPLORA_LIST = "REMControllerExploraList";

    /**
     * Recording results are removed from the cache by the listeners as soon as they are read, so
     * each result is shown once.
     */
    private static final String SET_RECORDING_CACHE_KEY = "SetRecording";
    public static final long SET_RECORDING_CACHE_DURATION = 0;

    private static final String REMCONTROLLER_STATE = "REMControllerState";
    public static final String SELECTED_DECODER = "REMControllerSelectedDecoder";

    public static final String REM_DETAILS_URL = "http://selfservice.example/self-service/decoders/explora/remote-recordings/";

    /**
     * Each tag is both the dialog type passed to AlertDialogFragment.newInstance and its fragment
     * tag; onEvent(DismissedEvent) switches on the type to tell which dialog closed.
     */
    private static final String SETTING_RECORDING_DIALOG = "SettingRecordingDialog";
    private static final String SELECT_EXPLORA_DIALOG = "SelectExploraDialog";
    private static final String SMARTCARD_ERROR_DIALOG = "SmartCardErrorDialog";
    private static final String RECORDING_SUCCESSFUL_DIALOG = "RecordingSuccessfulDialog";
    private static final String RECORDING_UNSUCCESSFUL_DIALOG = "RecordingUnsuccessfulDialog";
    private static final String DECODER_LIST_ERROR_DIALOG = "DecoderListErrorDialog";

    public enum REMControllerState {
        Default,
        GettingAuthTokenBeforeLoadingDecoders,
        GettingAuthTokenBeforeSettingRecording,
        ShowingDecodersDialog,
        ShowingRecordingDialog,
        ShowingGenericDialog,
        LoadingDecoders,
        SettingRecording
    }

    private SpiceManager spiceManager = new SpiceManager(EPGSpiceService.class);
    private SpiceActivity activity;
    private String eventId;
    private String eventTitle;

    /**
     * Default means no flow is running; it is restored by cancel() and whenever a final dialog is
     * dismissed.
     */
    private REMControllerState state = REMControllerState.Default;

    private SSOController ssoController;
    private Preferences preferences;

    /**
     * After onExplorasFound this holds only decoders that can record, in server order;
     * selectedDecoder is an index into this filtered list, with -1 meaning no choice yet.
     */
    private List<Explora> decoders;
    private int selectedDecoder = -1;

    /** Countries **/

    public static boolean isValidREMCountry(String country) {
        // Only "ZA" is accepted: isValidREMCountry("ZA") is true, while "za", an empty string or
        // null give false.
        return getValidREMCountryCodes().contains(country);
    }

    public static List<String> getValidREMCountryCodes() {
        return Arrays.asList(new String[]{"ZA"});
    }

    /**
     * Registering at once means the onEvent methods receive events from this point on; close()
     * must be called to unregister.
     */
    public REMController(final Bundle savedInstanceState, String eventId, String eventTitle, SpiceActivity activity, SSOController ssoController, Preferences preferences)
    {
        this.eventId = eventId;
        this.eventTitle = eventTitle;
        this.activity = activity;
        this.ssoController = ssoController;
        this.preferences = preferences;

        EventBus.getDefault().register(this);

        if (savedInstanceState != null) {
            Parcelable[] array = savedInstanceState.getParcelableArray(EXPLORA_LIST);
            if (array != null) {
                // An unparcelled array is a plain Parcelable array, so its items are copied into an
                // Explora array. Arrays.asList returns a fixed-size list, so the restored decoders
                // list cannot be added to or removed from.
                this.decoders = Arrays.asList(Arrays.copyOf(array, array.length, Explora[].class));
            }
            // onSaveInstanceState writes the stage unconditionally, so a restored Bundle always
            // carries one.
            this.state = (REMControllerState) savedInstanceState.getSerializable(REMCONTROLLER_STATE);
            // -1 matches onSaveInstanceState, which leaves the key out when nothing has been
            // chosen.
            this.selectedDecoder = savedInstanceState.getInt(SELECTED_DECODER, -1);
            // For any stage other than Default, the matching progress event is posted once after
            // the recreated window's first layout, and the listener then removes itself so later
            // layouts do not post again.
            if (state != REMControllerState.Default) {
                final ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (observer.isAlive()) {
                                observer.removeOnGlobalLayoutListener(this);
                            }
                            // The stage is read when layout happens, not when the constructor
                            // runs; decoder-phase stages post LoadingDecodersEvent,
                            // recording-phase stages post SettingRecordingEvent, and
                            // ShowingGenericDialog posts nothing.
                            switch (REMController.this.state) {
                                case LoadingDecoders:
                                case GettingAuthTokenBeforeLoadingDecoders:
                                case ShowingDecodersDialog:
                                    EventBus.getDefault().post(new LoadingDecodersEvent());
                                    break;
                                case SettingRecording:
                                case GettingAuthTokenBeforeSettingRecording:
                                case ShowingRecordingDialog:
                                    EventBus.getDefault().post(new SettingRecordingEvent());
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    /** Lifecycle **/

    public void resume() {
        // Only the two request stages need reattaching; the cache listeners fall back to a pending
        // request, and when none exists onRequestNotFound restarts that step with a fresh token.
        ssoController.resume();
        switch (state) {
            case LoadingDecoders:
                spiceManager.getFromCache(ExploraList.class, LOAD_DECODERS_CACHE_KEY, EXPLORA_LIST_CACHE_DURATION, new ExploraCacheRequestListener());
                break;
            case SettingRecording:
                spiceManager.getFromCache(RecordingResult.class, SET_RECORDING_CACHE_KEY, SET_RECORDING_CACHE_DURATION, new RecordingCacheRequestListener());
                break;
            default:
                break;
        }
    }

    public void start() {
        // The SpiceManager must be started before resume() or any execute call uses it.
        spiceManager.start(activity);
    }

    public void stop() {
        spiceManager.shouldStop();
    }

    /**
     * Cancelling both requests and clearing both cache entries means a later resume() finds
     * nothing to reattach to, even though state is also reset here.
     */
    public void cancel() {
        spiceManager.cancel(RecordingResult.class, SET_RECORDING_CACHE_KEY);
        spiceManager.cancel(ExploraList.class, LOAD_DECODERS_CACHE_KEY);
        spiceManager.removeDataFromCache(RecordingResult.class, SET_RECORDING_CACHE_KEY);
        spiceManager.removeDataFromCache(ExploraList.class, LOAD_DECODERS_CACHE_KEY);
        state = REMControllerState.Default;
        if (ssoController != null) {
            ssoController.cancel();
        }
    }

    public void close() {
        EventBus.getDefault().unregister(this);
        if (ssoController != null) {
            ssoController.close();
        }
    }

    /** State **/

    public void onSaveInstanceState(Bundle outState) {
        if (decoders != null) {
            // Explora is Parcelable, so the list is stored as an Explora array, which the
            // constructor copies back into a list.
            Explora[] array = new Explora[decoders.size()];
            outState.putParcelableArray(EXPLORA_LIST, decoders.toArray(array));
        }
        outState.putSerializable(REMCONTROLLER_STATE, state);
        if (selectedDecoder != -1) {
            outState.putInt(SELECTED_DECODER, selectedDecoder);
        }
        if (ssoController != null) {
            ssoController.onSaveInstanceState(outState);
        }
    }

    /** Record Button **/

    public void onClickRecordButton() {
        // When the user is not logged in, the login flow starts and the stage stays as it was, so
        // the button has to be pressed again afterwards.
        if (!ssoController.isLoggedIn()) {
            ssoController.onClickLoginButton();
            return;
        }
        if (preferences.shouldNotShowSettingRecordingDialog()) {
            getAuthTokenBeforeLoadingDecoders();
        } else {
            showSettingRecordingDialog();
        }
    }

    /**
     * Empty marker events: the two progress events are posted on entering each phase, and
     * RecordingCompletedEvent when the flow ends back at Default.
     */
    public static class LoadingDecodersEvent
    {}

    public static class RecordingCompletedEvent
    {}

    public static class SettingRecordingEvent
    {}

    /** Alert Dialog **/

    public void onEvent(AlertDialogFragment.DismissedEvent evt) {
        switch (evt.getType()) {
            case SETTING_RECORDING_DIALOG:
                // Any dismissal other than the positive button turns the notice off for later
                // presses, but the flow continues either way.
                if (evt.getClickedButtonType() != AlertDialogFragment.ClickedButtonType.Positive) {
                    preferences.setShouldNotShowSettingRecordingDialog(true);
                }
                getAuthTokenBeforeLoadingDecoders();
                break;
            case SELECT_EXPLORA_DIALOG:
                // Only a positive dismissal keeps the chosen index and moves on; any other button
                // ends the flow.
                if (evt.getClickedButtonType() == AlertDialogFragment.ClickedButtonType.Positive) {
                    selectedDecoder = evt.getSelectedPosition();
                    getAuthTokenBeforeSettingRecording();
                } else {
                    state = REMControllerState.Default;
                    EventBus.getDefault().post(new RecordingCompletedEvent());
                }
                break;
            default:
                // Every other type, including each error and result dialog, ends the flow.
                state = REMControllerState.Default;
                EventBus.getDefault().post(new RecordingCompletedEvent());
                break;
        }
    }

    /** Auth Token **/

    public void onEvent(SSOController.AuthTokenObtainedEvent evt) {
        String authToken = evt.getAuthToken();
        // An empty token starts nothing, and a token that arrives in any other stage is ignored,
        // so tokens fetched outside this flow trigger no request.
        if (!TextUtils.isEmpty(authToken)) {
            if (state == REMControllerState.GettingAuthTokenBeforeLoadingDecoders) {
                loadDecoders(authToken);
            } else if (state == REMControllerState.GettingAuthTokenBeforeSettingRecording) {
                setRecording(authToken);
            }
        }
    }

    /** Private **/

    private void showSettingRecordingDialog() {
        // This stage makes a restored controller post no progress event while the notice is
        // showing.
        state = REMControllerState.ShowingGenericDialog;
        Resources resources = activity.getResources();
        String header = resources.getString(R.string.remote_recording_setting_recording_dialog_header);
        String body = resources.getString(R.string.remote_recording_setting_recording_dialog_body);
        String negativeButton = resources.getString(R.string.remote_recording_setting_recording_dialog_negative_button);
        String positiveButton = resources.getString(R.string.remote_recording_dialog_positive_button);
        AlertDialogFragment settingRecordingFragment = AlertDialogFragment.newInstance(SETTING_RECORDING_DIALOG, header, body, negativeButton, null, positiveButton);
        settingRecordingFragment.show(activity.getSupportFragmentManager(), SETTING_RECORDING_DIALOG);
    }

    private void getAuthTokenBeforeLoadingDecoders() {
        state = REMControllerState.GettingAuthTokenBeforeLoadingDecoders;
        // The progress event goes out before the token is requested, so it covers the login round
        // trip as well.
        EventBus.getDefault().post(new LoadingDecodersEvent());
        getAuthToken();
    }

    private void getAuthTokenBeforeSettingRecording() {
        state = REMControllerState.GettingAuthTokenBeforeSettingRecording;
        EventBus.getDefault().post(new SettingRecordingEvent());
        getAuthToken();
    }

    private void getAuthToken() {
        ssoController.getAuthToken();
    }

    private void loadDecoders(String authToken) {
        state = REMControllerState.LoadingDecoders;
        EventBus.getDefault().post(new LoadingDecodersEvent());
        // Country code and token are given to the request, which runs with the one-minute cache
        // duration under the shared key.
        spiceManager.execute(new ExploraSpiceRequest(Preferences.getCountryCode(activity), authToken), LOAD_DECODERS_CACHE_KEY, EXPLORA_LIST_CACHE_DURATION, new ExploraRequestListener());
    }

    private void showSelectExploraDialog(ArrayList<String> listItems) {
        state = REMControllerState.ShowingDecodersDialog;
        Resources resources = activity.getResources();
        String header = resources.getString(R.string.remote_recording_select_explora_dialog_header);
        String negativeButton = resources.getString(R.string.remote_recording_select_explora_dialog_negative_button);
        String positiveButton = resources.getString(R.string.remote_recording_dialog_positive_button);
        AlertDialogFragment selectExploraFragment = AlertDialogFragment.newInstance(SELECT_EXPLORA_DIALOG, header, listItems, 0, negativeButton, null, positiveButton);
        selectExploraFragment.show(activity.getSupportFragmentManager(), SELECT_EXPLORA_DIALOG);
    }

    private void setRecording(String authToken) {
        state = REMControllerState.SettingRecording;
        EventBus.getDefault().post(new SettingRecordingEvent());
        // selectedDecoder indexes the filtered list: if the server returns A (cannot record), B
        // and C, the list is [B, C] and position 1 records on C's smart card.
        spiceManager.execute(new RecordingSpiceRequest(decoders.get(selectedDecoder).getSmartCardNumber(), eventId, authToken), SET_RECORDING_CACHE_KEY, SET_RECORDING_CACHE_DURATION, new RecordingRequestListener());
    }

    private void showDecoderListErrorDialog() {
        // A list error counts as a decoder-phase stage, so a restore posts LoadingDecodersEvent
        // while it is showing.
        state = REMControllerState.ShowingDecodersDialog;
        Resources resources = activity.getResources();
        String header = resources.getString(R.string.remote_recording_explora_error_dialog_header);
        String body = resources.getString(R.string.remote_recording_explora_error_dialog_body);
        String positiveButton = resources.getString(R.string.remote_recording_dialog_positive_button);
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(DECODER_LIST_ERROR_DIALOG, header, body, null, null, positiveButton);
        dialog.show(activity.getSupportFragmentManager(), DECODER_LIST_ERROR_DIALOG);
    }

    private void showSmartCardErrorDialog(REMControllerState nextState) {
        // The caller picks the stage, because this dialog appears both when no decoder can record
        // and when a recording request returns null.
        state = nextState;
        Resources resources = activity.getResources();
        String header = resources.getString(R.string.remote_recording_smartcard_error_dialog_header);
        String body = resources.getString(R.string.remote_recording_smartcard_error_dialog_body);
        String positiveButton = resources.getString(R.string.remote_recording_dialog_positive_button);
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(SMARTCARD_ERROR_DIALOG, header, body, null, null, positiveButton);
        dialog.show(activity.getSupportFragmentManager(), SMARTCARD_ERROR_DIALOG);
    }

    private void showRecordingSuccessfulDialog(String message) {
        state = REMControllerState.ShowingRecordingDialog;
        Resources resources = activity.getResources();
        // The event title is formatted into the header resource string.
        String header = String.format(resources.getString(R.string.remote_recording_successful_dialog_header), eventTitle);
        String positiveButton = resources.getString(R.string.remote_recording_dialog_positive_button);
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(RECORDING_SUCCESSFUL_DIALOG, header, message, null, null, positiveButton);
        dialog.show(activity.getSupportFragmentManager(), RECORDING_SUCCESSFUL_DIALOG);
    }

    private void showRecordingUnsuccessfulDialog(String message) {
        state = REMControllerState.ShowingRecordingDialog;
        Resources resources = activity.getResources();
        String header = resources.getString(R.string.remote_recording_unsuccessful_dialog_header);
        // A null message, as passed by the failure listener, falls back to the default body text.
        if (message == null) {
            message = resources.getString(R.string.remote_recording_unsuccessful_dialog_body);
        }
        String positiveButton = resources.getString(R.string.remote_recording_dialog_positive_button);
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(RECORDING_UNSUCCESSFUL_DIALOG, header, message, null, null, positiveButton);
        dialog.show(activity.getSupportFragmentManager(), RECORDING_UNSUCCESSFUL_DIALOG);
    }

    private void onExplorasFound(ExploraList result) {
        // Each recordable decoder shows as "description - number", for example "Lounge - 12345",
        // and the local list shadows the field.
        ArrayList<String> listItems = new ArrayList<String>();
        ArrayList<Explora> decoders = new ArrayList<Explora>();
        for (Explora explora : result.decoders) {
            if (explora.canRecord()) {
                listItems.add(explora.getDescription() + " - " + explora.getSmartCardNumber());
                decoders.add(explora);
            }
        }
        // The field is replaced only when at least one decoder can record; with none, the previous
        // list stays and the smart-card error dialog is shown.
        if (!listItems.isEmpty()) {
            this.decoders = decoders;
            showSelectExploraDialog(listItems);
        } else {
            showSmartCardErrorDialog(REMControllerState.ShowingDecodersDialog);
        }
    }

    /** Listeners **/

    private class ExploraCacheRequestListener implements RequestListener<ExploraList> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // Nothing usable in the cache, so the listener attaches to a request still running
            // under the same key.
            spiceManager.addListenerIfPending(ExploraList.class, LOAD_DECODERS_CACHE_KEY, new ExploraRequestListener());
        }

        @Override
        public void onRequestSuccess(final ExploraList result) {
            if (result == null) {
                // A null cached list is dropped first so it is not read again.
                spiceManager.removeDataFromCache(ExploraList.class, LOAD_DECODERS_CACHE_KEY);
                spiceManager.addListenerIfPending(ExploraList.class, LOAD_DECODERS_CACHE_KEY, new ExploraRequestListener());
                return;
            }

            onExplorasFound(result);
        }
    }

    private class ExploraRequestListener implements PendingRequestListener<ExploraList> {

        @Override
        public void onRequestNotFound() {
            // No cached result and no running request: the decoder step restarts with a new auth
            // token.
            getAuthTokenBeforeLoadingDecoders();
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            spiceException.printStackTrace();
            showDecoderListErrorDialog();
        }

        @Override
        public void onRequestSuccess(final ExploraList result) {
            onExplorasFound(result);
        }
    }

    private class RecordingCacheRequestListener implements RequestListener<RecordingResult> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            spiceException.printStackTrace();
            // Cache read failed: the listener attaches to a recording request still running under
            // the same key.
            spiceManager.addListenerIfPending(RecordingResult.class, SET_RECORDING_CACHE_KEY, new RecordingRequestListener());
        }

        @Override
        public void onRequestSuccess(RecordingResult result) {
            if (result == null) {
                spiceManager.addListenerIfPending(RecordingResult.class, SET_RECORDING_CACHE_KEY, new RecordingRequestListener());
            } else {
                // A result is removed at once, so a later resume() cannot show it a second time.
                spiceManager.removeDataFromCache(RecordingResult.class, SET_RECORDING_CACHE_KEY);
                if (result.isSuccess()) {
                    showRecordingSuccessfulDialog(result.getMessage());
                } else {
                    showRecordingUnsuccessfulDialog(result.getMessage());
                }
            }
        }
    }

    private class RecordingRequestListener implements PendingRequestListener<RecordingResult> {

        @Override
        public void onRequestNotFound() {
            // No recording request is running, so the recording step restarts with a new auth
            // token.
            getAuthTokenBeforeSettingRecording();
        }

        @Override
        public void onRequestFailure(SpiceException exception) {
            exception.printStackTrace();
            showRecordingUnsuccessfulDialog(null);
        }

        @Override
        public void onRequestSuccess(RecordingResult result) {
            // The result is dropped from the cache before any dialog, so resume() cannot show it
            // again; a null result is reported as a smart-card error.
            spiceManager.removeDataFromCache(RecordingResult.class, SET_RECORDING_CACHE_KEY);
            if (result == null) {
                showSmartCardErrorDialog(REMControllerState.ShowingRecordingDialog);
            } else if (result.isSuccess()) {
                showRecordingSuccessfulDialog(result.getMessage());
            } else {
                showRecordingUnsuccessfulDialog(result.getMessage());
            }
        }
    }

    /** Spice Requests **/

    private static class ExploraList {

        /**
         * A null collection becomes an empty list, so onExplorasFound can always iterate it and
         * shows the smart-card error when nothing remains.
         */
        public Collection<Explora> decoders;

        public ExploraList(Collection<Explora> decoders) {
            if (decoders == null) {
                decoders = new ArrayList<Explora>();
            }
            this.decoders = decoders;
        }
    }

    private static class ExploraSpiceRequest extends RetrofitSpiceRequest<ExploraList, IREMDecoderRequest> {

        private String countryCode;
        private String authToken;

        public ExploraSpiceRequest(String countryCode, String authToken) {
            super(ExploraList.class, IREMDecoderRequest.class);
            this.countryCode = countryCode;
            this.authToken = authToken;
        }

        @Override
        public ExploraList loadDataFromNetwork() {
            // Runs off the main thread inside the spice service; one call fetches the decoders,
            // then each smart card is validated concurrently.
            Collection<Explora> unvalidatedDecoders = getService().getDecoders(countryCode, authToken);
            ExploraList exploraList;
            if (unvalidatedDecoders == null) {
                exploraList = new ExploraList(null);
            } else {
                ArrayList<FutureTask<ValidationResult>> futures = new ArrayList<FutureTask<ValidationResult>>();
                ExecutorService executor = Executors.newCachedThreadPool();
                for (final Explora explora : unvalidatedDecoders) {
                    // Each decoder gets its own validation task on a cached thread pool, and
                    // futures are added in the same order the collection is iterated.
                    FutureTask<ValidationResult> future = new FutureTask<ValidationResult>(new Callable<ValidationResult>() {
                        @Override
                        public ValidationResult call() throws Exception {
                            return getService().validateDecoder(explora.getSmartCardNumber(), countryCode, authToken);
                        }
                    });
                    futures.add(future);
                    executor.execute(future);
                }
                try {
                    // A second iterator over the same collection lines each future up with its
                    // decoder; get() waits for that decoder's check, and a null result leaves its
                    // flag unchanged.
                    Iterator<Explora> iterator = unvalidatedDecoders.iterator();
                    for (FutureTask<ValidationResult> future : futures) {
                        Explora explora = iterator.next();
                        ValidationResult result = future.get();
                        if (result != null) {
                            explora.setCanRecord(result.canRecord());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // shutdown() accepts no new tasks and lets the pool's threads end once their
                    // work finishes.
                    executor.shutdown();
                }
                exploraList = new ExploraList(unvalidatedDecoders);
            }
            return exploraList;
        }
    }

    private static class RecordingSpiceRequest extends RetrofitSpiceRequest<RecordingResult, IREMDecoderRequest> {

        private int smartCardNumber;
        private String eventId;
        private String authToken;

        public RecordingSpiceRequest(int smartCardNumber, String eventId, String authToken) {
            super(RecordingResult.class, IREMDecoderRequest.class);
            this.smartCardNumber = smartCardNumber;
            this.eventId = eventId;
            this.authToken = authToken;
        }

        @Override
        public RecordingResult loadDataFromNetwork() {
            // The server's result is returned as is; RecordingRequestListener handles null as a
            // smart-card error.
            return getService().setRecording(smartCardNumber, eventId, authToken);
        }
    }
}
