/*
 * Checked exception that carries a numeric error code, fixed at construction, and a display
 * message that stays null until setDisplayMessage is called; setting and reading the message are
 * both logged.
 */
package com.calbetor.volunteer.exception;

import com.calbetor.volunteer.util.LogUtils;

public class ApiException extends Exception{
    private int  code;
    private String displayMessage;
    public ApiException(Throwable cause, int code){
        super(cause);
        this.code = code;

    }

    public void setDisplayMessage(String displaymessage){
        LogUtils.i("zl","ApiException setDisplayMessage displaymessage is " +displaymessage);
        this.displayMessage=displaymessage;
    }
    public String getDisplayMessage(){
        LogUtils.i("zl","ApiException getDisplayMessage displaymessage is " +displayMessage);
        return displayMessage;
    }
    public  int getCode(){
        return code;
    }

}
