/*
 * Keeps the app's settings as eight in-memory maps, one per config file name, each loaded from a
 * Java-serialized HashMap under the pos_b directory and written back when a value changes. A
 * single static instance, set by createPbStorage, backs every static getter and putter, so
 * createPbStorage must run before any of them. Typed readers parse the stored strings or JSON
 * arrays; writers encode to strings and go through setConfigValue, which updates the map under the
 * configs lock and then calls PBLUtils.executeSave, whose save counterpart serializes the whole
 * map. The class also writes encrypted snapshot files and plain printout files in their own
 * directories.
 */
package com.galmelor.poslib.utils;

import android.os.Environment;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.enums.EmenuOption;
import com.galmelor.poslib.interfaces.OnNotMainThreadSaveInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"rawtypes", "unchecked"})
public class PBLStorageUtils implements OnNotMainThreadSaveInterface {
    public static final String SETTINGS_FILE = "config_settings.ini";
    public static final String EMENU_FILE = "config_emenu.ini";
    public static final String KDS_FILE = "config_kds.ini";
    public static final String DEVICES_FILE = "config_devices.ini";
    public static final String REPORTS_FILE = "config_reports.ini";
    public static final String TERMINAL_FILE = "config_terminal.ini";
    public static final String CONFIG_FILE = "config.ini";
    public static final String CONFIG_KIOSK_MODE = "config_kiosk_mode.ini";
    // Names of completed snapshots; threads share it by synchronizing on the list itself, as
    // removeSnapshot does.
    public static final List<String> SNAPSHOTS_COMPLETE = new LinkedList<String>();
    // Set only by createPbStorage and null until then, so every static helper that calls
    // getInstance needs that call first.
    protected static PBLStorageUtils instance;
    public final POSlibApp app;
    // Maps each config file name to its own raw HashMap of String keys and String values; this map
    // object is also the lock for every read and write of those entries.
    public final HashMap configs;
    // Base for the pos_b and pos_b_snapshots directories whenever the public external storage path
    // is not requested.
    public final String storageRoot;

    public PBLStorageUtils(POSlibApp app) {
        this.app = app;
        File dir = app.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; the public external
        // storage path is used instead.
        storageRoot = dir == null ? Environment.getExternalStorageDirectory().getPath() : dir.getPath();
        configs = new HashMap();
        // Each of the eight files gets a map even when its file is missing or unreadable, because
        // loadConfigMap falls back to an empty map; getConfigValue depends on this.
        configs.put(CONFIG_FILE, loadConfigMap(getConfigFilePath(CONFIG_FILE)));
        configs.put(CONFIG_KIOSK_MODE, loadConfigMap(getConfigFilePath(CONFIG_KIOSK_MODE)));
        configs.put(EMENU_FILE, loadConfigMap(getConfigFilePath(EMENU_FILE)));
        configs.put(KDS_FILE, loadConfigMap(getConfigFilePath(KDS_FILE)));
        configs.put(DEVICES_FILE, loadConfigMap(getConfigFilePath(DEVICES_FILE)));
        configs.put(REPORTS_FILE, loadConfigMap(getConfigFilePath(REPORTS_FILE)));
        configs.put(TERMINAL_FILE, loadConfigMap(getConfigFilePath(TERMINAL_FILE)));
        configs.put(SETTINGS_FILE, loadConfigMap(getConfigFilePath(SETTINGS_FILE)));
    }

    // Nests one config file's entries as a JSON object under the file name, so the result holds an
    // entry such as "config.ini" mapped to an object of its keys and values.
    public static void putConfigToJson(HashMap configs, JSONObject json, String configFile) throws Exception {
        JSONObject config = new JSONObject();
        putMapEntriesToJson((HashMap) configs.get(configFile), config);
        json.put(configFile, config);
    }

    // A null map adds nothing; otherwise every entry is copied, with each key cast to String.
    public static void putMapEntriesToJson(HashMap configMap, JSONObject json) throws Exception {
        if (configMap == null) {
            return;
        }
        for (Object _key : configMap.keySet()) {
            json.put((String) _key, configMap.get(_key));
        }
    }

    // Replaces any earlier instance, so its maps are dropped and all eight files are read from
    // disk again.
    public static PBLStorageUtils createPbStorage(POSlibApp app) {
        instance = new PBLStorageUtils(app);
        return instance;
    }

    // Deletes only the file in the snapshots directory; the name stays in SNAPSHOTS_COMPLETE,
    // which only removeSnapshot changes.
    public static void deleteSnapshot(String name) throws IOException {
        getInstance().ensureSnapshotsDir();
        File snapshot = new File(getInstance()
                .getSnapshotsDir(false), name);
        snapshot.delete();
    }

    // Boolean.parseBoolean yields true only for "true" in any letter case, so a stored "yes" reads
    // as false rather than the default; the default applies only when the key is absent.
    public static boolean getBooleanValueForKey(String path, String key, boolean defaultValue) {
        String value = getValueForKey(path, key);
        if (value != null) {
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }

    // A present but non-numeric value throws NumberFormatException instead of returning the
    // default; the int and long readers below behave the same way.
    public static double getDoubleValueForKeyWithDefault(String path, String key, double defaultValue) {
        String value = getValueForKey(path, key);
        if (value != null) {
            return Double.parseDouble(value);
        }
        return defaultValue;
    }

    // Reads a JSON array of enum constant names as written by putEmenuOptionsList; the
    // LinkedHashSet keeps the stored order and drops repeats, and an unknown name makes valueOf
    // throw IllegalArgumentException. A missing key gives an empty set.
    public static LinkedHashSet<EmenuOption> getEmenuOptionsList(String path, String key) throws Exception {
        LinkedHashSet<EmenuOption> result = new LinkedHashSet<EmenuOption>();
        String value = getValueForKey(path, key);
        JSONArray json;
        if (value != null) {
            json = new JSONArray(value);
            for (int i = 0; i < json.length(); i++) {
                result.add(EmenuOption.valueOf(json.get(i).toString()));
            }
        }
        return result;
    }

    public static int getIntValueForCashReportTypeKey(String path, String key, int defaultValue) {
        String value = getValueForKey(path, key);
        if (value != null) {
            return Integer.parseInt(value);
        }
        return defaultValue;
    }

    public static int getIntValueForKeyWithDefault(String path, String key, int defaultValue) {
        String value = getValueForKey(path, key);
        if (value != null) {
            return Integer.parseInt(value);
        }
        return defaultValue;
    }

    public static long getLongValueForKeyWithDefault(String path, String key, long defaultValue) {
        String value = getValueForKey(path, key);
        if (value != null) {
            return Long.parseLong(value);
        }
        return defaultValue;
    }

    // Copies all eight config maps inside one configs lock, so no setConfigValue can change an
    // entry while the JSON is being built.
    public static JSONObject getPreferences() throws Exception {
        PBLStorageUtils context = getInstance();
        JSONObject result = new JSONObject();
        HashMap configs = context.getConfigs();
        synchronized (configs) {
            putConfigToJson(configs, result, CONFIG_FILE);
            putConfigToJson(configs, result, CONFIG_KIOSK_MODE);
            putConfigToJson(configs, result, EMENU_FILE);
            putConfigToJson(configs, result, KDS_FILE);
            putConfigToJson(configs, result, DEVICES_FILE);
            putConfigToJson(configs, result, REPORTS_FILE);
            putConfigToJson(configs, result, TERMINAL_FILE);
            putConfigToJson(configs, result, SETTINGS_FILE);
        }
        return result;
    }

    // Counterpart of putSourcesList, decoded the same way as getEmenuOptionsList.
    public static LinkedHashSet<PushableAbstractBean.Source> getSourcesList(String path, String key) throws Exception {
        LinkedHashSet<PushableAbstractBean.Source> result = new LinkedHashSet<PushableAbstractBean.Source>();
        String value = getValueForKey(path, key);
        JSONArray json;
        if (value != null) {
            json = new JSONArray(value);
            for (int i = 0; i < json.length(); i++) {
                result.add(PushableAbstractBean.Source.valueOf(json.get(i).toString()));
            }
        }
        return result;
    }

    public static List<String> getStringList(String path, String key) throws Exception {
        List<String> result = new ArrayList<String>();
        String value = getValueForKey(path, key);
        JSONArray json;
        if (value != null) {
            json = new JSONArray(value);
            for (int i = 0; i < json.length(); i++) {
                result.add(json.get(i).toString());
            }
        }
        return result;
    }

    // Unlike getStringList, an absent key returns the caller's defaultList object itself; a
    // present key, even one holding an empty array, gives a new list.
    public static List<String> getStringListWithDefault(String path, String key, List<String> defaultList) throws Exception {
        List<String> result = new ArrayList<String>();
        String value = getValueForKey(path, key);
        JSONArray json;
        if (value != null) {
            json = new JSONArray(value);
            for (int i = 0; i < json.length(); i++) {
                result.add(json.get(i).toString());
            }
        } else {
            return defaultList;
        }
        return result;
    }

    // Repeated names in the stored array collapse into one entry, and the array order is not kept.
    public static Set<String> getStringSet(String path, String key) throws Exception {
        Set<String> result = new HashSet<String>();
        String value = getValueForKey(path, key);
        JSONArray json;
        if (value != null) {
            json = new JSONArray(value);
            for (int i = 0; i < json.length(); i++) {
                result.add(json.get(i).toString());
            }
        }
        return result;
    }

    public static String getValueForKey(String path, String key) {
        return getInstance().getConfigValue(path, key);
    }

    // The catch covers failures inside getConfigValue, such as an unknown config file name or no
    // instance yet, returning defaultValue after logging.
    public static String getValueForKeyWithDefault(String path, String key, String defaultValue) {
        try {
            String value = getValueForKey(path, key);
            if (value == null) {
                return defaultValue;
            }
            return value;
        } catch (Exception ex) {
            Log.e(PBLStorageUtils.class.getName(), ex.toString(), ex);
            return defaultValue;
        }
    }

    // Any failure, whether a missing file, a corrupt stream or a stored object that is not a
    // HashMap, is logged as a warning and yields a fresh empty map, so a first run starts with
    // empty settings.
    public static HashMap loadConfigMap(String filePath) {
        try {
            FileInputStream fis = new FileInputStream(filePath);
            ObjectInputStream ois = new ObjectInputStream(fis);
            HashMap result = (HashMap) ois.readObject();
            ois.close();
            fis.close();
            return result;
        } catch (Exception ex) {
            Log.w(PBLStorageUtils.class.getName(), "Create new config hash " + ex, ex);
        }
        return new HashMap();
    }

    public static PBLStorageUtils getInstance() {
        return instance;
    }

    // Stores the options as a JSON array of enum names in iteration order; setConfigValue saves
    // only if this string differs from the stored one.
    public static void putEmenuOptionsList(String path, String key, LinkedHashSet<EmenuOption> options) throws IOException {
        JSONArray json = new JSONArray();
        for (Iterator<EmenuOption> it = options.iterator(); it.hasNext(); ) {
            json.put(it.next().name());
        }
        getInstance().setConfigValue(path, key, json.toString());
    }

    // A null value removes the key, the same as removeKey.
    public static void putKey(String path, String key, String value) {
        getInstance().setConfigValue(path, key, value);
    }

    public static void putSourcesList(String path, String key, LinkedHashSet<PushableAbstractBean.Source> sources) throws IOException {
        JSONArray json = new JSONArray();
        for (Iterator<PushableAbstractBean.Source> it = sources.iterator(); it.hasNext(); ) {
            json.put(it.next().name());
        }
        getInstance().setConfigValue(path, key, json.toString());
    }

    public static void putStringList(String path, String key, List<String> names) throws IOException {
        JSONArray json = new JSONArray();
        for (String name: names) {
            json.put(name);
        }
        getInstance().setConfigValue(path, key, json.toString());
    }

    public static void putStringSet(String path, String key, Set<String> names) throws IOException {
        JSONArray json = new JSONArray();
        for (String name: names) {
            json.put(name);
        }
        getInstance().setConfigValue(path, key, json.toString());
    }

    public static void removeKey(String path, String key) {
        getInstance().removeConfigValue(path, key);
    }

    // A name that is not a regular file is removed from SNAPSHOTS_COMPLETE before the IOException
    // is thrown, so it no longer counts as complete.
    public static JSONObject readSnapshot(String name, POSlibApp app) throws IOException, JSONException {
        getInstance().ensureSnapshotsDir();
        File snapshot = new File(getInstance().getSnapshotsDir(false), name);
        if (!snapshot.isFile()) {
            removeSnapshot(name);
            throw new IOException("snapshot does not exist or is not a file: " + snapshot.getAbsolutePath());
        }
        byte[] data = FileUtils.readFileToByteArray(snapshot);
        // Decryption uses the same cipher, key and parameter as saveSnapshot, so only bytes
        // written there decode to the JSON text parsed below.
        String newData = app.getCipher().decrypt(data, app.getSnapshotsKey(), 100);
        return new JSONObject(newData);
    }

    // dir.list() is null when the path is not a readable directory; the returned list is
    // fixed-size and backed by the array, so add and remove on it throw.
    public static List<String> readSnapshotNames() throws IOException {
        getInstance().ensureSnapshotsDir();
        String subDir = getInstance().getSnapshotsDir(false);
        File dir = new File(subDir);
        if (dir.list() == null) {
            throw new IOException("snapshot dir is not available");
        }
        String[] children = dir.list();
        return Arrays.asList(children);
    }

    public static void removeSnapshot(String name) {
        synchronized (SNAPSHOTS_COMPLETE) {
            SNAPSHOTS_COMPLETE.remove(name);
        }
    }

    // Writes the text given as currentDate in UTF-8 to the printouts directory, replacing any file
    // with the same name.
    public static void savePrintout(String currentDate, String fileName) throws IOException {
        getInstance().ensurePrintoutsDir();
        File printout = new File(getInstance().getPrintoutsDir(false), fileName);
        FileUtils.write(printout, currentDate, "UTF-8");
    }

    // The plain string is encrypted with the app's cipher and snapshots key before writing, which
    // readSnapshot reverses; an existing file with that name is overwritten.
    public static void saveSnapshot(String content, String name, POSlibApp app) throws IOException {
        getInstance().ensureSnapshotsDir();
        File file = new File(getInstance().getSnapshotsDir(false), name);
        FileUtils.writeByteArrayToFile(file, app.getCipher().encrypt(content, app.getSnapshotsKey(), 100));
    }

    // isDirectory is checked first because mkdirs returns false for a directory that already
    // exists, which must not count as an error.
    public final void ensureRootDir() throws IOException {
        File dir = new File(getRootDir(false));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("unable to create dir " + dir.getAbsolutePath());
        }
    }

    public final void ensurePrintoutsDir() throws IOException {
        File dir = new File(getPrintoutsDir(false));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("unable to create dir " + dir.getAbsolutePath());
        }
    }

    public final void ensureSnapshotsDir() throws IOException {
        File dir = new File(getSnapshotsDir(false));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("unable to create dir " + dir.getAbsolutePath());
        }
    }

    // With externalPublic false the path is storageRoot plus "/pos_b", e.g. "/data/files/pos_b"
    // for a storageRoot of "/data/files".
    public final String getRootDir(boolean externalPublic) {
        return (externalPublic ? Environment.getExternalStorageDirectory().getPath()
                : storageRoot) + File.separator + "pos_b";
    }

    // Every config file sits directly in the private pos_b directory, e.g. "config.ini" maps to
    // storageRoot/pos_b/config.ini.
    public final String getConfigFilePath(String fileName) {
        return getRootDir(false) + File.separator + fileName;
    }

    // The lock only guards reading the field; callers that iterate the returned map must
    // synchronize on it themselves, as getPreferences does.
    public HashMap getConfigs() {
        synchronized (configs) {
            return configs;
        }
    }

    public final synchronized HashMap getConfigMap(String fileName) {
        synchronized (configs) {
            return (HashMap) configs.get(fileName);
        }
    }

    // Unlike the other paths, the private branch calls app.getExternalFilesDir on each call
    // instead of using storageRoot.
    public final String getPrintoutsDir(boolean unix) {
        return (unix ? Environment.getExternalStorageDirectory() : app.getExternalFilesDir(null))
                + File.separator + "pos_printouts";
    }

    // Snapshots sit beside pos_b rather than inside it: storageRoot/pos_b_snapshots when unix is
    // false.
    public final String getSnapshotsDir(boolean unix) {
        return (unix ? Environment.getExternalStorageDirectory().getPath()
                : storageRoot)
                + File.separator + "pos_b_snapshots";
    }

    // configFile must be one of the eight names loaded in the constructor; any other name gives a
    // null map and a NullPointerException. An absent key returns null.
    public final String getConfigValue(String configFile, String key) {
        synchronized (configs) {
            HashMap configMap = (HashMap) configs.get(configFile);
            return (String) configMap.get(key);
        }
    }

    public final void setConfigValue(String configFile, String key, String value) {
        boolean isModified = false;
        synchronized (configs) {
            HashMap configMap = (HashMap) configs.get(configFile);
            // An unknown config file name changes nothing and triggers no save.
            if (configMap != null) {
                String cVal = (String) configMap.get(key);
                // True when exactly one side is null or both differ: stored "5" and new "5" gives
                // false; stored "5" and null gives true and removes the key; null and null gives
                // false.
                isModified = cVal != null && !cVal.equals(value)
                        || value != null && !value.equals(cVal);
                if (isModified) {
                    if (value == null) {
                        configMap.remove(key);
                    } else {
                        configMap.put(key, value);
                    }
                }
            }
        }
        // The save is requested after the lock is released, so writing the file does not hold
        // configs; save takes the lock again only while serializing.
        if (isModified) {
            PBLUtils.executeSave(this, configFile);
        }
    }

    public final void removeConfigValue(String configFile, String key) {
        setConfigValue(configFile, key, null);
    }

    // For config file only
    @Override
    public void save(Object... args) {
        // args[0] must be the config file name, as setConfigValue passes it to
        // PBLUtils.executeSave.
        String fileName = (String) args[0];
        try {
            ensureRootDir();
            String filePath = getConfigFilePath(fileName);
            File file = new File(filePath);
            // createNewFile makes the file when it is absent; if that also fails, nothing is
            // written and no error is reported.
            if (file.isFile() || file.createNewFile()) {
                FileOutputStream fos = new FileOutputStream(filePath);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                HashMap configMap = getConfigMap(fileName);
                oos.reset();
                synchronized (configs) {
                    // Serializing under the configs lock keeps other threads from changing the map
                    // mid-write; writeUnshared writes the map as a new object rather than a
                    // back-reference.
                    oos.writeUnshared(configMap);
                }
                oos.flush();
                // Syncing the descriptor after flush forces the bytes to the storage device before
                // close, so the new file is on disk when save returns.
                fos.getFD().sync();
                oos.close();
                fos.close();
                Log.d(PBLStorageUtils.class.getName(), "Saved config hash " + fileName);
            }
        } catch (Exception ex) {
            // Failures are only logged; the in-memory value stays changed even when the file is
            // not updated.
            Log.e(PBLStorageUtils.class.getName(), ex.toString(), ex);
        }
    }
}
