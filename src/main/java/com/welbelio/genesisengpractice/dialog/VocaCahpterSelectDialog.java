/*
 * Builds a dialog of buttons numbered 1 to MAX_INDEX in the layout's LinearLayout and hands the
 * pressed number to a VocaSelectListener. Unlike CahpterSelectDialog it adds no -1 button, so the
 * listener only receives values from 1 through MAX_INDEX. Each click dismisses first, then
 * notifies the listener if setListener was called before the click; without one the click only
 * closes the dialog.
 */
package com.welbelio.genesisengpractice.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welbelio.genesisengpractice.R;

public class VocaCahpterSelectDialog extends DialogFragment {

    public interface VocaSelectListener
    {
        void onVocaClicked(Integer index);
    }

    VocaSelectListener listener;

    public void setListener(VocaSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Private, so the button count is fixed from outside; raising it adds buttons tagged with the
     * higher numbers.
     */
    private  int MAX_INDEX = 50;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View promptsView = LayoutInflater.from(getActivity()).inflate(
                R.layout.voca_chapter_select_dialog, null);

        LinearLayout ll = (LinearLayout) promptsView.findViewById(R.id.ll);

        for (int i = 1; i <= MAX_INDEX; i++) {
            Button btn1 = new Button(promptsView.getContext());
            // Autoboxing stores i as an Integer, so the cast in onClick matches the tag's type.
            btn1.setTag(i);
            btn1.setText("제 " + i + "장");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    if (listener != null)
                        listener.onVocaClicked((Integer) v.getTag());
                }
            });

            ll.addView(btn1);
        }
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // set the inflated layout to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();


        return alertDialog;
    }

}
