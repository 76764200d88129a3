/*
 * Fetches card-reader firmware in two steps. getFirmwareUpdateInfo posts an RPC built from the
 * reader's device info and reports through OnFirmwareInfoResult whether an update exists.
 * startFirmwareDownload then downloads each listed firmware image, and its signature when one is
 * listed, on an AsyncTask, and reports through OnFirmwareDownloadResult. Only the most recently
 * started task is kept, so cancelFirmwareDownload reaches only that one.
 */
package com.fenvevo.merchant.controllers;

import android.os.AsyncTask;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.Models.FirmwareBytes;
import com.fenvevo.merchant.Models.FirmwareFile;
import com.fenvevo.merchant.Models.FirmwareInfo;
import com.fenvevo.merchant.Network.NetworkUtils;
import com.fenvevo.merchant.Network.rpcActions.rpcActionGetFirmwareUpdateInfo;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.Network.rpcEvents.rpcEventGetFirmwareUpdateInfo;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.helpers.EndpointResolver;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.serverdriven.model.Directive;
import com.fenvevo.merchant.util.InputStreamUtil;
import com.fenvevo.readerlib.model.CardReaderDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FirmwareDownloadController
{
    public interface OnFirmwareInfoResult
    {
        public void onFirmwareUpdateFound(FirmwareInfo firmwareInfo);

        public void onNoFirmwareUpdateFound();
    }

    public interface OnFirmwareDownloadResult
    {
        public void onFirmwareDownloadFailed();

        public void onFirmwareDownloadSucceeded(List<FirmwareBytes> firmwareBytesList);
    }

    /**
     * Replaced on each startFirmwareDownload call; an earlier task keeps running and still calls
     * its own callback.
     */
    private DownloadFirmwareTask mDownloadFirmwareAsyncTask;

    /**
     * cancel(false) does not interrupt a running download; under AsyncTask rules, onCancelled then
     * runs in place of onPostExecute and reports failure. If no download was started, nothing
     * happens.
     */
    public void cancelFirmwareDownload()
    {
        if (mDownloadFirmwareAsyncTask != null)
        {
            mDownloadFirmwareAsyncTask.cancel(false);
        }
    }

    public void getFirmwareUpdateInfo(OnFirmwareInfoResult callback, CardReaderDeviceInfo info)
    {
        rpcActionGetFirmwareUpdateInfo action = new rpcActionGetFirmwareUpdateInfo(info);

        // The action is pointed at the endpoint for the reader firmware API before it is posted.
        EndpointResolver.setActionUrlForApi(action, Directive.Api.TXGW_READER_FW);

        rpcManager.Instance().postAction(action, new FirmwareInfoResponseHandler(callback));
    }

    public void startFirmwareDownload(OnFirmwareDownloadResult callback, List<FirmwareFile> firmwareFileInfo)
    {
        mDownloadFirmwareAsyncTask = new DownloadFirmwareTask(callback);
        mDownloadFirmwareAsyncTask.execute(firmwareFileInfo);
    }

    public static class FirmwareInfoResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler
    {
        private final OnFirmwareInfoResult mCallback;

        public FirmwareInfoResponseHandler(OnFirmwareInfoResult callback)
        {
            super();

            mCallback = callback;
        }

        @Override
        public void onError(rpcEvent event)
        {
            // A failed lookup is reported the same way as an up-to-date reader.
            mCallback.onNoFirmwareUpdateFound();
        }

        @Override
        public void onSuccess(rpcEvent event)
        {
            // The update info is passed on only when isUpToDate is false.
            rpcEventGetFirmwareUpdateInfo info = (rpcEventGetFirmwareUpdateInfo)event;

            if (info.getFirmwareInfo().isUpToDate())
            {
                mCallback.onNoFirmwareUpdateFound();
            }
            else
            {
                mCallback.onFirmwareUpdateFound(info.getFirmwareInfo());
            }
        }

        @Override
        public void showErrorMessage(rpcEvent event)
        {
            // no UI
        }
    }

    /**
     * Takes a list of firmware files, reports no progress, and yields one FirmwareBytes per file,
     * or null on failure.
     */
    public static class DownloadFirmwareTask extends AsyncTask<List<FirmwareFile>, Void, List<FirmwareBytes>>
    {
        private OnFirmwareDownloadResult mCallback;

        public DownloadFirmwareTask(OnFirmwareDownloadResult callback)
        {
            mCallback = callback;
        }

        @Override
        public void onCancelled()
        {
            mCallback.onFirmwareDownloadFailed();
        }

        @Override
        public List<FirmwareBytes> doInBackground(List<FirmwareFile> ... params)
        {
            List<FirmwareBytes> result = null;

            try
            {
                List<FirmwareFile> firmwareFileInfo = params[0];

                result = new ArrayList<FirmwareBytes>();

                for(FirmwareFile firmwareFile : firmwareFileInfo)
                {
                    byte[] fw = null;
                    byte[] sig = null;

                    fw = InputStreamUtil.getBytesFromInputStream(
                        NetworkUtils.downloadFile(firmwareFile.getFirmwareUrl()).body().byteStream());

                    String signatureUrl = firmwareFile.getSignatureUrl();

                    // Without a signature URL, the FirmwareBytes is built with a null signature.
                    if (signatureUrl != null)
                    {
                        sig = InputStreamUtil.getBytesFromInputStream(
                            NetworkUtils.downloadFile(signatureUrl).body().byteStream());
                    }

                    // Arguments go in the order signature, then firmware.
                    FirmwareBytes firmwareBytes = new FirmwareBytes(sig, fw);

                    result.add(firmwareBytes);
                }
            }
            catch (IOException e)
            {
                Log.e("Error downloading firmware: ", e);

                result = null;
            }

            return result;
        }

        /**
         * Runs on the main thread after doInBackground; a null result is the only failure signal.
         */
        @Override
        public void onPostExecute(List<FirmwareBytes> result)
        {
            if (result == null)
            {
                Log.e("Firmware download failed.");

                mCallback.onFirmwareDownloadFailed();
            }
            else
            {
                mCallback.onFirmwareDownloadSucceeded(result);
            }
        }
    }
}
