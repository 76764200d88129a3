/*
 * Queues JSON-RPC actions and runs them against the `JsonRpcHttpClient` taken from `CoreState`, at
 * most two at a time, then handles each response on the thread that created the manager.
 * `postAction` gives the action an RPC id if it has none and records it under that id. It then
 * hands the action to `RpcThread`, which takes actions from a deque and starts one worker thread
 * per call under a semaphore. Each worker posts an `RpcResponse` to `mHandler`. `processEvent`
 * then removes the stored entry by the response's id, builds the event by reflection, handles
 * invalid access tokens and passes the event to `RpcEventProgressHelper`.
 */
package com.fenvevo.merchant.Network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.Network.rpcActions.rpcAction;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.jsonRpcUtilities.JsonRpcClient;
import com.fenvevo.merchant.jsonRpcUtilities.JsonRpcHttpClient;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.ui.Activities.LoginActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

public class rpcManager {

    private static final int MAX_CONCURRENT_REQUESTS = 2;

    private final RpcThread mThread = new RpcThread();

    @VisibleForTesting
    protected final Map<String, Pair<rpcAction, Object>> mResponseListeners = new HashMap<>();

    @VisibleForTesting
    protected final Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            final RpcResponse rpc = (RpcResponse) msg.obj;
            processEvent(rpc.mEventClass, rpc.mJsonResponse);
        }

    };

    private static rpcManager sInstance;

    /**
     * Lazily creates the shared instance, preferring one registered in `CoreState`. The
     * main-thread check applies only when the instance is first created.
     */
    public static rpcManager Instance() {
        if (sInstance == null) {
            if (Looper.myLooper() != Looper.getMainLooper())
                throw new IllegalThreadStateException("Must be created from the main thread!");

            sInstance = CoreState.Instance().get(rpcManager.class);
            if (sInstance == null)
                sInstance = new rpcManager();
        }

        return sInstance;
    }

    /**
     * Interrupting the queue thread ends its loop once `take()` is interrupted; worker threads
     * already started keep running. The next `Instance()` call builds a fresh manager.
     */
    public static void reset() {
        if (sInstance != null)
            sInstance.mThread.interrupt();
        sInstance = null;
    }

    /**
     * Every event class needs a public constructor taking a `JSONObject`. Any reflection failure
     * is logged and yields null, so `processEvent` drops the response after its listener entry has
     * already been removed.
     */
    private static rpcEvent getEventForResponse(Class<? extends rpcEvent> eventClass, JSONObject jsonResponse) {
        try {
            return eventClass.getConstructor(JSONObject.class).newInstance(jsonResponse);
        } catch (InvocationTargetException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: " + jsonResponse, e.getCause());
        } catch (NoSuchMethodException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: " + jsonResponse, e);
        } catch (InstantiationException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: " + jsonResponse, e);
        } catch (IllegalAccessException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: " + jsonResponse, e);
        }

        return null;
    }

    /**
     * Reuses an id already set on the action. Otherwise it builds one from the first 8 characters
     * of the device UUID, a '#' and a random UUID: 8 + 1 + 36 = 45 characters. The id is stored on
     * the action so the response id can be matched later.
     */
    private static String getRpcIdForAction(rpcAction action) {
        String rpcId = action.getRpcId();
        if (TextUtils.isEmpty(rpcId)) {
            String uuid = CoreState.Instance().getUserPreferences().getDeviceUUID().toString();
            rpcId = uuid.substring(0, 8) + "#" + UUID.randomUUID().toString();
            action.setRpcId(rpcId);
        }
        return rpcId;
    }

    /**
     * Error codes 1, 2 and 3 count as an invalid token only when `data.endpoint_name` equals
     * "general", ignoring case. For example, code 2 with endpoint "General" matches, while code 2
     * from any other endpoint does not.
     */
    private static boolean isAccessTokenInvalid(rpcEvent event) {
        JSONObject json = event.getErrorAsJson();
        int errorCode = event.getErrorCode();

        boolean isGeneralInvalidToken = "general".equalsIgnoreCase(jsonUtil.getString(json, "data.endpoint_name", null)) &&
                (errorCode == 1 || errorCode == 2 || errorCode == 3);

        return isGeneralInvalidToken;
    }

    private void processEvent(Class<? extends rpcEvent> eventClass, JSONObject jsonResponse) {
        String id = jsonUtil.getString(jsonResponse, "id");

        // The entry is removed before the event is built, so each id is consumed once. A response
        // whose id has no entry still produces an event, with null listener data.
        Pair<rpcAction, Object> pair = mResponseListeners.remove(id);
        Object listenerData = (pair == null) ? null : pair.second;

        rpcEvent event = getEventForResponse(eventClass, jsonResponse);
        if (event == null) {
            return;
        }

        if (event.isError()) {
            if (isAccessTokenInvalid(event)) {
                CoreState.Instance().get(UserModel.class).clearAccessToken();
                // Outside SDK mode the login screen is opened and the event goes no further. In
                // SDK mode only the token is cleared, and the error is still logged and delivered.
                if (!CoreState.isSDK()) {
                    LoginActivity.startForExpiredAccessToken(true);
                    return;
                }
            }

            Log.e("Event " + event.getClass().getSimpleName() + " - Reason: " + event.getPrintableErrorMessage());
        }

        RpcEventProgressHelper.finish(listenerData, event);
    }

    public rpcManager() {
        mThread.setName("RpcThread");
        mThread.start();
    }

    public void clearResponseListeners() {
        mResponseListeners.clear();
    }

    public void postAction(rpcAction action) {
        postAction(action, false, null);
    }

    public void postAction(rpcAction action, Object listenerData) {
        postAction(action, false, null, listenerData);
    }

    public void postAction(rpcAction action, boolean inFront, Object listenerData) {
        postAction(action, inFront, null, listenerData);
    }

    public void postAction(rpcAction action, boolean inFront, Object listenerData, Object taskData) {
        String rpcId = getRpcIdForAction(action);

        // The entry is registered before the action is queued, so it exists by the time a response
        // can arrive; a second action with the same id replaces the first entry.
        mResponseListeners.put(rpcId, new Pair<rpcAction, Object>(action, taskData));
        mThread.sendAction(action, inFront);
    }

    public final class RpcThread extends Thread {
        private final BlockingDeque<rpcAction> mQueue = new LinkedBlockingDeque<>();

        /**
         * The client is looked up once, when the thread object is created along with the manager.
         */
        JsonRpcClient mRpcClient = CoreState.Instance().get(JsonRpcHttpClient.class);
        Semaphore mRpcRequestSemaphore = new Semaphore(MAX_CONCURRENT_REQUESTS);

        private RpcThread() {
        }

        private rpcAction getNextAction() throws InterruptedException {
            return mQueue.take();
        }

        @Override
        public final void run() {
            while (true) {
                final rpcAction action;
                try {
                    action = getNextAction();
                    if (action == null) continue;

                } catch (InterruptedException x) {
                    break;
                }

                // While two calls are in flight this blocks the queue thread, so later actions
                // wait in the deque. Front-inserted actions can still overtake them until a worker
                // releases a permit.
                try {
                    mRpcRequestSemaphore.acquire();
                } catch (InterruptedException e) {
                    //ignore
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // `callObject` runs synchronously on this worker. The permit is released
                        // only after the result has been posted to the handler.
                        JSONObject response = mRpcClient.callObject(action);
                        mHandler.obtainMessage(0, new RpcResponse(action.getEventClass(), response)).sendToTarget();
                        mRpcRequestSemaphore.release();
                    }
                }).start();
            }
        }

        /**
         * `addFirst` makes an action the next one taken, so front inserts run newest first. For
         * example, queuing A, B, then C and D in front gives the order D, C, A, B. The deque is
         * unbounded, so `put` does not wait for space.
         */
        public final void sendAction(rpcAction action, boolean inFront) {
            try {
                if (inFront)
                    mQueue.addFirst(action);
                else
                    mQueue.put(action);
            } catch (InterruptedException e) {
                mResponseListeners.remove(action.getRpcId());
            }
        }
    }

    /**
     * Carries the event class and the raw JSON reply from a worker thread to `mHandler`.
     */
    @VisibleForTesting
    public static final class RpcResponse {
        final Class<? extends rpcEvent> mEventClass;
        final JSONObject mJsonResponse;

        public RpcResponse(Class<? extends rpcEvent> eventClass, JSONObject jsonResponse) {
            this.mEventClass = eventClass;
            this.mJsonResponse = jsonResponse;
        }
    }

}
