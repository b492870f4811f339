/*
 * Shows the detail page for one plant entry. onCreate reads the entry id, names and mode from the
 * intent, then loads the entry's row to choose the header image URL and build a clickable
 * family/genus line. It also wires the favorite, share, image and back controls, after which
 * refreshUIInfo fills the citation, names, diagram and HTML description from a map keyed by column
 * number. Every Clickable span routes through one shared listener, which looks up the named entry
 * and opens a new instance of this activity for it. The AppBarLayout offset listener shows the
 * toolbar header only while the bar is fully collapsed.
 */
package cn.mivinix.sz.florasz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivinix.sz.florasz.FloraApplication;
import cn.mivinix.sz.florasz.R;
import cn.mivinix.sz.florasz.adapter.SearchListAdapter;
import cn.mivinix.sz.florasz.bean.PlantInfo;
import cn.mivinix.sz.florasz.database.DbHelperXX;
import cn.mivinix.sz.florasz.widget.HeaderView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import java.util.ArrayList;

public class PlantDescActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener{
	final private String TAG = "PlantDescActivity";
	private long curPlId;
	protected String mImgPath;

    private String strPlantName;
    private String strLatinName;

    protected HeaderView toolbarHeaderView;
    protected HeaderView floatHeaderView;
    protected AppBarLayout appBarLayout;
    protected Toolbar toolbar;



    private ImageLoader imageLoader = ImageLoader.getInstance();

    private ImageView plantImageA;

    private TextView plantDesc;
    private TextView plantReferer;
    private TextView descList;

    private TextView plantEngName;
    private TextView plantLatinName;
    private ImageView diagramImage;//插图
    private TextView diagramNotes;

    private TextView plantClass;

    private DbHelperXX mDbHelperXX;
	private Handler mHandler;

	/**
	 * Column keys whose values make up the description, in display order. Each key is looked up in
	 * colMap for its heading and in plantMap for its text.
	 */
	private static final int[] colList = { 6, 21, 22, 7, 8, 9, 10, 23,24, 29, 27 };

	private SparseArray<String> plantMap;
	private SparseArray<String> colMap;

    /**
     * First set from the intent, then overwritten in onCreate depending on whether the entry has
     * family and genus names. refreshUIInfo uses the values 1 and 2 to choose which list of
     * related entries to show.
     */
    private int nMode;
    private int nVol;
    final private int MENU_SHARED = Menu.FIRST + 2;
    final private int MENU_FEEDBACK = Menu.FIRST + 3;
    final private int MENU_SETTING = Menu.FIRST + 4;
    final private int MENU_ABOUT = Menu.FIRST + 5;
    private ShareActionProvider actionProvider;//分享菜单
    private boolean isFavorite = false;
    private static final String SHARED_FILE_NAME = "shared.jpg";
    private DisplayImageOptions options;
    /**
     * Tracks whether toolbarHeaderView is hidden, so onOffsetChanged changes visibility only when
     * the bar crosses full collapse. Because it starts false, the first callback below full
     * collapse hides the header.
     */
    private boolean isHideToolbarView = false;


	/**
	 * Packs the four values under the same keys that onCreate reads back; startPlantDesc uses this
	 * to open another entry.
	 */
	public static Intent newInstance(Activity activity, long plantid, String strPlantName,
                                     String strLatinName, int mode){
		 Intent intent=new Intent(activity,PlantDescActivity.class);
	     intent.putExtra("plant_id",plantid);
         intent.putExtra("plant_name",strPlantName);
         intent.putExtra("latin_name",strLatinName);
         intent.putExtra("mode", mode);
	     return intent;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.PlantDescTheme);
        setContentView(R.layout.plant_desc_activity);
        toolbarHeaderView = (HeaderView) findViewById(R.id.toolbar_header_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        // Without extras, curPlId stays 0 and both names stay null.
        if(getIntent().getExtras()!=null){
			curPlId = getIntent().getExtras().getLong("plant_id");
            strPlantName = getIntent().getExtras().getString("plant_name");
            strLatinName = getIntent().getExtras().getString("latin_name");
            nMode = getIntent().getExtras().getInt("mode");
        }
        FloraApplication app = (FloraApplication) getApplication();
		mDbHelperXX = app.getXGuideDbHelperXX();
		mHandler = new Handler();

        // Shows a stub while loading and a fallback drawable for an empty URI or a failed load.
        // Images are cached in memory and on disk, and EXIF orientation is applied.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.fsz_d)
                .showImageOnFail(R.drawable.fsz_d)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        plantDesc = (TextView)findViewById(R.id.tv_desc);
        plantClass = (TextView)findViewById(R.id.tv_class);
        plantReferer = (TextView)findViewById(R.id.tv_referer);
        plantImageA = (ImageView)findViewById(R.id.image);

        diagramImage = (ImageView)findViewById(R.id.iv_diagram);
        diagramNotes = (TextView)findViewById(R.id.tv_diagram_notes);
        descList= (TextView) findViewById(R.id.tv_list);

		ArrayList<PlantInfo> mapList;
		StringBuilder sbWhere = new StringBuilder();
		String imgId,strImgName ="";

		// Selects rows whose class_id equals curPlId. The code that follows reads only
		// mapList.get(0), so it assumes at least one row comes back.
		sbWhere.append("t1.class_id='").append(curPlId);
		sbWhere.append("' order by t1.class_py");
		mapList = mDbHelperXX.getPLantInfo(sbWhere.toString(), null);
		imgId = mapList.get(0).strThumbnailsPath;
        nVol = mapList.get(0).nVol;
		// With no thumbnail id, the URL uses the plant id alone; with one, the path contains both
		// the plant id and the thumbnail id. The chosen URL is kept in mImgPath for sharing.
		if(imgId==null){
			strImgName = String.format("http://plantatlas.example/image/720/%d.jpg", curPlId);
		}else{
			strImgName = String.format("http://plantatlas.example/pic/720/%d/%s.jpg",curPlId,imgId);
		}

		mImgPath = strImgName;
		imageLoader.displayImage(strImgName, plantImageA, options, animateFirstListener);

        TextView name = (TextView)findViewById(R.id.tv_plantname);
        name.setText(strPlantName);

        plantEngName = (TextView) findViewById(R.id.tv_engname);
        plantLatinName = (TextView) findViewById(R.id.tv_fullname);

        StringBuilder sbClass = new StringBuilder();
        boolean isHaveFami = false;
        boolean isHaveGenc = false;
        if (null != mapList.get(0).strFamily && !mapList.get(0).strFamily.isEmpty()) {
            isHaveFami = true;
        }
        if (null != mapList.get(0).strGenc && !mapList.get(0).strGenc.isEmpty()) {
            isHaveGenc = true;
        }
        // Family and genus present gives mode 0, family only gives 1, and neither gives 2. With
        // only a genus name, nMode keeps the value from the intent.
        if (isHaveFami && isHaveGenc) {
            nMode = 0;
        } else if (isHaveFami && !isHaveGenc) {
            nMode = 1;
        } else if (!isHaveFami && !isHaveGenc) {
            nMode = 2;
        }

        // For example, family "AB" with faml "CD" and genus "EF" with genl "GH" produces "AB CD >>
        // EF GH".
        if (isHaveFami) {
            sbClass.append(mapList.get(0).strFamily).append(" ");
            sbClass.append(mapList.get(0).strFaml);
        }
        // The " >> " separator joins a family part to a genus part, so text with only one of them
        // has no separator. Both parts give "family faml >> genc genl".
        if (sbClass.length() > 0 && isHaveGenc) {
            sbClass.append(" >> ");
        }
        if (isHaveGenc) {
            sbClass.append(mapList.get(0).strGenc).append(" ");
            sbClass.append(mapList.get(0).strGenl).append("");
        }
        String strClass = sbClass.toString();
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder(strClass);
        // The span covers the family name, the space and strFaml; for "AB CD >> EF GH" that runs
        // from 0 to 0+2+1+2 = 5. Type 11 travels with the name, so clickListener searches
        // class_gid 11.
        if (isHaveFami) {
            int pos1 = strClass.indexOf(mapList.get(0).strFamily);
            Clickable clickFami = new Clickable(clickListener, mapList.get(0).strFamily, 11);
            spanableInfo.setSpan(clickFami, pos1, pos1 + mapList.get(0).strFamily.length() + 1 + mapList.get(0).strFaml.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // In the same example indexOf finds "EF" at 9, so the span runs from 9 to 9+2+1+2 = 14 and
        // covers "EF GH". Type 12 is passed on to the lookup.
        if (isHaveGenc) {
            int pos2 = strClass.indexOf(mapList.get(0).strGenc);
            Clickable clickGenc = new Clickable(clickListener, mapList.get(0).strGenc, 12);
            spanableInfo.setSpan(clickGenc, pos2, pos2 + mapList.get(0).strGenc.length() + 1 + mapList.get(0).strGenl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        plantClass.setText(spanableInfo);
        // LinkMovementMethod is required for taps on the ClickableSpans to reach
        // Clickable.onClick.
        plantClass.setMovementMethod(LinkMovementMethod.getInstance());

        MaterialFavoriteButton favoriteButton = (MaterialFavoriteButton) getWindow().findViewById(R.id.mfb_lick);
        // The button starts from the stored flag, and each later toggle writes 1 or 0 back through
        // updateFavoriteInfo.
        boolean isFavor = mDbHelperXX.getIsFavorite(curPlId);
        favoriteButton.setFavorite(isFavor);

        ImageView iv_share = (ImageView) getWindow().findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
                MobclickAgent.onEvent(PlantDescActivity.this, "click_share_count");
            }
        });

        favoriteButton.setOnFavoriteChangeListener(new MaterialFavoriteButton.OnFavoriteChangeListener() {
            @Override
            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                mDbHelperXX.updateFavoriteInfo(curPlId, favorite ? 1 : 0);
            }
        });

        // Opens ImagePagerActivity with only the id and the name; the diagram click in
        // refreshUIInfo also adds show_mode 0.
        plantImageA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlantDescActivity.this, ImagePagerActivity.class);
                intent.putExtra("plant_id", curPlId);
                intent.putExtra("plant_name", strPlantName);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        View ivBack = getWindow().findViewById(R.id.iv_back);
        View tvTitle = getWindow().findViewById(R.id.tv_text);
        // Both views share one listener that finishes the activity with the slide-back animation.
        // The wiring is skipped if either view is missing from the layout.
        if (null != ivBack && null != tvTitle) {
            View.OnClickListener bkLintener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            };
            ivBack.setOnClickListener(bkLintener);
            tvTitle.setOnClickListener(bkLintener);
        }

		// Recorded every time the page is created, including when it is opened from a span link.
		mDbHelperXX.updateAccessTime(curPlId);
        initUi();
		refreshUIInfo();
    }

    private void initUi() {
        appBarLayout.addOnOffsetChangedListener(this);
        toolbarHeaderView.bindTo(strPlantName, strLatinName);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // For example, an offset of -150 with a scroll range of 300 gives 0.5, so a visible header
        // is hidden. Only at offset -300, which gives 1.0, does it reappear.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(offset) / (float) maxScroll;
        if (percentage == 1.0f && isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            isHideToolbarView = !isHideToolbarView;
        } else if (percentage < 1.0f && !isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.GONE);
            isHideToolbarView = !isHideToolbarView;
        }
    }

    /**
     * The same listener is shared by both displayImage calls in this class.
     */
    private ImageLoadingListener animateFirstListener = new SearchListAdapter.AnimateFirstDisplayListener();


    @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);   
    }
	@Override
    protected void onSaveInstanceState(Bundle outState){
    	// Saved under the key that onRestoreInstanceState reads back. That method runs after
    	// onCreate has already built the page from the intent's id.
    	outState.putLong("curPlId", curPlId);
    	super.onSaveInstanceState(outState);
    }
    @Override
    protected void onRestoreInstanceState(Bundle saveInstanceState) {
    	curPlId = saveInstanceState.getLong("curPlId");
    	super.onRestoreInstanceState(saveInstanceState);
    }

	/**
	 * Fills the parts of the page that come from the content map keyed by column number.
	 * onActivityResult calls it again whenever a result comes back RESULT_OK.
	 */
	public void refreshUIInfo() {

		String sqlSelect = "classid=?";
		String[] sqlSelectArgs = {Long.toString(curPlId)};
		plantMap = mDbHelperXX.getPLantInfo4Content(sqlSelect, sqlSelectArgs);

        // The citation uses nVol from the row read in onCreate, with the value at key 1 as the
        // page.
        plantReferer.setText(String.format("2010《深圳植物志》第%1$d卷 %2$s页", nVol, plantMap.get(1)));

        // Question marks are stripped from the English and Latin texts, and a missing key gives
        // empty text.
        if (null != plantMap.get(15)) {
            plantEngName.setText(plantMap.get(15).replace("?", ""));
        } else {
            plantEngName.setText("");
        }
        // Keys 18 and 19 are joined with a single space only when both are present.
        StringBuilder strLatinName = new StringBuilder();
        if (null != plantMap.get(18)) {
            strLatinName.append(plantMap.get(18).replace("?", ""));
        }
        if (null != plantMap.get(19)) {
            if (strLatinName.length() > 0) {
                strLatinName.append(" ");
            }
            strLatinName.append(plantMap.get(19).replace("?", ""));
        }
        plantLatinName.setText(strLatinName.toString());

        // The diagram block stays hidden unless key 25 has notes. Its image URL uses the plant id
        // alone, the same form as the header image when there is no thumbnail id.
        if (null != plantMap.get(25)) {
            diagramNotes.setText(plantMap.get(25));
            diagramNotes.setVisibility(View.VISIBLE);
            String strImgName = String.format("http://plantatlas.example/image/720/%d.jpg", curPlId);
            imageLoader.displayImage(strImgName, diagramImage, options, animateFirstListener);
            diagramImage.setVisibility(View.VISIBLE);
            diagramImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PlantDescActivity.this, ImagePagerActivity.class);
                    intent.putExtra("plant_id", curPlId);
                    intent.putExtra("plant_name", strPlantName);
                    intent.putExtra("show_mode", 0);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }

		// Maps the same column keys to their section headings.
		colMap = mDbHelperXX.getColDefine(null, null);

        if(plantMap!=null){
        	StringBuilder sb = new StringBuilder();
        	String strSection = null;
			String strInfo = null;
			
        	// Columns with no value are skipped, so their headings do not appear. Each kept column
        	// becomes an indented bold heading in HTML, followed by its text and a blank line.
        	for (int i=0; i<colList.length; i++) {
				strSection = colMap.get(colList[i]);
				strInfo = plantMap.get(colList[i]);
				if (null == strInfo) {
					continue;
				} else {
				    sb.append("&nbsp;&nbsp;&nbsp;&nbsp;<b>").append(strSection).append("：</b>");
                    sb.append(strInfo.replace("?", "")).append("<br><br>");
				}
			}

            StringBuilder sbWhere = null;
            ArrayList<PlantInfo> mapList = null;

            // Mode 1 lists rows whose class_genc equals this page's name and whose class_gid is
            // 13. Mode 2 lists rows whose class_famc equals this name and whose class_gid is 12.
            switch (nMode) {
                case 1:
                    sbWhere = new StringBuilder();
                    sbWhere.append("(t1.class_genc='").append(strPlantName).append("' and t1.class_gid='").append(13);
                    sbWhere.append("') order by t1.class_py");
                    break;
                case 2:
                    sbWhere = new StringBuilder();
                    sbWhere.append("(t1.class_famc='").append(strPlantName).append("' and t1.class_gid='").append(12);
                    sbWhere.append("') order by t1.class_py");
                    break;
                default:
                    break;
            }
            if (nMode > 0) {
                mapList = mDbHelperXX.getPLantInfo(sbWhere.toString(), null);
                // sbWhere is reused to build the list text. Each entry's strThumbnailsPath is
                // overwritten with "name  latin", so the next loop can find where its span starts.
                sbWhere=new StringBuilder();
                if (mapList != null && mapList.size() > 0) {
                    for (int i=0; i<mapList.size(); i++) {
                        PlantInfo plantinfo = mapList.get(i);
                        plantinfo.strThumbnailsPath = plantinfo.strName+"  "+plantinfo.strBinomialNomenclature;
                        sbWhere.append("    ").append(plantinfo.strThumbnailsPath).append("\n");
                    }
                }
                String str = sbWhere.toString();
                SpannableStringBuilder spanableInfo = new SpannableStringBuilder(str);
                // Each line becomes a link carrying the entry's name and its gid, 13 in mode 1 and
                // 12 in mode 2. clickListener uses these to open that entry.
                for (int i=0; i<mapList.size(); i++) {
                    PlantInfo plantinfo = mapList.get(i);
                    int pos = str.indexOf(plantinfo.strThumbnailsPath);
                    if (nMode == 1) {
                        Clickable clickSpan = new Clickable(clickListener, plantinfo.strName, 13);
                        spanableInfo.setSpan(clickSpan, pos, pos + plantinfo.strThumbnailsPath.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        Clickable clickSpan = new Clickable(clickListener, plantinfo.strName, 12);
                        spanableInfo.setSpan(clickSpan, pos, pos + plantinfo.strThumbnailsPath.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                descList.setText(spanableInfo);
                descList.setMovementMethod(LinkMovementMethod.getInstance());
                descList.setVisibility(View.VISIBLE);
            }

            Spanned span = null;
            // From API 24 the overload with flags is used; older versions have only the
            // single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                span = Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY);
            } else {
                span = Html.fromHtml(sb.toString());
            }
			plantDesc.setText(span);
			plantDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the menu is empty.
        return true;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bVar = true;
		
		switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            break;
        default:
        	bVar =super.onOptionsItemSelected(item);
			break;
		}
		return bVar;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			refreshUIInfo();
		}
        // 20112 is the request code the share methods below pass to ShareUtil. Channel and status
        // default to -1 when the extras are absent.
        if(requestCode == 20112
                && null != data){
            int channel = data.getIntExtra("extra_show_channel", -1);
            int status = data.getIntExtra("extra_share_status", -1);
            onShareCallback(channel, status);
        }
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishing here lets the slide-out animation apply.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            finish();
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            // Returns false after finishing, so the key never reaches super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


	private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reads the name and type that Clickable.onClick placed on the view just before this
            // call, then opens the first matching row in mode 0. Nothing happens when no row
            // matches.
            String name = (String) v.getTag(R.id.tag_first);
            int type = (Integer) v.getTag(R.id.tag_second);
            StringBuilder sbWhere = new StringBuilder();
            sbWhere.append("t1.class_name='").append(name);
            sbWhere.append("' and t1.class_gid='").append(type);
            sbWhere.append("'");
            ArrayList<PlantInfo> mapList = mDbHelperXX.getPLantInfo(sbWhere.toString(), null);
            if (null != mapList && mapList.size() > 0){
                startPlantDesc(mapList.get(0).nId, mapList.get(0).strName, mapList.get(0).strBinomialNomenclature, 0);
            }
        }
    };

    public void startPlantDesc(long plantid, String strPlantName,
                                     String strLatinName, int mode) {
        Intent intent =newInstance(this, plantid, strPlantName, strLatinName, mode);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Holds a name and a gid type for one link. On a tap it tags the clicked view with both values
     * and delegates to the shared listener.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;
        private final String mName;
        private final int nType;
        public Clickable(View.OnClickListener l, String name, int type) {
            mListener = l;
            mName = name;
            nType = type;
        }
        @Override
        public void onClick(View v) {
            v.setTag(R.id.tag_first, mName);
            v.setTag(R.id.tag_second, nType);
            mListener.onClick(v);
        }

        /**
         * Only the text color is set. Because super is not called, the default link styling, such
         * as the underline, is not applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {// 设置链接文字颜色
            ds.setColor(0xff00338e);
        }

    }
    public void showShareDialog() {
        // The share text is the plant name followed by the Latin name. The link path uses the
        // Latin name with spaces encoded as %20, and the image is the header URL chosen in
        // onCreate.
        ShareEntity testBean = new ShareEntity("分享", String.format("%s %s \n", strPlantName, strLatinName));
        testBean.setUrl("http://plantatlas.example/m/" + strLatinName.replace(" ", "%20"));
        testBean.setImgUrl(mImgPath);
        ShareUtil.showShareDialog(this, testBean, 20112);
    }

    /**
     * Skips the dialog and goes straight to channel 8, with the same content and request code as
     * showShareDialog.
     */
    public void startShare() {
        ShareEntity testBean = new ShareEntity("分享", String.format("%s %s \n", strPlantName, strLatinName));
        testBean.setUrl("http://plantatlas.example/m/" + strLatinName.replace(" ", "%20"));
        testBean.setImgUrl(mImgPath);
        ShareUtil.startShare(this, 8, testBean, 20112);
    }

    /**
     * 分享后回调
     */
    public void onShareCallback(int showChanel,int status){
        // Passes the channel and status taken from onActivityResult to a new ShareCallBack.
        ShareCallBack callBack = new ShareCallBack();
        callBack.onShareCallback(showChanel,status);
    }
}
