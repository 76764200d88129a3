package com.tellalix.cardeasemobile;

/**
 * Each update is identified by its int code alone, from 8001 to 8042 with 8038 unused. The
 * constructor is public and equals is not overridden, so a new instance with the same code is a
 * different object from the constant. Compare updates by code, not with ==.
 */
@SuppressWarnings("javadoc")
public final class ProcessUpdate
{

    // ================================================================
    // Variables/Properties
    // ================================================================

    public final int code;

    /**
     * ProcessUpdate to indicate the start of the transaction.
     */
    public static final ProcessUpdate StartingTransaction = new ProcessUpdate(8001);

    /**
     * ProcessUpdate to indicate the beginning of the online authorization
     */
    public static final ProcessUpdate OnlineAuthorisation = new ProcessUpdate(8002);

    /**
     * ProcessUpdate to indicate the start of the card entry prompt
     */
    public static final ProcessUpdate CardEntryPrompted = new ProcessUpdate(8003);

    /**
     * ProcessUpdate to indicate the smartcard has been successfully inserted
     */
    public static final ProcessUpdate SmartcardInserted = new ProcessUpdate(8004);

    /**
     * ProcessUpdate to indicate the smartcard has been prompted to be removed
     */
    public static final ProcessUpdate SmartcardRemovePrompted = new ProcessUpdate(8005);

    /**
     * ProcessUpdate to indicate the smartcard has been successfully removed
     */
    public static final ProcessUpdate SmartcardRemoved = new ProcessUpdate(8006);

    /**
     * ProcessUpdate to indicate the card entry has been bypassed
     */
    public static final ProcessUpdate CardEntryBypassed = new ProcessUpdate(8007);

    /**
     * CardEaseProcessUpdate to indicate when manual card entry just timed out
     */
    public static final ProcessUpdate CardEntryTimedOut = new ProcessUpdate(8008);

    /**
     * CardEaseProcessUpdate to indicate when card entry was cancelled
     */
    public static final ProcessUpdate CardEntryAborted = new ProcessUpdate(8009);

    /**
     * ProcessUpdate to indicate when a card has just been swiped through the
     * chip reader.
     */
    public static final ProcessUpdate CardSwiped = new ProcessUpdate(8010);

    /**
     * ProcessUpdate to indicate that the magnetic data swiped does not contain
     * a valid card track-2 structure
     */
    public static final ProcessUpdate CardSwipeError = new ProcessUpdate(8011);

    /**
     * ProcessUpdate which is encountered to indicate that application selection
     * has started
     */
    public static final ProcessUpdate ApplicationSelectionStarted = new ProcessUpdate(8012);

    /**
     * ProcessUpdate which is encountered to indicate that application selection
     * has Completed
     */
    public static final ProcessUpdate ApplicationSelectionCompleted = new ProcessUpdate(8013);

    /**
     * ProcessUpdate which is encountered to indicate when the user starts
     * entering the PIN
     */
    public static final ProcessUpdate PinEntryStarted = new ProcessUpdate(8014);

    /**
     * ProcessUpdate which is encountered to indicate that the PIN was entered
     * by the user
     */
    public static final ProcessUpdate PinEntryCompleted = new ProcessUpdate(8015);

    /**
     * ProcessUpdate which is encountered to indicate that the PIN entry was
     * aborted
     */
    public static final ProcessUpdate PinEntryAborted = new ProcessUpdate(8016);

    /**
     * ProcessUpdate which is encountered to indicate that the PIN entry was
     * bypassed
     */
    public static final ProcessUpdate PinEntryBypassed = new ProcessUpdate(8017);

    /**
     * ProcessUpdate which is encountered to indicate that the PIN entry timed
     * out
     */
    public static final ProcessUpdate PinEntryTimedOut = new ProcessUpdate(8018);

    /**
     * ProcessUpdate which is encountered to indicate that the PIN which was
     * entered is incorrect, but an additional PIN entry attempt is available.
     */
    public static final ProcessUpdate PinEntryIncorrect = new ProcessUpdate(8019);

    /**
     * ProcessUpdate which is encountered to indicate that the PIN which was
     * entered is incorrect, and no additional PIN entry attempts are available.
     */
    public static final ProcessUpdate LastPinEntry = new ProcessUpdate(8020);

    /**
     * ProcessUpdate which is encountered to indicate that the amount
     * confirmation has started
     */
    public static final ProcessUpdate AmountConfirmationStarted = new ProcessUpdate(8021);

    /**
     * ProcessUpdate which is encountered to indicate amount confirmation has
     * Completed
     */
    public static final ProcessUpdate AmountConfirmationCompleted = new ProcessUpdate(8022);

    /**
     * ProcessUpdate which is encountered to indicate amount confirmation was
     * aborted
     */
    public static final ProcessUpdate AmountConfirmationAborted = new ProcessUpdate(8023);

    /**
     * ProcessUpdate which is encountered to indicate amount confirmation was
     * bypassed
     */
    public static final ProcessUpdate AmountConfirmationBypassed = new ProcessUpdate(8024);

    /**
     * ProcessUpdate which is encountered to indicate amount confirmation timed
     * out
     */
    public static final ProcessUpdate AmountConfirmationTimedOut = new ProcessUpdate(8025);

    /**
     * ProcessUpdate which is encountered to indicate that signature
     * verification has started
     */
    public static final ProcessUpdate SignatureVerificationStarted = new ProcessUpdate(8026);

    /**
     * ProcessUpdate which is encountered to indicate that signature
     * verification is now complete
     */
    public static final ProcessUpdate SignatureVerificationCompleted = new ProcessUpdate(8027);

    /**
     * ProcessUpdate which is encountered when the process of making a voice
     * referral call is started
     */
    public static final ProcessUpdate VoiceReferralStarted = new ProcessUpdate(8028);

    /**
     * ProcessUpdate which is encountered when the process of making a voice
     * referral call has completed
     */
    public static final ProcessUpdate VoiceReferralCompleted = new ProcessUpdate(8029);

    /**
     * ProcessUpdate which is encountered when the Gratuity entry has begun
     */
    public static final ProcessUpdate GratuityStarted = new ProcessUpdate(8030);

    /**
     * ProcessUpdate which is encountered when the Gratuity entry has been
     * completed
     */
    public static final ProcessUpdate GratuityCompleted = new ProcessUpdate(8031);

    /**
     * ProcessUpdate which is encountered when ID Verification has Started
     */
    public static final ProcessUpdate IdVerificationStarted = new ProcessUpdate(8032);

    /**
     * ProcessUpdate which is encountered when ID Verification has been
     * completed
     */
    public static final ProcessUpdate IdVerificationCompleted = new ProcessUpdate(8033);

    /**
     * ProcessUpdate which is encountered when if forced acceptance is started
     */
    public static final ProcessUpdate ForcedAcceptanceStarted = new ProcessUpdate(8034);

    /**
     * ProcessUpdate which is encountered when forced acceptance has completed
     */
    public static final ProcessUpdate ForcedAcceptanceCompleted = new ProcessUpdate(8035);

    /**
     * ProcessUpdate which is encountered to indicate that possible partial
     * approval is started
     */
    public static final ProcessUpdate PartialApprovalConfirmationStarted = new ProcessUpdate(8036);

    /**
     * ProcessUpdate which is encountered to indicate possible partial approval
     * is completed
     */
    public static final ProcessUpdate PartialApprovalConfirmationCompleted = new ProcessUpdate(8037);

    /**
     * ProcessUpdate to indicate the operation for process get card details has
     * started.
     */
    public static final ProcessUpdate ProcessGetCardDetailsStarted = new ProcessUpdate(8039);

    /**
     * ProcessUpdate to indicate the operation for process get card details is
     * completed.
     */
    public static final ProcessUpdate ProcessGetCardDetailsCompleted = new ProcessUpdate(8040);

    /**
     * ProcessUpdate which is encountered at the point at which the terminal is
     * attempting to send a deferred authorisation to the payment provider.
     */
    public static final ProcessUpdate ProcessUpdateDeferredAuthorizationStarted = new ProcessUpdate(8041);

    /**
     * ProcessUpdate which is encountered at the point where the terminal has
     * completed sending a deferred authorisation to the payment provider.
     */
    public static final ProcessUpdate ProcessUpdateDeferredAuthorizationCompleted = new ProcessUpdate(8042);

    // ================================================================
    // Constructor & Initialiser
    // ================================================================

    /**
     * @param code Code for process update
     */
    public ProcessUpdate(int code) {
        // The code is final, so the shared constants cannot be altered after construction.
        this.code = code;
    }

    // ================================================================
    // Accessors
    // ================================================================

    /**
     * Get code for process update.
     * 
     * @return code For the process update
     */
    public int getCode() {
        // Returns the same value as the public code field; callers may read either.
        return code;
    }
}
