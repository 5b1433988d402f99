/*
 * Checks and submits the complaint or review form of InsertComplainActivity when its submit view
 * is clicked. It reads the description and, unless the attachment type is "k", the selected files.
 * It then starts one of the activity's SubmitTask jobs on the thread pool, using the user id from
 * the session preferences. The activity's enabled flag is switched off before a task starts, so
 * this listener starts no second task while the flag stays off. An empty description only marks
 * the input with an error.
 */
package com.ixdatix.APMC_GONDAL.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.ixdatix.APMC_GONDAL.R;

import utils.StringUtils;

public final class ComplainSubmitListener implements View.OnClickListener {
    public ComplainSubmitListener(InsertComplainActivity activity) {
        this.complainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        String description = complainActivity.descriptionInput.getText().toString();
        String filenames = "";
        String docDetails = "";

        // Attachment type "k" (compared ignoring case) skips the file list entirely, and empty
        // file name and detail strings are sent.
        if (!complainActivity.attachmentType.equalsIgnoreCase("k")) {
            if (complainActivity.selectedFiles.size() > 0) {
                for (int i = 0; i < complainActivity.selectedFiles.size(); i++) {
                    // Only entries with status "ADD" are sent. For example, statuses ADD, DELETE,
                    // ADD send the first and third names and details, each passed to
                    // StringUtils.concat with a "," separator.
                    if (complainActivity.selectedFiles.get(i).status.equalsIgnoreCase("ADD")) {
                        filenames = StringUtils.concat(new StringBuilder().append(filenames), complainActivity.selectedFiles.get(i).fileName, ",");
                        docDetails = StringUtils.concat(new StringBuilder().append(docDetails), complainActivity.selectedFiles.get(i).docDetail, ",");
                    }
                }

            } else {
                // Nothing is sent until at least one file is selected; an empty description is
                // still pointed out below.
                Toast.makeText(complainActivity.activity, "Please at least select one file", Toast.LENGTH_SHORT).show();
                if (!description.isEmpty()) {
                    return;
                }
            }
        } else {
            filenames = "";
            docDetails = "";
        }

        if (!description.isEmpty()) {
            if (complainActivity.enabled) {
                // The flag is cleared before the task starts, so repeated taps don't start
                // duplicate submissions; this listener never sets it back.
                complainActivity.enabled = false;

                // For ADD, the service call is chosen from the static complainType, and anything
                // other than COMPLAIN sends a review. EDIT always calls update_complain, whatever
                // the type.
                if (complainActivity.action.equalsIgnoreCase("ADD")) {

                    if (InsertComplainActivity.complainType.equalsIgnoreCase("COMPLAIN")) {
                        // Task arguments are positional: user id, description, document details,
                        // file names. The user id falls back to an empty string when it is not
                        // stored.
                        complainActivity.new SubmitTask("insert_complian").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{complainActivity.session.preferences.getString("user_id", ""), description, docDetails, filenames});

                    } else {
                        complainActivity.new SubmitTask("insert_review").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{complainActivity.session.preferences.getString("user_id", ""), description, docDetails, filenames});

                    }

                } else if (complainActivity.action.equalsIgnoreCase("EDIT")) {
                    complainActivity.new SubmitTask("update_complain").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{complainActivity.session.preferences.getString("user_id", ""), description, docDetails, filenames});

                }
            }
        } else {
            // Reached only for an empty description. A complainType other than COMPLAIN or REVIEW
            // gets no error text, but the field still takes focus.
            if (description.isEmpty()) {
                if (InsertComplainActivity.complainType.equalsIgnoreCase("COMPLAIN")) {
                    complainActivity.descriptionInput.setError(complainActivity.getResources().getString(R.string.enter_complain));

                } else if (InsertComplainActivity.complainType.equalsIgnoreCase("REVIEW")) {
                    complainActivity.descriptionInput.setError(complainActivity.getResources().getString(R.string.enter_review));

                }
                complainActivity.descriptionInput.requestFocus();

            }
        }
    }


    public final InsertComplainActivity complainActivity;
}
