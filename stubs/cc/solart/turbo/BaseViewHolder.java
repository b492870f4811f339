// Stand-in for the turbo RecyclerView helper library (cc.solart.turbo), which no registry serves:
// only what this app calls.
package cc.solart.turbo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView holder that finds views inside its item view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
