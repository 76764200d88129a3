package com.galmelor.poslib.tasks;

import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.utils.UserCredentials;

import java.io.Serializable;
import java.text.Collator;
import java.util.Collections;
import java.util.LinkedList;

/**
 * This class represents outcome of attempt to login into the application.
 */

public class LoginResult implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The list is only put in name order by getLocations(); until that call it keeps the order
     * addLocation() was called in.
     */
    public final LinkedList<Location> locations = new LinkedList<>();
    public final UserCredentials credentials;
    /**
     * Stays null on success; it is set only on failed attempts, so a non-null value means the
     * login did not succeed.
     */
    public Exception exception;
    public boolean successful;
    /**
     * Set together with a failure when the server certificate was rejected as expired or not yet
     * valid, which points at a wrong device clock.
     */
    public boolean wrongTime;

    /**
     * Method compares locations by name. It is usefull for collections methods like sort etc.
     *
     * @param location1 first location
     * @param location2 second location
     */
    public static int compareLocations(final Location location1, final Location location2) {
        // Uses the default-locale Collator, so ordering follows local alphabet rules rather than
        // raw character codes; a null name on either side will throw.
        return Collator.getInstance().compare(location1.getName(), location2.getName());
    }

    /**
     * Constructor of the login result.
     *
     * @param credentials user credentials which are used in attempt to login
     */
    public LoginResult(final UserCredentials credentials) {
        this.credentials = credentials;
    }

    /**
     * Method adds new location which can be visible by user who tried to login.
     *
     * @param location accessible location
     */
    public void addLocation(final Location location) {
        this.locations.add(location);
    }

    /**
     * Method sets the success flag.
     *
     * @param successful <b>true</b> when user logged in
     * @return reference to the same instance of this class (only for convenience)
     */
    public LoginResult setSuccessful(final boolean successful) {
        this.successful = successful;
        return this;
    }

    /**
     * Method provides user credentials which can be used in attempt to login.
     *
     * @return user credentials
     */
    public UserCredentials getCredentials() {
        return this.credentials;
    }

    /**
     * Method returns possible exception which has been thrown during login attempt.
     *
     * @return thrown exception
     */
    public Exception getException() {
        return this.exception;
    }

    /**
     * Method returns list of locations which can be visible for user who do attempt to login,
     * sorted by name.
     *
     * @return list of locations
     */
    public LinkedList<Location> getLocations() {
        // Sorts in place on every call, so the returned list is the same instance as the field and
        // callers see and can change the stored list.
        Collections.sort(locations, LoginResult::compareLocations);
        return this.locations;
    }

    /**
     * Method returns the success flag indicating whether login was successful.
     *
     * @return <b>true</b> when user logged in
     */
    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Method returns time error flag.
     *
     * @return <b>true</b> when time error occurred during login
     */
    public boolean isWrongTime() {
        return wrongTime;
    }

    /**
     * Method sets the exception which interrupted login process. <br/>
     * This method is created for purpose which is to inform user about reasons of failed login
     * attempt.
     *
     * @param exception interrupted exception
     * @return reference to the same instance of this class (only for convenience)
     */
    public LoginResult setException(final Exception exception) {
        this.exception = exception;
        return this;
    }

    /**
     * Method sets the flag which indicates time error during login process.
     *
     * @param yes <b>true</b> represents that login fails because of a time error
     * @return reference to the same instance of this class (only for convenience)
     */
    public LoginResult setWrongTime(final boolean yes) {
        this.wrongTime = yes;
        return this;
    }
}
