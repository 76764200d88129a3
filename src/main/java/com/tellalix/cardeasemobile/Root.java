package com.tellalix.cardeasemobile;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class Root
{
	// Checks for the Superuser app in the system partition.
	public static boolean isSuperuserApkPresent()
	{
		try
		{
			File file = new File("/system/app/Superuser.apk");
			return file.exists();
		}
		catch (Exception e)
		{

		}

		return false;
	}

	// Checks whether the su binary can be started.
	public static boolean canExecuteSu()
	{
		try
		{
			// Success here means only that the process could be started; the child is destroyed at
			// once without waiting for it.
			Runtime.getRuntime().exec("su").destroy();
			return true;
		}
		catch (Exception e)
		{

		}

		return false;
	}

	// Checks whether the build is signed with test keys.
	public static boolean hasTestKeys()
	{
		String buildTags = Build.TAGS;
		// Guards against a null tag string before searching it.
		return buildTags != null && buildTags.contains("test-keys");
	}

	/**
	 * Any one of the three checks is enough. DeviceSecurity.onDeviceRooted is called only when a
	 * check succeeds, and it runs before the result is returned.
	 */
	public static boolean isDeviceRooted(Context context)
	{
		boolean isDeviceRooted = false;
		if (isSuperuserApkPresent() || canExecuteSu() || hasTestKeys())
		{
			DeviceSecurity.onDeviceRooted(context);
			isDeviceRooted = true;
		}

		return isDeviceRooted; 
	}
}
