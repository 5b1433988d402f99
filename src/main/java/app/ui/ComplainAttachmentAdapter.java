/*
 * Shows complaint attachment images in a RecyclerView, loading each one with Picasso from its
 * string address, and opens a gallery screen when an image is tapped. The gallery receives the
 * whole attachment list plus the tapped position, so it can start at the chosen image and still
 * reach every other one.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.ComplainAttachmentActivity;
import com.ixdatix.APMC_GONDAL.activity.GalleryViewActivity;

import it.sephiroth.android.library.picasso.Picasso;
import it.sephiroth.android.library.picasso.RequestCreator;

import java.util.ArrayList;

public final class ComplainAttachmentAdapter extends RecyclerView.Adapter {

    public final ArrayList<String> attachments;
    public final Activity activity;

    public ComplainAttachmentAdapter(ComplainAttachmentActivity activity, final ArrayList<String> attachments) {
        this.activity = activity;
        this.attachments = attachments;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderRef, int position) {
        final AttachmentViewHolder viewHolder = (AttachmentViewHolder) viewHolderRef;
        // fit() resizes the image to the ImageView's measured size and waits until layout has
        // measured it; the placeholder drawable shows while the load is in progress.
        RequestCreator request = Picasso.with(activity).load(attachments.get(position));
        request.fit();
        request.placeholder(R.drawable.ic_common);
        request.into(viewHolder.image,null);
    }

    @Override
    public int getItemCount() {
        return (attachments != null && attachments.size() > 0) ? attachments.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.item_complain_attachment,parent,false);
        return new AttachmentViewHolder(view);
    }

    public final class AttachmentViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;

        public AttachmentViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            // The listener is set once per holder, not per bind, and reads the position only at
            // click time through getAdapterPosition, so a recycled holder reports the row it
            // currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.addAll(attachments);
                    Intent intent = new Intent(activity, GalleryViewActivity.class);
                    intent.putStringArrayListExtra("list",imageList);
                    // The position travels as a string, so row 3 becomes "3"; for an unbound
                    // holder getAdapterPosition returns NO_POSITION, which is sent as "-1".
                    intent.putExtra("pos",""+getAdapterPosition());
                    activity.startActivity(intent);
                }
            });
        }
    }
}
