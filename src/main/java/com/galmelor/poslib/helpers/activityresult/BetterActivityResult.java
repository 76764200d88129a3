/*
 * Wraps one Activity Result launcher so several callers can share it, with each result routed to a
 * callback stored under a string key in the view model's map. launch stores the callback under its
 * key and starts the intent, dispatchResult picks the callback from the returned intent, and
 * handleResult removes the key. Callbacks are stored and dispatched only after setBaseLibViewModel
 * has supplied a view model whose map is not null.
 */
package com.galmelor.poslib.helpers.activityresult;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.galmelor.poslib.activity.BaseLibActivity;
import com.galmelor.poslib.activity.BaseLibViewModel;

import java.util.Map;

public class BetterActivityResult {
    public final ActivityResultLauncher launcher;
    public BaseLibViewModel viewModel;

    public BetterActivityResult(ActivityResultCaller caller, ActivityResultContract contract) {
        // Registration happens in the constructor, so instances must be created while the caller
        // still allows registering, which AndroidX limits to before it is started.
        launcher = caller.registerForActivityResult(contract, new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object result) {
                dispatchResult((ActivityResult) result);
            }
        });
    }

    @NonNull
    public static BetterActivityResult registerActivityForResult(@NonNull ActivityResultCaller caller) {
        return new BetterActivityResult(caller, new ActivityResultContracts.StartActivityForResult());
    }

    public final void dispatchResult(ActivityResult result) {
        if (viewModel != null && viewModel.getBetterActivityHashMap() != null) {
            // If the result intent has the bundle_activity_result extra, the callback whose key
            // equals that extra runs; otherwise, including when the data is null, only the
            // callback under the BaseLibActivity simple name runs. A key with no entry runs
            // nothing.
            if (result.getData() != null && result.getData().hasExtra("bundle_activity_result")) {
                for (Map.Entry<String, OnActivityResult> entry :
                        viewModel.getBetterActivityHashMap().entrySet()) {
                    if (entry.getKey().equals(result.getData().getStringExtra("bundle_activity_result"))) {
                        // Dispatch leaves the entry in the map, so removing it is left to
                        // handleResult.
                        entry.getValue().onActivityResult(result, entry.getKey());
                    }
                }
            } else {
                for (Map.Entry<String, OnActivityResult> entry :
                        viewModel.getBetterActivityHashMap().entrySet()) {
                    if (entry.getKey().equals(BaseLibActivity.class.getSimpleName())) {
                        entry.getValue().onActivityResult(result, entry.getKey());
                    }
                }
            }
        }
    }

    public BaseLibViewModel getBaseLibViewModel() {
        return viewModel;
    }

    public void handleResult(String activityClass) {
        if (viewModel != null && viewModel.getBetterActivityHashMap() != null) {
            viewModel.getBetterActivityHashMap().remove(activityClass);
        }
    }

    public void launch(Intent intent, String activityClass, @NonNull OnActivityResult onActivityResult) {
        if (viewModel != null && viewModel.getBetterActivityHashMap() != null) {
            // Without a view model the intent still launches, but its result reaches no callback;
            // launching again with the same key replaces the earlier callback.
            viewModel.getBetterActivityHashMap().put(activityClass, onActivityResult);
        }
        launcher.launch(intent);
    }


    public void setBaseLibViewModel(BaseLibViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
