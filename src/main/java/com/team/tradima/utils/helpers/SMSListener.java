package com.team.tradima.utils.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Receives incoming SMS broadcasts and forwards the digits of messages from a matching sender to
 * one OTP listener registered statically. The static bind and unbind let a screen attach and
 * detach without holding a reference to the receiver instance.
 */
public class SMSListener extends BroadcastReceiver {
    /**
     * Static, so it is shared by every receiver instance; it stays set until unbindListener is
     * called.
     */
    private static InterfaceHelper.OTPListener mListener;
    public static void bindListener(InterfaceHelper.OTPListener listener){
        mListener =listener;
    }

    public static void unbindListener(){
        mListener=null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Get the data (SMS data) bound to intent
            Bundle bundle = intent.getExtras();
            // Starts as an empty array so the length check below skips processing when the intent
            // has no extras.
            Object[] messages = new Object[0];
            if (bundle != null) {
                messages = (Object[]) bundle.get("pdus");
            }

            if (messages != null && messages.length > 0) {
                String sender=null;
                String messageText="";
                // A long SMS arrives as several PDUs. The bodies are joined in order, and the
                // sender is read from the first part.
                for (int index = 0; index < messages.length; index++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) messages[index]);
                    if(index==0){
                        sender=smsMessage.getOriginatingAddress();
                    }
                    messageText+=smsMessage.getMessageBody();
                }
                if(sender==null){
                    return;
                }
                else{
                    // Only senders whose address contains this text, in any case, are forwarded;
                    // all other messages are dropped.
                    if(sender.toLowerCase().contains("tradim")){
                        if(mListener!=null){
                            // Every non-digit is removed, so "Your code is 4821." becomes "4821".
                            // Any digits elsewhere in the text are joined in as well.
                            mListener.onOTPReceived(messageText.replaceAll("[^0-9]", ""));
                        }
                    }

                }
            }


        } catch (Exception e) {
            // Any failure while parsing the PDUs is only logged, so a bad message never crashes
            // the receiver.
            e.printStackTrace();

        }
    }
}
