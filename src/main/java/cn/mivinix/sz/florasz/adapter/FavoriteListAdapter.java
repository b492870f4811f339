/*
 * Shows saved favorite plants as cards in a RecyclerView. setDataset copies a list into the
 * adapter's own list. onCreateViewHolder inflates favorite_item and hands the current click
 * listeners to a new PlantHolder. onBindViewHolder fills the name, the family in parentheses and
 * the Latin name, then loads a 640-size picture through the shared ImageLoader. Set the listeners
 * before any rows are created, because each holder keeps the listeners it received when it was
 * built.
 */
package cn.mivinix.sz.florasz.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.turbo.BaseViewHolder;

import cn.mivinix.sz.florasz.R;
import cn.mivinix.sz.florasz.bean.PlantInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.PlantHolder> {

    /**
     * The adapter owns this list, and it is never null. It changes only through setDataset.
     */
    private ArrayList<PlantInfo> mDataset = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * The list is cleared and then refilled, so later changes to the caller's list do not reach
     * the adapter. Nothing is notified here, so the caller must signal the change to make the list
     * redraw.
     */
    public void setDataset(ArrayList<PlantInfo> dataset) {
        mDataset.clear();
        mDataset.addAll(dataset);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    public PlantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favorite_item, parent, false);
        PlantHolder vh = new PlantHolder(v ,mOnItemClickListener, mOnItemLongClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(PlantHolder holder, int position) {
        PlantInfo item = mDataset.get(position);
        holder.mTitle.setText(item.strName);
        // A null or empty family still sets empty text, so a recycled row never shows the previous
        // plant's family.
        if (item.strFamily != null && !item.strFamily.isEmpty()) {
            holder.mAliasName.setText(String.format("(%s)", item.strFamily));
        } else {
            holder.mAliasName.setText("");
        }
        holder.mLatinName.setText(item.strBinomialNomenclature);
        String imgPath;
        // With no thumbnail the URL uses the image/640/<id> pattern. Otherwise it uses
        // pic/640/<id>/<thumbnail>. For example, id 12 and thumbnail "ab" give a path ending in
        // 12/ab.jpg.
        if (item.strThumbnailsPath == null) {
            imgPath = String.format("http://images.plantguide.example/image/640/%d.jpg", item.nId);
        } else {
            imgPath = String.format("http://images.plantguide.example/pic/640/%d/%s.jpg", item.nId, item.strThumbnailsPath);
        }
        // Shows the stub drawable while loading and fsz_d on failure. The listener fades the
        // picture in on its first display.
        imageLoader.displayImage(imgPath, holder.mImg, options, animateFirstListener);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface OnItemClickListener {
        public void onItemClick(View view , int postion);
    }
    public interface OnItemLongClickListener {
        public void onItemLongClick(View view , int postion);
    }

    /**
     * Both the outer card and its inner space report clicks, so a tap on either area reaches the
     * same callbacks.
     */
    class PlantHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView mTitle, mLatinName, mAliasName;
        public ImageView mImg;
        private OnItemClickListener mListener;
        private OnItemLongClickListener mLongClickListener;

        public PlantHolder(View v,OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(v);
            mTitle =  (TextView)v.findViewById(R.id.tv_title);
            mLatinName =  (TextView)v.findViewById(R.id.tv_latinname);
            mAliasName =  (TextView)v.findViewById(R.id.tv_alias);
            mImg = (ImageView) v.findViewById(R.id.grid_item_img);
            mListener = listener;
            mLongClickListener = longClickListener;
            View itemSpace = v.findViewById(R.id.ll_item_space);
            View cardView = v.findViewById(R.id.card_view);
            itemSpace.setOnClickListener(this);
            itemSpace.setOnLongClickListener(this);
            cardView.setOnClickListener(this);
            cardView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a removal is
                // pending, so the listener must accept -1.
                mListener.onItemClick(v , getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (mLongClickListener != null) {
                mLongClickListener.onItemLongClick(view, getAdapterPosition());
            }
            // Returning true consumes the long press, so an ordinary click is not also delivered
            // for it.
            return true;
        }
    }

    /**
     * Java runs the field initializer after super(view) returns, so the lookup of R.id.tip
     * searches the view passed in.
     */
    class PinnedHolder extends BaseViewHolder {
        TextView plant_tip = (TextView) findViewById(R.id.tip);
        public PinnedHolder(View view) {
            super(view);
        }
    }

    /**
     * This is the library's process-wide singleton, and it must be initialised before the first
     * displayImage call.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Images are cached in memory and on disk. EXIF data is applied, so rotated photos display
     * upright.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_stub)
            .showImageForEmptyUri(R.drawable.fsz_d)
            .showImageOnFail(R.drawable.fsz_d)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    // Fades an image in only the first time its URI is displayed.
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * This list is static, so it is shared by every instance of this listener class. Once a
         * URI has faded in for any favorites list, it is not faded again. The list gains one entry
         * per distinct URI, and contains checks it with a linear scan.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed or empty load passes a null bitmap, and then nothing is animated or
            // recorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade lasts 500 ms. The URI is recorded after the fade starts, so the
                    // next display of the same URI appears at once.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Reads the adapter's own copy of the list. A position outside 0..size-1, such as NO_POSITION,
     * throws IndexOutOfBoundsException.
     */
    public PlantInfo getItem(int position) {
        return mDataset.get(position);
    }
}
