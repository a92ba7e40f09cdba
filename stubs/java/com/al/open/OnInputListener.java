// Stand-in for com.al.open.OnInputListener of SplitEditTextView (not served): told about every
// change of the code and when all its characters are in.
package com.al.open;

public abstract class OnInputListener {
    public abstract void onInputFinished(String content);

    public void onInputChanged(String text) {
    }
}
