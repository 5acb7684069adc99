/*
 * Groups small callback interfaces used to report an item choice, a button click, a yes/no result,
 * a completed task or request, and the text of an incoming OTP SMS.
 */
package com.team.tradima.utils.helpers;

public class InterfaceHelper {
    public interface OnItemChooseListener{
        void onChoose(Object model);
    }
    public interface OnButtonClickListener{
        void onClick();
    }
    public interface OnChoiceListener{
        void onChoose(boolean result);
    }
    public interface OnCompleteListener{
        void onComplete(Object result);
    }
    /**
     * Typed variant of OnCompleteListener, so the receiver gets the result without casting from
     * Object.
     */
    public interface OnRequestCompleteListener<T>{
        void onComplete(T result);
    }
    public interface OTPListener{
        void onOTPReceived(String messageText);
    }
}
