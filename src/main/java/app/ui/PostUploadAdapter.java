/*
 * Lists complaint attachments as image thumbnails in InsertComplainActivity and lets the user
 * remove them by tapping. Items marked "EDIT" are loaded with Glide from their imageUrl, and they
 * are removed only after a Yes/No dialog handled by YesButtonListener and NoButtonListener. Other
 * items are shown from their Uri and removed at once. Each removal changes the list object passed
 * in by the activity and redraws every row with notifyDataSetChanged.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.InsertComplainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.model.AttachmentItem;

public final class PostUploadAdapter extends RecyclerView.Adapter {
    /**
     * This is the same list object the activity passed in, so removals made here are visible to
     * the activity.
     */
    public final List<AttachmentItem> items;
    public final Context context;

    /**
     * Keeps the image and its frame for binding, and sets the tap handlers once when the holder is
     * built.
     */
    public final class PostViewHolder extends RecyclerView.ViewHolder {

        public final ImageView attachmentImage;
        public final FrameLayout attachmentFrame;


        public PostViewHolder(View itemView) {
            super(itemView);
            CircleImageView attachmentIcon = itemView.findViewById(R.id.ivImage);
            TextView fileTypeLabel = itemView.findViewById(R.id.imgfile);
            TextView attachmentName = itemView.findViewById(R.id.tvName);
            ImageView attachmentPlaceholder = itemView.findViewById(R.id.ivimg);
            attachmentImage = itemView.findViewById(R.id.ivImageFile);
            ImageView cancelImage = itemView.findViewById(R.id.ivDelete);
            LinearLayout fileTypeLayout = itemView.findViewById(R.id.lnrDocument);
            attachmentFrame = itemView.findViewById(R.id.frmImage);

            // Taps on the placeholder are forwarded to the main image, so both go through the same
            // removal logic.
            attachmentPlaceholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    attachmentImage.performClick();
                }
            });

            attachmentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Items marked "EDIT" are removed after a confirmation dialog. Any other item
                    // is removed from the list at once. A tap while a layout change is pending
                    // (NO_POSITION) does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (items.get(getAdapterPosition()).status.equals("EDIT")) {
                        // The position is captured now and removed later by YesButtonListener, so
                        // the list must not change while the dialog is open.
                        int position = getAdapterPosition();
                        final AlertDialog alertDialog = (new android.app.AlertDialog.Builder(context)).create();
                        alertDialog.setTitle(context.getResources().getString(R.string.confirmation));
                        alertDialog.setMessage(context.getResources().getString(R.string.are_you_sure_delete));
                        // The dialog is not cancelable, so the user has to choose Yes or No.
                        alertDialog.setCancelable(false);
                        // Yes removes the item at position; No only cancels the dialog.
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new YesButtonListener(PostUploadAdapter.this, position));
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new NoButtonListener());
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                        alertDialog.show();
                    } else {
                        // notifyDataSetChanged rebinds every row, so the holders after the removed
                        // item show the shifted items.
                        items.remove(getAdapterPosition());
                        items.size();
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * The context field keeps the activity for dialogs and Glide.
     */
    public PostUploadAdapter(InsertComplainActivity activity, ArrayList<AttachmentItem> items) {
        this.items = items;
        this.context = activity;
        activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE).edit();
    }

    @Override
    public final int getItemCount() {
        // There is no null check, so the list passed to the constructor must not be null.
        return this.items.size();
    }

    @Override
    public final PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_upload_list, parent, false);
        return new PostViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostViewHolder postViewHolder = (PostViewHolder) holder;
        postViewHolder.attachmentFrame.setVisibility(View.VISIBLE);
        // "EDIT" items are loaded by Glide from imageUrl. The others are set straight
        // from their Uri.
        if (this.items.get(position).status.equals("EDIT")) {
            try {
                // Placeholder and error both use ic_common, so a slow or failed load shows that
                // icon. Any exception thrown while building the request is ignored.
                Glide.with(this.context).as(Drawable.class).load(this.items.get(position).imageUrl).apply(new RequestOptions().placeholder(R.drawable.ic_common).error(R.drawable.ic_common)).into(postViewHolder.attachmentImage);

            } catch (Exception exception) {}
        } else {
            // setImageURI decodes the image on the UI thread, and the Uri must be readable by this
            // app.
            postViewHolder.attachmentImage.setImageURI(this.items.get(position).uri);
            postViewHolder.attachmentImage.setVisibility(View.VISIBLE);
        }
    }
}
