/*
 * Shows a one-message dialog from the info_dialog layout, with a single Ok button that only
 * dismisses it. setMsg and setNoBtn must be called before the dialog is created, because
 * onCreateDialog reads msg and noBtn once.
 */
package com.welbelio.genesisengpractice.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbelio.genesisengpractice.R;

public class LoadingDialog extends DialogFragment {

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Null until setMsg is called, and passed straight to setText when the dialog is built.
     */
    String msg;

    boolean noBtn = false;

    public void setNoBtn(boolean no)
    {
        noBtn = no;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View promptsView = LayoutInflater.from(getActivity()).inflate(
                R.layout.info_dialog, null);

        Button okBtn = (Button)promptsView.findViewById(R.id.button1);
        okBtn.setText("Ok");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        // With noBtn true the button is made INVISIBLE rather than GONE, so it still takes its
        // space and the dialog keeps the same layout with or without it.
        if(noBtn)
            okBtn.setVisibility(View.INVISIBLE);
        else
            okBtn.setVisibility(View.VISIBLE);


        TextView tv = (TextView)promptsView.findViewById(R.id.textView1);
        tv.setText(msg);

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // set the inflated layout to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();



        return alertDialog;
    }
}
