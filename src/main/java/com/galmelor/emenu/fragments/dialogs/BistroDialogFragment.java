/*
 * Base dialog for the app's popups. On creation it looks up an Order in the application's
 * passable-object store, using the key in the "bundle_order_id" argument. The prepare methods do
 * the reverse: they store an order or bean in the application and put only its key into a Bundle
 * or Intent. Most helpers reach the application through the hosting BaseActivity, so they return
 * null or throw while the fragment is detached. The progress overlay must be bound with
 * initializeProgressLayout before the show and hide calls have any effect.
 */
package com.galmelor.emenu.fragments.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.BaseActivity;
import com.galmelor.emenu.eMenuApp;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.helpers.activityresult.OnActivityCancel;
import com.galmelor.poslib.helpers.activityresult.OnActivitySuccess;
import com.galmelor.poslib.interfaces.OnBistroToastListener;
import com.galmelor.poslib.interfaces.OnGetAppListener;
import com.galmelor.poslib.interfaces.OnPassableObjectListener;
import com.galmelor.poslib.utils.BistroSoundManager;
import com.galmelor.poslib.utils.PBLCommunicationUtils;
import com.galmelor.poslib.utils.PBLUtils;

/**
 * Parent DialogFragment class for Bistro's Dialog Windows
 *
 */

abstract public class BistroDialogFragment extends DialogFragment implements OnGetAppListener,
        OnBistroToastListener,Constants, OnPassableObjectListener {

    /**
     * Filled in onCreate from the argument key or through setOrder; stays null when neither
     * supplies an order.
     */
    protected Order order;

    /**
     * Built from the runtime class, so each subclass logs under its own full class name.
     */
    protected String LOG_TAG = this.getClass().getName();


    /**
     * Null until initializeProgressLayout runs; while null, both showProgressLayout and
     * hideProgressLayout do nothing.
     */
    public View progressLayout;

    // ///////////////////////////////////////////////////////////////////////////
    // Class Life Cycle
    // ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only drops the title bar.
        setStyle(STYLE_NO_TITLE, 0);

        // The fragment instance is kept across configuration changes, so the order loaded below
        // stays on the field.
        setRetainInstance(true);

        // try to get Order
        if(getArguments() != null) {
            // Reads the same key that prepareCurrentOrderToPass writes. When the key is absent,
            // order keeps whatever value it already had.
            String orderId = getArguments().getString("bundle_order_id");
            if (orderId != null) {
                order = getApp().getPassableOrder(orderId);
            }
        }

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // getSoundManager returns null when the application cannot be reached, so dismissing while
        // detached plays no sound.
        if(getSoundManager() != null) {
            getSoundManager().playPopupDismissSound();
        }
        super.onDismiss(dialog);
    }




    // ///////////////////////////////////////////////////////////////////////////
    // Common methods
    // ///////////////////////////////////////////////////////////////////////////
    public BaseActivity getBaseActivity(){
        // Null while detached. Throws ClassCastException if the host activity is not a
        // BaseActivity.
        return ((BaseActivity) getActivity());
    }

    public User getCurrentCashier(){
        // Any exception is logged and turned into null, including the NullPointerException when
        // getApp returns null.
        try {
            return getApp().getCurrentCashier();
        }catch (Exception ex) {
            Log.e(LOG_TAG, ex.getMessage(), ex);
            return null;
        }
    }


    public Order getOrder() {
        return order;
    }

    @Override
    public eMenuApp getApp(){
        // Returns null while the fragment has no activity, and callers that dereference it
        // directly then throw.
        if(getBaseActivity() != null)
            return ((eMenuApp) getBaseActivity().getApp());
        return null;
    }

    public BistroSoundManager getSoundManager() {
        // Only a NullPointerException is caught, which covers getApp returning null; other
        // failures still propagate.
        try {
            return getApp().getSoundManager();
        }catch (NullPointerException ex){
            return null;
        }
    }

    public void hideKeyboard(View editText){
        // Any view that is not an EditText is ignored. The host activity must be attached, or
        // getSystemService is called on null.
        if(editText instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void setOrder(Order order) {
        this.order = order;
    }


    public void initializeProgressLayout(View view) {
        progressLayout = view.findViewById(R.id.progress_layout);
    }


    /**
     * A null label keeps the label's current text. The hidden views become INVISIBLE, so they keep
     * their layout space while the overlay shows.
     */
    public void showProgressLayout(String label, View... viewsToHide){
        if(progressLayout != null){
            progressLayout.setVisibility(View.VISIBLE);
            // The progress view's drawable must be an AnimationDrawable, or the cast throws.
            ImageView progressView = (ImageView) progressLayout.findViewById(R.id.progress_view);
            if(progressView != null){
                ((AnimationDrawable) progressView.getDrawable()).start();
            }

            TextView tvLabel = (TextView) progressLayout.findViewById(R.id.progress_label);
            if(tvLabel != null){
                if(label != null){
                    tvLabel.setText(label);
                }
            }
            for (View v : viewsToHide) {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void hideProgressLayout(View... viewsToHide) {
        // Defaults to INVISIBLE, so the overlay keeps its space in the layout.
        hideProgressLayout(false, viewsToHide);
    }

    public void hideProgressLayout(boolean isGone, View... viewsToShow){
        if(progressLayout != null){
            // GONE also releases the overlay's layout space, while INVISIBLE only hides it.
            progressLayout.setVisibility(isGone ? View.GONE : View.INVISIBLE);
            ImageView progressView = (ImageView) progressLayout.findViewById(R.id.progress_view);
            if(progressView != null){
                ((AnimationDrawable) progressView.getDrawable()).stop();
            }

            for(View v : viewsToShow){
                v.setVisibility(View.VISIBLE);
            }
        }
    }




    // ////////////////////////////////////////////////////////////////////
    // Method for showing dialog windows
    // ///////////////////////////////////////////////////////////////////
    public void show(FragmentManager fragmentManager){
        // Uses the simple class name as the tag, so every instance of one dialog class shares a
        // tag.
        show(fragmentManager, this.getClass().getSimpleName());
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag){
        // Returns early when already added, because adding the same fragment twice would make the
        // transaction throw.
        if(this.isAdded()){
            return;
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Commits asynchronously and is still allowed after the host has saved its state; the add
        // is lost if that state is later restored.
        ft.commitAllowingStateLoss();
    }

    public void showNowAllowingStateLoss(FragmentManager manager, String tag){
        if(this.isAdded()){
            return;
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Runs the transaction at once, so the dialog is attached when this call returns.
        ft.commitNowAllowingStateLoss();
    }



    // ///////////////////////////////////////////////////////////////////////////
    // OnBistroToastListener Implementation
    // ///////////////////////////////////////////////////////////////////////////
    @Override
    public void showToast(String message, int duration) {
        // Both toast methods delegate to the application and throw while the fragment is detached.
        getApp().createToast(message, duration);
    }

    @Override
    public void showToast(int messageId, int duration, Object... formatArgs) {
        getApp().showToast(messageId, duration, formatArgs);
    }

    public void openActivityForResult(Intent intent, Class<?> cls, OnActivitySuccess onActivitySuccess) {
        // Hands the launch and its result callbacks to the host activity, which must be attached.
        getBaseActivity().openActivityForResult(intent, cls, onActivitySuccess);
    }

    public void openActivityForResult(Intent intent, Class<?> cls, OnActivitySuccess onActivitySuccess,
                                      OnActivityCancel onActivityCancel) {
        getBaseActivity().openActivityForResult(intent, cls, onActivitySuccess, onActivityCancel);
    }

    //---------------------------------------------------------------------------------------
    // Authorization
    //---------------------------------------------------------------------------------------
    public boolean shouldAskForPermission(String permissionExplicitType, String permissionDescription){
        return shouldAskForPermission(permissionExplicitType, permissionDescription, null);
    }

    public boolean shouldAskForPermission(String permissionExplicitType, String permissionDescription,
                                          String postAuthCallbackPayload) {
        // Starts as true, so any path that fails to reach a decision asks for permission.
        boolean shouldAskForPermission = true;

        try {
            User cashier = getCurrentCashier();
            shouldAskForPermission = getApp().shouldAskForPermission(permissionExplicitType,
                    permissionDescription);
            // When no prompt is needed, an authorization notification is generated with the
            // current cashier in both user roles.
            if(!shouldAskForPermission && cashier != null) {
                PBLUtils.generateAuthorizationUserNotification(getApp(),
                        cashier, cashier, permissionExplicitType, permissionDescription,
                        postAuthCallbackPayload);
            }
        }catch (Exception ignored){
            // Any failure, such as a detached fragment, falls back to asking for permission.
            return true;
        }
        return shouldAskForPermission;
    }




    // ////////////////////////////////////////////////////////////////////////////////////////
    // OnPassableObjectListener implementation
    // ////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void prepareCurrentOrderToPass(Bundle extrasBundle){
        if(order != null){
            // The key mixes the order id with the base class name rather than the subclass name,
            // so every dialog builds the same key for a given order.
            String orderTag = PBLCommunicationUtils.getPassBetweenActivitiesKey(order.getId(), BistroDialogFragment.class.getSimpleName());
            getApp().addPassableObject(orderTag, order);
            // Writes the key that onCreate of the receiving dialog reads. A null order leaves the
            // bundle unchanged.
            extrasBundle.putString("bundle_order_id", orderTag);
        }
    }

    @Override
    public void prepareCurrentOrderToPass(Intent intent){
        if(order != null){
            // Same key scheme as the Bundle variant, carried as an Intent extra.
            String orderTag = PBLCommunicationUtils.getPassBetweenActivitiesKey(order.getId(), BistroDialogFragment.class.getSimpleName());
            getApp().addPassableObject(orderTag, order);
            intent.putExtra("bundle_order_id", orderTag);
        }
    }

    @Override
    public void prepareBeanToPass(Intent intent, AbstractBean abstractBean, String bundleId, String storeId) {
        if(abstractBean != null){
            // The caller supplies the store key and the extra name. A null bean adds nothing to
            // either the store or the intent.
            getApp().addPassableObject(storeId, abstractBean);
            intent.putExtra(bundleId, storeId);
        }
    }

    @Override
    public void prepareBeanToPass(Bundle extrasBundle, AbstractBean abstractBean, String bundleId, String storeId) {
        if(abstractBean != null){
            // Same as the Intent variant, writing the store key into a Bundle under bundleId.
            getApp().addPassableObject(storeId, abstractBean);
            extrasBundle.putString(bundleId, storeId);
        }
    }





}
