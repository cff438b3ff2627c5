/*
 * Builds a dialog whose LinearLayout holds one extra button followed by buttons numbered 1 to
 * MAX_INDEX, and reports the pressed button's value to a SelectListener. Each click dismisses the
 * dialog first and then notifies the listener, which must be set with setListener beforehand; with
 * none set, a click only closes the dialog.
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

public class CahpterSelectDialog extends DialogFragment {

    public interface SelectListener
    {
        void onClicked(Integer index);
    }

    SelectListener listener;
    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Count of numbered buttons: with 50, the loop adds buttons tagged 1 through 50 after the -1
     * button, 51 buttons in all.
     */
    int MAX_INDEX = 50;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View promptsView = LayoutInflater.from(getActivity()).inflate(
                R.layout.chapter_select_dialog, null);

        LinearLayout ll = (LinearLayout)promptsView.findViewById(R.id.ll);

        // "continue reading" button, reported as index -1
        Button btn = new Button(promptsView.getContext());
        btn.setText("\n이어서 읽기\n");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(listener != null)
                    listener.onClicked(-1);
            }
        });
        ll.addView(btn);

        for(int i = 1 ; i <= MAX_INDEX ; i++)
        {
            Button btn1 = new Button(promptsView.getContext());
            // The number is kept as an Integer tag on the button, so onClick reads it back from
            // the clicked view rather than from the changing loop variable i.
            btn1.setTag(i);
            btn1.setText("제 "+i +"장");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    if(listener != null)
                        listener.onClicked((Integer)v.getTag());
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
