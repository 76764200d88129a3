/*
 * Serializable holder for a user's login and client identifiers. The constructor fills only email
 * and password, and the setters fill grantKey, userId, clientId and clientSecret later, so those
 * fields stay null until set.
 */
package com.galmelor.poslib.utils;

import java.io.Serializable;

public class UserCredentials implements Serializable {

	private static final long serialVersionUID = 1L;

	public String email;
	public String password;
	public String grantKey;
	public String userId;
	public String clientId;
	public String clientSecret;
	/**
	 * Has no setter and no constructor parameter, so it stays null unless the public field is
	 * assigned directly.
	 */
	public String locationId;

    public UserCredentials(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getEmail() {
		return email;
	}

	public String getGrantKey() {
		return grantKey;
	}

	public String getLocationId() {
		return locationId;
	}

	public String getPassword() {
		return password;
	}

	public String getUserId() {
		return userId;
	}

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

	public void setGrantKey(String grantKey) {
		this.grantKey = grantKey;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
