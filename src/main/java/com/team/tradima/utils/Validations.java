/*
 * Checks user-entered sign-up, login, job and profile fields, and turns each failure into a
 * Validator that carries a localized error string. The Context passed in is wrapped so that
 * getString can resolve the R.string messages. The single-field checks (name, phone, password and
 * so on) are chained by the composite methods in a fixed order. Each composite method returns the
 * first failing check's Validator, or a Validator built with true when every check passes.
 */
package com.team.tradima.utils;

import android.content.Context;
import android.content.ContextWrapper;

import com.team.tradima.R;
import com.team.tradima.app.AppConstant;
import com.team.tradima.model.validations.Validator;
import com.team.tradima.rest.dto.JobDto;
import com.team.tradima.rest.dto.UserDto;

public class Validations extends ContextWrapper {
    public Validations(Context base) {
        super(base);
    }

    /**
     * A name with zero characters fails; whitespace-only text such as "  " has length 2 and
     * passes. A null string throws NullPointerException on length().
     */
    public Validator isValidName(String name) {
        if (name.length() <= 0) {
            return new Validator(getString(R.string.error_invalid_name));
        }
        return new Validator(true);
    }

    /**
     * Zero and negative values fail, so only values from 1 upward pass.
     */
    public Validator isValidState(long pos) {
        if (pos <= 0) {
            return new Validator(getString(R.string.error_invalid_state));
        }
        return new Validator(true);
    }
    public Validator isValidRegion(long pos) {
        if (pos <= 0) {
            return new Validator(getString(R.string.error_invalid_region));
        }
        return new Validator(true);
    }

    public Validator isValidCode(String otp) {
        if (otp.length() <= 0) {
            return new Validator(getString(R.string.error_empty_code));
        }
        return new Validator(true);
    }

    /**
     * Empty input gets its own message before the format check runs, so the user sees which of the
     * two problems applies.
     */
    public Validator isValidEmail(String mail) {
        if (mail.length() <= 0) {
            return new Validator(getString(R.string.error_invalid_email_empty));
        } else if (!Utils.isValidEmail(mail)) {
            return new Validator(getString(R.string.error_invalid_email));
        }
        return new Validator(true);
    }

    /**
     * Only the character count is checked, and it must be exactly 10. "9876543210" passes, while
     * "98765 4321" also passes because the space counts; "+919876543210" (13 characters) fails.
     */
    public Validator isValidPhone(String phone) {
        if (phone.length() != 10) {
            return new Validator(getString(R.string.error_invalid_phone_number));
        }
        return new Validator(true);
    }


    /**
     * Fails when the length is below AppConstant.DESIRED_PASSWORD_LENGTH; no other content rules
     * are applied.
     */
    public Validator isValidPassword(String password) {
        if (password.length() < AppConstant.DESIRED_PASSWORD_LENGTH) {
            return new Validator(getString(R.string.error_invalid_password));
        }
        return new Validator(true);
    }

    public Validator validateLogin(String phone, String password) {
        // The failing check is called a second time to return its Validator; the checks only read
        // their input, so the second call builds the same error.
        if (!isValidPhone(phone).isValid()) {
            return isValidPhone(phone);
        } else if (!isValidPassword(password).isValid()) {
            return isValidPassword(password);
        }
        return new Validator(true);
    }
    public Validator validateLoginWithOtp(String phone) {
        if (!isValidPhone(phone).isValid()) {
            return isValidPhone(phone);
        }
        return new Validator(true);
    }

    /**
     * The order is first name, then phone, so an empty name is reported even if the phone is also
     * wrong.
     */
    public Validator isValidUser(UserDto userDto) {
        if (!isValidName(userDto.getFirstName()).isValid()) {
            return isValidName(userDto.getFirstName());
        }
        else if (!isValidPhone(userDto.getPhone()).isValid()) {
            return isValidPhone(userDto.getPhone());
        }
        return new Validator(true);
    }



    /**
     * The name, then the title (checked with the same empty-text rule), then the phone. On success
     * the Validator is built with a message string as well as true.
     */
    public Validator isValidJob(JobDto model) {
        if (!isValidName(model.getFirstName()).isValid()) {
            return isValidName(model.getFirstName());
        }
        else if (!isValidName(model.getTitle()).isValid()) {
            return isValidName(model.getTitle());
        }
        else if (!isValidPhone(model.getPhone()).isValid()) {
            return isValidPhone(model.getPhone());
        }
        return new Validator(true,"Please fill required fields.");
    }

    public Validator isValidSignUp(UserDto userDto) {
        if (!isValidName(userDto.getFirstName()).isValid()) {
            return isValidName(userDto.getFirstName());
        }
        else if (!isValidPhone(userDto.getPhone()).isValid()) {
            return isValidPhone(userDto.getPhone());
        }
        else if (!isValidPassword(userDto.getPassword()).isValid()) {
            return isValidPassword(userDto.getPassword());
        }
        return new Validator(true);
    }


    /**
     * The comparison uses equals, so it is case-sensitive. It throws NullPointerException when
     * pass1 is null; a null pass2 only yields false.
     */
    public Validator isSamePassword(String pass1, String pass2) {
        return new Validator(pass1.equals(pass2), "Password doesn't match.");
    }


}
