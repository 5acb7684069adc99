/*
 * Carries a validity flag and an error message as one result. The constructors choose the
 * defaults: the no-arg form is invalid with a generic message, the boolean form clears the message
 * only when valid, and the two-argument form stores both values as given. A valid result can
 * therefore still hold an error, and the setters change the flag and the message independently.
 */
package com.team.tradima.model.validations;

public class Validator {
    private boolean mValid;
    private String mError;

    public Validator() {
        mError="Invalid Data!";
        mValid =false;
    }
    public Validator(boolean mValid) {
        this.mValid = mValid;
        if(mValid){
            mError=null;
        }else {
            mError="Error not defined.";
        }
    }
    public Validator(String error) {
        mValid =false;
        mError=error;
    }

    public Validator(boolean mValid, String mError) {
        this.mValid = mValid;
        this.mError = mError;
    }

    public boolean isValid() {
        return mValid;
    }

    public void setValid(boolean valid) {
        mValid = valid;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }
}
