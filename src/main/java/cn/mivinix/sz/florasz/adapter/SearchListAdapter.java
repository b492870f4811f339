/*
 * Lists plant search results in a RecyclerView. setDataset copies results into the adapter's own
 * list. onCreateViewHolder inflates search_item and hands the current listeners to a PlantHolder.
 * onBindViewHolder fills the name and the family in parentheses, and shows the binomial name, or
 * strFaml when the binomial name is null or empty. A 252-size picture then loads through the
 * shared ImageLoader. Clicks on the row's inner space report the adapter position to the listeners
 * the holder received when it was created. HomeListAdapter also uses the nested fade listener
 * class, so both adapters share its record of displayed URIs.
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

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.PlantHolder> {


    /**
     * The adapter owns this list, and it is never null. Only setDataset replaces its contents.
     */
    private ArrayList<PlantInfo> mDataset = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * The old results are cleared before the new ones are added. Nothing is notified here, so the
     * caller must trigger a redraw.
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
                .inflate(R.layout.search_item, parent, false);
        // The listeners are read now, so a listener set after a row exists does not reach that
        // row.
        PlantHolder vh = new PlantHolder(v ,mOnItemClickListener, mOnItemLongClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(PlantHolder holder, int position) {
        PlantInfo item = mDataset.get(position);
        holder.mTitle.setText(item.strName);
        // Empty text is set when the family is missing, so recycled rows do not keep the previous
        // value.
        if (item.strFamily != null && !item.strFamily.isEmpty()) {
            holder.mAliasName.setText(String.format("(%s)", item.strFamily));
        } else {
            holder.mAliasName.setText("");
        }
        // When the binomial name is null or empty, the Latin-name line shows strFaml instead. For
        // example, a plant with no binomial name and strFaml "Rosaceae" shows "Rosaceae" there.
        if (item.strBinomialNomenclature != null && !item.strBinomialNomenclature.isEmpty()) {
            holder.mLatinName.setText(item.strBinomialNomenclature);
        } else {
            holder.mLatinName.setText(item.strFaml);
        }

        String imgPath;
        // With no thumbnail the URL uses the image/252/<id> pattern. Otherwise it uses
        // pic/252/<id>/<thumbnail>. For example, id 5 and thumbnail "t1" give a path ending in
        // 5/t1.jpg.
        if (item.strThumbnailsPath == null) {
            imgPath = String.format("http://images.plantguide.example/image/252/%d.jpg", item.nId);
        } else {
            imgPath = String.format("http://images.plantguide.example/pic/252/%d/%s.jpg", item.nId, item.strThumbnailsPath);
        }
        // Shows the stub drawable while loading and fsz_d for an empty or failed load.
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
     * Only ll_item_space is wired for taps, and one holder handles both the click and the
     * long-press callback.
     */
    class PlantHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView mTitle, mLatinName, mAliasName;
        public ImageView mImg;
        private OnItemClickListener mListener;
        private OnItemLongClickListener mLongClickListener;

        public PlantHolder(View v, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(v);
            mTitle =  (TextView)v.findViewById(R.id.tv_title);
            mLatinName =  (TextView)v.findViewById(R.id.tv_latinname);
            mAliasName =  (TextView)v.findViewById(R.id.tv_alias);
            mImg = (ImageView) v.findViewById(R.id.grid_item_img);
            mListener = listener;
            mLongClickListener = longClickListener;
            View itemSpace = v.findViewById(R.id.ll_item_space);
            itemSpace.setOnClickListener(this);
            itemSpace.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mListener != null) {
                // getAdapterPosition returns NO_POSITION (-1) if the row is pending removal.
                mListener.onItemClick(v , getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (mLongClickListener != null) {
                mLongClickListener.onItemLongClick(view, getAdapterPosition());
            }
            // Returning true consumes the long press, so an ordinary click does not also fire.
            return true;
        }
    }

    class PinnedHolder extends BaseViewHolder {
        /**
         * This lookup runs after super(view), so it finds R.id.tip inside this holder's view.
         */
        TextView plant_tip = (TextView) findViewById(R.id.tip);
        public PinnedHolder(View view) {
            super(view);
        }
    }

    public ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Images are cached in memory and on disk. EXIF orientation is applied when images are
     * decoded.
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
         * This list is static and shared by every listener of this class, including the one in
         * HomeListAdapter. A URI faded in either adapter appears without a fade the next time. The
         * list grows by one entry per distinct URI.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap means nothing loaded, so nothing is recorded and the URI can still
            // fade in later.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade lasts 500 ms and runs only on the first successful display of a
                    // URI.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * A position outside 0..size-1, including -1 from a removed row, throws
     * IndexOutOfBoundsException.
     */
    public PlantInfo getItem(int position) {
        return mDataset.get(position);
    }
}
