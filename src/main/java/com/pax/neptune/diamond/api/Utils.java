/*
 * Connects to the Neptune Lite provider service and loads an IDAL from a dex file on the device.
 * bindProvider first checks that the Neptune package is installed and resolves the provider action
 * to exactly one service. It then polls the system service registry while starting that service,
 * and finally asks the provider to accept this app's packed version. loadDal does not use the
 * binder: it loads a proxy class through reflection and returns its IDAL. NeptuneDiamondUser calls
 * bindProvider before every getDal, and calls loadDal only when no IDAL is cached yet.
 */
package com.pax.neptune.diamond.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.widget.Toast;

import com.pax.dal.IDAL;
import com.pax.dal.proxy.IDALProxy;
import com.pax.neptunelite.serviceinterface.LiteApiLevel;
import com.pax.neptunelite.serviceinterface.NeptuneLiteProvider;
import com.pax.neptunelite.serviceinterface.Version;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.List;

abstract class Utils {

    public static NeptuneLiteProvider bindProvider(Context context) throws Exception {

        // A missing package fails before any service lookup, and the two messages tell a missing
        // install apart from an outdated one.
        if (!isNeptuneInstalled(context)) {
            throw new Exception("PLS INSTALL NEPTUNE");
        }

        Intent implicitIntent = new Intent("com.pax.neptunelite.provider.NeptuneLiteProvider");
        Intent explicitIntent = resolveServiceIntent(context, implicitIntent);
        // Null means that zero or several services answer the action, so there is no single
        // component to start explicitly.
        if (explicitIntent == null) {
            throw new Exception("PLS UPDATE NEPTUNE");
        }

        // Up to 15 rounds run. Each round looks the binder up by name and, if it is absent, starts
        // the service and waits 200 ms, so 15 × 200 ms gives the roughly three-second limit.
        int i = 0;
        IBinder binder;
        // try about 3 seconds
        while (true) {
            binder = ServiceManager.getService("com.pax.neptunelite.provider.NeptuneLiteProvider");
            if (binder != null) {
                break;
            }

            context.startService(explicitIntent);
            SystemClock.sleep(200);

            if (++i >= 15) {
                Toast.makeText(context, "Need update your Android OS!", Toast.LENGTH_SHORT).show();
                // Gives up by throwing, so callers can handle this failure.
                throw new Exception("Need update your Android OS!");
            }
        }

        try {
            NeptuneLiteProvider provider = NeptuneLiteProvider.Stub.asInterface(binder);

            // check app for neptune
            Version.VersionEntity entity = Version.getInstance().createEntity(Constants.VERSION_NAME,
                    Constants.VERSION_SUB, LiteApiLevel.getLevel());
            // The packed version (see Version.pack) and LiteApiLevel.getVer() go to the provider.
            // If it refuses, the process waits five seconds and exits, so nothing after this call
            // runs.
            if (!provider.checkLevel(Version.getInstance().pack(entity), LiteApiLevel.getVer())) {
                SystemClock.sleep(5000);
                System.exit(0);
            }
            return provider;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Intent resolveServiceIntent(Context context, Intent implicitIntent) {

        PackageManager pm = context.getPackageManager();
        // Retrieve all services that can match the given intent
        List<ResolveInfo> resInfo = pm.queryIntentServices(implicitIntent, 0);
        // Make sure only one match was found
        if (resInfo == null || resInfo.size() != 1) {
            return null;
        }
        // Get component info and create ComponentName
        ResolveInfo serviceInfo = resInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // Create a new intent. Use the old one for extras and such reuse
        Intent explicitIntent = new Intent(implicitIntent);
        // Set the component to be explicit
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    public static IDAL loadDal(Context context) throws Exception {

        try {
            // Optimized dex output goes to the app's private "dex" directory, and native libraries
            // are searched in the same public folder as the dex file. The parent is the app's own
            // loader, so shared types such as IDALProxy resolve through it first.
            File dex = context.getDir("dex", 0);
            String releasePath = "/data/resource/public/PaxDALImpl.dex";
            String releaseLibPath = "/data/resource/public/";
            DexClassLoader dexClassLoader = new DexClassLoader(releasePath, dex.getAbsolutePath(), releaseLibPath,
                    context.getClassLoader());
            Class<?> localClass = dexClassLoader.loadClass("com.pax.dal.impl.DALProxy");
            // The loaded class must have a public constructor taking a single Context, which is
            // called with the caller's context.
            Constructor<?> localConstructor = localClass.getConstructor(new Class[]{ Context.class });
            Object instance = localConstructor.newInstance(new Object[]{ context });
            IDALProxy idalProxy = (IDALProxy) instance;
            return idalProxy.getDal();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("LOAD DAL ERR");
        }
    }

    public static boolean isNeptuneInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, which leaves packageInfo null and
            // makes the method return false.
            packageInfo = context.getPackageManager().getPackageInfo("com.pax.ipp.neptune", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return false;
        }

        return true;
    }
}
