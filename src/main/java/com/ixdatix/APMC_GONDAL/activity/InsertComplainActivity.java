package com.ixdatix.APMC_GONDAL.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ComplainBackListener;
import app.listeners.ComplainFilePickerListener;
import app.model.AttachmentItem;
import app.ui.PostUploadAdapter;

import com.ixdatix.APMC_GONDAL.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkTask;
import preferences.PreferenceHelper;

/**
 * Form for a new complaint (with picked images) or review (text only), chosen by complainType.
 * After the service has taken it, the thank-you screen shows its number and this screen closes
 * with RESULT_OK.
 */
public class InsertComplainActivity extends AppCompatActivity {

    /** "COMPLAIN" or "REVIEW"; the launcher sets it before starting this screen. */
    public static String complainType;

    public final InsertComplainActivity activity = this;
    public PreferenceHelper session;
    /** "ADD" (the default) or "EDIT", from the "action" extra. */
    public String action;
    /** "k" sends no attachments (reviews); complaints send images ("i"). */
    public String attachmentType;
    public ArrayList<AttachmentItem> selectedFiles;
    public PostUploadAdapter adapter;
    /** Cleared while a submission runs, so a second tap sends nothing. */
    public boolean enabled = true;
    /** Request code of the image picker. */
    public int imagePickerRequestCode = 101;

    public ImageView ivBack;
    public TextView tvTitle, tvSubmit;
    public EditText descriptionInput;
    public LinearLayout lnrAddFile;
    public RecyclerView rvData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_complain);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        descriptionInput = findViewById(R.id.etDescription);
        lnrAddFile = findViewById(R.id.lnrAddFile);
        rvData = findViewById(R.id.rvData);
        tvSubmit = findViewById(R.id.tvSubmit);

        session = new PreferenceHelper(activity);
        action = getIntent().getStringExtra("action");
        if (action == null) {
            action = "ADD";
        }

        // Any other value, including null, is treated as a complaint.
        if ("REVIEW".equalsIgnoreCase(complainType)) {
            tvTitle.setText(getResources().getString(R.string.add_review));
            attachmentType = "k";
            // Reviews hide the add-file row, so no images can be picked for them.
            lnrAddFile.setVisibility(View.GONE);
        } else {
            tvTitle.setText(getResources().getString(R.string.add_complain));
            attachmentType = "i";
        }

        selectedFiles = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PostUploadAdapter(activity, selectedFiles);
        rvData.setAdapter(adapter);

        ivBack.setOnClickListener(new ComplainBackListener(activity));
        lnrAddFile.setOnClickListener(new ComplainFilePickerListener(activity));
        tvSubmit.setOnClickListener(new ComplainSubmitListener(activity));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns RESULT_CANCELED, so nothing is added.
        if (requestCode == imagePickerRequestCode && resultCode == RESULT_OK && data != null) {
            // Several picked images come as ClipData, a single one as the data Uri.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    addFile(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addFile(data.getData());
            }
            // The list is refreshed once after all picked images are added.
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1112) {
            // Back from the thank-you screen: the list behind reloads the new entry.
            setResult(RESULT_OK);
            finish();
        }
    }

    /** Adds a picked image as an "ADD" attachment with its name and Base64 content. */
    public void addFile(Uri uri) {
        try {
            // The whole file is read into memory and Base64 grows it by about 4/3, e.g. 3 MB
            // becomes a 4 MB string.
            InputStream input = getContentResolver().openInputStream(uri);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = input.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, count);
            }
            input.close();
            AttachmentItem item = new AttachmentItem();
            item.status = "ADD";
            item.uri = uri;
            item.fileName = displayName(uri);
            // NO_WRAP keeps line breaks out, so the content goes as one XML text value.
            item.docDetail = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            selectedFiles.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The file's display name, or the Uri's last path segment when the provider gives none. */
    public String displayName(Uri uri) {
        // Only DISPLAY_NAME is asked for, so it is column 0.
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * Sends the form to the service function given at construction with the arguments user_id,
     * description, doc details and file names; on success opens the thank-you screen.
     */
    public final class SubmitTask extends AsyncTask<String, Void, String> {
        public final String functionName;
        public ProgressDialog progressDialog;

        public SubmitTask(String functionName) {
            this.functionName = functionName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HashMap<String, String> map = new HashMap<>();
            // This namespace also forms the SOAPAction and the namespace in which NetworkTask
            // looks for the Result element.
            map.put("NAMESPACEKEY", "http://tempuri.org/");
            map.put("FUNCTIONSKEY", functionName);
            // execute must be given user_id, description, doc details and file names in this
            // order.
            map.put("user_id", params[0]);
            map.put("description", params[1]);
            map.put("doc_detail", params[2]);
            map.put("file_name", params[3]);
            // Only updates send comp_id. A missing "comp_id" extra is sent as an empty element.
            if (functionName.equals("update_complain")) {
                map.put("comp_id", getIntent().getStringExtra("comp_id"));
            }
            return NetworkTask.call(activity, map);
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
            try {
                if (response != null) {
                    JSONObject js = new JSONObject(response);
                    // A missing "Success" key or text that is not JSON throws JSONException and
                    // ends at the failure toast.
                    if (js.getString("Success").equals("1")) {
                        // Reviews return their number under "review_no", complaints under
                        // "com_no".
                        String key = functionName.equals("insert_review") ? "review_no" : "com_no";
                        String number = js.getJSONArray("result").getJSONObject(0).getString(key);
                        startActivityForResult(new Intent(activity, ThankyouActivity.class).putExtra("no", number), 1112);
                        // enabled stays false, so no second submission is sent while the thank-you
                        // screen is open.
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This is reached on a null response, a Success other than "1", or unreadable JSON.
            Toast.makeText(activity, "Could not send, please try again", Toast.LENGTH_SHORT).show();
            // The form is re-enabled so the user can try again.
            enabled = true;
        }
    }
}
