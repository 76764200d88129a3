/*
 * Downloads an application update APK with the system DownloadManager and hands it to the package
 * installer. update resolves the target file inside the app's external downloads folder, stores
 * its path in destinationPath and returns the download id. isSuccess uses that id to read the
 * download's final status. installApplication then reads destinationPath, skips installing when
 * the file's SHA-512 equals the running app's checksum, and otherwise opens the file through a
 * FileProvider URI. Because the path lives only in this object, update must run before
 * installApplication in the same process.
 */
package com.galmelor.emenu.utils

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log

import androidx.core.content.FileProvider

import com.galmelor.emenu.R
import com.galmelor.emenu.eMenuApp
import com.galmelor.emenu.extensions.getFirmwareChecksum

import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import okhttp3.Credentials

import org.bouncycastle.util.encoders.Hex

object AppUpdateUtils {
    /**
     * Set only by update and read by installApplication; it is held in memory, so it does not
     * survive a process restart.
     */
    var destinationPath: String = ""

    fun toProviderUri(context: Context, file: File): Uri {
        return FileProvider.getUriForFile(context, "com.galmelor.poskiosk.provider", file)
    }

    /**
     * Reads as many bytes as available() reports in one pass, digests them with SHA-512 and
     * returns the 64-byte hash as 128 hex characters.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun createSHA512(inputStream: InputStream): String {
        val dataInputStream = DataInputStream(inputStream)
        val bytes = ByteArray(dataInputStream.available())
        dataInputStream.readFully(bytes)

        val messageDigest = MessageDigest.getInstance("SHA-512")
        return Hex.toHexString(messageDigest.digest(bytes))
    }

    fun getFirmwareChecksum(file: File): String {
        val firmwareStream = file.inputStream()
        return createSHA512(firmwareStream).also {
            firmwareStream.close()
        }
    }

    /**
     * Returns true once an install intent has been started, even if no activity could handle it,
     * since that error is only logged. Returns false when the file is missing or matches the
     * running build.
     */
    fun installApplication(activity: Activity): Boolean {
        val file = File(destinationPath)
        if (file.exists()) {
            // An equal hash means the downloaded APK is the build already running, so installing
            // it again is skipped.
            val isSameApk = getFirmwareChecksum(file) == activity.getFirmwareChecksum()

            if (isSameApk) {
                Log.d(AppUpdateUtils::class.simpleName, "Apk is up to date")
                return false
            }

            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(
                    toProviderUri(activity, file),
                    "application/vnd.android.package-archive"
                )
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // Lets the package installer read the FileProvider URI, which it could not open
                // without this grant.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    activity.startActivity(this)
                } catch (e: ActivityNotFoundException) {
                    Log.e(AppUpdateUtils::class.simpleName, "Error in opening the file!")
                }
            }
            return true
        } else {
            Log.e(AppUpdateUtils::class.simpleName, "APK not exists")
        }

        return false
    }

    /**
     * True only when the download row exists and its status is STATUS_SUCCESSFUL. A failed or
     * pending download logs its status and reason and gives false, as does a missing service or
     * row.
     */
    fun isSuccess(downloadId: Long, app: eMenuApp): Boolean {
        val downloadManager =
            app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager? ?: return false
        Log.d(AppUpdateUtils::class.simpleName, "Checking download status for id: $downloadId")
        //check status of the download
        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            return if (status == DownloadManager.STATUS_SUCCESSFUL) {
                cursor.close()
                true
            } else {
                val columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
                val reason = cursor.getInt(columnReason)
                Log.e(
                    AppUpdateUtils::class.simpleName,
                    "Download not correct, status [$status] reason [$reason]"
                )
                cursor.close()
                false
            }
        }

        return false
    }

    /**
     * Returns the DownloadManager id to pass to isSuccess later, or null when the external
     * downloads folder or the download service is unavailable.
     */
    fun update(url: String, app: eMenuApp): Long? {
        val destinationFolder = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path
        if (destinationFolder != null) {
            destinationPath = destinationFolder + File.separator + UPDATE_FILE
            val uri = Uri.parse("file://$destinationPath")
            val file = File(destinationPath)
            // Deleting the old APK first means installApplication cannot pick up a stale file if
            // this download never completes.
            if (file.exists()) {
                file.delete()
            }

            val request: DownloadManager.Request = DownloadManager.Request(
                Uri.parse(url)
            )
                .setDescription(app.getString(R.string.app_update))
                .setTitle(app.getString(R.string.app_name))
                .setDestinationUri(uri)
                .addRequestHeader("Authorization", Credentials.basic("<username>", "<password>"))
                .setNotificationVisibility(0)
                .setAllowedOverMetered(true)

            val downloadManager =
                app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?

            //fai partire il download
            if (downloadManager != null)
                return downloadManager.enqueue(request)

            return null
        } else
            return null
    }
}
