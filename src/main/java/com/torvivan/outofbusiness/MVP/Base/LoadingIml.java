/*
 * A loading indicator that can be shown, hidden and given a message.
 */
package com.torvivan.outofbusiness.MVP.Base;

public interface LoadingIml {
    void show();
    void hide();
    void setmessage(String msg);
}
