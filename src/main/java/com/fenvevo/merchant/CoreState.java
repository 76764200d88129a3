/*
 * Holds one process-wide state object for the library: the application context, a preferences
 * wrapper and a map from class to shared object. init creates the single instance from the given
 * context, and Instance creates it from the current Application found by reflection. reset drops
 * it after unregistering the payment controller from the default event bus. get creates a few
 * known classes lazily and caches them, and inject fills annotated fields through get, so both
 * need the instance to exist. UserPreferences wraps one preferences file, which UserModel and the
 * firmware model open by the same name.
 */
package com.fenvevo.merchant;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.jsonRpcUtilities.JsonRpcHttpClient;

import com.fenvevo.readerlib.model.ReaderType;

import org.greenrobot.eventbus.EventBus;

import com.fenvevo.merchant.controllers.PaymentController;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The library's state: its context, its preferences, its event bus and a small registry of the
 * shared objects (UserModel, JsonRpcHttpClient; anything else only when registered).
 */
public final class CoreState {

    /**
     * One file name is shared by UserPreferences, UserModel, isProxyMode and the firmware model,
     * so their keys must not clash.
     */
    static final String PREFS_NAME = "sumup_prefs";

    @SuppressLint("StaticFieldLeak")
    private static CoreState sInstance;

    private final Context mContext;
    private final UserPreferences mUserPreferences;
    private final Map<Class<?>, Object> mObjects = new HashMap<>();
    /**
     * Defaults to false and is written only through setAppInBackground, without synchronisation.
     */
    private boolean mAppInBackground;

    private CoreState(Context context) {
        // Prefers the application context so the static instance does not hold an activity; falls
        // back to the given context when getApplicationContext returns null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mUserPreferences = new UserPreferences(mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    /** Makes the state for the given context, unless there is one already. */
    public static synchronized CoreState init(Context context) {
        // Only the first call's context is used; later calls return the existing state and ignore
        // their argument.
        if (sInstance == null) {
            sInstance = new CoreState(context);
        }
        return sInstance;
    }

    /** The state of the running application; made on first use from the current Application. */
    public static synchronized CoreState Instance() {
        if (sInstance == null) {
            Application app = currentApplication();
            if (app == null) {
                throw new IllegalStateException("CoreState used before the application exists");
            }
            sInstance = new CoreState(app);
        }
        return sInstance;
    }

    private static Application currentApplication() {
        try {
            // ActivityThread.currentApplication is a hidden platform method reached by reflection;
            // any reflective failure gives null, which Instance turns into an
            // IllegalStateException.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Forgets the state (the next Instance() makes a new one). */
    public static synchronized void reset() {
        if (sInstance != null) {
            // The cached controller is unregistered before the instance is dropped, because the
            // default bus is process-wide and would otherwise keep delivering events to the old
            // controller.
            Object controller = sInstance.mObjects.get(PaymentController.class);
            if (controller != null && getBus().isRegistered(controller)) {
                getBus().unregister(controller);
            }
        }
        // Other cached objects are just dropped; the next Instance() rebuilds the state with an
        // empty registry.
        sInstance = null;
    }

    public static EventBus getBus() {
        // Always the process-wide default bus, so subscribers registered on it outlive reset
        // unless they are unregistered.
        return EventBus.getDefault();
    }

    /** The library always runs embedded in a host app here, as an SDK. */
    public static boolean isSDK() {
        return true;
    }

    /** The reader type chosen in the payment settings (null = none chosen). */
    public static ReaderType getReaderType() {
        return Instance().getUserPreferences().getReaderType();
    }

    /** Debug setting: route downloads through a local HTTP proxy (off unless set). */
    public static boolean isProxyMode() {
        // Reads the same file that UserPreferences wraps; a missing key gives false.
        return Instance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean("proxy_mode", false);
    }

    public Context getContext() {
        return mContext;
    }

    public UserPreferences getUserPreferences() {
        return mUserPreferences;
    }

    public synchronized <T> void register(Class<T> cls, T object) {
        // Replaces any object already cached for the class, including one that get made lazily;
        // registering null makes get treat the class as unset again.
        mObjects.put(cls, object);
    }

    /**
     * The shared object of that class: UserModel and JsonRpcHttpClient are made on first use,
     * other classes only exist when registered (else null).
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> cls) {
        Object object = mObjects.get(cls);
        // Only a created object is cached, so an unknown class returns null on every call and is
        // looked up again each time. For example, the first get(UserModel.class) builds a
        // UserModel over the shared preferences file, and later calls return that same object.
        if (object == null) {
            if (cls == UserModel.class) {
                object = new UserModel(mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
            } else if (cls == JsonRpcHttpClient.class) {
                object = new JsonRpcHttpClient(mUserPreferences);
            } else if (cls == PaymentController.class) {
                object = new PaymentController();
            } else if (cls == ImageLoader.class) {
                // ImageLoader is a library singleton; it gets the default configuration only if
                // nothing initialised it before, so a host's own configuration is kept.
                ImageLoader loader = ImageLoader.getInstance();
                if (!loader.isInited()) {
                    loader.init(ImageLoaderConfiguration.createDefault(mContext));
                }
                object = loader;
            }
            if (object != null) {
                mObjects.put(cls, object);
            }
        }
        return (T) object;
    }

    /**
     * Fills the target's fields marked @javax.inject.Inject (its class and superclasses) with the
     * shared objects of their types (see get); fields whose type has no shared object stay as they are.
     */
    public void inject(Object target) {
        // Walks from the target's class up to, but not including, Object, so fields declared in
        // superclasses are filled too.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(javax.inject.Inject.class)) {
                    continue;
                }
                // Lookup uses the field's declared type exactly, so a field typed as an interface
                // or supertype of a cached object finds nothing and is skipped.
                Object value = get(field.getType());
                if (value == null) {
                    continue;
                }
                try {
                    // setAccessible lets private fields be set; an access failure becomes an
                    // IllegalStateException that names the field.
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot inject " + field, e);
                }
            }
        }
    }

    /** The controller that runs the checkout calls of the payment screens. */
    public PaymentController getPaymentController() {
        // get creates it on first use and caches it, so every caller shares one controller until
        // reset.
        return get(PaymentController.class);
    }

    public boolean isAppInBackground() {
        return mAppInBackground;
    }

    public void setAppInBackground(boolean appInBackground) {
        mAppInBackground = appInBackground;
    }

    /** The library's own settings. */
    public static final class UserPreferences {
        private static final String KEY_DEVICE_UUID = "device_uuid";
        private static final String KEY_API_ENDPOINT = "api_endpoint";
        private static final String KEY_READER_TYPE = "reader_type";
        private static final String KEY_CAN_ASK_PERMISSION = "can_ask_permission_";

        private final SharedPreferences mPrefs;

        UserPreferences(SharedPreferences prefs) {
            mPrefs = prefs;
        }

        /** A random id made once per installation. */
        public synchronized UUID getDeviceUUID() {
            // The id is generated and stored on the first call. The method is synchronized so two
            // threads cannot each store a different id. apply writes to disk later but updates the
            // in-memory value at once, so later reads see the same id.
            String uuid = mPrefs.getString(KEY_DEVICE_UUID, null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                mPrefs.edit().putString(KEY_DEVICE_UUID, uuid).apply();
            }
            return UUID.fromString(uuid);
        }

        /** The JSON-RPC endpoint of the card-reader back end (a URL); null until set. */
        public String getApiEndpoint() {
            return mPrefs.getString(KEY_API_ENDPOINT, null);
        }

        public void setApiEndpoint(String url) {
            mPrefs.edit().putString(KEY_API_ENDPOINT, url).apply();
        }

        public ReaderType getReaderType() {
            String name = mPrefs.getString(KEY_READER_TYPE, null);
            try {
                // A stored name that no longer matches an enum constant gives null instead of
                // throwing.
                return name == null ? null : ReaderType.valueOf(name);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        public void setReaderType(ReaderType type) {
            // Putting null removes the key, so setReaderType(null) makes getReaderType return
            // null.
            mPrefs.edit().putString(KEY_READER_TYPE, type == null ? null : type.name()).apply();
        }

        private static final String KEY_GMX_CONNECTION_MODE = "pinplus_gmx_connection_mode";
        private static final String KEY_AIR_CONNECTION_MODE = "pinplus_air_connection_mode";
        private static final String KEY_GMX_BT_SMART_ADDRESS = "pinplus_gmx_bt_smart_address";
        private static final String KEY_AIR_BT_SMART_ADDRESS = "pinplus_air_bt_smart_address";

        /**
         * Both readers share this parsing: a missing key and an unknown name both give NOT_SET,
         * never null.
         */
        private ConnectionMode getConnectionMode(String key) {
            String name = mPrefs.getString(key, null);
            try {
                return name == null ? ConnectionMode.NOT_SET : ConnectionMode.valueOf(name);
            } catch (IllegalArgumentException e) {
                return ConnectionMode.NOT_SET;
            }
        }

        /** How the PIN+ (GMX) reader is connected; NOT_SET until its setup was done. */
        public ConnectionMode getPinPlusGmxConnectionMode() {
            return getConnectionMode(KEY_GMX_CONNECTION_MODE);
        }

        public void setPinPlusGmxConnectionMode(ConnectionMode mode) {
            // A null mode removes the key, which reads back as NOT_SET.
            mPrefs.edit().putString(KEY_GMX_CONNECTION_MODE, mode == null ? null : mode.name()).apply();
        }

        /** How the PIN+ Air reader is connected; NOT_SET until its setup was done. */
        public ConnectionMode getPinPlusAirConnectionMode() {
            return getConnectionMode(KEY_AIR_CONNECTION_MODE);
        }

        public void setPinPlusAirConnectionMode(ConnectionMode mode) {
            mPrefs.edit().putString(KEY_AIR_CONNECTION_MODE, mode == null ? null : mode.name()).apply();
        }

        /** The Bluetooth address of the paired PIN+ reader; null when none. */
        public String getPinPlusGmxBtSmartAddress() {
            return mPrefs.getString(KEY_GMX_BT_SMART_ADDRESS, null);
        }

        public void setPinPlusGmxBtSmartAddress(String address) {
            mPrefs.edit().putString(KEY_GMX_BT_SMART_ADDRESS, address).apply();
        }

        /** The Bluetooth Smart address of the paired PIN+ Air reader; null when none. */
        public String getPinPlusAirBtSmartAddress() {
            return mPrefs.getString(KEY_AIR_BT_SMART_ADDRESS, null);
        }

        public void setPinPlusAirBtSmartAddress(String address) {
            mPrefs.edit().putString(KEY_AIR_BT_SMART_ADDRESS, address).apply();
        }

        public boolean canAskPermission(String permission) {
            // The key is the prefix plus the permission name, for example
            // can_ask_permission_android.permission.CAMERA; with nothing stored, asking is
            // allowed.
            return mPrefs.getBoolean(KEY_CAN_ASK_PERMISSION + permission, true);
        }

        public void setCanAskPermission(String permission, boolean canAsk) {
            mPrefs.edit().putBoolean(KEY_CAN_ASK_PERMISSION + permission, canAsk).apply();
        }
    }
}
