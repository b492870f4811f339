/*
 * Builds one of four pages, chosen by the int argument "index": 0 is an alphabetical species list
 * with a letter sidebar, 1 is a search page whose check boxes pick the columns to match, 3 is an
 * about page, and any other value is a favorites list with a foldable details panel. Each list is
 * loaded from DbHelperXX on a new thread and handed to its adapter on the UI thread through
 * runOnUiThread. A click on any list row opens the species through MainActivity.startPlantDesc,
 * passing its id, name and Latin name. The host calls refresh, willBeDisplayed and willBeHidden on
 * tab changes to scroll, fade and reload favorites.
 */
package cn.mivinix.sz.florasz.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.solart.wave.WaveSideBarView;

import cn.mivinix.sz.florasz.FloraApplication;
import cn.mivinix.sz.florasz.R;
import cn.mivinix.sz.florasz.activity.MainActivity;
import cn.mivinix.sz.florasz.adapter.FavoriteListAdapter;
import cn.mivinix.sz.florasz.adapter.HomeListAdapter;
import cn.mivinix.sz.florasz.adapter.Painting;
import cn.mivinix.sz.florasz.adapter.SearchListAdapter;
import cn.mivinix.sz.florasz.bean.PlantInfo;
import cn.mivinix.sz.florasz.database.DbHelperXX;
import cn.mivinix.sz.florasz.utils.GlideHelper;
import cn.mivinix.sz.florasz.utils.PlantLetterComparator;
import cn.mivinix.sz.florasz.widget.AboutPage;
import cn.mivinix.sz.florasz.widget.Element;
import cn.mivinix.sz.florasz.widget.SearchEditText;
import cn.mivinix.sz.florasz.widget.SmoothCheckBox;

import com.alexvasilkov.android.commons.texts.SpannableBuilder;
import com.alexvasilkov.android.commons.utils.Views;
import com.alexvasilkov.foldablelayout.UnfoldableView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

public class TemplateFragment extends Fragment {

    private View listTouchInterceptor;
    private View detailsLayout;
    private SearchListAdapter mSearchAdapter;
    private FavoriteListAdapter mFavoriteAdapter;
    /**
     * Set only on the favorites page; willBeDisplayed and willBeHidden skip the fade while it is
     * null.
     */
    private FrameLayout fragmentContainer;

    private UnfoldableView unfoldableView;
    /**
     * Taken from the application in onCreateView and used by every background query.
     */
    private DbHelperXX mDbHelperXX;
    private FloraApplication app;


    RecyclerView mRecyclerView;

    WaveSideBarView mSideBarView;
    /**
     * Stays null until the home page's background load finishes, which is why the click and
     * sidebar handlers check it first.
     */
    HomeListAdapter adapter;

    private SearchEditText mSearchView;
    private RecyclerView mListView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Used by the favorites list only; the search page uses mListView, so refresh scrolls nothing
     * there.
     */
    private RecyclerView recyclerView;
    private boolean mSelectAll = false;
    /**
     * Counts search requests. Both the increment and the check in refreshSearchList run on the UI
     * thread, so it needs no lock.
     */
    private int mSearchSeq;

    /**
     * onCreateView and refresh call getArguments() without a null check, so instances are expected
     * to come from here. A missing key still reads as 0, which is the home page.
     */
    public static TemplateFragment newInstance(int index) {
        TemplateFragment fragment = new TemplateFragment();
        Bundle b = new Bundle();
        b.putInt("index", index);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The cast assumes the hosting application is a FloraApplication.
        app = (FloraApplication) getActivity().getApplication();
        mDbHelperXX = app.getXGuideDbHelperXX();
        if (getArguments().getInt("index", 0) == 0) {        //首页
            view = inflater.inflate(R.layout.direct_list_page, container, false);
            initHomePage(view);
        }
        else if (getArguments().getInt("index", 0) == 1) {   //搜索页面
            view = inflater.inflate(R.layout.search_page, container, false);
            // The cast assumes the host is a MainActivity; row clicks are forwarded to it.
            final MainActivity mainActivity = (MainActivity) getActivity();
            mSearchView = (SearchEditText) view.findViewById(R.id.searchView);
            mListView = (RecyclerView) view.findViewById(R.id.rv_list);
            // postion indexes the adapter's current dataset, which a later search may have
            // replaced.
            SearchListAdapter.OnItemClickListener listener = new SearchListAdapter.OnItemClickListener() {

                public void onItemClick(View view, int postion) {
                    if (mSearchAdapter != null) {
                        PlantInfo info = mSearchAdapter.getItem(postion);
                        mainActivity.startPlantDesc(info.nId, info.strName, info.strBinomialNomenclature, 0);
                    }

                }
            };
            mSearchAdapter = new SearchListAdapter();
            mSearchAdapter.setOnItemClickListener(listener);
            // scb is the box for all columns; the other three pick which of the three columns a
            // search matches.
            final SmoothCheckBox scb = (SmoothCheckBox) view.findViewById(R.id.scb_full);
            final SmoothCheckBox scbName = (SmoothCheckBox) view.findViewById(R.id.scb_name);
            final SmoothCheckBox scbLatin = (SmoothCheckBox) view.findViewById(R.id.scb_latin);
            final SmoothCheckBox scbClass = (SmoothCheckBox) view.findViewById(R.id.scb_class);

            // Only the name box starts ticked, so a first search matches names alone.
            scbName.setChecked(true, false);
            // Tapping this row flips the all box and forces the three column boxes to the same new
            // state. The all box is set first, so any child listener that runs finds it already
            // cleared.
            View llv = view.findViewById(R.id.ll_full);
            llv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean isChecked = scb.isChecked();
                    setChecked(scb, !isChecked);
                    scbName.setChecked(!isChecked, true);
                    scbLatin.setChecked(!isChecked, true);
                    scbClass.setChecked(!isChecked, true);
                }
            });

            // Each column row flips only its own box.
            llv = view.findViewById(R.id.ll_name);
            llv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean isChecked = scbName.isChecked();
                    setChecked(scbName, !isChecked);
                }
            });
            llv = view.findViewById(R.id.ll_latin);
            llv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean isChecked = scbLatin.isChecked();
                    setChecked(scbLatin, !isChecked);
                }
            });
            llv = view.findViewById(R.id.ll_class);
            llv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean isChecked = scbClass.isChecked();
                    setChecked(scbClass, !isChecked);
                }
            });

            // Tapping the box itself does the same as tapping its row.
            scb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean isChecked = scb.isChecked();
                    scb.setChecked(!isChecked, true);
                    scbName.setChecked(!isChecked, true);
                    scbLatin.setChecked(!isChecked, true);
                    scbClass.setChecked(!isChecked, true);
                }
            });
            // Clearing any column box also clears the all box; ticking all three by hand leaves it
            // unticked.
            scbName.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {

                    if (!isChecked && scb.isChecked()) {
                        scb.setChecked(false, true);
                    }

                }
            });


            scbLatin.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {

                    if (!isChecked && scb.isChecked()) {
                        scb.setChecked(false, true);

                    }
                }
            });
            scbClass.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {

                    if (!isChecked && scb.isChecked()) {
                        scb.setChecked(false, true);

                    }



                }
            });
            mListView.setAdapter(mSearchAdapter);
            mListView.setHasFixedSize(true);

            layoutManager = new LinearLayoutManager(mainActivity);
            mListView.setLayoutManager(layoutManager);

            mSearchView.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {

                @Override
                public void onSearchClick(View view) {
                    String query = mSearchView.getText().toString();
                    ArrayList<String> selectionArgs = new ArrayList<>();

                    StringBuilder sb = new StringBuilder();
                    sb.append("(");
                    int colCount = 0;
                    // Example: with name and Latin ticked and query rose, the selection becomes
                    // (t1.class_name like ? or t1.class_latin2 like ?) order by t1.class_py. The
                    // arguments are %rose% twice, one per placeholder.
                    if (scbName.isChecked()) {
                        sb.append("t1.class_name like ?");
                        colCount++;
                    }
                    if (scbLatin.isChecked()) {
                        if (colCount > 0) {
                            sb.append(" or ");
                        }
                        sb.append("t1.class_latin2 like ?");
                        colCount++;
                    }
                    if (scbClass.isChecked()) {
                        if (colCount > 0) {
                            sb.append(" or ");
                        }
                        sb.append("t1.class_famc like ?");
                        colCount++;
                    }
                    // The ordering travels inside the selection string, as in every other
                    // getPLantInfo call here.
                    sb.append(") order by t1.class_py");
                    String selection = sb.toString();
                    if (query != null && !query.isEmpty()) {

                        for (int i = 0; i < colCount; i++) {
                            selectionArgs.add("%" + query + "%");
                        }
                    }
                    // With no box ticked, nothing is queried and the list keeps its previous
                    // results.
                    if (colCount > 0) {
                        refreshSearchList(selection, selectionArgs.toArray(new String[0]));
                    }

                }


            });
            // Before any search, the page shows rows whose class_genc and class_time are both
            // non-empty, newest class_time first.
            refreshSearchList("t1.class_genc <> '' and t1.class_time<>'' order by t1.class_time desc", null);
        }
        else if (getArguments().getInt("index", 0) == 3) {    //关于我们

            // The about page returns its own view at once instead of going through view.
            View aboutPage = new AboutPage(getActivity())
                    .isRTL(false)
                    .setImage(R.drawable.bst_2)
                    .addWebsite("http://app.plantguide.example/")
                    .addGroup(getString(R.string.about_footer))
                    .setDescription(getString(R.string.about_page_description))
                    .create();
            TextView tvShare = (TextView) aboutPage.findViewById(R.id.tv_share);
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records a forward_web_count analytics event on each tap of the share text.
                    MobclickAgent.onEvent(getActivity(), "forward_web_count");
                }
            });
            return aboutPage;
        }
        else {
            // Any index other than 0, 1 or 3 gets the favorites page.
            view = inflater.inflate(R.layout.fragment_demo_list, container, false);
            recyclerView = (RecyclerView) view.findViewById(R.id.fragment_demo_recycler_view);
            fragmentContainer = (FrameLayout) view.findViewById(R.id.fragment_container);
            detailsLayout = view.findViewById(R.id.details_layout);
            unfoldableView = (UnfoldableView) view.findViewById(R.id.unfoldable_view);
            // The details stay hidden under the list until openDetails unfolds them.
            unfoldableView.setOnFoldingListener(new UnfoldableView.SimpleFoldingListener() {
                @Override
                public void onUnfolding(UnfoldableView unfoldableView) {
                    detailsLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFoldedBack(UnfoldableView unfoldableView) {
                    detailsLayout.setVisibility(View.INVISIBLE);
                }
            });

            // layoutManager is shared with the search branch, but only one branch runs per
            // instance.
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            final MainActivity mainActivity = (MainActivity) getActivity();
            FavoriteListAdapter.OnItemClickListener favListener = new FavoriteListAdapter.OnItemClickListener() {

                public void onItemClick(View view, int postion) {
                    if (mFavoriteAdapter != null) {
                        PlantInfo info = mFavoriteAdapter.getItem(postion);
                        mainActivity.startPlantDesc(info.nId, info.strName, info.strBinomialNomenclature, 0);
                    }

                }
            };

            mFavoriteAdapter = new FavoriteListAdapter();
            mFavoriteAdapter.setOnItemClickListener(favListener);
            recyclerView.setAdapter(mFavoriteAdapter);
            // This is the first load; willBeDisplayed reloads the list each time the page is shown
            // again.
            refreshFavoritePage();
        }
        return view;
    }

    Element getCopyRightsElement() {
        Element copyRightsElement = new Element();
        final String copyrights = getString(R.string.about_footer);

        copyRightsElement.setTitle(copyrights);
        copyRightsElement.setIconDrawable(R.drawable.about_icon_copy_right);
        copyRightsElement.setIconTint(R.color.about_item_icon_color);
        copyRightsElement.setIconNightTint(android.R.color.white);
        copyRightsElement.setGravity(Gravity.CENTER);
        copyRightsElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), getString(R.string.about_footer), Toast.LENGTH_SHORT).show();
            }
        });
        return copyRightsElement;
    }


    public void setChecked(SmoothCheckBox checkBox, boolean isChecked) {
        checkBox.setChecked(isChecked, true);
    }

    /**
     * Loads all plants off the UI thread, adds one index row per letter, sorts the rows and then
     * installs the adapter. The sidebar scrolls to the index row of the touched letter.
     */
    private void initHomePage(View view) {
        final MainActivity mainActivity = (MainActivity) getActivity();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mSideBarView = (WaveSideBarView) view.findViewById(R.id.side_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));

        // 索引项（type 1）作为吸顶标题
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();

        // View type 1, the type value set on index rows below, is registered for pinning. create
        // returns true, so every such row may pin.
        decoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);

        final HomeListAdapter.OnItemClickListener listener = new HomeListAdapter.OnItemClickListener() {

            public void onItemClick(View view, int postion) {
                if (adapter != null) {
                    PlantInfo info = adapter.getItem(postion);
                    mainActivity.startPlantDesc(info.nId, info.strName, info.strBinomialNomenclature, 0);
                }

            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Loads only plants with a non-empty class_genc, ordered by class_py.
                final ArrayList<PlantInfo> list = mDbHelperXX.getPLantInfo("t1.class_genc <> '' order by t1.class_py", null);

                char[] ch = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

                // 为每个字母插入一个索引项
                for (int index = 0; index < ch.length; index++) {
                    PlantInfo indexItem = new PlantInfo();
                    indexItem.pys = String.valueOf(ch[index]);
                    indexItem.type = 1;
                    // Adding at position 0 in A-to-Z order leaves the index rows at the front,
                    // running from Z down to A. Collections.sort is stable, so where the
                    // comparator rates an index row equal to a plant, the index row stays ahead of
                    // it.
                    list.add(0, indexItem);
                }

                Collections.sort(list, new PlantLetterComparator());
                // Until this runs, adapter is null, and row clicks and letter touches are ignored.
                mainActivity.runOnUiThread (new Runnable() {
                    @Override
                    public void run() {
                        adapter = new HomeListAdapter(mainActivity, list);
                        adapter.setOnItemClickListener(listener);
                        mRecyclerView.setAdapter(adapter);
                    }
                });
            }}).start();

        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                if (adapter == null) {
                    return;
                }
                // A result of -1 means the letter has no row, and the touch is ignored.
                int pos = adapter.getLetterPosition(letter);
                if (pos != -1) {
                    mRecyclerView.scrollToPosition(pos);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // An offset of 0 puts the letter's row at the very top instead of just
                    // bringing it into view.
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);

                }
            }
        });
    }

    /**
     * Each call starts a new thread for the query. The dataset is swapped and redrawn on the UI
     * thread, and only for the latest call, so an older search that ends later is dropped.
     */
    private void refreshSearchList(final String selection, final String[] selectionArgs) {
        final MainActivity mainActivity = (MainActivity) getActivity();
        // Example: searches 1 and 2 start. If search 1 returns last, its 1 differs from mSearchSeq
        // 2, so its list is dropped.
        final int searchSeq = ++mSearchSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query runs on the new thread, using the final selection and arguments
                // captured at the call.
                final ArrayList<PlantInfo> list = mDbHelperXX.getPLantInfo(selection, selectionArgs);

                mainActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (searchSeq == mSearchSeq) {
                            mSearchAdapter.setDataset(list);
                            mSearchAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Loads the rows whose class_favorite is '1' and shows them in the favorites list.
     */
    private void refreshFavoritePage() {
        final MainActivity mainActivity = (MainActivity) getActivity();

        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                sb.append("class_favorite='1'");
                final ArrayList<PlantInfo> list = mDbHelperXX.getPLantInfo(sb.toString(), null);

                mainActivity.runOnUiThread(new Runnable () {
                    @Override
                    public void run() {
                        mFavoriteAdapter.setDataset(list);

                        // This code is already on the UI thread, so runOnUiThread runs it at once,
                        // right after setDataset.
                        mainActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mFavoriteAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Only the favorites page sets recyclerView, so only that page scrolls back to the top.
     */
    public void refresh() {

        if (getArguments().getInt("index", 0) > 0 && recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * The fade applies only where fragmentContainer exists, which is the favorites page. That page
     * also reloads its list, so favorites changed elsewhere show up.
     */
    public void willBeDisplayed() {
        if (fragmentContainer != null) {
            Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            fragmentContainer.startAnimation(fadeIn);
        }

        if (mFavoriteAdapter != null) {
            refreshFavoritePage();
        }
    }

    /**
     * Fades out the favorites container; other pages do nothing.
     */
    public void willBeHidden() {
        if (fragmentContainer != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            fragmentContainer.startAnimation(fadeOut);
        }
    }

    /**
     * Fills detailsLayout from the painting and unfolds it from coverView. Only the favorites page
     * has detailsLayout. The text is two lines, year and location, each with a bold resource label
     * followed by ": ".
     */
    public void openDetails(View coverView, Painting painting) {
        final ImageView image = Views.find(detailsLayout, R.id.details_image);
        final TextView title = Views.find(detailsLayout, R.id.details_title);
        final TextView description = Views.find(detailsLayout, R.id.details_text);

        GlideHelper.loadPaintingImage(image, painting);
        title.setText(painting.getTitle());

        final SpannableBuilder builder = new SpannableBuilder(getActivity());
        // Each label is bold up to clearStyle, and the value that follows is in plain text.
        builder.createStyle().setFont(Typeface.DEFAULT_BOLD).apply().append(R.string.year).append(": ").clearStyle().append(painting.getYear()).append("\n")
                .createStyle().setFont(Typeface.DEFAULT_BOLD).apply().append(R.string.location).append(": ").clearStyle().append(painting.getLocation());
        description.setText(builder.build());

        // Unfolding fires onUnfolding, which makes detailsLayout visible.
        unfoldableView.unfold(coverView, detailsLayout);
    }

}
