/*
 * Declares a contract for showing a dialog, with or without a title, and hiding it.
 */
package com.norralia.green_apple.netrequest;

public interface IShowOrHide {
     void showDialog(String title);
     void showDialog();
     void hideDialog();
}
