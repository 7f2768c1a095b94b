/*
 * Shows the categories the user has chosen, two tab bars for reader sex and area, and a paged
 * comic list for the current choice. initView must run before initData, because showCategories
 * fills categoryAdapter and load uses the presenter that setupList creates. Changing the category,
 * sex or area always calls load(1), which restarts paging. requestPage then sends the presenter
 * the current category id, sex and area as text, plus the page number. The parent-category strip
 * is always hidden here.
 */
package com.milalor.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.milalor.data.bean.ComicCategory;
import com.milalor.ui.activity.ComicUpdateActivity;
import com.milalor.ui.widget.PublicLoadingView;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.litepal.LitePal;

import java.util.Collections;
import java.util.List;

import app.comic.indicator.TabIndicatorAdapter;
import app.net.util.ResourceUtil;
import app.net.util.UnitConverter;
import muguayuedu.xsapps.cn.R;

/**
 * The comic category page: the chosen categories in their order, the reader sex and area tabs, and
 * the comics of that choice page by page. Its time button opens the weekly updates.
 */
public class ComicMainCategoryFragment extends ComicListPageFragment {
    public RecyclerView categoryRecyclerView;
    public FrameLayout parentCategoryLayout;
    public RecyclerView parentCategoryRecyclerView;
    public TextView time_choose;
    public ScrollIndicatorView mSexIView;
    public ScrollIndicatorView mAreaIView;
    public PtrClassicFrameLayout ptrClassicFrameLayout;
    public RecyclerView dataRecyclerView;
    public PublicLoadingView mLoadingView;
    private TextAdapter categoryAdapter;
    /**
     * Stays "" when no category is chosen. showCategories replaces it with the first chosen id
     * when the current id is no longer among the chosen rows.
     */
    private String categoryId = "";
    /**
     * sex and area hold the index of the selected tab, 0 until a tab is picked.
     */
    private int sex;
    private int area;

    @Override
    public int getLayoutId() {
        return R.layout.comic_fragment_main_category;
    }

    @Override
    public void initView() {
        // This comes first because it creates the adapter and presenter used below. With paged set
        // to true, showing the last row asks for page + 1.
        setupList(dataRecyclerView, mLoadingView, ptrClassicFrameLayout, true);
        parentCategoryLayout.setVisibility(View.GONE);
        categoryAdapter = new TextAdapter();
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryRecyclerView.setAdapter(categoryAdapter);
        // A tap stores the tapped category's id and asks for page 1 again, so paging starts over
        // for that category.
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            categoryId = categoryAdapter.getItem(position).getCId();
            load(1);
        });
        // Both tab bars use the same width, 60 dp converted to pixels for this screen.
        int tabWidth = UnitConverter.dpToPx(60);
        mSexIView.setAdapter(new TabIndicatorAdapter(getActivity(), ResourceUtil.getStringArray(R.array.comic_sexes), tabWidth));
        mSexIView.setOnItemSelectListener((selectItemView, select, preSelect) -> {
            sex = select;
            load(1);
        });
        mAreaIView.setAdapter(new TabIndicatorAdapter(getActivity(), ResourceUtil.getStringArray(R.array.comic_areas), tabWidth));
        mAreaIView.setOnItemSelectListener((selectItemView, select, preSelect) -> {
            area = select;
            load(1);
        });
    }

    @Override
    public void initData() {
        showCategories();
        load(1);
    }

    /** The chosen categories, in their order. */
    private void showCategories() {
        // The column name is quoted because select is an SQL keyword. Only rows whose value is 1
        // are returned.
        List<ComicCategory> categories = LitePal.where("\"select\" = 1").find(ComicCategory.class);
        // Uses ComicCategory's own natural order, so that class decides how the strip is ordered.
        Collections.sort(categories);
        categoryAdapter.setNewData(categories);
        // Checks that the kept category id is still chosen. Example: the current id is "5" and the
        // chosen ids are "2" and "7", so found stays false and the id becomes "2".
        boolean found = false;
        for (ComicCategory category : categories) {
            found |= category.getCId().equals(categoryId);
        }
        if (!found) {
            categoryId = categories.isEmpty() ? "" : categories.get(0).getCId();
        }
    }

    @Override
    protected void requestPage(int page) {
        // Tab indexes are sent as decimal text; for example, the third area tab is sent as "2".
        presenter.requestComicListWithArgs(categoryId, String.valueOf(sex), String.valueOf(area), page);
    }

    public void menuClick(View view) {
        // Only the view with id a4l reacts; any other view passed in is ignored.
        if (view.getId() == R.id.a4l) {
            startActivity(new Intent(getActivity(), ComicUpdateActivity.class));
        }
    }

    /** Category rows: their names. */
    private static class TextAdapter extends BaseQuickAdapter<ComicCategory, BaseViewHolder> {
        TextAdapter() {
            super(R.layout.item_text_comic);
        }

        @Override
        protected void convert(BaseViewHolder helper, ComicCategory item) {
            helper.setText(R.id.text_item, item.getName());
        }
    }
}
