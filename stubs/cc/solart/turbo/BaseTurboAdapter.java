// Stand-in for the turbo RecyclerView helper library (cc.solart.turbo), which no registry serves:
// only what this app calls.
package cc.solart.turbo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: subclasses give the view type of a position, make a holder
 * for a type and bind an item to its holder.
 */
public abstract class BaseTurboAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected final LayoutInflater mInflater;
    protected final List<T> mData;

    public BaseTurboAdapter(Context context) {
        this(context, null);
    }

    public BaseTurboAdapter(Context context, List<T> data) {
        mInflater = LayoutInflater.from(context);
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected abstract VH onCreateDefViewHolder(ViewGroup parent, int viewType);

    protected abstract void convert(VH holder, T item);

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    protected View inflateItemView(int layoutResId, ViewGroup parent) {
        return mInflater.inflate(layoutResId, parent, false);
    }
}
