/*
 * Holds the outcome of an authorisation: populate lets the base class copy its shared values, then
 * copies the authorisation-specific ones from the library Response. The getters and the two
 * setters expose those fields afterwards. The deferral reason starts as None and changes only
 * through its setter. The voice referral number is copied only when the result code asks for a
 * voice referral. getReceiptData looks through the base class's extended properties for the one
 * named receipt-data.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.AuthorisationEntity;
import com.tellalix.ExtendedProperty;
import com.tellalix.Response;
import com.tellalix.ResultCode;

import java.util.ArrayList;
import java.util.List;

class AuthorisationResponse extends BaseResponse
{
	private static final long serialVersionUID = 1L;

	public AuthorisationResponse()
    {
        // Gives callers a defined reason even when none is ever set, because populate does not
        // touch this field.
        deferredAuthorizationReason = DeferredAuthorizationReason.None;
    }
	
	public String getAcquirerResponseCode()
    {
        return acquirerResponseCode;
    }

    public DeferredAuthorizationReason getDeferredAuthorizationReason()
    {
        return deferredAuthorizationReason;
    }

    public String getAuthCode()
    {
        return authCode;
    }

	@Override
	public void populate(Response response, Currency currency)
	{
		// The base class fills its shared fields first, and the assignments below add only the
		// authorisation-specific values.
		super.populate(response, currency);
		
		authCode = response.getAuthCode();
		iccTags = response.getICCTags();
		cardScheme = response.getCardScheme();
		pan = response.getPAN();
		issueNumber = response.getIssueNumber();
		authorisationEntity = response.getAuthorisationEntity();
		
		cardHash = response.getCardHash();
		cardReference = response.getCardReference();
		
		acquirerResponseCode = response.getAcquirerResponseCode();

		// For any other result code the number is not copied, so it keeps its earlier value, which
		// is null on a new instance.
		if (response.getResultCode() == ResultCode.VoiceReferralRequired)
		{
			voiceReferralTelephoneNumber = response.getVoiceReferralTelephoneNumber();
		}
	}
	
	public String getCardScheme()
    {
        return cardScheme;
    }

    public String getVoiceReferralTelephoneNumber() 
    {
        return voiceReferralTelephoneNumber;
    }

    public void setDeferredAuthorizationReason(DeferredAuthorizationReason deferredAuthorizationReason)
    {
        this.deferredAuthorizationReason = deferredAuthorizationReason;
    }

    public void setAuthCode(String authCode)
    {
        this.authCode = authCode;
    }

    public List getIccTags()
    {
        return iccTags;
    }

    public String getPan()
    {
        return pan;
    }

    public String getIssueNumber()
    {
        return issueNumber;
    }

    public AuthorisationEntity getAuthorisationEntity()
    {
        return authorisationEntity;
    }
    
    public String getReceiptData()
    {
        // Returns the value of the first property named receipt-data, and null when there is no
        // property list or no name matches.
        ArrayList props = super.getExtendedProperties();
        if (props != null)
        {
        	for (ExtendedProperty p : (ArrayList<ExtendedProperty>) props)
        	{
        		if (p.getName().equals("receipt-data"))
        		{
        			return p.getValue();
        		}
        	}
        }
        return null;
    }

    public String authCode;
    public List iccTags;
    public String cardScheme;
    public String pan;
    public String issueNumber;
    public AuthorisationEntity authorisationEntity;
    public String voiceReferralTelephoneNumber;
    public String acquirerResponseCode;
    public DeferredAuthorizationReason deferredAuthorizationReason;
}
