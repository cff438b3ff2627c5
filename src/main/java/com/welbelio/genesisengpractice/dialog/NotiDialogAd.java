package com.welbelio.genesisengpractice.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welbelio.genesisengpractice.R;

public class NotiDialogAd extends DialogFragment {

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Read only in onCreateDialog, so set it before the dialog is shown.
     */
    String msg;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View promptsView = LayoutInflater.from(getActivity()).inflate(
                R.layout.info_dialog, null);

        Button okBtn = (Button)promptsView.findViewById(R.id.button1);
        okBtn.setText("Let's see");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // open the advertised app's store page
                Uri uri = Uri.parse("market://details?id=com.example.otherapp");
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW,uri);
                // The dialog is dismissed only after startActivity returns. With no store to open
                // the link, a toast says so, as OtherAppsActivity does.
                try {
                    startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Goole Play market is not installed", Toast.LENGTH_LONG).show();
                }

                dismiss();
            }
        });

        // Always shown, unlike LoadingDialog, which can hide the same button.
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
