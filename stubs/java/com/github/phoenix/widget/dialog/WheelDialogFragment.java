// Stand-in for the com.github.phoenix library's WheelDialogFragment; not the library's code.
// The app only declares a field of this type, so the stand-in is an empty dialog fragment.
package com.github.phoenix.widget.dialog;

import android.app.DialogFragment;

public class WheelDialogFragment extends DialogFragment {
}
