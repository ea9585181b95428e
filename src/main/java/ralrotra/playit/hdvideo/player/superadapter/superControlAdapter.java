/*
 * Shows a list of controls in a RecyclerView, each row showing an icon and a name taken from one
 * superControl entry of the list passed in.
 */
package ralrotra.playit.hdvideo.player.superadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.supermodel.superControl;

public class superControlAdapter extends RecyclerView.Adapter<superControlAdapter.ViewHolder> {
    Context dContext;
    /**
     * Held by reference, so changes the caller makes to this list show only after the adapter is
     * notified.
     */
    ArrayList<superControl> dList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView dImgControl;
        TextView dTxtName;

        public ViewHolder(View view) {
            super(view);
            this.dImgControl = view.findViewById(R.id.imgControl);
            this.dTxtName = view.findViewById(R.id.txtName);
        }
    }

    public superControlAdapter(Context context, ArrayList<superControl> arrayList) {
        this.dContext = context;
        this.dList = arrayList;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(this.dContext).inflate(R.layout.superadapter_control, viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // getId() is passed directly as a drawable resource id, so each entry must hold the id of
        // an existing drawable.
        viewHolder.dImgControl.setImageResource(this.dList.get(i).getId());
        viewHolder.dTxtName.setText(this.dList.get(i).getName());
    }

    public int getItemCount() {
        return this.dList.size();
    }
}
