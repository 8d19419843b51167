/*
 * Contract for showing a wait dialog, plain or with a message, and hiding it.
 */
package com.calbetor.volunteer.ui.dialog;

public interface IDialog {
	WaitDialog showWaitDialog();
	WaitDialog showWaitDialog(int resid);
	WaitDialog showWaitDialog(String text);
	void hideWaitDialog();
}
