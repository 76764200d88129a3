/*
 * Acts on a server-driven error Proposal: it can ask the user to confirm with an AlertDialog, then
 * carries out the proposal's Directive. Only OPEN_STATIC_SCREEN directives that resolve to an
 * activity screen are handled. These post a sticky StartVerificationEvent, open DashboardActivity
 * for a result, or start the screen's activity with the directive params as extras. Any other
 * directive or screen type throws IllegalArgumentException.
 */
package com.fenvevo.merchant.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.api.LoadSumUpPaymentsActivity;
import com.fenvevo.merchant.events.StartVerificationEvent;
import com.fenvevo.merchant.serverdriven.FlowState;
import com.fenvevo.merchant.serverdriven.model.Confirmation;
import com.fenvevo.merchant.serverdriven.model.Directive;
import com.fenvevo.merchant.serverdriven.model.Error.Proposal;
import com.fenvevo.merchant.serverdriven.model.StaticScreenEntry;
import com.fenvevo.merchant.ui.Activities.DashboardActivity;

public class ProposalErrorHelper {

    private static final String VERIFICATION_SCREEN = "verification_screen";

    /**
     * The fragment check comes before the verification check, so a verification ref that maps to a
     * fragment screen still throws. The looked-up static screen must be non-null.
     */
    private static void executeDirective(Activity activity, Directive directive) {
        if (directive.getAction() == Directive.Action.OPEN_STATIC_SCREEN) {
            final StaticScreenEntry staticScreen = FlowState.getStaticScreenForRef(directive.getScreenRef());
            if (staticScreen.isFragment()) {
                throw new IllegalArgumentException("Unsupported screen type " + staticScreen);
            } else if (directive.getScreenRef().equals(VERIFICATION_SCREEN)) {
                // No activity is launched for verification; a sticky event is posted on the app
                // bus instead.
                CoreState.getBus().postSticky(new StartVerificationEvent());
            } else if (staticScreen.getActivityClass() == DashboardActivity.class) {
                // DashboardActivity opens through openForResult with the params bundle instead of
                // plain startActivity.
                DashboardActivity.openForResult(activity, directive.getParamsAsBundle());
            } else {
                final Intent intent = new Intent(activity, staticScreen.getActivityClass());
                intent.putExtras(directive.getParamsAsBundle());
                activity.startActivity(intent);
            }
        } else {
            throw new IllegalArgumentException("Unsupported directive " + directive.getAction());
        }
    }

    public static void handleProposal(final Activity activity, final Proposal proposal) {
        final Confirmation confirmation = proposal.getConfirmation();
        // When the confirmation is not to be shown, the directive runs at once without a prompt.
        if (confirmation.isShow()) {
            new AlertDialog.Builder(activity)
                    .setMessage(confirmation.getNotification().getMessage())
                    .setTitle(confirmation.getNotification().getTitle())
                    .setPositiveButton(confirmation.getOkText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity may have finished while the dialog was open; in that
                            // case the tap does nothing.
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                executeDirective(activity, proposal.getDirective());
                            }
                        }
                    })
                    .setNegativeButton(confirmation.getCancelText(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only for the activity type tested here does cancelling send an
                            // affiliate response, with code 2 and an abort message. For any other
                            // activity the dialog just closes.
                            if (activity instanceof LoadSumUpPaymentsActivity) {
                                LoadSumUpPaymentsActivity.sendAffiliateResponse(activity, 2, "User aborted prompt", false);
                            }
                        }
                    })
                    .create()
                    .show();
        } else {
            executeDirective(activity, proposal.getDirective());
        }
    }
}
