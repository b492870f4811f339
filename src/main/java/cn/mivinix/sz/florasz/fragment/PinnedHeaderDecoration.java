/*
 * registerTypePinnedHeader maps a view type to a creator. On every frame, onDrawOver walks up from
 * the first visible row's adapter position to the nearest header position. It binds that position
 * into a view holder cached per view type, then measures and lays that view out at the list's
 * inner width. Finally it looks among the visible rows for the next header to push the drawn one
 * upward. The state shared across frames is the creator map and one holder per view type.
 */
package cn.mivinix.sz.florasz.fragment;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws, over the top of the list, the header row of the section that the first visible row
 * belongs to: the nearest row at or above it whose view type is registered and whose creator
 * agrees. The header is made and bound through the list's own adapter, and the next header pushes
 * it up as it arrives.
 */
public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface PinnedHeaderCreator {
        boolean create(RecyclerView parent, int adapterPosition);
    }

    private final SparseArray<PinnedHeaderCreator> mCreators = new SparseArray<>();
    private final SparseArray<RecyclerView.ViewHolder> mHolders = new SparseArray<>();

    public void registerTypePinnedHeader(int viewType, PinnedHeaderCreator creator) {
        mCreators.put(viewType, creator);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        // A child without an adapter position gives -1, so the walk is skipped and nothing is
        // drawn.
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        // For example, with the first visible row at 7 and headers at 3 and 10, the walk stops at
        // 3.
        while (position >= 0 && !isPinnedHeader(parent, adapter, position)) {
            position--;
        }
        if (position < 0) {
            return;
        }
        View header = bindHeader(parent, adapter, position);

        int top = 0;
        // Starts at 1 because child 0 is the row the pinned header covers; only the first later
        // header counts, thanks to the break.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && isPinnedHeader(parent, adapter, childPosition)) {
                // For a 48 px header and an incoming header whose top is at 30, top is -18, so the
                // pinned header's bottom meets the incoming one. At 100, min gives 0 and the
                // header stays put.
                top = Math.min(0, child.getTop() - header.getHeight());
                break;
            }
        }
        c.save();
        // The left padding offset matches the inner width used in bindHeader; top padding is not
        // applied.
        c.translate(parent.getPaddingLeft(), top);
        header.draw(c);
        c.restore();
    }

    private boolean isPinnedHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        PinnedHeaderCreator creator = mCreators.get(adapter.getItemViewType(position));
        // A row counts only if its type is registered and the creator accepts that position, so a
        // creator can turn down individual rows of a header type.
        return creator != null && creator.create(parent, position);
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        // One holder per view type is reused every frame and rebound each draw, so the header
        // shows the current section's data.
        RecyclerView.ViewHolder holder = mHolders.get(viewType);
        if (holder == null) {
            holder = adapter.createViewHolder(parent, viewType);
            mHolders.put(viewType, holder);
        }
        adapter.bindViewHolder(holder, position);
        View header = holder.itemView;
        // The width is set exactly to the list's inner width. The height follows the layout params
        // against an unbounded parent, giving a fixed pixel height if one is set, otherwise
        // wrap-content. The view is laid out at the origin because it is only drawn, never
        // attached.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0,
                        lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
