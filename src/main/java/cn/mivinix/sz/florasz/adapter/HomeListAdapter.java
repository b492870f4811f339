/*
 * Feeds a BaseTurboAdapter list that mixes plant rows with letter header rows. The type field of
 * each PlantInfo picks the row kind. Type 0 makes a clickable PlantHolder from search_item, and
 * any other value makes a PinnedHolder that shows the first character of pys. convert fills
 * whichever holder the library created. getLetterPosition gives the index of a letter's header.
 * Images load at size 252 with the fade listener class from SearchListAdapter, so this adapter
 * shares that class's static record of images already shown.
 */
package cn.mivinix.sz.florasz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import cn.mivinix.sz.florasz.R;
import cn.mivinix.sz.florasz.bean.PlantInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HomeListAdapter extends BaseTurboAdapter<PlantInfo, BaseViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public HomeListAdapter(Context context){
        super(context);
    }
    public HomeListAdapter(Context context, List<PlantInfo> data){
        super(context, data);
        // The display options are built here rather than where the field is declared. Plant rows
        // read them when their images load.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.fsz_d)
                .showImageOnFail(R.drawable.fsz_d)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    protected int getDefItemViewType(int position){
        // The item's own type value is returned as the view type, so it must be 0 for plants. Any
        // other value is treated as a header.
        PlantInfo info = getItem(position);
        return info.type;
    }
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType){
        // Any non-zero view type gets a header holder. Plant holders keep the listeners set at the
        // moment they are created.
        return viewType == 0 ? new PlantHolder(inflateItemView(R.layout.search_item, parent),mOnItemClickListener, mOnItemLongClickListener) : new PinnedHolder(inflateItemView(R.layout.item_pinned_header, parent));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, PlantInfo item) {
        // The holder's class, not the item's type, decides which branch runs. The two always agree
        // because onCreateDefViewHolder maps the types.
        if(holder instanceof PlantHolder){
            ((PlantHolder)holder).mTitle.setText(item.strName);
            ((PlantHolder)holder).mAliasName.setText(item.strFamily == null ? "" : String.format("(%s)", item.strFamily));
            ((PlantHolder)holder).mLatinName.setText(item.strBinomialNomenclature);
            String imgPath;
            // With no thumbnail the URL uses the image/252/<id> pattern. Otherwise it uses
            // pic/252/<id>/<thumbnail>. For example, id 7 and thumbnail "x" give a path ending in
            // 7/x.jpg.
            if (item.strThumbnailsPath == null) {
                imgPath = String.format("http://images.plantguide.example/image/252/%d.jpg", item.nId);
            } else {
                imgPath = String.format("http://images.plantguide.example/pic/252/%d/%s.jpg", item.nId, item.strThumbnailsPath);
            }
            imageLoader.displayImage(imgPath, ((PlantHolder)holder).mImg, options, animateFirstListener);
        } else {
            // A header item's pys must hold at least one character. An empty string throws
            // StringIndexOutOfBoundsException.
            String letter = item.pys.substring(0, 1);
            ((PinnedHolder) holder).plant_tip.setText(letter);
        }

    }

    /**
     * Scans from the top and returns the first header whose whole pys equals the letter, or -1 if
     * none does. For example, in the list [header "A", plant, header "B"], "B" gives 2, and "a"
     * gives -1 because the comparison is case-sensitive.
     */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).type==1 && getData().get(i).pys.equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view , int postion);
    }
    public interface OnItemLongClickListener {
        public void onItemLongClick(View view , int postion);
    }

    /**
     * Only the ll_item_space view reports clicks here. The rest of the row does not.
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
                // The position can be NO_POSITION (-1) while the row is being removed.
                mListener.onItemClick(v , getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (mLongClickListener != null) {
                mLongClickListener.onItemLongClick(view, getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    class PinnedHolder extends BaseViewHolder {
        /**
         * The field initializer runs after super(view), so the lookup searches this header's view.
         */
        TextView plant_tip = (TextView) findViewById(R.id.tip);
        public PinnedHolder(View view) {
            super(view);
        }
    }

    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * This uses SearchListAdapter's listener class, whose static list of shown URIs is shared with
     * that adapter.
     */
    private ImageLoadingListener animateFirstListener = new SearchListAdapter.AnimateFirstDisplayListener();

    private DisplayImageOptions options;
}
